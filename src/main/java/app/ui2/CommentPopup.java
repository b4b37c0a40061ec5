/*
 * Dialog listing the notifications and the comment attached to one record, each as a PopupItem
 * stacked vertically. populate fills the entries from a SheetSession and record, sizes the box to
 * fit them, and places it above the anchoring view, clamped horizontally to the host's content
 * area. CommentHoverListener reads and writes the hovered index to drive highlight and clicks, and
 * onPaint draws the frame and then every entry. A hovered value of -1 means no entry.
 */
package app.ui2;

import app.alerts.SheetSession;
import app.calendar.Chronology;
import app.data.CommentAttribute;
import app.data.Record;
import app.data.TextColumn;
import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.graphics.TextMetrics;
import app.text.NumericFormatter;
import app.ui.AbstractView;
import app.ui.BaseWindow;
import app.ui.DialogWindow;
import app.ui.base.PrimaryHFilter;

import java.util.ArrayList;

public class CommentPopup extends DialogWindow {
	
	/**
	 * Most wrapped lines an item keeps; longer text is cut.
	 */
	static final int maxItems = 15;
	/**
	 * Width of the item column, in scale units passed to scale().
	 */
	static final double itemWidth = 4.8;
	/**
	 * Space around the item column, in scale units.
	 */
	static final double gap = 0.1;
	/**
	 * Inner padding of each item, in scale units.
	 */
	static final double ratio = 0.07;
	ConversationView owner;
	SheetSession source; // selected workspace
	Record target; // selected sheet list record
	ArrayList entries; // contains PopupItem objects
	int hovered; // entry number of most recent entry passed over by cursor

	public CommentPopup(BaseWindow frame) {
		super(frame, null);
		this.setBackground(new PrimaryHFilter());
		entries = new ArrayList();
		hovered = -1;
		new CommentHoverListener(this, this);
	}



	@Override public void onPaint(GraphicsPainter painter, int w, int h) {
		painter.setStrokeColor(theme.accent.fill);
		painter.drawRect(0, 0, w, h);	
		painter.drawInsetRect(0, 0, w, h, -3);
		if(theme.accent.isEnabled()) {
			painter.setStrokeColor(theme.accent.outline);
			painter.drawInsetRect(0, 0, w, h, -1); // draw outline if required
		}
		int space = scale(gap);
		int left = scale(itemWidth);
		int top = space;
		for(int i = 0; i < entries.size(); i++) {
			PopupItem item = (PopupItem)entries.get(i);
			// The highlight fills the item column at the entry's current top before the entry
			// draws over it.
			if(i == hovered && item.visible) {
				painter.setFillColor(theme.text.dash); // hovering feedback
				painter.drawRect(space, top, left, item.height);
				painter.setStrokeColor(theme.accent.highlight);
			}
			((PopupItem)entries.get(i)).draw(painter, theme, space, top);
			top += item.height;	
		}
	}

	public void populate(AbstractView csr, ConversationView dialog, SheetSession workspace, Record record) {
		// Any missing argument returns before the owner, source, target or entries are changed.
		if(dialog == null || workspace == null || record == null)
			return;
		this.owner = dialog;
		this.source = workspace;
		this.target = record;
		entries.clear();
		int left = scale(itemWidth);
		int space = scale(gap);
		int inset = scale(ratio);
		TextMetrics tm = new TextMetrics(theme.defaultFont);
		TextColumn trs = workspace.getModel().getCellLoader().getMessageField();
		// Each notification of the record becomes one item, labelled with that note's text from
		// the message column.
		ArrayList notes = workspace.getNotifier().getItemsOf(record);
		if(notes != null) {
			for(Record note : (ArrayList<Record>)notes) {
				PopupItem item = new NotificationItem(this, tm, theme, note, trs.getText(note), left, inset);
				entries.add(item);
			}
		}
		CommentAttribute comment = record.getTable().getCommentAttribute();
		if(comment != null) {
			if(!comment.isEmpty(record)) {
				StringBuilder sb = new StringBuilder();
				sb.append(comment.getComment(record));
				long date = comment.getValue(record);
				// Long.MIN_VALUE marks no date; otherwise the formatted date goes on a new line
				// after a warning sign.
				if(date != Long.MIN_VALUE) {
					sb.append("\n\u26A0 ");
					Chronology chron = Chronology.getDefaultChronology();
					sb.append(NumericFormatter.formatDate(chron.toDate(date)));
				}
				PopupItem item = new CommentItem(this, tm, theme, workspace, sb.toString(), left, inset); 
				entries.add(item);
			}
		}
		int height = 0;
		for(PopupItem item : (ArrayList<PopupItem>)entries)
			height += item.height;
		Point2 location = csr.getLocationOnScreen();
		Point2 origin = host.getContentLocation();
		// Width is the item column plus a gap on each side; height is the sum of item heights plus
		// two gaps.
		int width = 2*space + left;
		height = 2*space + height;
		// Centres the popup on the anchor, then clamps it inside the host content width. Example:
		// anchor at x 300 from the origin, anchor width 40, popup width 200 gives 300 - 80 = 220.
		int xOffset = (int)(location.x - origin.x - (width - csr.getWidth())/2);
		if(xOffset + width > host.getContentWidth())
			xOffset = host.getContentWidth() - width;
		if(xOffset < 0)
			xOffset = 0; // move if required to keep on screen
		// The popup's bottom edge sits one gap above the anchor's top.
		int yOffset = (int)(location.y - origin.y) - height - space;
		setRegistrar(new PopupBox(this, xOffset, yOffset, width, height));
		dismiss(); 
		
	}


}
