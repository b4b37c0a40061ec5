/*
 * Builds a brace-delimited text block line by line: subclasses add entries in populate, and render
 * wraps the collected lines with an optional !name header. Entries become tab-indented lines
 * ending in a comma, and nested writers are copied in with extra indentation. Consecutive putGroup
 * calls with the same key share one bracketed list, tracked by openBlock; every other put closes
 * that list first so its closing line lands before the next entry.
 */
package app.text;

import java.util.ArrayList;

public abstract class BlockWriter {
	ArrayList lines;
	String name;
	String openBlock;

	public BlockWriter() {
		this("");
	}

	public BlockWriter(String n) {
		name = n == null ? "" : n.trim();
		lines = new ArrayList();
		// populate runs from the constructor before a subclass's own field initializers, so it
		// must not depend on subclass fields.
		populate();
		closeBlock();
	}

	public BlockWriter(BlockWriter other) {
		this(other.name, other);
	}

	public BlockWriter(String n, BlockWriter other) {
		name = n == null ? "" : n.trim();
		lines = new ArrayList();
		if (other != null) {
			// Lines from the other writer come first, and populate appends after them.
			lines.addAll(other.lines);
		}
		populate();
		closeBlock();
	}

	public abstract void populate();

	public String render() {
		// Closing here adds the pending list end to lines permanently; a later putGroup with the
		// same key opens a new list.
		closeBlock();
		StringBuilder s = new StringBuilder();
		if (name.length() > 0) {
			s.append("!");
			s.append(name);
			s.append(" ");
		}
		s.append("{\n");
		for (String line : (ArrayList<String>) lines) {
			s.append(line);
			s.append('\n');
		}
		s.append("}\n");
		return s.toString();
	}

	void closeBlock() {
		if (openBlock != null) {
			lines.add("\t],");
			openBlock = null;
		}
	}

	public void putString(String key, String value) {
		closeBlock();
		StringBuilder s = new StringBuilder();
		s.append("\t");
		s.append(key);
		s.append(" = \"");
		// Backslash, quote, newline and tab are escaped; carriage returns and other characters
		// below space are dropped, e.g. a"b followed by a tab is written as a\"b\t.
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			switch (ch) {
			case '\\':
				s.append("\\\\");
				break;

			case '\"':
				s.append("\\\"");
				break;

			case '\n':
				s.append("\\n");
				break;

			case '\r':
				break;

			case '\t':
				s.append("\\t");
				break;

			default:
				if (ch >= ' ') {
					s.append(ch);
				}
			}
		}
		s.append("\",");
		lines.add(s.toString());
	}

	public void putIndexed(String key, int i, String[] choices) {
		if (i >= 0 && i < choices.length) {
			putString(key, choices[i]);
		} else {
			// An out-of-range index writes an empty quoted string instead of failing.
			putRaw(key, "\"\"");
		}
	}

	public void putBoolean(String key, boolean value) {
		putRaw(key, value ? "true" : "false");
	}

	public void putInt(String key, int value) {
		putRaw(key, Integer.toString(value));
	}

	public void putDouble(String key, double value) {
		putRounded(key, value, 10000.0);
	}

	public void putRounded(String key, double value, double factor) {
		// putDouble keeps four decimals: 1.23456 times 10000 rounds to 12346, giving 1.2346.
		putRaw(key, Double.toString(Math.round(value * factor) / factor));
	}

	void putRaw(String key, String value) {
		closeBlock();
		StringBuilder s = new StringBuilder();
		s.append("\t");
		s.append(key);
		s.append(" = ");
		s.append(value);
		s.append(",");
		lines.add(s.toString());
	}

	void putNested(String indent, String key, BlockWriter child) {
		// This closes the child's own open list, which changes the child, before its lines are
		// copied with indent in front.
		child.closeBlock();
		StringBuilder s = new StringBuilder(indent);
		if (key != null) {
			s.append(key);
			s.append(" ");
		}
		if (child.name.length() > 0) {
			s.append("!");
			s.append(child.name);
			s.append(" ");
		}
		s.append("{");
		lines.add(s.toString());
		for (String line : (ArrayList<String>) child.lines) {
			lines.add(indent + line);
		}
		lines.add(indent + "},");
	}

	public void putChild(String key, BlockWriter child) {
		closeBlock();
		putNested("\t", key, child);
	}

	public void putGroup(String key, BlockWriter child) {
		if (child != null) {
			if (openBlock == null || !openBlock.equals(key)) {
				closeBlock();
				lines.add("\t" + key + " [");
				openBlock = key;
			}
			putNested("\t\t", null, child);
		}
	}

	public void putLines(String value) {
		closeBlock();
		int begin = 0;
		int end = -1;
		// Each newline-separated piece becomes one tab-prefixed line, unescaped; a trailing
		// newline adds no empty line, so a, newline, newline, b, newline gives a, an empty line
		// and b.
		while ((end = value.indexOf('\n', begin)) >= 0) {
			lines.add("\t" + value.substring(begin, end));
			begin = end + 1;
		}
		if (begin < value.length()) {
			lines.add("\t" + value.substring(begin));
		}
	}
}
