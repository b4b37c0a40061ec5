/*
 * View split into a history detail pane and a list of related page entries, divided by a grapple
 * bar whose horizontal position is width/2 + offset. bind loads a FormWorker and record, keeps the
 * child entries whose sheet size fits the host's row count, and either enables the list side with
 * a clamped offset or disables it and hides the grapple. onPause writes the selection and each
 * listed sheet's status back. The bottom-bar layout layers read offset, showing and the Length
 * fields each time they draw, so those values must be set before the next draw to keep header,
 * toolbar and list aligned with the grapple.
 */
package app.ui2;

import app.alerts.FormWorker;
import app.alerts.HistoryList;
import app.alerts.PageRecord;
import app.alerts.TableState;
import app.data.RecordLinkGroup;
import app.data.Record;
import app.graphics.GraphicsPainter;
import app.ui.ContainerWidget;
import app.ui.Drawable;
import app.ui.Layer;
import app.ui.ListPanel2;
import app.ui.TableView;
import app.ui.base.Length;
import app.grid.SplitLayout;

import java.util.ArrayList;

public class ConversationView extends HostView {

	static final String ellipsis = "\u00b7 \u00b7 \u00b7";
	int selected = -1;
	
	HistoryList detailView;
	TableView listView;
	ListPanel2 scroller;
	ActionBar header;
	CollectionToolbar toolbar;
	
	Length lineHeight =  Length.ofPoints(0.6); // header height
	Length barHeight = Length.ofPoints(0.4); // height of the bottom bar
	Length minSideWidth = Length.ofPoints(4); // minimum width of each side of the split
	Length arrowSize = Length.ofPoints(0.07); // half width of the grapple bar
	Length padding = Length.ofPoints(0.3); // three times the stripe spacing in the grapple bar
	Drawable separator;
	
	/**
	 * Horizontal shift of the split from the centre in pixels; negative moves it left.
	 */
	int offset;
	boolean showing; // true if separation grapple bar is visible
	FormWorker form;
	Record record; // the selected alert
	/**
	 * PageRecord entries kept by the last bind.
	 */
	ArrayList items = new ArrayList();

	public ConversationView(ContainerWidget parent, Layer dock) {
		super(parent, dock);
		this.isWide = false;
		this.isPinned = false;
		offset = 0;
		HeaderView headerView = new HeaderView(this, this, new ColumnLayout(this, true));
		new ScrollListener(this, headerView);
		SplitLayout split = new SplitLayout(headerView);
		split.getTopHeader().setGap(lineHeight);
		detailView = new HistoryList(headerView, split.getSeparatorLayer());
		listView = new TableView(this, new ColumnLayout(this, false));
		listView.setListener(new RefreshAction2(this));
		header = new ActionBar(this, new LeftLabelLayout(this));
		toolbar = new CollectionToolbar(this, listView, new RightLabelLayout(this));
		scroller = new ListPanel2(this, new CenterLabelLayout(this));
		scroller.setBackground(t-> t.palette.selection);
		showing = true;
		new DragHandler(this);
	}

	/**
	 * Keeps each side of the split at least minSideWidth pixels wide. Example: width 1000, minimum
	 * 200, offset -400 leaves the left side 100, so offset becomes 200 - 500 = -300. If half the
	 * width does not exceed the minimum, the split returns to center.
	 */
	void clampOffset(int width) {
		if(minSideWidth != null && width/2 > minSideWidth.pixels()) {
			if(width/2 + offset  < minSideWidth.pixels()) // left side below minimum width
				offset = minSideWidth.pixels() - width/2;
			if(width/2 - offset < minSideWidth.pixels()) // right side below minimum width
				offset = width/2 - minSideWidth.pixels();
		} else {
			offset = 0;
		}
	}

	@Override public void onSizeChanged(int w, int h) {
		// Clamps first so the offset fits the new width before the base class handles the resize.
		clampOffset(w);
		super.onSizeChanged(w, h);
	}

