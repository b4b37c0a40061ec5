/*
 * Settings-dialog panel built from a colour picker, a centre logo icon, a decorative quote, a
 * button and three segment icons, all sized from the panel's gap and ratio. fillItems creates the
 * picker and keeps it in wheel, so refresh needs fillItems to have run first.
 */
package app.designer;

import app.designer.form.FormDocument;
import app.ui.ContainerWidget;
import app.ui.Layer;

import java.util.ArrayList;

public class WheelPanel extends ListPanel {
    ColorPicker wheel;

    WheelPanel(ContainerWidget container, Layer layer, DesignerView designerView) {
        super(container, layer, designerView);
    }

    void refresh(FormDocument document) {
        wheel.refreshTint();
    }

    @Override
    void fillItems(ArrayList arrayList) {
        wheel = new ColorPicker(this, 0.0d, 0.0d, -2.4d, 0.0d);
        CenterWheelElement centerElement = new CenterWheelElement(this, this, gap, gap, ratio);
        arrayList.add(wheel);
        arrayList.add(centerElement);
        arrayList.add(new QuoteElement(this, wheel, ratio, gap, 1.25d * ratio, ratio));
        arrayList.add(new ButtonWidget(this, wheel, 2.25d * ratio, gap, -2.75d, ratio));
        // If the list starts empty, get(1) is the centre element again and get(2) is the quote.
        wheel.setChildren(centerElement, (Element) arrayList.get(1), (Element) arrayList.get(2));
        // d equals gap − ratio; with ratio 1 and gap 0.1, the segments start at −2.8, −1.9 and
        // −1.0.
        double d = ((-1.0d) * ratio) + gap;
        addSegment(arrayList, (3.0d * d) - gap, 1);
        addSegment(arrayList, (2.0d * d) - gap, 2);
        addSegment(arrayList, d - gap, 3);
    }

    private void addSegment(ArrayList arrayList, double d, int i) {
        arrayList.add(new WheelSegmentElement(this, this, d, gap * 2.0d, ratio - (gap * 2.0d), i));
    }
}
