package app.filebrowser;

import app.graphics.TextItem;
import app.ui.ContainerWidget;
import app.ui.LabelButton;
import app.ui.base.Length;
import app.ui.base.QuaternaryHFilter;
import app.ui.base.Trigger;

/**
	Shows a dialog with progress bar and estimates of elapsed and remaining time
 */

public class ProgressDialog extends FileDialogPanel {
	ContainerWidget panel = new ProgressPainter(this, this, createPainter());

	Trigger cancelAction;
	double fraction;
	String elapsed;
	String remaining;
	long startTime;
	long lastUpdate;

	public ProgressDialog() {
		super(Length.ofPoints(4), Length.ofPoints(2));
		panel.setBackground(new QuaternaryHFilter());
		new LabelButton(panel, new ButtonLayout(this),
			new AbortAction(this, "abort"));
		escapeAction = new DismissAction(this);
	}

	public void start(TextItem text, Trigger abort) {
		cancelAction = abort;
		setTitle(text);
		fraction = 0;
		// Both timestamps start together, so the first update that takes effect comes more than 40
		// ms after start.
		startTime = lastUpdate = System.currentTimeMillis();
		remaining = elapsed = "";
	}

	/**
	 * Seconds are truncated. Minutes are not padded, but seconds always have two digits: 65000
	 * gives "1:05" and 5000 gives "05".
	 */
	private String formatTime(int ms, boolean approx) {
		int s = ms / 1000;
		StringBuilder b = new StringBuilder();

		if(approx) b.append("~");
		if(s >= 60) {
			b.append(Integer.toString(s / 60));
			b.append(":");
			s = s % 60;
		}
		if(s < 10) b.append("0");
		b.append(Integer.toString(s));
		return b.toString();
	}

	public void update(double ratio) {
		long now = System.currentTimeMillis();

		// Calls within 40 ms of the last accepted one are dropped entirely, fraction included.
		if(now - lastUpdate > 40) {
			int e = (int) (now - startTime);

			elapsed = formatTime(e, false);
			// Below 5% no estimate is shown. 30000 ms at ratio 0.5 gives "~30", the projected
			// time left.
			remaining = ratio < 0.05 ? "" : formatTime((int) ((double) e / ratio - e), true);
			lastUpdate = now;
			// The fraction only grows and is capped at 1.
			if(fraction < ratio)
				fraction = ratio > 1 ? 1 : ratio;
			// While the dialog is not showing, it is shown instead of repainted.
			if(!isShowing())
				showDialog();
			else requestRepaint();
		}
	}
}