	@Override public void onPaint(GraphicsPainter painter, int w, int h) {
		if(!showing)
			return; // grapple bar is hidden
		int arrowWidth = arrowSize.pixels();
		int text_padding = padding.pixels();
		// The grapple is 2*arrowSize wide, centred on width/2 + offset.
		int paintOffset = getWidth()/2 + offset - arrowWidth;
		int drawWidth = arrowWidth*2;
		int bWidth = barHeight.pixels();
		painter.setStrokeColor(theme.palette.surface);
		// Two-tone lines at the top and just above the bottom bar cap the grapple.
		painter.drawLine(paintOffset, 0, paintOffset + drawWidth, 0);
		painter.drawLine(paintOffset, h - bWidth - 1, paintOffset + drawWidth, h - bWidth - 1);
		painter.setStrokeColor(theme.palette.line);
		painter.drawLine(paintOffset, 1, paintOffset + drawWidth, 1);
		painter.drawLine(paintOffset, h - bWidth - 2, paintOffset + drawWidth, h - bWidth - 2);
		// Seven diagonal stripes are drawn twice, one pixel apart, first in the surface colour and
		// then in the line colour. Example: padding 30 gives separation 10, so the stripes start
		// 30 above the middle and end 30 below it.
		int stripeInset = arrowWidth/3;
		int vertSeparation = text_padding/3;
		int right = paintOffset + drawWidth - stripeInset;
		paintOffset += stripeInset;
		int top = h/2 - 3*vertSeparation;
		
		for(int j = 0; j < 2; j++) {
			int offsetTop = top+j-vertSeparation/2;
			int bottom = top+j+vertSeparation/2;
			painter.setStrokeColor(j == 0 ? theme.palette.surface : theme.palette.line);
			for(int i = 0; 7 > i; i++) {
				painter.drawLine(paintOffset, offsetTop, right, bottom);
				offsetTop += vertSeparation;
				bottom += vertSeparation;
			}
			top++;
		}
	}

	public void bind(FormWorker source, Record r) { 
		form = source;
		record = r;
		detailView.setHistory(form, record);
		items.clear();
		// Only children whose owner's sheet size is at most the host's row count are listed.
		int listSize = source.getHost().getRowCount();
		for(PageRecord entry : (ArrayList<PageRecord>)source.getChildren()) {
			if(entry.getOwner().getSource().getSize() <= listSize)
				items.add(entry);
		}
		app.alerts.SheetSession alertSheet = source.getHost();
		header.select(alertSheet, r);
		if(items.size() != 0) { 
			toolbar.setActive(true);
			int center = getWidth()/2;
			int minSideWidthInPixels = minSideWidth.pixels();
			// The stored cut index seeds the offset; if half the width is below the minimum the
			// grapple is hidden, otherwise a narrow side is widened. Example: centre 300, minimum
			// 200, cut -150 leaves the left side 150, so the offset becomes -100.
			offset = source.getCutIndex();
			if(center < minSideWidthInPixels) {
				showing = false; // no drawing of grapple bar
			} else {
				showing = true; 
				if(offset < 0 && minSideWidthInPixels > center + offset) // left side too narrow
					offset = minSideWidthInPixels - center;
				if(offset > 0 && minSideWidthInPixels > center - offset) // right side too narrow
					offset = center - minSideWidthInPixels;
			}
			ArrayList list = new ArrayList(); // contains ListItemAction objects
			for(PageRecord entry : (ArrayList<PageRecord>)items) {
				TableState state = entry.getOwner();
				RecordLinkGroup key = entry.getKey();
				list.add(new ListItemAction(this, listView, entry.getValue(), entry.getSheetEntry(), state, key, r));
			}
			scroller.setItems(list);
			listView.setActive(true);
			scroller.setActive(true);
		} else {
			toolbar.setActive(false);
			showing = false; // no drawing of grapple bar
			listView.setActive(false);
			scroller.setActive(false);
		}
		detailView.setActive(true);
	}
	@Override public void onResume() {
		header.updateButtons();
		detailView.requestRepaint();
	}
	@Override public void onPause() {
		// Nothing is written back before a bind has supplied a form and record.
		if(form == null || record == null)
			return;
		app.alerts.SheetSession alertSheet = form.getHost();
		// Unregisters the record from the session tree, applies the selection to the detail pane,
		// then updates each listed sheet's status before the list repaints.
		alertSheet.getTree().unregister(record);
		detailView.applySelection(record);
		for(PageRecord entry : (ArrayList<PageRecord>)items) {
			TableState sheetTag = entry.getOwner();
			sheetTag.updateStatus();
		}
		listView.requestRepaint();
	}

}
