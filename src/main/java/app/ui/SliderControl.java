/*
 * Slider row whose state is a value, its 0..1 axis fraction and its display text. All three are
 * always updated together through the `ScaleBase`. Values come in from `setValue`, typed text,
 * shifted arrow keys, drags and releases. The first two snap through `clampValue` and notify the
 * listener's `onChanged`; pointer and key input snaps through `valueAt` and only repaints.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.graphics.TextItem;
import app.ui.base.Length;

public class SliderControl extends SelectableRow {

    /**
     * Thumb diameter as a share of the row height; also used as the corner radius of the
     * backgrounds.
     */
    static final double thumbRatio = 0.12;

    ScaleBase
            scale; // value scale

    SliderListener listener;

    double fraction, value;

    String label;

    /**
     * The initial state comes from the scale; a disabled scale leaves value and fraction at 0 and
     * the text empty.
     */
    public SliderControl(ScaleBase scale) {
        super(false, false);
        this.scale = scale;
        background = new EmptyDrawable();
        if (scale.enabled) {
            value = scale.getValue();
            fraction = scale.fractionOf(value);
            label = scale.formatValue(value);
        } else {
            fraction = value = 0.0F;
            label = "";
        }
    }

    public SliderControl(ScaleBase scale, SliderListener listener) {
        this(scale);
        this.listener = listener;
    }

    @Override
    public void applyTheme(Theme theme) {
        background = new RoundedBox(theme, Length.ofPoints(thumbRatio),
                t -> t.accent.fill, t -> t.accent.border, t -> t.accent.shadow);
        selectedBackground = new RoundedBox(theme, Length.ofPoints(thumbRatio),
                t -> t.secondary.fill, t -> t.secondary.border, t -> t.secondary.shadow);
    }

    public SliderControl setListener(SliderListener listener) {
        this.listener = listener;
        return this;
    }

    public double getValue() {
        return value;
    }

    /**
     * An out-of-range value (NaN from `clampValue`) falls back to the scale's own current value
     * instead of being ignored.
     */
    public void setValue(double v) {
        if (scale.enabled) {
            value = scale.clampValue(v);
            if (Double.isNaN(value)) value = scale.getValue();
            fraction = scale.fractionOf(value);
            label = scale.formatValue(value);
            if (listener != null)
                listener.onChanged(this);
        }
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public String getText() {
        return label;
    }

    @Override
    public void setText(String text) {
        // Accepts a comma as the decimal mark and ignores spaces, so "1 234,5" parses as 1234.5.
        // Text that is unparsable or out of range leaves the state unchanged.
        if (scale.enabled) try {

            double v = scale.clampValue(Double.parseDouble(
                    text.replace(',', '.').replace(" ", "")));

            if (!Double.isNaN(v)) {
                value = v;
                fraction = scale.fractionOf(value);
                label = scale.formatValue(value);
                if (listener != null)
                    listener.onChanged(this);
            }

        } catch (NumberFormatException e) {
            //ignore bad values
        }
    }

    @Override
    public boolean consumesKey(ComponentPane pane, int keyCode, boolean ctrl, boolean shift, boolean alt) {
        // The two handled codes are only taken when shift is held without alt, and only while the
        // fraction can still move in that direction.
        switch (keyCode) {
            case 66307:
                return shift && !alt && fraction > 0f;
            case 66308:
                return shift && !alt && fraction < 1f;
            default:
                return false;
        }
    }

    @Override
    public void handleEvent(ComponentPane pane, int key, boolean ctrl, boolean shift, boolean alt) {
        switch (key) {
            case 66307:
                if (shift) applyValue(pane, scale.previousPosition(fraction));
                break;
            case 66308:
                if (shift) applyValue(pane, scale.nextPosition(fraction));
                break;
        }
    }

    @Override
    public void onDrag(ComponentPane pane, int x, int y, int w, int h) {
        // Converts the pointer x within the row into a fraction; `applyValue` clamps it.
        applyValue(pane, (double) x / w);
    }

    @Override
    public void onRelease(ComponentPane pane, int x, int y, int w, int h) {
        // A release only sets the value when the row is wider than it is tall.
        if (w > h) applyValue(pane, x / (double) w);
    }

    @Override
    public TextItem hitTest(Point2 p, int x, int y, int w, int h) {
        return scale.labelFor((p.x - x) / w);
    }

    /**
     * Snaps the fraction to a scale value and then recomputes the fraction from that value, so a
     * discrete scale pulls the thumb onto a tick. It repaints only when the value changes by more
     * than 0.00001 and, unlike `setValue`, calls no listener.
     */
    private void applyValue(ComponentPane pane, double v) {
        if (v < 0) v = 0; if (v > 1) v = 1;
        double w = scale.valueAt(v);
        if (Math.abs(value - w) > 0.00001) {
            value = w;
            fraction = scale.fractionOf(value);
            label = scale.formatValue(value);
            pane.requestRepaint();
        }
    }

    @Override
    public void paint(GraphicsPainter g, Theme t, boolean leftToRight, int x, int y, int w, int h, int baseline, boolean selected, boolean pSelected) {
        if (scale.enabled)
            scale.draw(g, t, x, y, w, h, fraction, label, selected, pSelected);
    }
}
