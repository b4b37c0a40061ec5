/*
 * Holds one laid-out page: its pieces in order, plus its continuation pieces and their summed
 * height.
 */
package app.graphics;

import java.util.ArrayList;

class Page {

	ArrayList items;
	ArrayList continuations;

	int continuationWidth;

	Page() {
		items = new ArrayList();
		continuations = new ArrayList();
	}

}
