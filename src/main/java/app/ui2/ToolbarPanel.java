/*
 * Toolbar with a menu button and a history button placed by a grid layout, plus the current sheet
 * session that its commands read when they run. The menu offers close, preferences and about.
 * setDocument stores the session, shows the session's cell style widget through commandList and
 * resizes the toolbar.
 */
package app.ui2;

import app.alerts.SheetSession;
import app.ui.ContainerWidget;
import app.ui.DelegatingWidget;
import app.ui.LabelField;
import app.ui.Layer;
import app.ui.ListItem3;
import app.ui.ListWidget;
import app.ui.base.Length;
import app.grid.GridLayout2;
import java.util.ArrayList;

public class ToolbarPanel extends ContainerWidget
{
	/**
	 * Null until setDocument runs.
	 */
	SheetSession document;
	GridLayout2 layoutManager = new GridLayout2(this,Length.ofPoints(0.4)).setLeadingMargin(Length.ofPoints(0.02));
	LabelField menuButton;
	DelegatingWidget commandList;
	
	public ToolbarPanel(final HostView host, final ConversationView2 conversation, final Layer layer)
	{
		super(host, layer);
		final ListWidget menu = new ListWidget(this.host);
		final ArrayList items = new ArrayList();
		// commandList is created before the menu items because the about command receives it.
		this.commandList = new DelegatingWidget();
		items.add(new ListItem3(new CloseCommand(this,"command_close", this.theme.getDrawable("exit"))));
		items.add(new ListItem3(new PreferencesCommand(this, "command_preferences", this.theme.getDrawable("settings"), conversation)));
		items.add(new ListItem3(new AboutCommand(this, "command_about", this.commandList)));
		this.menuButton = new LabelField(this, layoutManager.centerSpan(),new MenuCommand2(this, this.theme.getDrawable("menu"), menu, items).setSecondaryText("hint_menu"));
		new LabelField(this, layoutManager.centerSpan(),new HistoryCommand2(this, this.theme.getDrawable("history"), host).setSecondaryText("hint_history"));
	}
	void setDocument(final SheetSession document)
	{	this.document = document;
		this.commandList.setChild(document.getCellStyle());
		resizeToComponent();
	}
}
