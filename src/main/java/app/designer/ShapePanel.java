/*
 * List panel holding a single ShapeElement for one form; setShape picks the form, and the element
 * reads it each time it asks for its icon.
 */
package app.designer;

import app.designer.form.Form;
import app.ui.ContainerWidget;
import app.ui.Layer;

import java.util.ArrayList;

public class ShapePanel extends ListPanel {
    Form shape;

    ShapePanel(ContainerWidget container, Layer layer, DesignerView designerView) {
        super(container, layer, designerView);
    }

    void setShape(Form form) {
        this.shape = form;
    }

    @Override
    void fillItems(ArrayList arrayList) {
        arrayList.add(new ShapeElement(this, this, 2.0d * gap, gap, ratio));
    }
}
