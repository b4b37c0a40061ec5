/*
 * Each test gets its own sheet and session, since JUnit makes a new instance per test method. The
 * constructor builds Company and then Person, recalculates, creates the filter and registers each
 * form through finish. Tests add records with add, then drive the list, the record form's editor,
 * the link picker, the undo history or the notifier. Edits land on the record asynchronously, so
 * tests poll with waitFor, often until session.refreshing is false. stopRefresh ends the session
 * after each test.
 */
package app.alerts;

import app.data.PassthroughNormalizer;
import app.data.ReferenceColumn;
import app.data.Record;
import app.data.Scope;
import app.data.Sheet;
import app.data.TextColumn;
import app.data.Tracker;
import app.export.SampleExportJob;
import app.history.view.HistoryItem;
import app.history.view.HistoryList;
import app.list.ui.cell.CellFactory;
import app.ui.BaseWindow;
import app.ui.ColorPopup;
import app.ui.ShareTarget;
import app.ui.TableView;
import app.ui.TextField;
import app.ui.Theme;
import app.ui.filter.SourceTextFilter;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A session built as designer/form's FormLayout and SheetBuilder build it: a Person table with a
 * text field shown as a table column (0x40000) and a link to a Company table, each with its table
 * state, cell factory and form worker.
 */
class SheetSessionTest {
	@TempDir
	static Path home;
	/**
	 * Static and built lazily, so every test in the class shares one window.
	 */
	static BaseWindow window;

	@BeforeAll
	static void home() {
		System.setProperty("user.home", home.toString());
	}

