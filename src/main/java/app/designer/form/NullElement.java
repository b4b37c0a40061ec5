/*
 * Declares an empty class with no fields or methods.
 */
package app.designer.form;

public class NullElement {}
