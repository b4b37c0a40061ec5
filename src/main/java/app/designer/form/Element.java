/*
 * Base for each node in the form designer tree: every instance takes a sequence id from a counter
 * shared by all elements, keeps an active flag, and counts the error reports whose line field
 * carries its id.
 */
package app.designer.form;

import app.settings.Group;
import app.settings.Parser;
import app.settings.UndoHistory;
import app.data.ErrorReport;

import java.util.List;

public abstract class Element extends Group {
	static final double[] RATIOS = new double[] { 0.2, 0.25, 0.4, 0.5, 0.8, 1.0 };
	public static final String[] YES_NO = new String[] { "", "yes" };
	public static final int MAX_LEVEL = 5;
	/**
	 * Each new Element takes the current value and increments it, so ids keep rising across all
	 * documents created in the process.
	 */
	static int nextId = 1;
	public boolean active;
	public int id = nextId++;
	public int count;
	public int index;

	/**
	 * Only this constructor sets active; the history constructor leaves it false.
	 */
	public Element() {
		active = true;
	}

	public Element(UndoHistory undoHistory) {
		super(undoHistory);
	}

	public abstract Element getParent();

	public boolean hasId(int value) {
		return false;
	}

	@Override
	public boolean parse(Parser parser) {
		// parse clears active, and reset runs only when the parent read succeeds.
		active = false;
		if (super.parse(parser)) {
			reset();
			return true;
		}
		return false;
	}

	/**
	 * Stores in count the number of error reports whose line field equals this element's id;
	 * FormDocument adds its forms' counts on top.
	 */
	public int countReferences(List errors) {
		count = 0;
		for (ErrorReport error : (List<ErrorReport>) errors) {
			if (error.line == id) {
				count++;
			}
		}
		return count;
	}
}
