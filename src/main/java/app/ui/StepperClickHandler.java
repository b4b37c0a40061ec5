/*
 * Side button of a stepper: a press moves the stepper forward by one item.
 */
package app.ui;

class StepperClickHandler extends InsetElement {

    final StepperControl stepperControl;

    StepperClickHandler(StepperControl stepperControl, Drawable element) {
        super(element);
        this.stepperControl = stepperControl;
    }

    @Override
    public void onPress(ComponentPane pane, int x, int y) {
        this.stepperControl.step(pane, 1);
    }
}
