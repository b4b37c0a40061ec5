/*
 * Builds the schema into a layout and a session without a designer, then adds three customers
 * whose kind is stored as a choice key. A table view is attached to the filtered table. The text
 * filter labelled Kind is given "Comp" and applied, and only the rows whose kind caption contains
 * that text must remain.
 */
package app.designer.form;

import static org.junit.jupiter.api.Assertions.*;

import app.alerts.ChildTable;
import app.alerts.SheetSession;
import app.alerts.TableState;
import app.data.HashLookup;
import app.data.PassthroughNormalizer;
import app.data.Record;
import app.data.Scope;
import app.data.TextColumn;
import app.export.FileItem;
import app.export.Project;
import app.ui.BaseWindow;
import app.ui.ColorPopup;
import app.ui.ShareTarget;
import app.ui.TableView;
import app.ui.Theme;
import app.ui.filter.SourceTextFilter;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The record list's filter on a choice column finds the records by the captions it shows. */
class ChoiceFilterTest {
	/**
	 * Each tag pairs a caption with the key in parentheses; the rows below store the keys c and p,
	 * while the filter matches the captions.
	 */
	static final String SCHEMA = """
			{
				title = "Shop",
				structures [
					{ key = "$cus", name = "customers", caption = "Customers",
						fields [
							!string { key = "$nam", name = "name", caption = "Name", view = "list" },
							!choice { key = "$kin", name = "kind", caption = "Kind", tags = "Company (c);Private (p)", view = "list" }
						] }
				]
			}""";

	@Test
	void choiceColumnFiltersByCaption(@TempDir Path home) throws Exception {
		System.setProperty("user.home", home.toString());
		// A window is created first, since the TableView below takes its ColorPopup from
		// BaseWindow.getInstance().
		new BaseWindow(new ShareTarget("Felizto", "", "icon.png"), 8, 6, new String[0]) {
			@Override
			public Theme createTheme() {
				return new Theme(0x404040, 0xf8f8f8, 0.18);
			}

			@Override
			public void onOpen() {
			}

			@Override
			public void onClose() {
			}
		};
		FormDocument document = new FormDocument(new Theme(0x404040, 0xf8f8f8, 0.18));
		assertTrue(document.export(SCHEMA, new Project()));
		FormLayout layout = document.layout(new FileItem(null, document.toSettings(), document.toText(), 0),
				new PassthroughNormalizer());
		// recalculate must succeed, with its errors going into the layout's own list, before any
		// records are made.
		assertTrue(layout.getSettings().recalculate(layout.getErrors()));
		SheetSession session = layout.getRenderer();
		session.createFilter();
		Scope customers = layout.findUnit(document.findView("$cus"));
		TextColumn name = (TextColumn) customers.findFieldByAlias("name");
		HashLookup kind = (HashLookup) customers.findFieldByAlias("kind");
		String[][] rows = { { "Acme", "c" }, { "Bob", "p" }, { "Carol", "c" } };
		for (String[] row : rows) {
			Record r = customers.createRecord(session.getTree(), null, 0);
			name.setText(r, row[0]);
			// The choice is stored as the id the generator gives for the key, not as the caption
			// text.
			kind.store(r, layout.getSettings().getIdGenerator().toId(row[1]));
		}
		TableState state = session.getTableState(customers);
		ChildTable table = state.getFilteredTable();
		// The view is created only for its effect on the table; the object itself is not kept.
		new TableView(new ColorPopup(BaseWindow.getInstance()), null, table);
		SourceTextFilter filter = null;
		// Picks the filter whose label reads Kind, the choice column's caption.
		for (Object f : state.getItems())
			if (f instanceof SourceTextFilter && "Kind".equals(((SourceTextFilter) f).getLabel().getText()))
				filter = (SourceTextFilter) f;

		// -1 is the popup's first mode, "part of a word"
		filter.setValue("Comp", -1);
		filter.apply();
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < table.getRowCount(); i++)
			shown.add(name.getText((Record) table.getRow(i)));
		// Acme and Carol have key c, whose caption Company contains "Comp"; Bob, with key p, is
		// filtered out.
		assertEquals(List.of("Acme", "Carol"), shown);
	}
}
