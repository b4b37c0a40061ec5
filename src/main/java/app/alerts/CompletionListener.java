package app.alerts;

import app.history.view.LabeledSource;
import app.ui.TextField;
import app.ui.TextFieldListener;

/**
 * Listens for changes to a completion message.
 */
class CompletionListener extends TextFieldListener
{
	// Arguments
	final ValueHolder holder;
	
	
	/**
	 * Creates a new listener.
	 * 
	 * @param holder    Property to set 
	 */
	CompletionListener(ValueHolder holder)
	{
		this.holder = holder;
	}
	
	
	/**
	 * Updates the text value.
	 */
    @Override
    public void onTextChanged(TextField source)
    {
    	// Nothing is queued while holder has no value. Each text change queues a fresh entry for
    	// that value.
    	if (holder.value != null)
    		holder.field.parent.queueSource(holder.value, 
    				new LabeledSource(holder.field, holder.field.model, source.getText()));
    }
}
