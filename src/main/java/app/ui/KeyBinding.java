/*
 * Swing action for one key stroke: firing it runs the wrapped KeyAction on whatever text area the
 * panel holds at that moment.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class KeyBinding extends AbstractAction {

    private static final long serialVersionUID = 1L;

    KeyBinding(TextPanel panel, KeyAction keyaction) {
        this.panel = panel;
        action = keyaction;
    }
    
    final TextPanel panel;
    private final KeyAction action;

    
    @Override
    public void actionPerformed(ActionEvent actionevent) {
        action.apply(panel.textArea);
    }
}
