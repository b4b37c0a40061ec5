/*
 * Dialog kept as a single shared instance that shows a session's document title, description,
 * subtitle and item count. showInfo reuses the instance unless its host is no longer the current
 * window. It then fills the labels from the session, sizes the dialog from its grid and opens it.
 * The close button calls update through CloseAction, and the overlay trigger closes the dialog
 * through RefreshAction3.
 */
package app.ui2;

import app.alerts.SheetSession;
import app.graphics.TextItem;
import app.text.Alignment;
import app.ui.BaseWindow;
import app.ui.ColoredElement;
import app.ui.LabelButton;
import app.ui.StyledLabel;
import app.ui.base.Length;
import app.ui.base.Style;
import app.filebrowser.FileDialogPanel;
import app.grid.LinearLayout;

/**
 * <p>
 * Displays information about a single session.
 * </p>
 */
public class InfoPanel extends FileDialogPanel {

	LinearLayout grid;
	ColoredElement titleBar;
	ValueLabel infoLabel;
	StyledLabel firstLine;
	StyledLabel secondLine;

	InfoPanel() {
		super(new TextItem());
		setBackground(theme.paletteColor(47));
		// Firing the overlay trigger closes this dialog.
		this.overlay = new RefreshAction3(this);
		
		grid = new LinearLayout(this, Length.ofPoints(0.35), 12);
		grid.setLeadingSize(Length.ofPoints(0.42));
		grid.setTrailingSize(Length.ofPoints(0.16));
		grid.setSpacing(Length.ofPoints(0.04));
		Style centered = new Style(Alignment.CENTER);

		// Place stuff in the grid
		titleBar = new ColoredElement(this, grid.placeAtStartGrid(0, -1, 1, 1));
		new ColoredElement(this, grid.placeAtStartGrid(0, 1, 12, 2),
				infoLabel = new ValueLabel(theme));

		firstLine = new StyledLabel(this, grid.placeAtStartSpanning(0, 4, 12))
				.setLayout(centered);
		secondLine = new StyledLabel(this, grid.placeAtStartSpanning(0, 5, 12))
				.setLayout(centered);

		new LabelButton(this, grid.placeAtStartGrid(4, -1, 4, 1),
				new CloseAction(this, "close"));
	}

	public static void showInfo(SheetSession ui) {
		// A new panel is built when none exists or when the old one belongs to another window, so
		// it never opens on a stale host.
		if (instance == null || instance.host != BaseWindow.getInstance()) {
			instance = new InfoPanel();
		}
		// The title bar, icon and both texts are overwritten on each call, so nothing from a
		// previous session stays visible.
		instance.titleBar.setBackground(ui.getTestStyle());
		instance.infoLabel.icon = ui.getHeaderStyle();
		instance.infoLabel.primaryText = ui.getConfig().getDocument().getTitle();
		instance.infoLabel.secondaryText = ui.getConfig().getDocument().getDescription();

		instance.firstLine.setIcon(new TextItem(ui.getConfig().getDocument().getSubtitle()));
		int count = ui.countItems();

		// An empty session shows a fixed symbol; otherwise seven items read "# 7", for example.
		instance.secondLine.setIcon(new TextItem(
				count == 0 ? "\u2205" : ("# " + Integer.toString(count))));

		// Size limits come from the grid measured with an item of 0.35 points and with a count of
		// 8.
		instance.setMaxSize(instance.grid.measureWithItem(Length.ofPoints(0.35)),
				instance.grid.measureForCount(8));
		instance.open();
	}

	static InfoPanel instance;
}
