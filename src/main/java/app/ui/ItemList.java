/*
 * A grid adapter backed by an in-memory list. Each per-index callback from the grid is
 * bounds-checked and then handed, with the item at that index, to an item-level hook. Subclasses
 * must supply drawItem and may override the other hooks. Replacing the contents asks the owner to
 * recalculate.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.graphics.TextItem;
import java.util.ArrayList;
import java.util.List;

public abstract class ItemList extends GridAdapter
{
    public ItemList()
    {
        items = new ArrayList();
    }

    /**
     * An index outside the list gives null rather than throwing. Every per-index callback below
     * uses the same guard, so indexes past the end are ignored.
     */
    public Object getItem(int i)
    {
        if(i >= 0 && i < items.size()) return items.get(i);
        else return null;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public void paintCellState(GraphicsPainter g, Theme view, int x, int y, int w, int h, int i, boolean flag)
    {
        if(i >= 0 && i < items.size()) drawItem(g, view, x, y, w, h, items.get(i), flag);
    }

    public abstract void drawItem(GraphicsPainter g, Theme view, int x, int y, int w, int h, Object obj, boolean flag);

    @Override
    public void drawCell(Point2 xy, int i)
    {
        if(i >= 0 && i < items.size()) onItemClick(xy, items.get(i));
    }

    @Override
    public void onSelect(Point2 xy, int i)
    {
        if(i >= 0 && i < items.size()) onItemLongClick(xy, items.get(i));
    }

    @Override
    public void onHover(Point2 xy, int i)
    {
        if(i >= 0 && i < items.size()) onItemTouch(xy, items.get(i));
    }

    /**
     * isItemEnabled returns false by default, so no item is selectable unless a subclass overrides
     * it.
     */
    @Override
    public boolean isSelectable(int i)
    {
        if(i >= 0 && i < items.size()) return isItemEnabled(items.get(i));
        else return false;
    }

    /**
     * The item is removed before it is reinserted, so j counts positions in the shortened list.
     * For example, [A,B,C] with (0,2) becomes [B,C] and then [B,C,A].
     */
    @Override
    public void onResize(int i, int j)
    {
        Object obj = items.remove(i);
        items.add(j, obj);
    }

    public boolean isItemEnabled(Object it)
    {
        return false;
    }

    @Override
    public TextItem loadCell(Point2 xy, int i)
    {
        if(i >= 0 && i < items.size()) return createItemInfo(xy, items.get(i));
        else return null;
    }

    public void onItemClick(Point2 xy, Object obj)
    {
    }

    /**
     * By default a long click is handled like a plain click.
     */
    public void onItemLongClick(Point2 xy, Object obj)
    {
        onItemClick(xy, obj);
    }

    public void onItemTouch(Point2 xy, Object obj)
    {
    }

    public TextItem createItemInfo(Point2 xy, Object obj)
    {
        return null;
    }

    public void clearItems()
    {
        items.clear();
        if(owner != null) owner.recalculate();
    }

    /**
     * The elements of src are copied into this list. When there is an owner, clearing, refilling
     * and recalculating all happen under the owner's lock as one step.
     */
    public void setItems(List src)
    {
        if(owner == null)
        {
            items.clear();
            items.addAll(src);
        } else
        {
            synchronized(owner.getLock())
            {
                items.clear();
                items.addAll(src);
                owner.recalculate();
            }
        }
    }

    protected ArrayList items;
}
