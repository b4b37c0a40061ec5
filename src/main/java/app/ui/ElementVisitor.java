/*
 * Callback type for visiting a password field item.
 */
package app.ui;

public abstract class ElementVisitor {

    public abstract void visit(PasswordField item);
}
