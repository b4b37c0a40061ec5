/*
 * Exercises the data model end to end. Scopes and typed fields are declared on a Sheet, and
 * formulas and checks are attached to them. recalculate compiles these and reports problems into
 * the errors list, and a Tracker then holds records whose computed values StepRunner brings up to
 * date. Other tests cover filling random rows through a sheet listener, id generation, the cached
 * current time, merging imported rows and message stamps. JUnit creates a new instance for each
 * test method, so each test gets a fresh sheet and error list.
 */
package app.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.calendar.DateKind;
import app.export.ExportJob;
import app.export.Project;
import app.graphics.TextItem;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** A sheet built as the designer builds it, compiled by recalculate, with records in a tracker. */
class DataModelTest {

	/** Store with only an id source. */
	static class Store extends ExportJob {
		/**
		 * The 1 given here is what idsAreUniqueAndOrdered later reads back from bits 12 to 20 of a
		 * generated id.
		 */
		final IdGenerator ids = new SequentialIdGenerator(1);
		/**
		 * Every other member returns a fixed answer or does nothing, so only the id source affects
		 * the tests.
		 */
		public Project getDocument() { return null; }
		public String getSchemaText() { return ""; }
		public String getEntryPrefix() { return ""; }
		public IdGenerator getTracker() { return ids; }
		public boolean isReady() { return true; }
		public void onItem(long pos, Record record) { }
		public boolean process(Tracker tracker) { return true; }
		public void onStart(Tracker tracker) { }
		public void onEnd(Tracker tracker) { }
		public void finish() { }
	}

	/**
	 * The raw list collects the ErrorReport objects that recalculate adds.
	 */
	Sheet sheet = new Sheet(new PassthroughNormalizer());
	List errors = new ArrayList();

	/**
	 * Joins every error message, one per line; it is passed as a lambda, so the text is built only
	 * when an assertion fails.
	 */
	String messages() {
		StringBuilder sb = new StringBuilder();
		for (ErrorReport e : (List<ErrorReport>)errors)
			sb.append(e.getMessage()).append('\n');
		return sb.toString();
	}

	@Test
	void calculatedFieldsFollowTheirDependencies() throws ModelException {
		Scope item = new Scope(sheet, "Item", "Item", 1);
		DoubleAttribute a = new DoubleAttribute(item, "A", "a", 2);
		DoubleAttribute c = new DoubleAttribute(item, "C", "c", 3);
		DoubleAttribute b = new DoubleAttribute(item, "B", "b", 4);
		// c reads b, which is declared after it
		new FormatBinding(item, c, "b * 2", Operation.CALCULATOR, 3);
		new FormatBinding(item, b, "a + 1", Operation.CALCULATOR, 4);
		assertTrue(sheet.recalculate(errors), () -> messages());
		Tracker tracker = new Tracker(sheet, new Store());
		Record r = item.createRecord(tracker, null, 0);
		// With a = 4: b = 4 + 1 = 5, then c = 5 * 2 = 10.
		a.set(r, 4);
		new StepRunner(tracker).run();
		assertEquals(10, c.get(r));
		// Changing a and running again must redo both steps in order: b = 1 + 1 = 2, then c = 2 *
		// 2 = 4.
		a.set(r, 1);
		new StepRunner(tracker).run();
		assertEquals(2, b.get(r));
		assertEquals(4, c.get(r));
	}

