/*
 * Compiles formulas the way the designer does, as a calculated field bound to one table, and
 * checks their values. calc builds a fresh sheet per formula with two number fields, a text field
 * and a result field of the matching kind, then recalculates to compile. If compiling fails, calc
 * returns the first error message as a String. Otherwise it adds two records, runs the steps and
 * returns the result held in the first record. Store is a minimal ExportJob.
 */
package app.formula;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import app.data.DoubleAttribute;
import app.data.ErrorReport;
import app.data.FormatBinding;
import app.data.IdGenerator;
import app.data.ModelException;
import app.data.Operation;
import app.data.PassthroughNormalizer;
import app.data.Record;
import app.data.Scope;
import app.data.SequentialIdGenerator;
import app.data.Sheet;
import app.data.StepRunner;
import app.data.TextBinding;
import app.data.TextColumn;
import app.data.Tracker;
import app.export.ExportJob;
import app.export.Project;

import java.util.ArrayList;
import org.junit.jupiter.api.Test;

/** The formula language as the designer compiles it: a calculated field of a table, two records. */
class FormulaTest {

	/** Store with only an id source. */
	static class Store extends ExportJob {
		final IdGenerator ids = new SequentialIdGenerator(1);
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

	/** Value of the formula in the first record (a = 2, b = 3, t = "x"; the other has a = 5, b = 1). */
	static Object calc(String formula, boolean text) throws ModelException {
		Sheet sheet = new Sheet(new PassthroughNormalizer());
		Scope item = new Scope(sheet, "Item", "Item", 1);
		DoubleAttribute a = new DoubleAttribute(item, "A", "a", 2);
		DoubleAttribute b = new DoubleAttribute(item, "B", "b", 3);
		TextColumn t = new TextColumn(item, "T", "t", 50, 4);
		DoubleAttribute rn = new DoubleAttribute(item, "R", "r", 5);
		TextColumn rt = new TextColumn(item, "S", "s", 100, 6);
		// The binding's last argument matches its result field's own number: 6 for the text result
		// and 5 for the number result.
		if (text)
			new TextBinding(item, rt, formula, Operation.CALCULATOR, 6);
		else
			new FormatBinding(item, rn, formula, Operation.CALCULATOR, 5);
		ArrayList errors = new ArrayList();
		if (!sheet.recalculate(errors))
			return ((ErrorReport)errors.get(0)).getMessage();
		Tracker tracker = new Tracker(sheet, new Store());
		Record r1 = item.createRecord(tracker, null, 0);
		Record r2 = item.createRecord(tracker, null, 0);
		a.set(r1, 2); b.set(r1, 3); t.setText(r1, "x");
		a.set(r2, 5); b.set(r2, 1);
		new StepRunner(tracker).run();
		// The number is returned boxed so that num can compare it with a double.
		return text ? rt.getText(r1) : (Object)rn.get(r1);
	}

	static void num(double expected, String formula) throws ModelException {
		assertEquals(expected, calc(formula, false), formula);
	}

	@Test
	void arithmetic() throws ModelException {
		// 2 + 3 * 2 - (3 - 2) / 2 = 2 + 6 - 0.5 = 7.5.
		num(7.5, "a + b * 2 - (b - a) / 2");
		// 2 ^ 3 + 7 % 3 = 8 + 1 = 9.
		num(9, "2 ^ 3 + 7 % 3");
		// Power binds tighter than unary minus: -(2 ^ 2) = -4.
		num(-4, "-a ^ 2");
		// 2 ^ -3 = 1 / 8 = 0.125.
		num(0.125, "a ^ -3");
		// A minus before a name in an exponent is a syntax error rather than dropped.
		assertInstanceOf(String.class, calc("b ^ -a", false));
	}

	@Test
	void comparisonsAndLogic() throws ModelException {
		// Chained comparisons test each adjacent pair: 2 < 3 and 3 < 4 give 1, while 3 < 3 fails
		// in the next line.
		num(1, "if(a < b < 4, 1, 0)");
		num(0, "if(a < b < 3, 1, 0)");
		num(1, "if(a = 2 & b ≠ 2 & a != b & a <= 2 & b ≥ 3, 1, 0)");
		num(0, "if(a > 2 | !(b >= 3), 1, 0)");
		num(2, "if(a > 0 ∧ b < 0 ∨ ¬(a = 3), 1, 0) + if(a ~ 2 & b !~ 2, 1, 0)");
		num(2, "if(a ≈ 2.0000000001, 1, 0) + if(b > a, 1, 0)");
	}

	@Test
	void text() throws ModelException {
		assertEquals("x-a\"b", calc("t + \"-\" + \"a\"\"b\"", true));
		// text(2) gives "2" with no decimal part.
		assertEquals("2", calc("text(a)", true));
		// 2/3 at no decimals rounds to 1.
		assertEquals("1", calc("text(a / 3, 0)", true));
	}

	@Test
	void functions() throws ModelException {
		num(3, "max(a, b, 1)");
		num(2, "min(a, b)");
		num(1, "if(oneof(b, 1, 3), 1, 0) + if(oneof(b, 1, 2), 1, 0)");
		// 2 + 3 + 4 = 9, so round(2.6) gives 3.
		num(9, "abs(-2) + round(2.6) + sqrt(16)");
		// 100 degrees Celsius is 212 degrees Fahrenheit.
		num(212, "c2f(100)");
		num(1, "if(instanceof(this, \"Item\") & !isnull(t) & isnull(NaN) & isnull($r_a), 1, 0)");
		num(3, "length(\"abc\") * if(contains(\"abc\", \"b\"), 1, 0)");
		num(2024, "year(date(2024, 3, 5))");
		// February of a leap year has 29 days.
		num(29, "month_length(date(2024, 2, 10))");
		num(1, "if($today = today() & yesterday() < $today, 1, 0)");
	}

	@Test
	void tableSets() throws ModelException {
		// Count covers both records and gives 2; Sum of a gives 2 + 5 = 7 and Max gives 5.
		num(2, "Count($Item)");
		num(7, "Sum($Item, a)");
		num(5, "Max($Item, a)");
		// Only the record with a = 5 passes a > 3, so the average is 5.
		num(5, "Average($Item[a > 3], a)");
		num(3, "Step(3, $Item, a, b)");
		num(2, "Lerp(3.5, $Item, a, b)");
		num(1, "Nearest(4.5, $Item, a, b)");
		// With the records (a, b) = (2, 3) and (5, 1), the sample covariance is ((2 - 3.5)(3 - 2)
		// + (5 - 3.5)(1 - 2)) / 1 = -3 and the correlation is -1, which sum to -4.
		num(-4, "Cov($Item, a, b) + Correlation($Item, a, b)");
	}
}
