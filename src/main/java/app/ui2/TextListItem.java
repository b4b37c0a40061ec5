/*
 * A list row with one fixed label taken from a message key and one drawable. The drawable fills
 * the area the view passes, and the label is what hitTest returns for this row. Subclasses supply
 * activate.
 */
package app.ui2;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.text.Messages;
import app.ui.Drawable;
import app.ui.Theme;

public abstract class TextListItem extends ListItem {
    TextItem icon;
    Drawable renderer;

    public TextListItem(ItemListView owner, String key, Drawable renderer) {
        super(owner);
        this.renderer = renderer;
        this.icon = Messages.get(key);
    }

    @Override
    public TextItem getIcon() {
        return icon;
    }

    @Override
    void draw(GraphicsPainter painter, Theme theme, int x0, int y0, int x1, int y1) {
        renderer.draw(painter, x0, y0, x1, y1);
    }
}