	@Test
	void bindingsStoreEachValueType() throws ModelException {
		Scope item = new Scope(sheet, "Item", "Item", 1);
		DoubleAttribute a = new DoubleAttribute(item, "A", "a", 2);
		DateVariable created = new DateVariable(item, "C", "created", DateKind.DATE, 3);
		DateVariable due = new DateVariable(item, "D", "due", DateKind.DATE, 4);
		ArrayList choices = new ArrayList();
		choices.add(sheet.getIdGenerator().addName("big", "Big"));
		choices.add(sheet.getIdGenerator().addName("small", "Small"));
		HashLookup size = new HashLookup(item, "S", "size", choices, 5);
		// created takes today() through MONAD, and due is computed from created.
		new LongBinding(item, created, "today()", Operation.MONAD, 3);
		new LongBinding(item, due, "jump_days(created, 2)", Operation.CALCULATOR, 4);
		new HashBinding(item, size, "if(a > 1, \"big\", \"small\")", Operation.CALCULATOR, 5);
		assertTrue(sheet.recalculate(errors), () -> messages());
		Tracker tracker = new Tracker(sheet, new Store());
		Record r = item.createRecord(tracker, null, 0);
		a.set(r, 3);
		new StepRunner(tracker).run();
		assertEquals(tracker.getDayNow(), created.getValue(r));
		// jump_days adds whole days, so due is created plus 2 × 86,400,000 ms.
		assertEquals(tracker.getDayNow() + 2 * 86400000L, due.getValue(r));
		// With a = 3 the condition a > 1 holds, so the formula picks the key "big".
		assertEquals("big", size.render(new ValueConverter(), r));
	}

	@Test
	void circularFormulasAreReported() throws ModelException {
		Scope item = new Scope(sheet, "Item", "Item", 1);
		DoubleAttribute x = new DoubleAttribute(item, "X", "x", 2);
		DoubleAttribute y = new DoubleAttribute(item, "Y", "y", 3);
		new FormatBinding(item, x, "y + 1", Operation.CALCULATOR, 2);
		new FormatBinding(item, y, "x + 1", Operation.CALCULATOR, 3);
		// x and y each read the other, so recalculate returns false and the first report carries
		// code 0x5001.
		assertFalse(sheet.recalculate(errors));
		assertEquals(0x5001, ((ErrorReport)errors.get(0)).getCode());
	}

	@Test
	void parseErrorHasLineAndColumn() throws ModelException {
		Scope item = new Scope(sheet, "Item", "Item", 1);
		DoubleAttribute a = new DoubleAttribute(item, "A", "a", 2);
		DoubleAttribute b = new DoubleAttribute(item, "B", "b", 7);
		// The dangling "+" followed by a line that starts with "*" cannot be parsed; the 7 passed
		// here is the value later expected as the report's line.
		new FormatBinding(item, b, "a +\n  * 2", Operation.CALCULATOR, 7);
		assertFalse(sheet.recalculate(errors));
		ErrorReport e = (ErrorReport)errors.get(0);
		assertEquals(7, e.line);
		assertEquals(2, e.offset);
		assertEquals(3, e.length);
		assertTrue(e.getMessage().startsWith("Syntax error"), e.getMessage());
	}

	@Test
	void checksGiveTheirMessages() throws ModelException {
		Scope item = new Scope(sheet, "Item", "Item", 1);
		TextColumn name = new TextColumn(item, "N", "name", 50, 2);
		DoubleAttribute a = new DoubleAttribute(item, "A", "a", 3);
		// One check gives a fixed message when name is empty; the other uses a formula whose
		// non-empty result is the message.
		item.addCheck(new FieldCheck(new TextItem("Name is missing"), name));
		item.addCheck(new ExternalCheck(item, "if(a > 10, \"Too big\", \"\")"));
		assertTrue(sheet.recalculate(errors), () -> messages());
		Tracker tracker = new Tracker(sheet, new Store());
		Record r = item.createRecord(tracker, null, 0);
		a.set(r, 20);
		// With a = 20 and no name, both checks fail, so the record stays inactive and describe
		// lists both messages in the order the checks were added.
		r.save(tracker);
		assertFalse(r.isActive());
		assertEquals("Name is missing\nToo big\n", r.describe(tracker));
		name.setText(r, "Ann");
		a.set(r, 5);
		// Once both checks pass, save makes the record active and describe returns an empty
		// string.
		r.save(tracker);
		assertTrue(r.isActive());
		assertEquals("", r.describe(tracker));
	}

