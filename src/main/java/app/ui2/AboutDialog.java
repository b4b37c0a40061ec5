/*
 * Builds and shows a single about panel from the host's configuration. show() creates the panel on
 * first use or when the host window has changed, sizes it from its grid and opens it. The
 * constructor lays out an image, three centered text lines, a copy-on-click field and a close
 * button on one LinearLayout. Every text comes from the ShareTarget that host.getConfig() returns.
 */
package app.ui2;

import app.graphics.Bitmap;
import app.graphics.TextItem;
import app.ui.BaseWindow;
import app.ui.ColoredElement;
import app.ui.IconLabel;
import app.ui.LabelButton;
import app.ui.LabelField;
import app.ui.ScaledImage;
import app.ui.ShareTarget;
import app.ui.StyledLabel;
import app.filebrowser.FileDialogPanel;
import app.grid.LinearLayout;
import app.ui.base.Length;
import app.ui.base.SlotEColorSource;
import app.ui.base.Style;
import app.text.Alignment;

public class AboutDialog extends FileDialogPanel {

    /**
     * Shared across calls to show(), and replaced whenever its host is no longer
     * BaseWindow.getInstance().
     */
    static AboutDialog instance;
    /**
     * Every child is placed on this grid, and show() measures it to size the panel.
     */
    LinearLayout grid;

    AboutDialog() {
        super(new TextItem());
        this.setBackground(this.theme.paletteColor(47));
        this.overlay = new BackAction(this);
        this.opaque = true;
        this.grid = new LinearLayout(this, Length.ofPoints(0.35), 12);
        this.grid.setLeadingSize(Length.ofPoints(0.42));
        this.grid.setTrailingSize(Length.ofPoints(0.16));
        this.grid.setSpacing(Length.ofPoints(0.04));
        final Style centerLayout = new Style(Alignment.CENTER);
        final ShareTarget config = this.host.getConfig();
        // The image takes the 6-by-6 block at the grid's origin, and the text rows below start at
        // column 6, beside it.
        new ColoredElement(this, this.grid.placeAtStartGrid(0, 0, 6, 6), new ScaledImage(new Bitmap(config.shareText), new double[]{2.4}));
        new StyledLabel(this, this.grid.placeAtStartSpanning(6, 1, 6), new TextItem(config.getTitle())).setLayout(centerLayout.withColorSource(new SlotEColorSource()));
        new StyledLabel(this, this.grid.placeAtStartSpanning(6, 2, 6), new TextItem(config.getSubtitle())).setLayout(centerLayout);
        new StyledLabel(this, this.grid.placeAtStartSpanning(6, 3, 6), new TextItem(config.imageUrl)).setLayout(centerLayout);
        // Clicking the field runs CopyTextAction with the whole config. The link color falls back
        // to the theme's text color when no "link" color is defined.
        new LabelField(this, this.grid.placeAtStartSpanning(6, 4, 6), new IconLabel(this.theme, config.message, Alignment.CENTER).setTextColor(this.theme.color("link", this.theme.textColor)), new CopyTextAction(this, config));
        // Row -1 is the same placement SettingsDialog uses for its close button.
        new LabelButton(this, this.grid.placeAtStartGrid(4, -1, 4, 1), new ReturnAction(this, "close"));
    }

    public static void show() {
        // A dialog built for an earlier window is rebuilt, because its host field still points at
        // that window.
        if (AboutDialog.instance == null || AboutDialog.instance.host != BaseWindow.getInstance()) {
            AboutDialog.instance = new AboutDialog();
        }
        // Measuring happens on every show, so a freshly rebuilt dialog is sized too.
        final Length width = AboutDialog.instance.grid.measureWithItem(Length.ofPoints(0.35));
        final Length height = AboutDialog.instance.grid.measureForCount(7);
        AboutDialog.instance.setMaxSize(width, height);
        AboutDialog.instance.open();
    }
}
