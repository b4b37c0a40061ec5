/*
 * Abstract setter holding a text string, empty by default, whose assign stores a string into a
 * target object.
 */
package app.text;

/**
 * Field value assignment base class
 */
public abstract class FieldSetter {

    String text;

    public FieldSetter() {
        text = "";
    }

    public FieldSetter(String t) {
        text = t;
    }

    public abstract void assign(Object target, String val);

}
