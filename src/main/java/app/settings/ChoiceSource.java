/*
 * Supplies the choices available under a parent label; findItem searches that list in order for
 * the first Choice whose label equals the given one, and returns null for a null or empty label.
 */
package app.settings;

import java.util.Iterator;
import java.util.List;

public abstract class ChoiceSource {
    abstract public List listItems(String parentLabel);
    
    public Choice findItem(String parentLabel, String label) {
        if (label == null || label.length() <= 0) {
            return null;
        }
        for (Iterator it = listItems(parentLabel).iterator(); it.hasNext();) {
            Choice choice = (Choice)it.next();
            if (choice.getLabel() != null && label.equals(choice.getLabel())) {
                return choice;
            }
        }
        return null;
    }

}
