package app.alerts;

import app.ui.TextField;

/**
 * Controller to validate results of user input.
 */
class ConditionalCheck extends TextField
{
	// Arguments
	final ValueHolder holder;
	
	// Mode
	private final boolean invert;
	
	
	/**
	 * Creates a new filter.
	 * 
	 * @param holder    Property that holds the message 
	 * @param invert    True if the condition should be inverted 
	 */
	ConditionalCheck(ValueHolder holder, boolean invert)
	{
		this.holder = holder;
		this.invert = invert;
	}
	
	
	/**
	 * Prevents certain kinds of input.
	 */
    @Override
    public boolean isAllowed()
    {
    	// Without invert, all input is complete. With invert (the mandatory flag), blank text is
    	// not (hasRtlText tests for blank text).
    	return (invert ? !hasRtlText() : true);
    }
}
