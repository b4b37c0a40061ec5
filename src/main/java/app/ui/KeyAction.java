/*
 * An editing step that a key binding or applyAction runs on a Swing text component.
 */
package app.ui;

import javax.swing.text.JTextComponent;

public abstract class KeyAction {

    abstract void apply(JTextComponent jtextcomponent);
}