	@Test
	void randomFillerFillsRowsOfTheTable() throws ModelException {
		Scope person = new Scope(sheet, "Person", "Person", 1);
		SharedStringColumn name = new SharedStringColumn(person, "N", "name", 100, 2);
		DoubleAttribute age = new DoubleAttribute(person, "A", "age", 3);
		ArrayList rules = new ArrayList();
		rules.add(new RandomNameRule(name));
		rules.add(new DoubleRangeRule(age, 18, 90));
		// The filler is a sheet listener, so rows appear only when fireEvents runs after
		// recalculate.
		sheet.addListener(new RandomFiller(person, rules));
		assertTrue(sheet.recalculate(errors), () -> messages());
		Tracker tracker = new Tracker(sheet, new Store());
		sheet.fireEvents(tracker);
		List rows = tracker.rowsOf(person, true);
		// Expects between 150 and 224 rows; ages may be null but must otherwise lie in 18 to 90,
		// and more than half of the names must be set.
		assertTrue(rows.size() >= 150 && rows.size() < 225, "rows: " + rows.size());
		int named = 0;
		for (Record r : (List<Record>)rows) {
			assertTrue(age.isNull(r) || (age.get(r) >= 18 && age.get(r) <= 90));
			if (!name.isNull(r))
				named++;
		}
		assertTrue(named > rows.size() / 2);
	}

	@Test
	void idsAreUniqueAndOrdered() throws ModelException {
		Scope item = new Scope(sheet, "Item", "Item", 1);
		assertTrue(sheet.recalculate(errors));
		Tracker tracker = new Tracker(sheet, new Store());
		long last = 0;
		// more than one 4096-id block
		for (int i = 0; i < 5000; i++) {
			long id = item.createRecord(tracker, null, 0).getId();
			assertTrue(id > last);
			last = id;
		}
		// the store's flag bits stand in every id
		assertEquals(1, (last >> 12) & 511);
	}

	@Test
	void nowMovesOnWhenAskedOften() throws Exception {
		assertTrue(sheet.recalculate(errors));
		Tracker tracker = new Tracker(sheet, new Store());
		long first = tracker.currentRounded();
		// as if computed 4.5 s ago: a call now keeps it, one a second later computes it again
		tracker.lastPoll -= 4500;
		assertEquals(first, tracker.currentRounded());
		Thread.sleep(1100);
		assertTrue(tracker.currentRounded() > first);
	}

	@Test
	void importMergesNewerRowsAndResolvesHexIds() throws ModelException {
		Scope item = new Scope(sheet, "Item", "Item", 1);
		TextColumn name = new TextColumn(item, "N", "name", 50, 2);
		RecordRefAttribute ref = new RecordRefAttribute(item, "R", "ref", 3);
		assertTrue(sheet.recalculate(errors));
		Tracker tracker = new Tracker(sheet, new Store());
		Record local = item.createRecord(tracker, null, 0);
		Record other = item.createRecord(tracker, null, 0);
		// a newer copy of local from an import; the table has no number column
		Record entry = new Record(item, local.getId(), 10, 0);
		name.setText(entry, "new");
		IdRegistry ids = new IdRegistry(tracker);
		// The reference is given as the hex text of other's id; after the merge, ref on local must
		// resolve to other.
		ids.register(entry, ref, Long.toHexString(other.getId()));
		List entries = new ArrayList();
		entries.add(entry);
		tracker.merge(ids, entries);
		assertEquals("new", name.getText(local));
		assertEquals(other, ref.resolve(local));
	}

	@Test
	void addedStampIsFound() throws ModelException {
		Scope item = new Scope(sheet, "Item", "Item", 1);
		assertTrue(sheet.recalculate(errors), () -> messages());
		Tracker tracker = new Tracker(sheet, new Store());
		Record r = item.createRecord(tracker, null, 0);
		// The stamp is looked up by the same user and text it was added with.
		item.getMessages().addStamp(r, "ann", "ok");
		assertTrue(item.getMessages().containsStamp(r, "ann", "ok"));
	}
}
