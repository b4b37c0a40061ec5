package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.graphics.TextItem;
import app.text.Alignment;
import app.ui.base.LabeledAction;
import app.ui.base.Length;
import app.ui.base.SecondaryIFilter;
import app.ui.base.Trigger;

/**
 * Button pane: paints its trigger's label and icon (or a cursor drawable in their place) and
 * fires the trigger when clicked. The trigger's secondary label is the tooltip.
 */
public class LabelField extends ComponentPane {

	// The action fired on click; its label(), tooltip() and icon() are what is shown
	protected Trigger model;
	// Drawn in place of the label when set
	protected Drawable cursor;
	// Drawn under the content when set
	protected Drawable background;
	// Inset on every side; null uses the theme's button padding
	protected Length spacing;
	// Pointer inside the pane
	protected boolean hovered;
	// Pressed and not yet released
	protected boolean armed;

	public LabelField(ContainerWidget host, Layer layer, Trigger model) {
		this(host, layer, null, model);
	}

	public LabelField(ContainerWidget host, Layer layer, Drawable cursor, Trigger model) {
		super(host, layer);
		this.cursor = cursor;
		this.model = model;
		new InputHandler(this) {
			@Override
			public void setPointerInside(boolean inside) {
				hovered = inside;
				if (!inside)
					armed = false;
				requestRepaint();
			}

			@Override
			public void onPress(Point2 pt) {
				armed = true;
				requestRepaint();
			}

			@Override
			public void onRelease(Point2 pt) {
				armed = false;
				requestRepaint();
			}

			@Override
			public void onClick(Point2 pt) {
				armed = false;
				if (LabelField.this.model != null)
					LabelField.this.model.fireIfEnabled();
				requestRepaint();
			}
		};
	}

	public LabelField setAction(Trigger model) {
		this.model = model;
		requestRepaint();
		return this;
	}

	public boolean isArmed() {
		return armed;
	}

	public void setEnabled(boolean enabled) {
		if (model != null) {
			if (enabled)
				model.enable();
			else
				model.disable();
		}
		requestRepaint();
	}

	// The label's text; only a LabeledAction holds one that can be changed
	public LabelField setText(String text) {
		if (model instanceof LabeledAction)
			((LabeledAction) model).setLabelText(text);
		requestRepaint();
		return this;
	}

	// The secondary label, shown as the tooltip
	public LabelField setIcon(TextItem icon) {
		if (model instanceof LabeledAction)
			((LabeledAction) model).setSecondaryLabel(icon);
		return this;
	}

	public LabelField setSpacing(Length spacing) {
		this.spacing = spacing;
		requestRepaint();
		return this;
	}

	public LabelField setBackground(Length spacing) {
		return setSpacing(spacing);
	}

	@Override
	public TextItem hitTest(Point2 point) {
		return model == null ? null : model.icon();
	}

	@Override
	public void onPaint(GraphicsPainter g, int w, int h) {
		if (background != null)
			background.draw(g, 0, 0, w, h);
		int pad = spacing == null ? theme.button.padding : spacing.pixels();
		if (cursor != null)
			cursor.drawInset(g, 0, 0, w, h, pad);
		else if (model != null)
			IconLabel.paintLabel(g, theme, Alignment.CENTER, new SecondaryIFilter(),
				pad, pad, w - 2 * pad, h - 2 * pad, model.label(), model.tooltip());
	}
}
