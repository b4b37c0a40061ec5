/*
 * A list row that cycles through two or three label-and-drawable pairs. advance steps the index
 * and wraps it around, and getIcon and draw both use the entry at the current index.
 */
package app.ui2;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.text.Messages;
import app.ui.Drawable;
import app.ui.Theme;

public abstract class CyclingListItem extends ListItem {
    TextItem[] icons;
    Drawable[] renderers;
    int index;

    public CyclingListItem(ItemListView owner, String key, Drawable renderer, String key2, Drawable renderer2) {
        this(owner, key, renderer, key2, renderer2, null, null);
    }

    public CyclingListItem(ItemListView owner, String key, Drawable renderer, String key2, Drawable renderer2, String key3, Drawable drawable3) {
        super(owner);
        // The third pair is used only when drawable3 is not null; a key3 given without a drawable
        // is ignored.
        int n = drawable3 == null ? 2 : 3;

        this.renderers = new Drawable[n];
        this.renderers[0] = renderer;
        this.renderers[1] = renderer2;
        this.icons = new TextItem[n];
        this.icons[0] = Messages.get(key);
        this.icons[1] = Messages.get(key2);

        if (n == 3) {
            this.renderers[2] = drawable3;
            this.icons[2] = Messages.get(key3);
        }

        this.index = 0;
    }

    @Override
    public TextItem getIcon() {
        int i = getIndex();
        // An index outside the array falls back to entry 0, which also covers subclasses that
        // override getIndex.
        return this.icons[i >= 0 && i < this.renderers.length ? i : 0];
    }

    public int getIndex() {
        return this.index;
    }

    public void advance() {
        index++;
        // With three entries the index runs 0, 1, 2, 0; with two entries it runs 0, 1, 0.
        if (index >= this.renderers.length)
            index = 0;
    }

    @Override
    void draw(GraphicsPainter painter, Theme theme, int x0, int y0, int x1, int y1) {
        int i = getIndex();
        // Uses the same bounds fallback as getIcon, so the drawable and the label stay paired.
        this.renderers[i >= 0 && i < this.renderers.length ? i : 0].draw(painter, x0, y0, x1, y1);
    }
}
