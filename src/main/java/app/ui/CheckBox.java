/*
 * Selectable row that draws a rounded check box beside a text label. A space key or a click inside
 * the box flips the checked flag, calls the listener's onToggled and requests a repaint.
 * setChecked sets the flag directly and calls onChanged instead. The box side comes from the
 * theme's checkBox size, and the automatic layout setting picks which edge is hit-tested for
 * clicks.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.text.AppSettings;

public class CheckBox extends SelectableRow{
	CheckListener listener;
	TextItem text;
	
	boolean checked;
	
	public CheckBox(){
		this(new TextItem());
	}
	
	public CheckBox(String text){
		this(new TextItem(text));
	}
	
	public CheckBox(TextItem text){
		super(false, false);
		this.text = text;
		background = Drawable.getEmpty();
		checked = false;
	}
	
	public CheckBox setListener(CheckListener listener){
		this.listener = listener;
		return this;
	}
	
	public void setText(String text){
		this.text = new TextItem(text);
	}
	
	public void setText(TextItem text){
		// A null label becomes an empty TextItem, so paint always has text to measure.
		this.text = text == null ? new TextItem("") : text;
	}
	
	@Override
	public String getText(){
		return "";
	}
	
	
	public void setLabelText(String str){
	}
	
	public boolean isTicked(){
		return checked;
	}
	
	public void setChecked(boolean checked){
		this.checked = checked;
		if(listener != null)
			listener.onChanged(this);
	}
	
	@Override
	public boolean isChecked(){
		return false;
	}
	
	@Override
	public void typeChar(ComponentPane pane, char key){
		if(key == ' '){
			checked = !checked;
			if(listener != null)
				listener.onToggled(this);
			pane.requestRepaint();
		}
	}

	/**
	 * The multiply runs before the shift, so this is size times 15/8; a theme size of 8 gives 120
	 * >> 3 = 15.
	 */
	private int getBoxSize(Theme ct){
		return 15 * ct.sizes.checkBox >> 3;
	}
	
	@Override
	public void onClick(ComponentPane pane, int x, int y, int w, int h){
		int boxSize = getBoxSize(pane.theme);
		// Centres the box vertically; for example h 30 and boxSize 15 give an offset of 7, so a
		// click hits for y from 8 to 22.
		int boxOffset = (h - boxSize) / 2;
		boolean mirrored = AppSettings.isAutoLayout();
		// && binds tighter than ||, so the leftmost boxSize pixels count when mirrored and the
		// rightmost ones otherwise.
		if(mirrored && x < boxSize || !mirrored && x >= w - boxSize)
			if(y > boxOffset && y <= boxOffset + boxSize){
				checked = !checked;
				if(listener != null)
					listener.onToggled(this);
				pane.requestRepaint();
			}
	}

	@Override
	public void paint(GraphicsPainter g, Theme ct, boolean alternate, int x, int y, int w, int h, int extra, boolean isActive, boolean isSelected){
		g.setFillColor(ct.background);
		int boxSize = getBoxSize(ct);
		int radius = g.getDescent();
		// The drawn square is the box less one descent on each side; boxSize 15 with descent 3
		// gives 9.
		int innerSize = boxSize - 2 * radius;
		int rollOffset = y + (h - innerSize) / 2;
		int textWidth = g.textWidth(text);
		
		int checkX;
		int labelX;
		// alternate puts the box at the left edge with the label one descent past the box width;
		// otherwise the box sits at the right edge and the label ends boxSize before it.
		if(alternate){
			checkX = x;
			labelX = x + boxSize + radius;
		}else{
			checkX = x + w - innerSize;
			labelX = x + w - boxSize - textWidth;
		}
		
		g.clipRect(x, y, w, h);
		
		g.setFillColor(ct.colors.fill);
		g.drawRoundRect(checkX, rollOffset, innerSize, innerSize, radius);
		
		g.setStrokeColor(ct.colors.border);
		g.drawRoundRect(checkX, rollOffset, innerSize, innerSize, radius);
		
		// With an accent of -1 the second outline, drawn one pixel inside, is skipped.
		if(ct.colors.accent != -1){
			g.setStrokeColor(ct.colors.accent);
			g.drawRoundRect(checkX + 1, rollOffset + 1, innerSize - 2, innerSize - 2, radius - 1);
		}
		
		if(checked){
			// The tick square is inset by one more descent; innerSize 9 and descent 3 give a
			// 3-pixel square.
			int focusSize = innerSize - 2 * radius;
			g.setFillColor(ct.colors.border);
			g.drawRoundRect(checkX + radius, rollOffset + radius, focusSize, focusSize, radius / 2);
		}
		
		g.setStrokeColor(isActive && isSelected ? ct.colors.active : ct.accent.textColor);
		g.drawText(text, labelX, extra);
		// Restores the clip set before the box was drawn, so later painting is not cut to this
		// row.
		g.restoreClip();
	}
}
