/*
 * Base for ItemListView rows. Constructing one adds it to the owner's list, enabled by default,
 * and a disabled item is skipped for layout, hit testing and painting. Subclasses supply the
 * label, the activation and the drawing.
 */
package app.ui2;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.ui.Theme;

public abstract class ListItem  {
    boolean enabled;

    public ListItem(ItemListView owner) {
        owner.items.add(this);
        this.enabled = true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public abstract TextItem getIcon();

    public abstract void activate();

    abstract void draw(GraphicsPainter painter, Theme theme, int x0, int y0, int x1, int y1);
}
