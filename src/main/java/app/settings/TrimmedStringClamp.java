/*
 * StringClamp whose truncate trims surrounding whitespace first and then applies the inherited
 * length limit, so the limit can still cut at an inner space.
 */
package app.settings;

public class TrimmedStringClamp extends StringClamp {
    public TrimmedStringClamp() {
        super();
    }
    
    public TrimmedStringClamp(int maxLength) {
        super(maxLength);
    }
    
    public TrimmedStringClamp(String initialValue) {
        super(initialValue);
    }
    
    public TrimmedStringClamp(int maxLength, String initialValue) {
        super(maxLength, initialValue);
    }

    @Override
    public String truncate(String requestedValue, String currentValue) {
        // Trimming comes first: limit 3 with "  abcd " gives "abc", and "ab cd" gives "ab "; a
        // null request reuses the trimmed current value.
        String newValue = requestedValue == null ?
                currentValue == null ? "" : currentValue.trim() :
                requestedValue.trim();
        return this.maxLength <= 0 || newValue.length() <= this.maxLength ?
                newValue :
                newValue.substring(0, this.maxLength);
    }
}
