/*
 * Board view that hosts one `StepperControl` and forwards calls to it. Setters and `select*` calls
 * run under the view's lock, and selections then request a repaint after the lock is released.
 * `addItem` and the getters are forwarded without taking the lock.
 */
package app.ui;

import app.text.Alignment;
import app.ui.base.Item;
import java.util.List;

public class StepperWidget extends BoardView {

    StepperControl stepper;

    public StepperWidget(ContainerWidget parent, Layer layer) {
        super(parent, layer, new StepperControl());
        // The base class keeps the control as `model`; it is cast back once and kept here.
        stepper = (StepperControl) model;
        updateOpaque();
    }

    public StepperWidget setListener(StepperListener listener) {
        synchronized (getLock()) {
            stepper.setListener(listener);
        }
        return this;
    }

    public StepperWidget setAlignment(Alignment alignment) {
        synchronized (getLock()) {
            stepper.setAlignment(alignment);
        }
        return this;
    }

    public StepperWidget setItems(List items) {
        synchronized (getLock()) {
            stepper.setItems(items);
        }
        return this;
    }

    public StepperWidget setItemTexts(String ... items) {
        synchronized (getLock()) {
            stepper.setItemTexts(items);
        }
        return this;
    }

    public StepperWidget setItemKeys(String ... items) {
        synchronized (getLock()) {
            stepper.setItemKeys(items);
        }
        return this;
    }

    /**
     * Forwards without the lock and without a repaint; the position resets to the first item.
     */
    public void addItem(Item item) {
        stepper.addItem(item);
    }

    /**
     * These read the current item without taking the lock.
     */
    public Item getItem() {
        return stepper.getItem();
    }

    public String currentText() {
        return stepper.currentText();
    }

    public long currentId() {
        return stepper.currentId();
    }

    /**
     * Listeners are called while the lock is held, because `selectItem` notifies `onSelected`.
     */
    public void selectItem(Item item) {
        synchronized (getLock()) {
            stepper.selectItem(item);
        }
        requestRepaint();
    }

    public void selectText(String text) {
        synchronized (getLock()) {
            stepper.selectText(text);
        }
        requestRepaint();
    }

    public void selectId(long id) {
        synchronized (getLock()) {
            stepper.selectId(id);
        }
        requestRepaint();
    }
}
