package app.text;

/**
 * Base object for settings information, linked to an optional parent whose
 * settings are checked as well.
 */
public abstract class Settings {
    /**
     * Null for a root. Chains are walked recursively, so a cycle of parents would never end.
     */
    Settings parent;


    /** Creates a parentless Settings. */
    public Settings() {
        this.parent = null;
    }


    /**
     * Creates a Settings with a link to its parent.
     * @param parent the parent settings object
     */
    public Settings(Settings parent) {
        this.parent = parent;
    }


    /**
     * Parses a boolean property.
     * @param value input string
     * @return a boolean, or false if if couldn't be parsed
     */
    public boolean getBoolean(String value) {
        // The value must not be null. Any text other than true or false gives false.
        return parseBoolean(value, false);
    }


    /**
     * Parses a boolean property.
     * @param value input string
     * @param defaultValue fallback if the value couldn't be parsed
     * @return true or false defined by the string, or the default if it couldn't be parsed
     */
    public boolean parseBoolean(String value, boolean defaultValue) {
        // The match ignores case, so "TRUE" and "False" work, while "yes" or "1" give the default.
        value = value.toLowerCase();
        if (value.equals("true")) {
            return true;
        }
        else if (value.equals("false")) {
            return false;
        }
        else {
            return defaultValue;
        }
    }


    /**
     * Parses a double property.
     * @param value input string
     * @return parsed double from the file or NaN if the value couldn't be parsed
     */
    public double getDouble(String value) {
        return parseDouble(value, Double.NaN);
    }


    /**
     * Parses a primitive double from a configuration value.
     * @param value the text to parse
     * @param defaultValue fallback if the string couldn't be parsed
     * @return parsed double from the file or the default value if the value couldn't be parsed
     */
    public double parseDouble(String value,double defaultValue) {
        try {
            // Java's syntax also accepts forms like "NaN", "Infinity" and "1e3".
            return Double.parseDouble(value.trim());
        }
        catch (NumberFormatException exception) {
            return defaultValue;
        }
    }


    /**
     * Parses an int property.
     * @param value input string
     * @return parsed int from the file or 0 if the value couldn't be parsed
     */
    public int getInt(String value) {
        return parseInt(value, 0);
    }


    /**
     * Parses an int from a configuration value.
     * @param value the text to parse
     * @param defaultValue fallback if the string couldn't be parsed
     * @return parsed int from the file or the default value if the value couldn't be parsed
     */
    public int parseInt(String value, int defaultValue) {
        try {
            // " 42 " parses to 42. Values outside the int range, or with a point such as "4.0",
            // give the default.
            return Integer.parseInt(value.trim());
        }
        catch (NumberFormatException exception) {
            return defaultValue;
        }
    }


    /**
     * Finds a named option in a list of values.
     * @param name name to look for
     * @param options valid values that can be parsed
     * @param defaultValue value to use if the option cannot be found in the list
     * @return index of the found name, or defaultValue if not found
     */
    public int indexOfOption(String name, String[] options, int defaultValue) {
        int i;

        for (i = 0; i < options.length; i++) {
            // Empty options never match and the comparison is case-sensitive. With repeated
            // options, the first index wins.
            if ((options[i].length() > 0) && (name.equals(options[i]) == true)) {
                return i;
            }
        }
        return defaultValue;
    }


    /**
     * Tests if data matches a target name and value, and also checks for a
     * match in any ancestor setting objects.
     * @param target name to match against
     * @param value value to match against
     * @return true if the data values match the given values
     */
    final boolean matchesInChain(String target, String value) {
        // This object is checked before its ancestors, nearest first, unlike findInChain.
        if (matches(target, value) == true) {
            return true;
        }
        else if (this.parent == null) {
            return false;
        }
        else {
            return this.parent.matchesInChain(target, value);
        }
    }


    /**
     * Finds a specified resource in any ancestor settings, and then in this
     * setting.
     * @param target name to find
     * @param value value to find
     * @return the first resource found, or null if no resources match
     */
    final Settings findInChain(String target, String value) {

        // check ancestors first
        if (this.parent != null) {
            Settings local;

            // Ancestors take precedence: the root's match wins over any match here.
            local = this.parent.findInChain(target, value);
            if (local != null) {
                return local;
            }
        }

        // check this object
        return findLocal(target, value);
    }


    /**
     * Finds a factory that's used to configure a new settings object.
     * @param target name of new setting
     * @return the first factory found in the ancestors or in this object, or null if none is found
     */
    private SettingsFactory findFactory(String target) {

        // check ancestors first
        if (this.parent != null) {
            SettingsFactory local;

            // Ancestors take precedence, as in findInChain.
            local = this.parent.findFactory(target);
            if (local != null) {
                return local;
            }
        }

        // check this object
        return getFactory(target);
    }


    /**
     * Checks for an enabling setting in this object and in any ancestor objects.
     * @return true if this object and all ancestors are enabled
     */
    final boolean isEnabledInChain() {

        // check parent enable flag first
        if ((this.parent != null) && (this.parent.isEnabledInChain() == false)) {
            return false;
        }
        else {

            // parent settings is still enabled, so check this settings object
            return isEnabled();
        }
    }


    /**
     * Checks for a matching name/value pair.
     * @param target name to match against
     * @param value value to match against
     * @return true if the data values equal the given name and value
     */
    public boolean matches(String target, String value) {
        // By default nothing matches, so only subclasses that override this contribute to
        // matchesInChain.
        return false;
    }


    /**
     * Finds the specified resource in this object.
     * @param target name to find
     * @param value value to find
     * @return the first resource found, or null if no resources match
     */
    public Settings findLocal(String target, String value) {
        return null;
    }


    /**
     * Retrieves the factory for a new settings object.
     * @param target name of the new setting
     * @return the factory, or null if there is none
     */
    public SettingsFactory getFactory(String target) {
        return null;
    }


    /**
     * Checks for a settings object setting that enables this object.
     * @return true if this object is enabled
     */
    public boolean isEnabled() {
        return true;
    }
}