	/** The window that hosts the record list's table view. */
	static BaseWindow window() {
		// Created on the first call only. The theme is fixed and the open and close hooks do
		// nothing.
		if (window == null)
			window = new BaseWindow(new ShareTarget("Felizto", "", "icon.png"), 8, 6, new String[0]) {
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
		return window;
	}

	Sheet sheet = new Sheet(new PassthroughNormalizer());
	SheetSession session = new SheetSession(new SampleExportJob(""), sheet, null, null);
	Scope person;
	TextColumn name;
	SelectableField field;
	TableState state;
	Scope company;
	TextColumn title;
	ReferenceColumn employer;
	FormTable link;

	/**
	 * Company comes first because the employer column needs the company scope as its target.
	 */
	SheetSessionTest() throws Exception {
		company = new Scope(sheet, "Company", "Company", 1);
		title = new TextColumn(company, "T", "title", 50, 2);
		person = new Scope(sheet, "Person", "Person", 3);
		name = new TextColumn(person, "N", "name", 50, 4);
		name.setMetaText("Name");
		// text field, aligned to its start, shown as a table column (StringColumn.build)
		field = new SelectableField(session, name, 0x30 | 0x40000 | 0x100);
		// single link to a company (LinkElement.build)
		employer = new ReferenceColumn(person, "E", "employer", company, 5);
		link = new FormTable(session, employer, 0x30);
		// The sheet is recalculated once all columns exist, and the filter is created before any
		// form is registered.
		assertTrue(sheet.recalculate(new ArrayList()));
		session.createFilter();
		ArrayList companySlots = new ArrayList();
		companySlots.add(new SelectableField(session, title, 0x30 | 0x40000 | 0x100 | 0x80000 | 0x100000));
		finish(company, companySlots);
		// The link is formatted by Company's cell factory, which only exists once Company's finish
		// has run; this is how link.toText later yields "Acme".
		link.setFormatter(session.getCellFactory(company));
		ArrayList slots = new ArrayList();
		slots.add(field);
		slots.add(link);
		state = finish(person, slots);
	}

	/** What SheetBuilder.finish registers for a form. */
	TableState finish(Scope scope, ArrayList slots) {
		// Each form is registered as a cell factory, a worker and a table state, all built over
		// the same slot list.
		session.addCellFactory(new CellFactory(scope, null, slots));
		session.addWorker(new FormWorker(session, scope, null, slots));
		TableState table = new TableState(session, scope, null, 0, slots);
		session.addTable(table);
		return table;
	}

	@AfterEach
	void stop() {
		session.stopRefresh();
	}

	/**
	 * Stamps the new Person record with the current time in milliseconds and sets its name.
	 */
	Record add(String text) {
		Tracker tree = session.getTree();
		Record r = person.createRecord(tree, null, System.currentTimeMillis());
		name.setText(r, text);
		return r;
	}

	/**
	 * Polls up to 100 times, 50 ms apart (about five seconds), then asserts, so a timeout fails
	 * the test instead of hanging.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Names are read in the table's current row order, so sorting and filtering show up in the
	 * result.
	 */
	List<String> shown(ChildTable table) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < table.getRowCount(); i++)
			names.add(name.getText((Record) table.getRow(i)));
		return names;
	}

	@Test
	void recordsSortByAColumnAndFilterByText() {
		add("Cecil");
		add("Ann");
		add("Bea");
		ChildTable table = state.getFilteredTable();
		new TableView(new ColorPopup(window()), null, table);
		state.updateStatus();
		assertEquals(3, table.getRowCount());

		// A positive column sorts ascending and the negated one descending, as the two asserted
		// orders show.
		table.sortByColumn(1);
		assertEquals(List.of("Ann", "Bea", "Cecil"), shown(table));
		table.sortByColumn(-1);
		assertEquals(List.of("Cecil", "Bea", "Ann"), shown(table));

		// Finds the text filter bound to the name field among the state's items; if there is none,
		// filter stays null and setValue throws.
		SourceTextFilter filter = null;
		for (Object f : state.getItems())
			if (f instanceof SourceTextFilter && ((SourceTextFilter) f).matches(field))
				filter = (SourceTextFilter) f;
		// Lowercase "bea" still keeps "Bea", so the match ignores case.
		filter.setValue("bea", 0);
		filter.apply();
		assertEquals(List.of("Bea"), shown(table));
		// Once the filter narrows the list, the status text begins with the two-character subset
		// prefix.
		assertEquals(TableState.PREFIX_SUBSET, state.statusText.getText().substring(0, 2));
	}

	@Test
	void formEditIsQueuedIntoTheRecordAndUndoRestoresIt() throws InterruptedException {
		Record r = add("Ann");
		// the record form's editor for the field, showing the record
		RowSelector form = field.getEditor();
		form.select(r);
		TextField editor = (TextField) form.getSelection();
		editor.insertText("a");
		// Waits both for the new text and for the refresh to end, since the edit is queued rather
		// than applied at once.
		waitFor(() -> "Anna".equals(name.getText(r)) && !session.refreshing);
		// a second edit of the same field soon after joins the first in one undo step
		editor.insertText("belle");
		waitFor(() -> "Annabelle".equals(name.getText(r)) && !session.refreshing);
		HistoryList undo = session.getPageLoader();
		// The two inserts are merged into one history entry, so undoing that single entry goes
		// back to "Ann".
		assertEquals(1, undo.size());
		undo.undoTo((HistoryItem) undo.snapshot().get(0));
		assertEquals("Ann", name.getText(r));
		undo.redoTo((HistoryItem) undo.snapshot().get(0));
		assertEquals("Annabelle", name.getText(r));
	}

	@Test
	void linkPickerSetsTheLinkedRecord() throws InterruptedException {
		window();
		Record ann = add("Ann");
		Record acme = company.createRecord(session.getTree(), null, System.currentTimeMillis());
		title.setText(acme, "Acme");
		// the link field of Ann's form opens the picker on the companies, and Acme is chosen
		link.getEditor().select(ann);
		((LinkCell) link.getEditor().getSelection()).openInDialog(null);
		// Selecting in the picker hands Acme to the link field; the change is applied
		// asynchronously, hence the wait.
		FormPicker.getInstance().select(acme);
		waitFor(() -> employer.resolve(ann) == acme && !session.refreshing);
		assertEquals("Acme", link.toText(ann));
		// Setting the link adds exactly one undoable step.
		assertEquals(1, session.getPageLoader().size());
	}

	/**
	 * Counts Person rows whose isVisible is true; undo and redo of added items change this count.
	 */
	int visible() {
		int n = 0;
		for (Object r : session.getTree().rowsOf(person, false))
			if (((Record) r).isVisible())
				n++;
		return n;
	}

	@Test
	void newItemsAreAddedAsOneUndoableStep() throws InterruptedException {
		add("Ann");
		// Three new items on top of Ann give 4 visible rows. Undoing the single entry drops back
		// to 1, so all three were added in one step.
		state.loadItemWithCount(null, 3, "command_new");
		HistoryList undo = session.getPageLoader();
		waitFor(() -> undo.size() == 1 && visible() == 4);
		undo.undoTo((HistoryItem) undo.snapshot().get(0));
		assertEquals(1, visible());
		undo.redoTo((HistoryItem) undo.snapshot().get(0));
		assertEquals(4, visible());
	}

	@Test
	void commentDueWithinADayMakesANotification() throws InterruptedException {
		Record soon = add("Ann");
		Record later = add("Bea");
		long now = System.currentTimeMillis();
		// Ann's alarm is one hour ahead (3600000 ms) and Bea's three days ahead. Only Ann's falls
		// within a day, and only the comment's first line is shown.
		person.getCommentAttribute().setComment(soon, now + 3600000L, "Call back\nabout the order");
		person.getCommentAttribute().setComment(later, now + 3 * 86400000L, "Next week");
		AlertTable alerts = session.getNotifier();
		alerts.startRefresh();
		// The notifier's refresh is finished once its refresh thread is cleared.
		waitFor(() -> alerts.refreshThread == null);
		assertEquals(1, alerts.getCount());
		List messages = alerts.getFormattedItems(soon);
		assertEquals(List.of("Call back"), messages);
		assertNull(alerts.getItemsOf(later));
	}

	@Test
	void eachFormKeepsItsOwnCutIndex() {
		// A second person worker sees -40 while a company worker still reads 0, so the cut index
		// belongs to the scope's form, not to one worker instance.
		new FormWorker(session, person, null, new ArrayList()).setCutIndex(-40);
		assertEquals(0, new FormWorker(session, company, null, new ArrayList()).getCutIndex());
		assertEquals(-40, new FormWorker(session, person, null, new ArrayList()).getCutIndex());
	}
}
