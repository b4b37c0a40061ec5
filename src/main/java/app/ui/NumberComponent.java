/*
 * Board view that wraps a NumberField model and exposes its listener, alignment, symbol, unit and
 * value. Each setter changes the field while holding the view's lock, and the getters read it
 * without the lock. Only setValue(double) requests a repaint afterwards.
 */
package app.ui;

import app.calendar.Unit;
import app.graphics.TextItem;
import app.text.Alignment;

public class NumberComponent extends BoardView {

	NumberField numberField;

	public NumberComponent(ContainerWidget parent, Layer reference) {
		super(parent, reference, new NumberField());
		numberField = (NumberField) model;
	}

	public NumberComponent setListener(InputHandler2 listener) {
		synchronized (getLock()) {
			numberField.setListener(listener);
		}
		return this;
	}

	/**
	 * Sets the field's text alignment and returns this view for chaining.
	 */
	public NumberComponent forwardEvent(Alignment alignment) {
		synchronized (getLock()) {
			numberField.setAlignment(alignment);
		}
		return this;
	}

	public NumberComponent setSymbol(TextItem g) {
		synchronized (getLock()) {
			numberField.setLabel(g);
		}
		return this;
	}

	public Unit getUnit() {
		return numberField.getUnit();
	}

	public void setUnit(Unit unit) {
		synchronized (getLock()) {
			numberField.setUnit(unit);
		}
	}

	/**
	 * The value is given in base units; the field converts it into the new unit before formatting.
	 */
	public void setValue(double value, Unit unit) {
		synchronized (getLock()) {
			numberField.setValue(value, unit);
		}
	}

	public double getValue() {
		return numberField.getValue();
	}

	public void setValue(double value) {
		synchronized (getLock()) {
			numberField.setValue(value);
		}
		requestRepaint();
	}

}
