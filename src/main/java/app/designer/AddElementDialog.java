/*
 * Each form in the designer canvas is drawn as one of these nodes. Its six slots each add one kind
 * of element (text, number, date, choice, link or filter), and rebuildItems regenerates the row
 * list from the document after any of those changes. The node's position is stored in the form's
 * designerX and designerY values, so both setOrigin and the first-time random placement write back
 * to the form. Reordering a row through layoutItem moves the element in the form's own list and
 * then rebuilds. collectParts draws an arrow from each linking row to the first matching row on
 * the target form's node.
 */
package app.designer;

import app.designer.form.Element;
import app.designer.form.Form;
import app.designer.form.FormElement;
import app.designer.form.LinkElement;
import app.designer.form.NoteElement;
import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.ui.Theme;
import app.ui.base.Trigger;

import java.util.ArrayList;

/**
 * Canvas node for one form. items holds, in order: a collection header, one table entry per other
 * form linking here, this form's fields, then its filters. fieldStart and filterStart are the indices
 * where fields and filters start.
 */
public class AddElementDialog extends ItemListPanel {
    /**
     * The form this node shows and edits; every slot and every rebuild reads from it.
     */
    Form           view;
    /**
     * Node position in canvas units; the constructor and setOrigin keep it equal to the form's
     * designerX and designerY.
     */
    Point2                 position;
    int                    fieldStart;
    int                    filterStart;

    AddElementDialog(DesignerView designerView, Form form) {
        this.view = form;
        // Six slots, one per kind of element the node can add; each slot gets the same form and
        // designer view.
        this.slots = new Trigger[6];
        this.slots[0] = new AddTextButton(this, designerView.getTheme().getDrawable("add_text"), form, designerView);
        this.slots[1] = new AddNumberButton(this, designerView.getTheme().getDrawable("add_number"), form, designerView);
        this.slots[2] = new AddDateButton(this, designerView.getTheme().getDrawable("add_date"), form, designerView);
        this.slots[3] = new AddChoiceButton(this, designerView.getTheme().getDrawable("add_choice"), form, designerView);
        this.slots[4] = new AddLinkButton(this, designerView.getTheme().getDrawable("add_link"), form, designerView);
        this.slots[5] = new AddFilterButton(this, designerView.getTheme().getDrawable("add_filter"), form, designerView);
        this.items = new ArrayList<>();
        rebuildItems(designerView);
        this.position = new Point2(form.designerX.getValue(), form.designerY.getValue());
        // A stored position within 0.5 of the origin counts as unset, so a form saved that close
        // to the centre is placed again.
        if (this.position.length() < 0.5d) {
            // no stored position yet: place the form at a random spot around the centre
            double distance = (0.6d + Math.random()) * (Math.random() < 0.5d ? 5 : -5);
            // The angle lies within ±1.5 radians, where cos stays positive, so x takes the sign of
            // the distance.
            double angle = (Math.random() * 3.0d) - 1.5d;
            this.position = new Point2(distance * Math.cos(angle), distance * Math.sin(angle));
            // Writes the chosen spot back so later constructions read it instead of placing the
            // form again.
            form.designerX.setValue(this.position.x);
            form.designerY.setValue(this.position.y);
        }
    }

    void rebuildItems(DesignerView designerView) {
        // Rebuilds from scratch, so row objects taken from items before a call no longer belong to
        // the node afterwards.
        this.items.clear();
        // Row 0 is always the header.
        this.items.add(new CollectionElement(this, true));
        // Adds one TableElement per form that has at least one link field targeting this form;
        // further links from that same form become parts of the same entry.
        for (Form other : (Iterable<Form>) this.view.parentUnit.structures) {
            TableElement tableElement = null;
            for (FormElement field : (Iterable<FormElement>) other.fieldsList) {
                if (field instanceof LinkElement link && link.getTarget() == this.view) {
                    if (tableElement == null) {
                        tableElement = new TableElement(designerView.getTheme(), link, other);
                        // The first matching link creates the entry, and continue keeps it from
                        // also being added as a part.
                        continue;
                    }
                    tableElement.addPart(link);
                }
            }
            if (tableElement != null) {
                this.items.add(tableElement);
            }
        }
        // Fields start at fieldStart and filters at filterStart; layoutItem relies on these offsets.
        this.fieldStart = this.items.size();
        for (FormElement field : (Iterable<FormElement>) this.view.fieldsList) {
            this.items.add(field.createUi(designerView.getTheme()));
        }
        this.filterStart = this.items.size();
        for (NoteElement filter : (Iterable<NoteElement>) this.view.filtersList) {
            this.items.add(new FilterElement(designerView.getTheme(), filter));
        }
    }

    @Override // app.designer.ElementSupport
    Element getStructure() {
        return this.view;
    }

    @Override // app.designer.ElementSupport
    Point2 getAnchor() {
        return this.position;
    }

    @Override // app.designer.ElementSupport
    Point2 getOrigin() {
        // Offsets the anchor by 1.4 in x and by the content height plus 0.08 in y; for example, at
        // (2, 3) with content height 4 the origin is (3.4, 7.08).
        return new Point2(this.position.x + 1.4d, this.position.y + getContentHeight() + 0.08d);
    }

    @Override // app.designer.ElementSupport
    void setOrigin(Point2 point) {
        // Persists the move into the form so a node rebuilt from the form keeps the spot.
        this.position = point;
        this.view.designerX.setValue(point.x);
        this.view.designerY.setValue(point.y);
    }

    @Override // app.designer.ElementSupport
    void layoutItem(DesignerView designerView, int from, int to) {
        // Moves apply only within the field range or within the filter range; any other move is
        // ignored. For example, with fieldStart 2 and filterStart 5, moving item 3 to 4 moves field 1
        // to field 2.
        if (from >= this.fieldStart && to >= this.fieldStart && from < this.filterStart && to < this.filterStart) {
            this.view.fieldsList.move(from - this.fieldStart, to - this.fieldStart);
            rebuildItems(designerView);
        }
        // No upper bound is needed here because filters are the last rows.
        if (from >= this.filterStart && to >= this.filterStart) {
            this.view.filtersList.move(from - this.filterStart, to - this.filterStart);
            rebuildItems(designerView);
        }
    }

    @Override // app.designer.ItemListPanel, app.designer.ElementSupport
    void collectParts(GraphicsPainter painter, Theme theme, ViewTransform transform, ArrayList arrayList) {
        // For each row that carries a link with a target, searches the canvas parts passed in for
        // the node showing that target; arrayList is read as a list of ElementSupport.
        for (int i = 0; i < this.items.size(); i++) {
            LinkElement link = ((DesignerElement) this.items.get(i)).getLinkTarget();
            if (link != null && link.getTarget() != null) {
                for (ElementSupport support : (ArrayList<ElementSupport>) arrayList) {
                    if (support instanceof AddElementDialog target && target.view == link.getTarget()) {
                        // A target node that is not selectable gets no arrow, but the search still
                        // stops at it.
                        if (target.isSelectable()) {
                            for (int i2 = 0; i2 < target.items.size(); i2++) {
                                // The arrow ends at the first row of the target whose appliesTo
                                // accepts this form, and its style comes from the link's mode
                                // index.
                                if (((DesignerElement) target.items.get(i2)).appliesTo(this.view)) {
                                    drawConnector(painter, theme, transform, new Anchor(this, i), new Anchor(target, i2), new ArrowConnectorStyle(link.mode.getIndex()));
                                    break;
                                }
                            }
                        }
                        // Only the first node found for the target form is considered.
                        break;
                    }
                }
            }
        }
    }
}
