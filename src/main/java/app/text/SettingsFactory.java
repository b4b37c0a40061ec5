package app.text;

/**
 * Creates settings objects for the children of a settings object.
 */
public abstract class SettingsFactory {


    /**
     * Creates a new settings object.
     * @param parentType type code of the new settings
     * @param id identifier of the new settings
     * @return the new settings object
     */
    public abstract Settings create(int parentType, String id);


    /**
     * Checks if this factory is active.
     * @return true if this factory is active
     */
    public boolean isActive() {
        // Subclasses override this to report themselves inactive.
        return true;
    }

}
