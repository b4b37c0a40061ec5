package app.alerts;

import app.data.Record;

/**
 * Accesses text field values.
 */
class TextColumnAdapter extends ValueAccessor
{
	// Arguments
	final SelectableField field;
	
	
	/**
	 * Creates a new accessor.
	 * 
	 * @param field    Parent window
	 */
	TextColumnAdapter(SelectableField field)
	{
		this.field = field;
	}


	/**
	 * Gets the text value.
	 */
	@Override
	public String getTitle(Record item)
	{
		// Reads and writes both go through the parent field's model, so this adapter holds no text
		// itself.
		return field.model.getText(item);
	}


	/**
	 * Sets the text field value.
	 */
	@Override
	public void setTitle(Record item, String value)
	{
		field.model.setText(item, value);
	}

}
