/*
 * Login screen: a 4:3 panel with a user field, a password field and a login button, drawn over a
 * full-size content drawable. bind copies an account's title, subtitle and logo, enables the user
 * field only for user-based access and activates the panel. Submitting the password field runs
 * SubmitAction and the button runs ApplyAction, both with this panel. Clicks handled by the outer
 * pane run the main screen's overlay action through ExitAction.
 */
package app.ui2;

import app.export.AccessMode;
import app.graphics.GraphicsPainter;
import app.text.Messages;
import app.ui.ContainerWidget;
import app.ui.Drawable;
import app.ui.Layer;
import app.ui.PasswordInput;
import app.ui.TextFieldView;
import app.ui.base.ColorFilter;
import app.ui.base.Length;
import app.grid.LinearLayout;
import app.grid.RatioLayer;

/**
 * <p>
 * Login form with a user field, a password field and a login button.
 * </p>
 */
public class LoginPanel extends ContainerWidget {

	Drawable logo;
	Drawable content;
	String subtitle;
	String title;
	AccountAction selected;
	TextFieldView userField;
	PasswordInput passwordField;

	static final double PANEL_RATIO = 0.7;
	static final double LABEL_RATIO = 0.4;
	static final double FIELD_RATIO = 0.2;

	LoginPanel(final MainScreen2 ui, Layer layer, Drawable content) {
		super(ui, layer);
		this.content = content;
		// The subtitle starts empty, so the first bind to an account with a non-empty subtitle
		// clears both fields.
		this.subtitle = "";
		this.title = "";
		new ExitAction(this, this, ui);
		ContainerWidget panel = new OverlayPainter(this, this, new RatioLayer(
				Length.ofPoints(4), Length.ofPoints(3)));
		panel.setBackground((ColorFilter) null);
		new EmptyListener(this, panel);
		LinearLayout grid = new LinearLayout(panel, Length.ofPoints(LABEL_RATIO),
				5);
		// Grid sizes come from the ratio constants: leading 0.7 + 0.2 = 0.9 points, trailing 0.4
		// points, spacing 0.2 points.
		grid.setLeadingSize(Length.ofPoints(PANEL_RATIO + FIELD_RATIO));
		grid.setTrailingSize(Length.ofPoints(LABEL_RATIO));
		grid.setSpacing(Length.ofPoints(FIELD_RATIO));
		userField = new TextFieldView(panel, grid
				.placeAtStartGrid(0, 0, 5, 1));
		userField.setBehavior(Messages.get("entrance_label_user"));
		userField.setRenderer(new SeparatorPainter());
		passwordField = new PasswordInput(panel, grid
				.placeAtStartGrid(0, 1, 5, 1));
		passwordField.setFont(Messages.get("entrance_label_password"));
		passwordField.setRenderer(new SeparatorPainter());
		passwordField.setListener(new SubmitAction(this));

		new LabelButton(this, panel, grid.placeAtStartGrid(1, 2, 3, 1), "login",
				new ApplyAction(this));
	}

	/**
	 * Only the password is emptied; the typed user name stays.
	 */
	void clearPassword() {
		passwordField.setText("");
	}

	void bind(AccountAction current) {
		this.selected = current;
		// Both fields are cleared only when the document's subtitle changes, so typed input
		// survives rebinding the same account.
		if (!subtitle.equals(current.getSubtitle())) {
			userField.setText("");
			passwordField.setText("");
		}
		this.subtitle = current.getSubtitle();
		this.title = current.getTitle();
		this.logo = current.getLogo();
		// The user field is disabled for every access mode except USER.
		userField.setEnabled(current.getAuthType() == AccessMode.USER);
		setActive(true);
	}

	@Override
	public void onPaint(GraphicsPainter g, int width, int height) {
		// The content drawable fills the panel's whole area.
		content.draw(g, 0, 0, width, height);
	}

}
