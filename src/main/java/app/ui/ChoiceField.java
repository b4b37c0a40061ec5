/*
 * Board view that wraps a ChoiceBox model and exposes its item and selection setters. Each
 * mutating call runs under the view's lock. Selection changes then request a repaint after the
 * lock is released, while the item, listener, alignment and label setters do not repaint. Getters
 * read the box without the lock.
 */
package app.ui;

import app.graphics.TextItem;
import app.text.Alignment;
import app.ui.base.Item;
import java.util.List;

public class ChoiceField extends BoardView{
	ChoiceBox choice;
	
	public ChoiceField(ContainerWidget host, Layer layer){
		// Defaults to a non-focusable box, which starts idle and so keeps the single-item layout.
		this(host, layer, false);
	}
	
	public ChoiceField(ContainerWidget host, Layer layer, boolean focusable){
		super(host, layer, new ChoiceBox(focusable));
		// model is the ChoiceBox passed to the super constructor, so this cast always holds.
		choice = (ChoiceBox) model;
		
		updateOpaque();
	}
	
	public ChoiceField setListener(ChoiceListener listener){
		synchronized(getLock()){
			choice.setListener(listener);
		}
		return this;
	}
	
	public ChoiceField setAlignment(Alignment alignment){
		synchronized(getLock()){
			choice.setAlignment(alignment);
		}
		return this;
	}
	
	public ChoiceField setLabel(TextItem label){
		synchronized(getLock()){
			choice.setLabel(label);
		}
		return this;
	}
	
	/**
	 * The item setters leave the box unchanged for an empty argument and don't repaint; call a
	 * select method or request a repaint to show new items.
	 */
	public ChoiceField setItems(Item ... items){
		synchronized(getLock()){
			choice.setItems(items);
		}
		return this;
	}
	
	public ChoiceField setItemList(List items){
		synchronized(getLock()){
			choice.setItemList(items);
		}
		return this;
	}
	
	public ChoiceField setItemNames(String ... names){
		synchronized(getLock()){
			choice.setItemNames(names);
		}
		return this;
	}
	
	public ChoiceField setLocalizedItems(String ... names){
		synchronized(getLock()){
			choice.setLocalizedItems(names);
		}
		return this;
	}
	
	public void addItem(Item item){
		synchronized(getLock()){
			choice.addItem(item);
		}
	}
	
	public Item getSelectedItem(){
		return choice.getSelectedItem();
	}
	
	public void selectItem(Item item){
		synchronized(getLock()){
			choice.selectItem(item);
		}
		requestRepaint();
	}
	
	public String getSelectedText(){
		return choice.getDisplayText();
	}
	
	public long getSelectedValue(){
		// Long.MIN_VALUE when nothing is selected.
		return choice.getSelectedValue();
	}
	
	public void selectByText(String text){
		synchronized(getLock()){
			choice.selectByText(text);
		}
		requestRepaint();
	}
	
	public void selectByValue(long value){
		synchronized(getLock()){
			choice.selectByValue(value);
		}
		requestRepaint();
	}
}
