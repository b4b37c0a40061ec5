/*
 * Side-button element of an InputField: pressing it hands the owning field to a new CaretPlacer,
 * the same edit InputField runs for key code 2049.
 */
package app.alerts;

import app.ui.ComponentPane;
import app.ui.Drawable;
import app.ui.InsetElement;

class CaretKeyListener extends InsetElement {
    final InputField owner;
    CaretKeyListener(InputField field, Drawable model) {
        super(model);
        owner = field;
    }
    @Override
    public void onPress(ComponentPane handler, int x, int y) {
        new CaretPlacer(owner);
    }
}
