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
		// These sizes equal Launcher.SCALE_B, SCALE_A, SCALE_C and SCALE_D but are written as
		// literals.
		split.getBottomHeader().setGap(Length.ofPoints(0.4));
		this.boardPanel = new EntryList(this.theme, Length.ofPoints(0.84),Length.ofPoints(0.4));
		final GridView grid = new GridView(this, split.getSeparatorLayer(), this.boardPanel);
		grid.getStyle().cellWidth = Length.ofPoints(1.9);
		grid.getStyle().cellHeight = Length.ofPoints(1.2);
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
