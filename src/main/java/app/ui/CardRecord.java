package app.ui;

import app.ui.base.PrefStore;

/**
 * Review record kept under a key, whose strength decays day by day.
 *
 * Stored in a key-value store as a string of five fields:
 *   Status:      one of ['pnnd', 'rcnt']
 *   Rating:      last answer
 *   Due-date:    timestamp in seconds
 *   Ease:        strength measure, clamped to 0..4
 *   Note:        free text note
 */

public class CardRecord {
	String key;
	public String rating, note;
	public long dueDate;
	public boolean pending;

	double ease;     // internal scoring factor
	public double interval; // ease decayed by the days passed

	CardRecord(String key, long timestamp, PrefStore storage) {
		this.key = key;
		note = "";
		rating = "";

		String[] fields = storage.getStringsPadded(key, 5);
		pending = fields[0].equals("pnnd");
		ease = 0;
		interval = 0;

		// Any other status, including an empty first field, gives a record with due date -1.
		if(pending || fields[0].equals("rcnt")) {
			rating = fields[1];
			note = fields[4];

			try {
				dueDate = Long.parseLong(fields[2]);
				ease = Double.parseDouble(fields[3]);

				if(ease > 4) ease = 4;
				if(ease < 0) ease = 0;

				// Integer division counts whole days, e.g. 36 hours past due gives 1; a due date
				// still ahead gives 0 or less, which keeps the full ease.
				long delta = (timestamp - dueDate) / (24L * 3600L);
				// Under one day keeps ease, 1 to 89 days lose 5% per day (ease 2 after 10 days
				// gives about 1.20), and 90 or more leave 0.
				if(delta < 1) {
					// less than a day: full interval
					interval = ease;
				} else if(delta < 90) {
					// decay per day:
					interval = ease * Math.pow(0.95, delta);
				} else {
					// past 3 months: set zero interval
				}

				// discard stale data:
				if(!pending && interval < 0.1) {
					// Only non-pending records are marked with -1; a pending one keeps its due
					// date however weak.
					dueDate = -1;
				}
			} catch(NumberFormatException e) {
				// A pending record falls back to ease 1, others are marked with -1. dueDate may
				// already hold the parsed value when only ease fails.
				if(pending) ease = 1;
				else dueDate = -1;
			}
		} else {
			pending = false;
			dueDate = -1;
		}
	}

	/**
	 * New record due at the given time, with ease and interval 1; a null note becomes empty.
	 */
	CardRecord(String key, long timestamp, String rating, String note) {
		this.key = key;
		this.rating = rating;
		this.note = note != null ? note : "";
		dueDate = timestamp;
		ease = 1;
		interval = 1;
		pending = false;
	}

	/**
	 * Trims the note field itself, so the object keeps the shortened note after saving.
	 */
	void save(PrefStore storage) {
		String ease = Double.toString(this.ease);
		for(int i = note.length() - 1; i >= 0; i--) {
			if(note.charAt(i) < ' ') {
				// keep the note from its last control character on
				note = note.substring(i);
				break;
			}
		}

		// Caps the stored ease at seven characters, e.g. 3.7735094 is written as 3.77350.
		if(ease.length() > 7) ease = ease.substring(0, 7);

		// Same field order the reading constructor expects: status, rating, due date, ease, note.
		storage.putStrings(key, pending ? "pnnd" : "rcnt",
			rating, Long.toString(dueDate), ease, note);
	}
}
