/*
 * Holds a reusable list of records presized to dataLimit; each instance takes the next serial from
 * a static counter that starts at 1.
 */
package app.formula;

import app.data.Record;
import java.util.ArrayList;

public class RowBuffer {
	
	static int instanceCounter = 1;

	int serial = instanceCounter++;

	public ArrayList entries;
	
	public RowBuffer(int dataLimit) {
		entries = new ArrayList(dataLimit);
	}

	public void clear() {
		entries.clear();
	}
	
	public void add( Record instance ) {
		entries.add(instance);
	}

}
