/*
 * Choice callback: the required onSelected fires from selectIndex, and the optional onChanged
 * fires from the select-by-item, text and value calls.
 */
package app.ui;

public abstract class ChoiceListener{
	
	public void onChanged(final ChoiceBox choice){}
	
	public abstract void onSelected(final ChoiceBox choice);
}
