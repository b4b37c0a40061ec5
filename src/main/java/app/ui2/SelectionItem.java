/*
 * List entry that shows the cached cell at a fixed index of a table state, together with an edit
 * icon and a selection command label. select stores the state and looks up the cell. While no cell
 * is found, the item is unselectable and has zero width. Activating it sends the view's visible
 * items and the cell to the state.
 */
package app.ui2;

import app.alerts.TableState;
import app.history.view.PageSource;
import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.graphics.TextMetrics;
import app.ui.Drawable;
import app.ui.ListItem3;
import app.ui.TableView;
import app.ui.Theme;

public class SelectionItem extends ListItem3
{
	app.graphics.TextItem SELECT_COMMAND = app.text.Messages.get("command_update_selection");
	Drawable editButton;
	TableView context;
	int index;
	TableState selection;
	PageSource selectedCell;
	SelectionItem(final TableView context, final int index)
	{
		super(null);
		this.editButton = context.getTheme().getDrawable("edit");
		this.context = context;
		this.index = index;
	}
	public void select(final TableState selection)
	{
		this.selection = selection;
		this.selectedCell = selection.getCached(this.index);
	}
	@Override
	public boolean isSelectable() {
		
		if (this.selectedCell==null)
		{	return false;
		}
		else
		{	return true;
		}
	}
	@Override
	public int measureHeight(final Theme theme, final TextMetrics context) {
		return 3*context.getAscent();
	}
	@Override
	public int measureWidth(final Theme theme, final TextMetrics context) {
		if( this.selectedCell==null ) {
			return 0;
		}
		// Width is the wider of the host name in the default font and the console text in the
		// secondary font. The style is set back to the default afterwards so that later
		// measurements do not run in the secondary font.
		final int textWidth1 = context.stringWidth(this.selectedCell.host.getName());
		context.setStyle(theme.secondaryFont);
		final int textWidth2 = context.stringWidth(this.selectedCell.console.getText());
		context.setStyle(theme.defaultFont);
		return textWidth1>textWidth2? textWidth1 : textWidth2;
	}
	@Override
	public void onActivate(final boolean pressed, final int x, final int y, final int keyflags)
	{	if (this.selection!=null && this.selectedCell!=null)
		{	this.selection.sendItems(this.context.getModel().getVisibleItems(),this.selectedCell);
		}

	}
	/**
	 * drawItem passes the margin width as h, so left-aligned text starts past the margin column
	 * plus one descent, and right-aligned text ends one descent before the right edge.
	 */
	void drawAligned(final GraphicsPainter renderer, final boolean left, final TextItem text, final int x, final int y, final int w, final int h)
	{	renderer.drawText(
			text,
			left?
				x + h + renderer.getDescent() :
				x + w - renderer.textWidth(text) - renderer.getDescent(),
			y);
	}
	@Override
	public void drawItem(final GraphicsPainter renderer, final Theme theme, final boolean left, final int x, final int y, final int w, final int h, final int margins)
	{
		// The edit icon is a square of ascent plus descent, centred both in the margin column on
		// the left or right side and vertically in the row.
		final int editX = left? x : x + w - margins;
		final int editWidth = renderer.getAscent()+renderer.getDescent();
		this.editButton.draw(renderer, editX + (margins - editWidth)/2, y + (h-editWidth)/2, editWidth, editWidth);

		renderer.setStrokeColor(theme.menu.foreground);
		// The console text's baseline sits one secondary-font ascent below the mid-line, and the
		// command label's baseline sits one default-font descent above it.
		final int textY = y + h/2;
		renderer.setFontStyle(theme.secondaryFont);
		drawAligned(renderer,left,this.selectedCell.console,x,textY + renderer.getAscent(), w,margins);
		renderer.setFontStyle(theme.defaultFont);
		drawAligned(renderer,left,this.SELECT_COMMAND,x,textY - renderer.getDescent(), w,margins);
	}
}
