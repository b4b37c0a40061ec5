/*
 * Growable array of views whose used length is size. add skips null and, when the array is full,
 * grows it by DEFAULT_CAPACITY slots. setAllEnabled calls setActive on the first size entries.
 */
package app.ui.base;

import app.ui.AbstractView;

public class ItemList
    {
    static final int DEFAULT_CAPACITY=10;
    AbstractView[] items;
    int size;

    public ItemList()
	    {
	    items=new AbstractView[DEFAULT_CAPACITY];
	    size=0;
	    }

    public ItemList(int prealloc)
	    {
	    // Requests below 2 fall back to DEFAULT_CAPACITY.
	    items=new AbstractView[prealloc<2 ? DEFAULT_CAPACITY : prealloc];
	    size=0;
	    }

    public ItemList(AbstractView... initial)
	    {
	    if (initial.length==0)
	        {
		    items=new AbstractView[DEFAULT_CAPACITY];
		    size=0;
			return;
	    	}

        // The given array becomes the backing store, already full, so the next add grows it.
        items=initial;
        size=initial.length;
	    }

    private void ensureCapacity()
	    {
	    if (size>=items.length)
            {
            // For example, a full array of 10 grows to 20 and keeps its first 10 entries.
            AbstractView[] ng=new AbstractView[items.length+DEFAULT_CAPACITY];
            for (int i=0; i<items.length; i++) ng[i]=items[i];
            items=ng;
            }
	    }

    public void add(AbstractView item)
	    {
	    if (item!=null)
		    {
		    ensureCapacity();
		    items[size++]=item;
		    }
	    }

	public void setAllEnabled(boolean enabled)
		{
		for (int i=0; i<size; i++)
			if (items[i]!=null)
				items[i].setActive(enabled);
		}
    }
