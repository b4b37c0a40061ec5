/*
 * Host view split into a board of entries shown in a grid and a toolbar in the bottom header;
 * showDocument fills both from a sheet session.
 */
package app.ui2;

import app.alerts.SheetSession;
import app.ui.Layer;
import app.ui.GridView;
import app.ui.base.Length;
import app.grid.DirectionRule;
import app.grid.SplitLayout;

public class WorkspaceView extends HostView
{
	EntryList boardPanel;
	ToolbarPanel toolbar;
	
	public WorkspaceView(final ConversationView2 kernel, final Layer layer)
	{
		super(kernel, layer);
		final SplitLayout split = new SplitLayout(this,new DirectionRule());
		split.getBottomHeader().setGap(Length.ofPoints(Launcher.SCALE_B));
		this.boardPanel = new EntryList(this.theme, Length.ofPoints(Launcher.SCALE_A),Length.ofPoints(Launcher.SCALE_B));
		final GridView grid = new GridView(this, split.getSeparatorLayer(), this.boardPanel);
		grid.getStyle().cellWidth = Length.ofPoints(Launcher.SCALE_C);
		grid.getStyle().cellHeight = Length.ofPoints(Launcher.SCALE_D);
		this.toolbar = new ToolbarPanel(this, kernel, split.getBottomHeader().getLayer());
	}
	@Override
	public void updateOpaque()
	{	if( this.boardPanel!=null ) {
			this.boardPanel.getOwner().updateOpaque();
		}
	}
	@Override
	public void onResume()
	{	this.requestRepaint();
	}
	@Override
	public void onPause()
	{	parent.requestRepaint();
	}

	public void showDocument(final SheetSession document)
	{	this.boardPanel.setItems(document.getEnabledEntries());
		this.boardPanel.setBackground(document.getCustomStyle());
		updateOpaque();
		this.toolbar.setDocument(document);
		this.toolbar.resizeToComponent();
		requestRepaint();
	}
}
