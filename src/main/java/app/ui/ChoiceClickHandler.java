/*
 * Side button of a ChoiceBox that toggles the shared popup, creating it on the first press. It
 * closes the popup when it shows, and otherwise opens it with the box's adapter if the box has
 * items. It is disabled while the box shows segments.
 */
package app.ui;

class ChoiceClickHandler extends InsetElement{
	final ChoiceBox owner;
	
	ChoiceClickHandler(ChoiceBox choice, Drawable text){
		super(text);
		owner = choice;
	}
	
	@Override
	public boolean isEnabled(){
		return owner.state != ChoiceBox.STATE_DRAGGING;
	}
	
	@Override
	public void onPress(ComponentPane pane, int x, int y){
		if(ChoiceBox.sharedPopup == null)
			ChoiceBox.sharedPopup = new TileView(pane.getWindow());
		
		if(ChoiceBox.sharedPopup.isShowing())
			ChoiceBox.sharedPopup.detachDialog();
		else if(owner.items != null)
			ChoiceBox.sharedPopup.paintLayerWith(pane, owner.adapter, owner);
	}
}
