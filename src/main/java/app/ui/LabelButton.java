/*
 * Label field painted as a button: the pressed face while hovered, busy or armed, otherwise the
 * normal face. Next comes an optional background drawable, then either the model's label and
 * tooltip through IconLabel or the cursor drawable inset by the spacing. The with methods return
 * this for chaining, and the overridden setters route to them.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.text.Alignment;
import app.ui.base.Length;
import app.ui.base.SecondaryIFilter;
import app.ui.base.Trigger;

public class LabelButton extends LabelField{
	
	public LabelButton(ContainerWidget host, Layer layer){
		super(host, layer, null, null);
	}
	
	public LabelButton(ContainerWidget host, Layer layer, Drawable cursor){
		super(host, layer, cursor, null);
	}
	
	public LabelButton(ContainerWidget host, Layer layer, Trigger actionListener){
		super(host, layer, null, actionListener);
	}
	
	public LabelButton(ContainerWidget host, Layer layer, Drawable cursor, Trigger actionListener){
		super(host, layer, cursor, actionListener);
	}
	
	public LabelButton withText(String text){
		// Calls the parent setter directly; calling setText here would loop back through the
		// override below.
		super.setText(text);
		return this;
	}
	
	public LabelButton withIcon(TextItem icon){
		super.setIcon(icon);
		return this;
	}
	
	public LabelButton withSpacing(Length spacing){
		this.spacing = spacing;
		return this;
	}
	
	@Override
	public void onPaint(GraphicsPainter g, int w, int h){
		if(hovered || model.isBusy() || isArmed())
			theme.button.pressed.draw(g, 0, 0, w, h);
		else
			theme.button.normal.draw(g, 0, 0, w, h);
		
		// A background drawable, such as a colour swatch, goes over the face and under the label.
		if(background != null)
			background.draw(g, 0, 0, w, h);
		
		// A null spacing uses the theme's button padding; a padding of 4 on a 100 by 30 button
		// leaves a 92 by 22 label area.
		int spacing = this.spacing == null ? theme.button.padding : this.spacing.pixels();
		// A cursor drawable replaces the label and tooltip entirely.
		if(cursor == null)
			IconLabel.paintLabel(g, theme, Alignment.CENTER, new SecondaryIFilter(),
				spacing, spacing, w - 2 * spacing, h - 2 * spacing, model.label(), model.tooltip());
		else
			cursor.drawInset(g, 0, 0, w, h, spacing);
	}
	
	@Override
	public LabelField setIcon(TextItem icon){
		// Returns this, typed as LabelField, so plain setters and with methods share one path.
		return withIcon(icon);
	}
	
	@Override
	public LabelField setText(String text){
		return withText(text);
	}
	
	@Override
	public LabelField setSpacing(Length spacing){
		return withSpacing(spacing);
	}
}
