package app.text;

/**
 * Settings object that also accepts a text value.
 */
public abstract class WritableSettings extends Settings {


    /**
     * Passes a text value to this settings object.
     * @param text the text value
     */
    public abstract void setText(String text);


}
