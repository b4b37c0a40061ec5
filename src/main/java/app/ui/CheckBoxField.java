/*
 * Board view that wraps a CheckBox model. Each change to the box runs under the view's lock.
 * setChecked also requests a repaint after the lock is released, since the box's own setter does
 * not. isChecked reads the ticked flag without the lock.
 */
package app.ui;

import app.graphics.TextItem;

public class CheckBoxField extends BoardView{
	CheckBox checkBox;
	
	public CheckBoxField(ContainerWidget host, Layer layer){
		this(host, layer, new TextItem());
	}
	
	public CheckBoxField(ContainerWidget host, Layer layer, String text){
		this(host, layer, new TextItem(text));
	}
	
	public CheckBoxField(ContainerWidget host, Layer layer, TextItem text){
		super(host, layer, new CheckBox(text));
		// model is the CheckBox passed to the super constructor, so this cast always holds.
		checkBox = (CheckBox) model;
		
		updateOpaque();
	}
	
	public CheckBoxField setListener(CheckListener listener){
		synchronized(getLock()){
			checkBox.setListener(listener);
		}
		return this;
	}
	
	public void setText(String text){
		synchronized(getLock()){
			checkBox.setText(new TextItem(text));
		}
	}
	
	public void setText(TextItem text){
		synchronized(getLock()){
			checkBox.setText(text);
		}
	}
	
	public boolean isChecked(){
		return checkBox.isTicked();
	}
	
	public void setChecked(boolean checked){
		synchronized(getLock()){
			checkBox.setChecked(checked);
		}
		// Called outside the lock, after the listener's onChanged has already run inside it.
		requestRepaint();
	}
}
