/*
 * Row that shows one item at a time from a list and cycles forward through it with a space key
 * press, a drag or its side button. The list setters reset the position to 0. The `select*`
 * methods look up an item by identity, caption or key, fall back to position 0 when none matches,
 * and always notify `onSelected`. Stepping wraps around and repaints but sends no listener
 * callback.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.text.Alignment;
import app.text.Messages;
import app.ui.base.Item;
import app.ui.base.TextItem;
import java.util.ArrayList;
import java.util.List;

public class StepperControl extends SelectableRow {

    public static final String STEPPER_KEY = "GUI.Stepper.Stepper";

    StepperListener listener;

    /**
     * Raw list; every element is cast to `Item` when read.
     */
    ArrayList items;

    Alignment position = Alignment.BEGIN;

    Drawable painterRef;

    /**
     * Position of the shown item; an index at or past the end means nothing is shown, and the
     * getters then return "", null or `Long.MIN_VALUE`.
     */
    int index;

    public StepperControl() {

        super(true, false);
        items = new ArrayList();
        index = 0;

        // The side button is a `STEPPER_KEY` label wrapped so that a press calls `step(pane, 1)`.
        sideButton = new StepperClickHandler(this,
                new TextLabel(STEPPER_KEY, 35)
        );
    }

    public StepperControl setListener(StepperListener listener) {
        this.listener = listener;
        return this;
    }

    public StepperControl setAlignment(Alignment alignment) {
        this.position = alignment;
        return this;
    }

    public StepperControl setItems(List items) {
        index = 0;
        this.items.clear();
        this.items.addAll(items);
        return this;
    }

    /**
     * Each item's key is its position in the list, starting at 0.
     */
    public StepperControl setItemTexts(String ... items) {
        index = 0;
        this.items.clear();
        for (String s: items)
            this.items.add(new TextItem(s).withKey(this.items.size()));
        return this;
    }

    /**
     * The displayed text is the message looked up for each key. The caption is the key itself, so
     * `getText` and `selectText` work with keys here, not with the displayed text.
     */
    public StepperControl setItemKeys(String ... items) {
        index = 0;
        this.items.clear();
        for (String s: items)
            this.items.add(new TextItem(Messages.get(s)).withCaption(s).withKey(this.items.size()));
        return this;
    }

    /**
     * Appending an item also resets the position to the first item.
     */
    public void addItem(Item item) {
        index = 0;
        items.add(item);
    }

    @Override
    public String getText() {
        return index < items.size() ? ((Item)items.get(index)).caption() : "";
    }

    @Override
    public void setText(String text) {
        selectText(text);
    }

    public Item getItem() {
        return index < items.size() ? (Item) items.get(index) : null;
    }

    public String currentText() {
        return index < items.size() ? ((Item)items.get(index)).caption() : "";
    }

    public long currentId() {
        return index < items.size() ? ((Item)items.get(index)).key() : Long.MIN_VALUE;
    }

    public int getIndex() {
        return index;
    }

    public void selectItem(Item item) {
        index = 0;
        for (int i = 0; i < items.size(); i++)
            if (item == items.get(i)) {
                index = i;
                break;
            }
        if (listener != null) listener.onSelected(this);
    }

    /**
     * Null text or an unmatched caption selects position 0.
     */
    public void selectText(String text) {
        index = 0;
        if (text != null) for (int i = 0; i < items.size(); i++) {
            String s = ((Item) items.get(i)).caption();
            if (s != null && text.equals(s)) {
                index = i;
                break;
            }
        }
        if (listener != null) listener.onSelected(this);
    }

    public void selectId(long id) {
        index = 0;
        for (int i = 0; i < items.size(); i++)
            if (id ==((Item)items.get(i)).key()) {
                index = i;
                break;
            }
        if (listener != null) listener.onSelected(this);
    }

    @Override
    public boolean isChecked() {
        // Reports checked only when no item is shown, for example when the list is empty.
        if (index >= items.size()) return true;
        return false;
    }

    @Override
    public void typeChar(ComponentPane pane, char c) {
        if (c == ' ') step(pane, 1);
    }

    @Override
    public void handleEvent(ComponentPane pane, int key, boolean ctrl, boolean shift, boolean alt) {
    }

    @Override
    public void onDrag(ComponentPane pane, int x, int y, int w, int h) {
        step(pane, 1);
    }

    /**
     * Wraps at both ends: with 3 items, index 2 forward gives 0 and index 0 back gives 2. An empty
     * list resolves to 0. The pane repaints only when the index changes.
     */
    void step(ComponentPane pane, int dir) {
        int n = 0;
        if (items.size() > 0) {
            if ((n = index + dir) < 0) n = items.size() - 1;
            if (n >= items.size()) n = 0;
        }
        if (index != n) {
            index = n;
            pane.requestRepaint();
        }
    }

    @Override
    public void paint(GraphicsPainter g, Theme t,
                      boolean focused, int x, int y, int w, int h, int bottom, boolean selected, boolean drag) {
        // The current item is drawn in the secondary ink when selected and in the accent ink
        // otherwise, at the configured alignment.
        if (index < items.size()) {
            g.setStrokeColor(selected? t.secondary.ink: t.accent.ink);
            ((Item)items.get(index)).place(g, t, x, y, w, h, position);
        }
        // While dragging, a line is drawn across the row at its baseline.
        if (drag) {
            g.setScale(t.sizes.scale);
            g.setStrokeColor(t.accent.text);
            int cy = baselineY(g, bottom);
            g.drawLine(x, cy, x + w, cy);
        }
    }
}
