/*
 * Widget wrapper around a TextField model: setters forward to the field while holding the view's
 * lock, and setText also requests a repaint afterwards.
 */
package app.ui;

import app.graphics.TextItem;

/**
 * Implements the view of a single-line text input field.
 */
public class TextFieldView extends BoardView {
	public TextFieldView(ContainerWidget parent, Layer layer) {
		super(parent, layer, new TextField());
		// The cast holds since the constructor itself passes a new TextField as the model.
		textField = (TextField) model;
	}

	public TextFieldView setListener(TextFieldListener listener) {
		synchronized (getLock()) {
			textField.setListener(listener);
		}
		return this;
	}

	public TextFieldView setBehavior(TextItem source) {
		synchronized (getLock()) {
			textField.setLabel(source);
		}
		return this;
	}

	public TextFieldView setMaxLength(int maxLength) {
		synchronized (getLock()) {
			textField.setMaxLength(maxLength);
		}
		return this;
	}

	public String getText() {
		return textField.getText();
	}

	public void setText(String text) {
		synchronized (getLock()) {
			textField.setText(text);
		}
		// The repaint is requested only after the lock is released.
		requestRepaint();
	}

	TextField textField;
}
