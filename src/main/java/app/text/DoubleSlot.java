package app.text;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A store of text values by key, kept as text in the form MapReader reads: a title line, then one
 * line per key with the key, a tab and the value. Keys keep the order in which they were first put.
 */
public class DoubleSlot {

	final String title;
	final LinkedHashMap<String, String> values = new LinkedHashMap<>();

	public DoubleSlot() {
		this("key");
	}

	/** The title names the key column in the title line. */
	public DoubleSlot(String title) {
		this.title = title;
	}

	public DoubleSlot(File source) throws IOException {
		this();
		load(source);
	}

	public void load(File source) throws IOException {
		try (InputStream in = new FileInputStream(source)) {
			load(in);
		}
	}

	public void load(InputStream in) throws IOException {
		values.putAll(new MapReader(true).readStream(in));
	}

	public void save(File dest) throws IOException {
		write(new FileOutputStream(dest));
	}

	public String toText() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			write(out);
		} catch (IOException e) {
			// Cannot happen
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	void write(OutputStream out) throws IOException {
		new TableWriter(true, values.entrySet(), out) {
			@Override
			public void initColumns() {
				addColumn(new ColumnExtractor(title) {
					@Override
					public String extract(Object rec) {
						return ((Map.Entry<String, String>) rec).getKey();
					}
				});
				addColumn(new ColumnExtractor("value") {
					@Override
					public String extract(Object rec) {
						return ((Map.Entry<String, String>) rec).getValue();
					}
				});
			}
		};
	}

	/** An absent key gives "". */
	public String getString(String key) {
		String value = values.get(key);
		return value == null ? "" : value;
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	/** An absent key or a value that is not a number gives the default. */
	public int getInt(String key, int defaultValue) {
		try {
			return Integer.parseInt(getString(key).trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public void putString(String key, String value) {
		values.put(key, value == null ? "" : value);
	}

	public void putInt(String key, int value) {
		values.put(key, Integer.toString(value));
	}
}
