/*
 * Shows wrapped error reports under a two-line header and maps each display line back to its
 * report. setEntries rebuilds three parallel lists: the kept reports, the rendered lines, and a
 * per-line report index that the click handler uses to move an editor cursor. onPaint draws the
 * lines starting at scrollOffset, which it clamps first.
 */
package app.designer;

import app.data.ErrorReport;
import app.graphics.TextItem;
import app.graphics.GraphicsPainter;
import app.text.Messages;
import app.ui.ComponentPane;
import app.ui.Layer;
import app.ui.base.ColorFilter;
import app.graphics.TextMetrics;
import app.graphics.TextWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel displaying error messages.
 * Clicking a message moves the corresponding text editor to the message position.
 * The scroll wheel moves through the list.
 */
public class MessagePanel extends ComponentPane {
	DesignerDialog2 owner;
	TextEditor[] handlers;
	TextItem errorStyle = Messages.get("designer_error");
	int scrollOffset;
	ColorFilter headerColor;
	ArrayList entries;
	ArrayList lines;
	ArrayList lineEntries;
	boolean showAll;

	MessagePanel(DesignerDialog2 owner, Layer layer, TextEditor... editors) {
		super(owner, layer);
		this.owner = owner;
		showAll = false;
		// No editors, or a single null one, is stored as null, so clicks do nothing.
		handlers = editors.length == 0 || (editors.length == 1 && editors[0] == null) ? null : editors;
		entries = new ArrayList();
		lines = new ArrayList();
		lineEntries = new ArrayList();
		headerColor = theme.color("bug", 0xF02020);
		new MessageScrollHandler(this, this, editors);
	}

	@Override
	public void onPaint(GraphicsPainter painter, int width, int height) {
		if(lines.size() > 0) {
			int lineHeight = theme.fonts.metrics.getFontSize();
			int left = painter.getDescent();
			// Text starts on the third line, below the two-line header band.
			int rowY = 3 * lineHeight;
			painter.setFillColor(theme.window.fillColor);
			painter.drawRect(0, 0, width, 2 * lineHeight);
			painter.setStrokeColor(theme.window.gridColor);
			painter.drawRect(0, 0, width, 2 * lineHeight);
			painter.setStrokeColor(headerColor.color(theme));
			painter.drawText(errorStyle, (left + (width - painter.textWidth(errorStyle)) / 2), painter.measureRange(0, 2 * lineHeight));
			painter.setFontStyle(theme.defaultFont);
			// scrollOffset is clamped here because the scroll handler and setEntries change it
			// independently of the line count.
			if(scrollOffset < 0)
				scrollOffset = 0;
			if(scrollOffset >= lines.size())
				scrollOffset = lines.size() - 1;
			painter.setStrokeColor(theme.textColor);
			for(int k = scrollOffset; k < lines.size(); k++) {
				painter.drawText((String)lines.get(k), left, rowY);
				// The loop stops after drawing the first row that lies below the bottom edge.
				if(rowY > height)
					break;
				rowY += lineHeight;
			}
		}
	}

	boolean setEntries(List list) {
		boolean found = false;
		scrollOffset = 0;
		entries.clear();
		lines.clear();
		lineEntries.clear();
		TextMetrics metrics = null;
		int width = 0;
		for(ErrorReport entry : (List<ErrorReport>)list) {
			// Unless showAll is set, only reports whose line matches the structure's own id, or an
			// id it reports having, are kept.
			if(!showAll && entry.line != owner.getStructure().id && !owner.getStructure().hasId(entry.line))
				continue;
			// Metrics and wrap width are computed once, on the first kept report, and are then
			// reused.
			if(metrics == null) {
				metrics = new TextMetrics(theme.defaultFont);
				width = getWidth() - 2 * (metrics.getDescent() + metrics.getAscent());
			}
			// A blank separator line mapped to -1 comes before each report, so clicking it selects
			// nothing.
			lines.add("");
			lineEntries.add(-1);
			String[] parts = new TextWrapper(entry.getMessage(), metrics).getAllLines(width);
			for(int k = 0; k < parts.length; k++) {
				// The first wrapped line gets a bullet, and continuation lines are indented to
				// align with it.
				lines.add((k == 0 ? "\u25cf " : "    ") + parts[k]);
				lineEntries.add(entries.size());
			}
			entries.add(entry);
			found = true;
		}
		requestRepaint();
		// Returns true when at least one report passed the filter.
		return found;
	}
}
