/*
 * A tile's colour, wrapped caption and selection state around a Trigger, which supplies the label,
 * icon and action. Each new tile picks a colour index that differs from the two tiles created
 * before it, tracked in static fields. refreshColors maps the index to a blend of the theme's
 * "mild" and "garish" colours. Optional slot triggers make the tile selectable.
 */
package app.ui2;

import app.graphics.ColorUtil;
import app.graphics.GraphicsPainter;
import app.graphics.TextWrapper;
import app.text.Alignment;
import app.ui.Theme;
import app.ui.base.ColorFilter;
import app.ui.base.Trigger;

public class Tile
{
	private static final double COLOR_COUNT = 7.0;
	private static int lastIndex = -1;
	private static int previousIndex = -1;
	String title;
	String line1;
	String line2;
	Trigger item;
	Trigger[] slots;
	int index;
	int color;
	boolean selected;
	boolean pinned;

	public Tile(Theme theme, Trigger item)
	{
		this.item = item;
		pinned = false;
		selected = false;

		// Picks an index from 0 to 6, retrying until it differs from both lastIndex and
		// previousIndex.
		do
		{
			index = (int)Math.floor(Math.random()*COLOR_COUNT);
		}
		while (index==lastIndex||index==previousIndex);
		previousIndex = lastIndex;
		lastIndex = index;
		refreshColors(theme);
	}

	public void setSlots(Trigger... slots)
	{
		this.slots = slots;
	}

	public void refreshColors(Theme theme)
	{
		// Clearing title forces draw to re-wrap the caption the next time it runs.
		title = null;
		selected = false;
		ColorFilter mild = theme.color("mild", 0x3E3C35);
		ColorFilter garish = theme.color("garish", 0x64604D);
		// A blend factor of index / 6 runs from mild at 0 to garish at 6; index 3 gives 0.5.
		color = ColorUtil.blendWithAlpha(mild.color(theme), garish.color(theme), index / (COLOR_COUNT-1), 0.65);
	}

	public void draw(GraphicsPainter painter, Theme theme, int x, int y, int width, int height)
	{
		painter.setFontStyle(theme.secondaryFont);
		//optimize: only update title if Item changed
		String t = item.label()==null?"":item.label().getText();
		// The label string is compared by reference, so a new String object re-wraps the caption
		// even if its text is unchanged. A tile narrower than 10 maximum character widths shows an
		// empty caption.
		if (line1 == null || title != t)
		{
			title = t;
			if (width < painter.getMaxCharWidth() * 10)
			{
				line1 = "";
				line2 = null;
			}
			else
			{
				String[] lines = new TextWrapper(title, painter.getTextMetrics()).getAllLines(width);
				line1 = lines.length == 0 ? "" : lines[0];
				line2 = lines.length < 2 ? null : lines[1];
			}
		}

		int ascent = painter.getAscent();
		int descent = painter.getDescent();
		// The icon gets whatever height remains after two text lines. For example, height 100,
		// ascent 12 and descent 4 give a 68-pixel square centred at the top; below 8 pixels it is
		// skipped.
		int d = height - 2 * (descent + ascent);
		if (d >= 8 && item.tooltip() != null)
		{
			item.tooltip().draw(painter, x + (width - d) / 2, y, d, d);
		}

		//caption, in one or two lines
		painter.setStrokeColor(theme.list.textColor);
		int y0; //start y of first text line
		// One line sits ascent above the bottom. With two lines, line2 sits a descent above the
		// bottom and line1 one line higher.
		if (line2 == null)
			y0 = y + height - ascent;
		else
		{
			y0 = y + height - 2 * descent - ascent;
			painter.drawText(line2, x + Alignment.CENTER.offset(width, painter.stringWidth(line2)), y + height - descent);
		}
		painter.drawText(line1, x + Alignment.CENTER.offset(width, painter.stringWidth(line1)), y0);
	}

	public void clearSelection()
	{
		selected = false;
	}

	public void activate()
	{
		item.fireIfEnabled();
	}

	public void toggleSelected()
	{
		if (slots != null)
		{
			selected = !selected;
		}
	}
}
