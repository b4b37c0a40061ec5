/*
 * A pane that draws an optional SelectableRow model and passes input to it, inset by a padding
 * length. The constructor creates a pointer handler and a key handler bound to this view, then
 * installs the model. setModel attaches the model, uses a plain background only when the model
 * brings none, wraps the model's hint in a ForwardingAction overlay, and reapplies the theme.
 * Painting and hit testing use the same inset rectangle as the input handlers.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.graphics.TextItem;
import app.ui.base.Length;
import app.ui.base.Trigger;
import app.ui.base.VHColor;

public class BoardView extends ComponentPane {
	protected SelectableRow model;
	protected Length padding = Length.fixed(3);
	protected AbstractView listener;

	public BoardView(final ContainerWidget parent, final Layer layer) {
		this(parent, layer, null);
	}

	public BoardView(final ContainerWidget parent, final Layer layer, final SelectableRow model) {
		super(parent, layer);
		// Both handlers receive this view in their constructors; no reference to them is kept
		// here.
		new BoardCellPainter(this);
		new BoardKeyHandler(this);
		setModel(model);
	}

	public void setListener(final AbstractView listener) {
		this.listener = listener;
	}

	public void setEnabled(final boolean enabled) {
		keyHandler.enabled = enabled;
		requestRepaint();
	}

	public void forwardEvent(final Trigger ev) {
		if (model != null)
			model.handleEvent(ev);
	}

	public void setRenderer(final Drawable renderer) {
		if (model != null) {
			model.setIcon(renderer);
			// Setting a renderer drops the plain background, and clearing it restores a plain
			// VHColor.
			setBackground(renderer == null ? new VHColor() : null);
		}
	}

	public void setModel(final SelectableRow model) {
		this.model = model;
		if (model == null)
			setBackground(new VHColor());
		else {
			model.attach(this);
			setBackground(model.background == null ? new VHColor() : null);
			final var ac = model.getHint();
			overlay = ac == null ? null : new ForwardingAction(this, ac);
		}
		// updateOpaque also applies the current theme to the model, so it runs after the model is
		// stored.
		updateOpaque();
		requestRepaint();
	}

	@Override
	public void updateOpaque() {
		super.updateOpaque();
		if (model != null)
			model.applyTheme(theme);
	}

	public boolean isModelComplete() {
		// A view without a model counts as complete.
		return model == null ? true : model.isAllowed();
	}

	@Override
	public void onPaint(final GraphicsPainter r, final int width, final int height) {
		final var hot = hasModifiers();
		// Without a model background, the frame comes from the theme: the selected state while
		// modifiers are held, otherwise the normal state. The fill is skipped when it equals the
		// current background colour, and the inset outline is skipped when flags is -1.
		if (model == null || model.background == null) {
			final var cs = hot ? theme.selectedState : theme.normalState;
			if (cs.x != getBackground().color(theme)) {
				r.setFillColor(cs.x);
				r.drawRect(0, 0, width, height);
			}
			r.setStrokeColor(cs.weight);
			r.drawRect(0, 0, width, height);
			if (cs.flags != -1) {
				r.setStrokeColor(cs.flags);
				r.drawInsetRect(0, 0, width, height, -1);
			}
		} else {
			// selectedBackground is used only while modifiers are held and it is set.
			if (hot && model.selectedBackground != null)
				model.selectedBackground.draw(r, 0, 0, width, height);
			else
				model.background.draw(r, 0, 0, width, height);
		}
		final var gap = padding.pixels();
		if (model != null)
			model.paint(r, theme, gap, gap, width - 2 * gap, height - 2 * gap, hot, isKeyboardActive());
	}

	@Override
	public void setActive(final boolean active) {
		if (listener != null)
			listener.setActive(active);
		super.setActive(active);
	}

	@Override
	public TextItem hitTest(final Point2 pos) {
		if (model != null) {
			final var gap = padding.pixels();
			return model.hitTest(pos, gap, gap, getWidth() - 2 * gap, getHeight() - 2 * gap);
		}
		return null;
	}
}
