/*
 * List entry for a table state that opens a CollectionListItem page for it on click, through the
 * session.
 */
package app.ui2;

import app.alerts.SheetSession;
import app.alerts.TableState;
import app.ui.Drawable;

public class ReportEntry extends ListEntry {

	public ReportEntry(SheetSession session, TableState panel, Drawable b) {
		super(panel.getSource().getText(), b);

		this.session = session;
		this.panel = panel;
	}

	@Override
	public void onClick() {
		session.runAction(new ActionHandler() {
			@Override
			public void action(ConversationView2 ui) {
				ui.showPage(new CollectionListItem(session, panel));
			}
		});
	}

	@Override
	public boolean isEnabled() {
		// Enabled while the source count does not exceed the context's row count: 4 against 5 rows
		// is enabled, 6 against 5 is not.
		return panel.getSourceCount() <= panel.getContext().getRowCount();
	}

	SheetSession session;
	TableState panel;
}
