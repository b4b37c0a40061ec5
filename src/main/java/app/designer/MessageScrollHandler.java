package app.designer;

import app.data.ErrorReport;
import app.graphics.Point2;
import app.ui.ComponentPane;
import app.ui.InputHandler;
import app.ui.ScrollEvent;

class MessageScrollHandler extends InputHandler {
	final MessagePanel panel;
	private final TextEditor[] handlers;

	MessageScrollHandler(MessagePanel panel, ComponentPane pane, TextEditor[] editors) {
		super(pane);
		this.panel = panel;
		handlers = editors;
	}

	@Override
	public void onClick(Point2 point) {
		if(handlers != null) {
			// Line index is y / fontSize - 2 (the two header lines) + scrollOffset. For example,
			// font size 12, y 30 and offset 5 give line 5.
			int index = (int)point.y / panel.theme.fonts.metrics.getFontSize() - 2 + panel.scrollOffset;
			if(index >= 0 && index < panel.lineEntries.size()) {
				int entryIndex = (Integer)panel.lineEntries.get(index);
				if(entryIndex >= 0 && entryIndex < panel.entries.size()) {
					ErrorReport entry = (ErrorReport)panel.entries.get(entryIndex);
					// The column selects the editor. Out-of-range or null editors are ignored. The
					// offset is the line and the length the column.
					if(entry.column >= 0 && entry.column < handlers.length && handlers[entry.column] != null)
						handlers[entry.column].moveCursorTo(entry.offset, entry.length);
				}
			}
		}
	}

	@Override
	public void onScroll(Point2 point, ScrollEvent event) {
		if(event.isScroll()) {
			if(event.direction() < 0) {
				if(panel.scrollOffset > 0) {
					panel.scrollOffset--;
					panel.requestRepaint();
				}
			} else {
				int visible = panel.getHeight() / panel.theme.fonts.metrics.getFontSize();
				// Scrolling down continues while offset + visible - 2 (the two header lines) is
				// below the line count. With 20 lines and 10 visible, scrolling stops at offset 12.
				if(panel.scrollOffset + visible - 2 < panel.lines.size()) {
					panel.scrollOffset++;
					panel.requestRepaint();
				}
			}
		}
	}
}
