/*
 * Holds a default string and an optional length limit, where a limit of 0 or less means unlimited;
 * truncate cuts requested text to that limit.
 */
package app.settings;

public class StringClamp {
    protected String value;
    protected int maxLength; 

    public StringClamp() {
        this.value = "";
        this.maxLength = 0;
    }
    
    public StringClamp(int maxLength) {
        this.maxLength = maxLength;
        this.value = "";
    }
    
    public StringClamp(String initialValue) {
        this.value = initialValue == null ? "" : initialValue;
        this.maxLength = 0;
    }
    
    public StringClamp(int maxLength, String initialValue) {
        this.maxLength = maxLength;
        // The initial value is cut to the limit as well: limit 3 with "abcdef" stores "abc".
        this.value = initialValue == null ? "" :
                maxLength <= 0 || initialValue.length() <= maxLength ?
                        initialValue :
                        initialValue.substring(0, maxLength);
    }

    public String getValue() {
        return this.value;
    }

    public String truncate(String requestedValue, String currentValue) {
        // A null request keeps the current value, or becomes empty text when that is null too.
        if (requestedValue == null) {
            requestedValue = currentValue == null ? "" : currentValue;
        }
        return this.maxLength <= 0 || requestedValue.length() <= this.maxLength ?
                requestedValue :
                requestedValue.substring(0, this.maxLength);
    }
}
