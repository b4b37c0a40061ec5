/*
 * One label and value row of HistoryDialog. The constructor places a title label in the leading
 * span and a BoardView in the trailing span, and creates a number, a date and a text field ahead
 * of time. Each field has a listener that writes edits back to the bound attribute. setEntry binds
 * an attribute and a record and switches the BoardView's model to the field that matches the
 * attribute's flag; a null attribute blanks the label and deactivates the view.
 */
package app.alerts;

import app.calendar.DateKind;
import app.calendar.GregorianChronology;
import app.data.Attribute2;
import app.data.Record;
import app.graphics.TextItem;
import app.grid.DirectionRule;
import app.grid.FlexSlot;
import app.text.Alignment;
import app.ui.BoardView;
import app.ui.ColoredElement;
import app.ui.ContainerWidget;
import app.ui.DateField;
import app.ui.IconLabel;
import app.ui.Layer;
import app.ui.NumberField;
import app.ui.TextField;
import app.ui.base.Length;

/**
 * Describes a single row in a column layout for a history row
 */
class HistoryRow {
    IconLabel titleLabel;
    BoardView valueView;
    Attribute2 entry;
    /**
     * The record passed with the attribute; the three listeners write back only while both this
     * and entry are non-null.
     */
    Record selectedEntry;
    NumberField textField;
    DateField dateField;
    TextField inputField;
    final HistoryDialog dialog;
    HistoryRow(HistoryDialog dialog, ContainerWidget parent, Layer grid) {
        this.dialog = dialog;
        titleLabel = new IconLabel(parent.getTheme(), "",
                Alignment.BEGIN);
        FlexSlot split = new FlexSlot(parent, grid, new DirectionRule(), Length.ofPoints(3));
        new ColoredElement(parent, split.leadingSpan(), titleLabel);
        valueView = new BoardView(parent, split.trailingSpan());
        textField = new NumberField().setListener(new RowTextListener(this));
        dateField = new DateField(DateKind.DATE).setListener(
                new RowDateListener(this));
        inputField = new TextField().setListener(new RowInputListener(this));
    }
    void setEntry(Attribute2 history, Record selection) {
        entry = history;
        selectedEntry = selection;
        if (history == null) {
            // The cast picks the TextItem overload of setText for the null argument.
            titleLabel.setText((TextItem)null);
            valueView.setActive(false);
        }
        else {
            titleLabel.setText(history.getText());
            // Flag 2 edits a formatted double, flag 4 a date built from the attribute's long
            // value, and any other flag plain text.
            switch (history.getFlag()) {
                case 2 :
                    textField.setValue(history.getDouble(), history.getFormat());
                    valueView.setModel(textField);
                    break;
                case 4 :
                    // The shared Gregorian chronology turns the long value into the date shown.
                    dateField.setDate(GregorianChronology.getSharedInstance()
                            .toDateResult(history.getLong()));
                    valueView.setModel(dateField);
                    break;
                default : {
                    inputField.setText(history.getString());
                    valueView.setModel(inputField);
                }
            }
            // Only rows bound to an attribute are activated.
            valueView.setActive(true);
        }
    }
}
