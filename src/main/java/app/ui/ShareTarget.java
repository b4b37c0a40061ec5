package app.ui;

import app.ui.base.Trigger;

public class ShareTarget {
	protected String title;

	protected String subtitle;

	protected String body;

	// defaults to body:
	public String shareText;

	public String imageUrl;

	public String message;

	public String baseUrl;

	public String extra;

	// when set, opening waits at least timeoutMs:
	public Drawable icon;

	public Trigger style;

	// minimum milliseconds from start before opening while an icon is set:
	public int timeoutMs;

	protected String separator = " \u2012 ";


	public ShareTarget(String title, String subtitle, String body) {
		this.title = title;
		this.subtitle = subtitle;
		this.body = body;

		// shareText starts as the body. A timeoutMs of 1500 keeps a set icon up at least 1.5 s in
		// LaunchThread.
		shareText = body;
		message = "";
		imageUrl = "";
		extra = "";
		// baseUrl holds only the scheme until set.
		baseUrl = "https://";
		timeoutMs = 1500;
	}

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}

	public String getSubtitle() {
		return subtitle;
	}
}
