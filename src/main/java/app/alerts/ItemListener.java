/*
 * Callback interface for updated records, a selected record and a refresh request.
 */
package app.alerts;

import app.data.Record;

import java.util.List;

/** Listener for record changes. */
public interface ItemListener {

	void onItemsUpdated(List updateQueue, Record lastDocumentId);

	void onItemSelected(Record source);

	void onRefresh();

}
