/*
 * Board view that hosts one `SliderControl` and wraps its setters in the view's lock.
 */
package app.ui;

public class SliderWidget extends BoardView {

    SliderControl slider;

    public SliderWidget(ContainerWidget parent, Layer layer, ScaleBase scale) {
        super(parent, layer, new SliderControl(scale));
        // The base class keeps the control as `model`; it is cast back once and kept here.
        slider = (SliderControl) model;
        updateOpaque();
    }

    public SliderWidget setListener(SliderListener l) {
        synchronized (getLock()) {
            slider.setListener(l);
        }
        return this;
    }

    public double getValue() {
        return slider.getValue();
    }

    /**
     * The repaint is requested after the lock is released.
     */
    public void setValue(double v) {
        synchronized (getLock()) {
            slider.setValue(v);
        }
        requestRepaint();
    }
}
