/*
 * Widget that draws an icon and closes the workspace's conversation when it is entered; leaving it
 * does nothing.
 */
package app.ui2;

import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.text.AppSettings;
import app.ui.Drawable;
import app.ui.Theme;
import app.ui.Widget;

public class StarterButton extends Widget
{
	public static final String TITLE = "Starter";
	ConversationView2 workspace;
	Drawable icon;
	public StarterButton(final ConversationView2 workspace, final Drawable icon)
	{
		super(TITLE);
		this.workspace = workspace;
		this.icon = icon;
	}
	@Override
	public int measure(final TextMetrics unused_a, final Theme unused_b)
	{	return AppSettings.scaled(0.7);
	}
	@Override
	public void onExit()
	{}
	@Override
	public void onEnter()
	{	this.workspace.closeConversation();
	}
	@Override
	public void paint(final GraphicsPainter renderer, final Theme unused, final int x, final int y, final int w, final int h, final boolean f)
	{	final int pad = h/8;
		this.icon.draw(renderer, x+pad, y+pad, w-2*pad, h-2*pad);
	}
}
