/*
 * Callback base for DateField: onChange must be implemented, while onFocus and onBlur do nothing
 * unless overridden.
 */
package app.ui;

public abstract class DateFieldListener
{
    public void onFocus(DateField value) {}

    public void onBlur(DateField value) {}

    public abstract void onChange(DateField value);
}
