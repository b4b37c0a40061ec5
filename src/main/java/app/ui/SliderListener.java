/*
 * Callback for sliders: `onCommit` must be implemented, while `onChanged` is optional and does
 * nothing by default.
 */
package app.ui;

public abstract class SliderListener {

    public abstract void onCommit(SliderControl slider);

    public void onChanged(SliderControl slider) {
    }
}
