/*
 * A trigger bound to a filter model: its label comes from the model, it shows the theme's "filter"
 * drawable as its tooltip icon, and act calls model.show on the service field at offset 0,0.
 */
package app.ui2;

import app.graphics.TextItem;
import app.ui.Drawable;
import app.ui.LabelField;
import app.ui.TextLabel2;
import app.ui.base.Trigger;
import app.ui.filter.Filter;

public class FilterButton extends Trigger
{
	LabelField service;
	Filter model;
	Drawable filter;
	FilterButton(LabelField service, Filter model)
	{
		this.service = service;
		this.model = model;
		this.filter = new TextLabel2(service.getTheme(), 43);
		this.filter = service.getTheme().getDrawable("filter");
	}

	public TextItem label()
	{
		return model.getLabel();
	}

	public Drawable tooltip()
	{
		// The filter icon is shown only while model.isActive() is true.
		return model.isActive()?filter:null;
	}

	public void act()
	{
			model.show(service, 0, 0);
	}
}
