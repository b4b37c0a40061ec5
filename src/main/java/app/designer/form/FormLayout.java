/*
 * Builds the runtime sheets from a form document within one constructor. Each form yields a
 * SheetBuilder, builders without an evaluator are dropped, and any collected error stops the
 * build. The rest are sorted by caption, given sort keys that place units embedded in another form
 * relative to their parent, re-sorted by key, run and finished, and a notification page is added
 * last. Errors gather in the errors list read through getErrors, and pending collects the link
 * tables that LinkElement makes during build.
 */
package app.designer.form;

import app.alerts.SheetSession;
import app.data.Scope;
import app.data.Sheet;
import app.data.TextNormalizer;
import app.export.ExportJob;
import app.formula.ExpressionParser;
import app.formula.FormulaLibrary;
import app.text.Messages;
import app.ui.Drawable;
import app.ui2.MessengerPage;
import app.ui2.ProductEntry;

import java.text.Collator;
import java.util.ArrayList;

public class FormLayout {
	static final String CAPTIONS_FILE = "captions.csv";
	FormDocument document;
	Sheet settings;
	ExportJob resources;
	SheetSession renderer;
	ExpressionParser contentLayout;
	ArrayList units;
	ArrayList pending;
	ArrayList errors;

	FormLayout(ExportJob resources, FormDocument document, TextNormalizer toUpperCase) {
		this.resources = resources;
		this.document = document;
		Drawable notification = document.bellPanel.getImage();
		units = new ArrayList();
		pending = new ArrayList();
		errors = new ArrayList();
		settings = new Sheet(toUpperCase);
		renderer = new SheetSession(resources, settings, document.logoPanel.getImage(),
				document.logoPanel.getFilteredImage());
		contentLayout = new ExpressionParser(new FormulaLibrary(), settings);
		for (Form view : (Iterable<Form>) document.structures) {
			SheetBuilder unit = view.createUnit(this);
			if (unit.evaluator != null) {
				units.add(unit);
			}
		}
		// An error from any createUnit returns here, before any unit runs and before the
		// notification page is added.
		if (errors.size() > 0) {
			return;
		}
		Collator collator = Collator.getInstance();
		units.sort(new CollatorComparator(this, collator));
		// A negative sortKey marks a unit not yet keyed. -1 - i records its caption order for
		// the key below.
		for (int i = 0; i < units.size(); i++) {
			((SheetBuilder) units.get(i)).sortKey = -1 - i;
		}
		// derive each unit's sort key from the depth of the unit it is embedded in
		boolean loop;
		// Set after a pass that left units waiting without keying any unit; the next pass keys
		// such units as top level, which ends a cycle of embedded forms.
		boolean stalled = false;
		do {
			loop = false;
			boolean progress = false;
			for (SheetBuilder build : (ArrayList<SheetBuilder>) units) {
				if (build.sortKey < 0) {
					LinkElement link = null;
					for (FormElement column : (Iterable<FormElement>) build.spec.fieldsList) {
						// Only a link in mode 3 (embedded) counts, and the first one found decides
						// the parent.
						if (column instanceof LinkElement && ((LinkElement) column).mode.getIndex() > 2) {
							link = (LinkElement) column;
							break;
						}
					}
					if (link == null) {
						build.depth = 3;
						// A top-level unit gets depth 3 and its caption rank shifted 30 bits, e.g.
						// the first unit by caption (sortKey -1) gets 1 << 30.
						build.sortKey = -build.sortKey << 30;
						progress = true;
					} else {
						boolean resolved = false;
						for (SheetBuilder parent : (ArrayList<SheetBuilder>) units) {
							if (link.getTarget() == parent.spec) {
								// The parent is not keyed yet, so this unit stays negative and the
								// loop runs again.
								// If a whole pass keyed nothing, the unit is treated as top level instead.
								if (parent.sortKey < 0 && !stalled) {
									loop = true;
								} else if (parent.sortKey < 0) {
									build.depth = 3;
									build.sortKey = -build.sortKey << 30;
									progress = true;
								} else {
									// A child sits one level below its parent and shifts its own
									// caption rank by 10 bits per level, so under a depth-3 parent
									// it gets depth 2 and rank << 20.
									build.depth = parent.depth - 1;
									build.sortKey = -build.sortKey
											<< (build.depth * 10);
									progress = true;
								}
								resolved = true;
								break;
							}
						}
						// A link whose target form produced no unit is treated like having no
						// link.
						if (!resolved) {
							build.depth = 3;
							build.sortKey = -build.sortKey << 30;
							progress = true;
						}
					}
				}
			}
			// The loop repeats while any unit is still waiting on an unkeyed parent.
			stalled = loop && !progress;
		} while (loop);
		// Builders run in ascending sort-key order.
		units.sort(new KeyComparator(this));
		for (SheetBuilder unit : (ArrayList<SheetBuilder>) units) {
			unit.run();
		}
		if (errors.size() > 0) {
			return;
		}
		if (errors.size() > 0) {
			return;
		}
		// finish runs only after every unit has run without adding an error.
		for (SheetBuilder build : (ArrayList<SheetBuilder>) units) {
			build.finish();
		}
		renderer.addRow(
				new ProductEntry(new MessengerPage(renderer, Messages.get("tile_notification"),
						notification)));
	}

	public ArrayList getErrors() {
		return errors;
	}

	public Sheet getSettings() {
		return settings;
	}

	public SheetSession getRenderer() {
		return renderer;
	}

	/**
	 * Matches the form's sheet name against each unit evaluator's name; returns null for a null
	 * form or no match, which makes LinkElement.build return no slot.
	 */
	Scope findUnit(Form view) {
		if (view != null) {
			String name = view.pageLayout.getValue();
			for (SheetBuilder item : (ArrayList<SheetBuilder>) units) {
				if (name.equals(item.evaluator.getName())) {
					return item.evaluator;
				}
			}
		}
		return null;
	}
}
