/*
 * When the choice box changes, queues a change for the bridge's current row, setting the source
 * attribute to the chosen item's key; nothing happens without a current row.
 */
package app.alerts;

import app.ui.ChoiceBox;
import app.ui.ChoiceListener;
import app.history.view.CountedSource;

class SelectionListener extends ChoiceListener {
	final SelectionBridge bridge;
	SelectionListener(SelectionBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void onSelected(ChoiceBox source) {
		if (bridge.currentRow != null) {
			bridge.view.parent.queueSource(bridge.currentRow,
					new CountedSource(bridge.view,
							bridge.view.dataSource,
							source.getSelectedItem().key()));
		}
	}
}
