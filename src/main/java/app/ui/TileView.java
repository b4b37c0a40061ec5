package app.ui;

import app.grid.AnchorPlacement;
import app.grid.PaddingLayer;
import app.ui.base.Length;
import app.ui.base.PrimaryHFilter;

/**
 * Popup that shows a list adapter in a page view, sized to the items and placed next to the source
 * control's bounds.
 */
class TileView extends DialogWindow {

	// page widget to display results in subcells
	PageView renderer;

	AnchorPlacement view;

	// source list object to be displayed
	ChoiceBox drawContext;

	public TileView(BaseWindow app) {
		super(app, new AnchorPlacement().setMargin(Length.ofPoints(.03)));
		this.setBackground(new PrimaryHFilter());
		this.view = (AnchorPlacement)this.registrar;


		this.renderer = new PageView(this, new PaddingLayer(),
				null);



	}

	public void paintLayer(ComponentPane pane, ChoiceAdapter list) {
		this.paintLayerWith(pane, list, null);
	}

	public void paintLayerWith(ComponentPane pane, ChoiceAdapter list, ChoiceBox source) {

		// get source button dimensions as base width and itemHeight
		// for list subcells
		final int itemHeight = list.getItemHeight(this.theme);
		// Without a source, as from paintLayer, the pane itself is the anchor.
		int width = source == null ? pane.getWidth() : (int)source.bounds.getWidth();

		// expand if needed to min width of 2 units
		final int minWidth = scale(2.0);
		if(width < minWidth)
			width = minWidth;

		// get full item size, and limit if it exceeds
		// 2/3 of page
		int itemsHeight = list.getCount() * itemHeight;
		int maxHeight = this.host.rootPanel.getHeight();
		// Two thirds of the root panel height, e.g. 900 px gives 600 px.
		maxHeight = (maxHeight * 2) / 3;

		// keep the limit at least 2 units high
		if(maxHeight < scale(2.0)) maxHeight = scale(2.0);

		// truncate to a whole number of items
		if(itemsHeight > maxHeight) {
			// maxHeight now holds an item count, e.g. 610 / 40 = 15 items.
			maxHeight = maxHeight / itemHeight;

			// limit items to min 2
			if(maxHeight < 2) maxHeight = 2;

			// Back to pixels on a whole item boundary, e.g. 15 * 40 = 600.
			itemsHeight = maxHeight * itemHeight;
		}

		// Padding applies on both sides, so it is doubled.
		int padding = list.getPadding(this.theme) * 2;

		this.drawContext = source;

		// directly assign source to the renderer, as it is already
		// an abstract list
		this.renderer.setAdapter(list);

		// place the dialog sized to the items next to the source bounds, or the pane without a source
		this.view.placeAtWithOffset(width + padding, itemsHeight + padding, pane, source == null ? null : source.bounds);

		// carry over the selected index of the source
		this.renderer.selectedIndex = source == null ? -1 : source.selectedIndex;

		// Shown only after the adapter, placement and selection are set.
		super.show(pane);
	}

}
