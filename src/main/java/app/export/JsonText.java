package app.export;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes text as JSON string literals, in the form JsonTokenizer reads back.
 */
class JsonText {

	/**
	 * Quotes, backslashes, tabs and line feeds get their short escapes, and other control
	 * characters a \\u escape. A null string is written as "".
	 */
	static void writeString(Writer out, String text) throws IOException {
		out.write('"');
		if (text != null) {
			for (int index = 0; index < text.length(); ++index) {
				char c = text.charAt(index);
				switch (c) {
					case '"':
						out.write("\\\"");
						break;
					case '\\':
						out.write("\\\\");
						break;
					case '\n':
						out.write("\\n");
						break;
					case '\t':
						out.write("\\t");
						break;
					default:
						if (c < ' ') {
							out.write(String.format("\\u%04x", (int) c));
							}
						else {
							out.write(c);
							}
					}
				}
			}
		out.write('"');
		}

	}
