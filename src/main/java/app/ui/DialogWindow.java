/*
 * Overlay container that registers itself with its host window when built and holds the pane it
 * shows. show records the pane and then asks the host to display this overlay, and dismiss shows
 * null.
 */
package app.ui;

public class DialogWindow extends ContainerWidget{
	ComponentPane dialog;
	
	public DialogWindow(BaseWindow host, Layer layer){
		super(host, null, layer);
		host.addOverlay(this);
		new InputHandler(this);
	}
	
	public void dismiss(){
		show(null);
	}
	
	public void show(ComponentPane dialog){
		this.dialog = dialog;
		host.showPopup(this);
	}
	
	public void detachDialog(){
		// Hides by the held pane without clearing it; clearDialog does the clearing.
		host.hidePopupFor(dialog);
	}
	
	public void clearDialog(){
		dialog = null;
	}
}
