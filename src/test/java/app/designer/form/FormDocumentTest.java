/*
 * Exercises the designer's form document end to end: parsing schema text into forms, writing it
 * back unchanged, laying it out into a sheet whose calculated field runs, tying formula errors to
 * their field, rejecting broken or duplicate-key text, and round-tripping through a
 * password-protected archive. parse fails the test whenever export returns false. layout builds a
 * FileItem from the document's own settings and text, so a document must be parsed before it is
 * laid out.
 */
package app.designer.form;

import static org.junit.jupiter.api.Assertions.*;

import app.data.DoubleAttribute;
import app.data.ErrorReport;
import app.data.PassthroughNormalizer;
import app.data.Record;
import app.data.Scope;
import app.data.StepRunner;
import app.data.Tracker;
import app.export.FileItem;
import app.export.FlztArchive;
import app.export.Project;
import app.ui.Theme;

import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FormDocumentTest {
	// Two tables: a text, a date and a choice field and a filter; a link, a number and a
	// calculated number.
	static final String SCHEMA = String.join("\n",
			"{",
			"	title = \"Shop\",",
			"	owner = \"Tester\",",
			"	structures [",
			"		{",
			"			designer_x = 2.0,",
			"			designer_y = -1.0,",
			"			key = \"$cus\",",
			"			name = \"customers\",",
			"			caption = \"Customers\",",
			"			fields [",
			"				!string {",
			"					key = \"$nam\",",
			"					name = \"name\",",
			"					caption = \"Name\",",
			"					mode = \"name\"",
			"				},",
			"				!date {",
			"					key = \"$bor\",",
			"					name = \"born\",",
			"					caption = \"Born\"",
			"				},",
			"				!choice {",
			"					key = \"$kin\",",
			"					name = \"kind\",",
			"					caption = \"Kind\",",
			"					tags = \"Private (p);Company (c)\"",
			"				}",
			"			],",
			"			filters [",
			"			]",
			"		},",
			"		{",
			"			designer_x = -2.0,",
			"			designer_y = 1.0,",
			"			key = \"$ord\",",
			"			name = \"orders\",",
			"			caption = \"Orders\",",
			"			fields [",
			"				!link {",
			"					key = \"$cuo\",",
			"					name = \"customer\",",
			"					caption = \"Customer\",",
			"					link = \"$cus\"",
			"				},",
			"				!real {",
			"					key = \"$pri\",",
			"					name = \"price\",",
			"					caption = \"Price\",",
			"					view = \"list\"",
			"				},",
			"				!real {",
			"					key = \"$tot\",",
			"					name = \"total\",",
			"					caption = \"Total\",",
			"					source = \"price * 2\",",
			"					script = \"calculator\"",
			"				}",
			"			],",
			"			filters [",
			"				{",
			"					key = \"$exp\",",
			"					caption = \"Expensive\",",
			"					script = \"price > 100\",",
			"					notification = \"yes\"",
			"				}",
			"			]",
			"		}",
			"	]",
			"}");

	static FormDocument parse(String text) {
		FormDocument document = new FormDocument(new Theme(0x404040, 0xf8f8f8, 0.18));
		assertTrue(document.export(text, new Project()));
		return document;
	}

	@Test
	void schemaIsParsedAndWrittenBackUnchanged() {
		FormDocument document = parse(SCHEMA);
		// The exact tab-indented text must come back unchanged, so the writer's field order,
		// indentation and quoting must match this constant.
		assertEquals(SCHEMA, document.toText());
		Form customers = document.findView("$cus");
		Form orders = document.findView("$ord");
		assertEquals(2, document.structures.size());
		// The link key "$cus" resolves to the very customers form object that findView returns.
		assertSame(customers, ((LinkElement) orders.fieldsList.get(0)).getTarget());
		// mode = "name" in the schema selects index 3 of the string field's mode selector.
		assertEquals(3, ((StringColumn) customers.fieldsList.get(0)).modeSelector.getIndex());
		assertEquals("Expensive", ((NoteElement) orders.filtersList.get(0)).captionField.getValue());
	}

	static FormLayout layout(FormDocument document) {
		return document.layout(new FileItem(null, document.toSettings(), document.toText(), 8),
				new PassthroughNormalizer());
	}

	@Test
	void layoutBuildsASheetWhoseCalculatedFieldComputes() {
		FormDocument document = parse(SCHEMA);
		FormLayout layout = layout(document);
		ArrayList errors = layout.getErrors();
		assertTrue(errors.isEmpty());
		// A valid schema gives no layout errors and recalculate returns true; the record steps
		// below depend on that.
		assertTrue(layout.getSettings().recalculate(errors));
		Scope orders = layout.findUnit(document.findView("$ord"));
		// The record lives in a separate tracker over the laid-out settings, whose FileItem
		// carries the schema text but no archive.
		Tracker tracker = new Tracker(layout.getSettings(), new FileItem(null, new Project(), SCHEMA, 8));
		Record order = orders.createRecord(tracker, null, 0);
		((DoubleAttribute) orders.findFieldByAlias("price")).set(order, 21.0);
		// Running the steps evaluates the calculated total: price 21 times 2 gives 42.
		new StepRunner(tracker).run();
		assertEquals(42.0, ((DoubleAttribute) orders.findFieldByAlias("total")).get(order));
	}

	@Test
	void formEmbeddedInItselfIsLaidOut() {
		// Pointing the link at its own table in embedded mode makes the orders form contain
		// itself; the test fails if layout does not return within ten seconds.
		FormDocument document = parse(SCHEMA.replace("link = \"$cus\"", "link = \"$ord\",\n\t\t\t\t\tmode = \"embedded\""));
		assertTimeoutPreemptively(java.time.Duration.ofSeconds(10), () -> layout(document));
	}

	@Test
	void formulaErrorIsReportedOnItsField() {
		// Cutting the formula to "price *" leaves an operator with no right operand, so
		// recalculate returns false.
		FormDocument document = parse(SCHEMA.replace("price * 2", "price *"));
		FormLayout layout = layout(document);
		ArrayList errors = layout.getErrors();
		assertFalse(layout.getSettings().recalculate(errors));
		FormElement total = (FormElement) document.findView("$ord").fieldsList.get(2);
		// The first error report's line holds the id of the total field, which ties the message to
		// that element.
		assertEquals(total.id, ((ErrorReport) errors.get(0)).line);
		// countReferences tallies the errors per element; the single error lands on total, giving
		// a count of 1.
		document.countReferences(errors);
		assertEquals(1, total.count);
	}

	@Test
	void brokenTextOrDuplicateTableKeyIsRejected() {
		Theme theme = new Theme(0x404040, 0xf8f8f8, 0.18);
		// The first 200 characters stop inside the first table, leaving the text unfinished, so
		// export returns false.
		assertFalse(new FormDocument(theme).export(SCHEMA.substring(0, 200), new Project()));
		// Only the orders key matches the quoted "$ord", so both tables end up with key $cus and
		// export rejects the text.
		assertFalse(new FormDocument(theme).export(SCHEMA.replace("\"$ord\"", "\"$cus\""), new Project()));
	}

	@Test
	void savedArchiveOpensAsTheSameDocument(@TempDir Path dir) throws Exception {
		FormDocument document = parse(SCHEMA);
		String path = dir.resolve("shop.flzt").toString();
		FlztArchive archive = new FlztArchive(path, true);
		// saveAs stores the schema text, the document settings and the password, and releaseLock
		// frees the file so that a second archive can open it.
		archive.saveAs(document.toText(), document.toSettings(), "secret");
		archive.releaseLock();

		FlztArchive reopened = new FlztArchive(path, false);
		// Opening with the same password gives back schema text that parses to the identical text
		// and keeps the stored title.
		reopened.open("secret");
		FormDocument copy = parse(reopened.getSchemaText());
		reopened.releaseLock();
		assertEquals(SCHEMA, copy.toText());
		assertEquals("Shop", reopened.getDocument().getTitle());
	}
}
