package app.ui;

import java.util.List;
import app.ui.base.Item;

/**
 * Display component that holds a SelectList.
 */
public class SelectListPanel extends BoardView
	{
	/**
	 * Pointer to contained component.
	 */
	SelectList list = (SelectList)this.model;

	/**
	 * Create new view with an empty list.
	 * 
	 * @param parent containing pane
	 * @param layer defining background of this element
	 */
	public SelectListPanel(ContainerWidget parent, Layer layer)
		{
		// Field initializers run after this super call returns, so the list field reads the model
		// passed here. Code running inside the super constructor would still see that field as
		// null.
		super(parent, layer, new SelectList());

		this.updateOpaque();
		}

	/**
	 * Install listener to send messages to.
	 * 
	 * @param listener new listener
	 * 
	 * @return this list (for call chaining)
	 */
	public SelectListPanel setListener(SelectListListener listener)
		{
		this.list.setListener(listener);

		return this;
		}

	/**
	 * Add collection of items, replacing the existing list.
	 * 
	 * @param items list of ListItems
	 * 
	 * @return this list (for call chaining)
	 */
	public SelectListPanel setItems(List items)
		{
		this.list.setItems(items);

		return this;
		}

	/**
	 * Add collection of items by name, replacing the existing list.
	 * 
	 * @param names variable length list of strings to add
	 * 
	 * @return this list (for call chaining)
	 */
	public SelectListPanel setItemNames(String... names)
		{
		this.list.setItemNames(names);

		return this;
		}

	/**
	 * Add collection of items by name, replacing the existing list. The names
	 * are localized for the current locale using the Messages class.
	 * 
	 * @param names variable length list of strings to add
	 * 
	 * @return this list (for call chaining)
	 */
	public SelectListPanel setLocalizedItems(String... names)
		{
		this.list.setLocalizedItems(names);

		return this;
		}

	/**
	 * Add single item to the end of the existing list.
	 * 
	 * @param item new item to add
	 */
	public void addItem(Item item)
		{
		// Unlike the select methods, adding an item requests no repaint. It also resets the
		// selection to the first item.
		this.list.addItem(item);
		}

	/**
	 * Set index of item which is pre-selected.
	 * 
	 * @param index index of default item
	 */
	public void setDefaultIndex(int index)
		{
		// Call this after setItems or similar, since those reset the default to the first item. An
		// index outside the current list becomes 0.
		this.list.setDefaultIndex(index);
		}

	/**
	 * Set item which is pre-selected.
	 * 
	 * @param item default selection
	 */
	public void setDefaultItem(Item item)
		{
		this.list.setDefaultItem(item);
		}

	/**
	 * Get ListItem that is currently marked, or null.
	 * 
	 * @return selected item, or null
	 */
	public Item getSelectedItem()
		{
		return this.list.getSelectedItem();
		}

	/**
	 * Get returned name of selected object.
	 * 
	 * @return name of selected object, or empty string
	 */
	public String getSelectedName()
		{
		return this.list.getSelectedName();
		}

	/**
	 * Get internal value of currently selected item.
	 * 
	 * @return value of selected line, or Long.MIN_VALUE if there is none
	 */
	public long getSelectedValue()
		{
		return this.list.getSelectedValue();
		}

	/**
	 * Identify the selected item in (current) list.
	 * 
	 * @param item new selected item
	 */
	public void selectItem(Item item)
		{
		// The SelectList select methods never repaint, so each wrapper here requests a repaint
		// after selecting.
		this.list.selectItem(item);

		this.requestRepaint();
		}

	/**
	 * Identify the selected Item in (current) list by its caption.
	 * 
	 * @param name name of item to select
	 */
	public void selectByName(String name)
		{
		this.list.selectByName(name);

		this.requestRepaint();
		}

	/**
	 * Identify the selected Item in (current) list by the integer key value it
	 * was registered with.
	 * 
	 * @param value value of item to select
	 */
	public void selectByValue(long value)
		{
		this.list.selectByValue(value);

		this.requestRepaint();
		}
	}
