/*
 * Emits a single zero-height spacer marked as a page break, for the page layout to act on.
 */
package app.graphics;

import java.util.ArrayList;
import java.util.List;

public class GapBlock extends Block {

	@Override
	public List bodyPieces(TextMetrics metrics, int width, int height, int dpi) {
		ArrayList list = new ArrayList();
		Spacer spacer = new Spacer(0);
		spacer.breaksPage = true;
		list.add(spacer);
		return list;
	}

}
