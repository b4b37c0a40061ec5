/*
 * Callback for steppers: `onChanged` must be implemented, while `onSelected` is optional and does
 * nothing by default.
 */
package app.ui;

public abstract class StepperListener {

    public abstract void onChanged(StepperControl stepper);

    public void onSelected(StepperControl stepper) {
    }
}
