/*
 * List-row widget for one form record. It fetches the record's cell renderer from the worker's
 * host once, at construction, and paints through it. On enter it expands the record in the host
 * tree and shows it in the host window. onUpdate drops the task, record and renderer, so the row
 * must not be entered or painted after that.
 */
package app.alerts;

import app.data.Record;
import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.list.ui.cell.ItemCell;
import app.text.AppSettings;
import app.ui.Theme;
import app.ui.Widget;

/**
 * List row that renders a form entry.
 */
class FormRenderThread extends Widget {
	// Attributes.
	/** Render task. */
	FormWorker task;
	/** Row record. */
	Record document;
	/** Cached renderer. */
	ItemCell renderer;
	long lastTick;
	int frame;

	public FormRenderThread(FormWorker task, Record document) {
		// The widget name is "Form:" followed by the record id; for example, id 42 gives
		// "Form:42".
		super("Form:" + Long.toString(document.getId()));
		this.task = task;
		this.document = document;
		this.renderer = task.host.getCell(document);
	}

	@Override
	public int measure(TextMetrics metrics, Theme theme) {
		return AppSettings.scaled(2.3);
	}

	@Override
	public void onExit() {}

	/** Releases the references held by this row. */
	@Override
	public void onUpdate() {
		this.task = null;
		this.document = null;
		this.renderer = null;
	}

	@Override
	public void onEnter() {
		task.host.tree.expand(document);
		task.host.window.showItem(task, document);
	}

	@Override
	public void paint(GraphicsPainter painter, Theme theme, int x, int y, int w, int h, boolean hover) {
		renderer.paint(painter, theme, x, y, w, h, 2);
	}
}
