/*
 * Wraps the JDK Base64 codecs for byte arrays and UTF-8 text; encoding picks the basic, URL-safe
 * or MIME alphabet, while decoding accepts them all through one lenient routine.
 */
package app.text;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Util {

	public static String encode(byte[] bytes, Base64Option option) {
		Base64.Encoder e;
		switch (option) {
		case URL:
			e = Base64.getUrlEncoder();
			break;

		case MIME:
			e = Base64.getMimeEncoder();
			break;

		default:
			e = Base64.getEncoder();
		}
		return new String(e.encode(bytes), StandardCharsets.UTF_8);
	}

	public static String encodeText(String text, Base64Option option) {
		return encode(text.getBytes(StandardCharsets.UTF_8), option);
	}

	public static byte[] decode(String in) {
		// Drops whitespace and maps URL-safe and comma variants to the basic alphabet, e.g. a-b_
		// becomes a+b/, so one basic decoder handles every form.
		StringBuilder out = new StringBuilder();
		for (char ch : in.toCharArray()) {
			switch (ch) {
			case '\n':
			case '\r':
			case '\t':
			case ' ':
				break;

			case '-':
				out.append('+');
				break;

			case ',':
			case '_':
				out.append('/');
				break;

			default:
				out.append(ch);
			}
		}
		try {
			return Base64.getDecoder().decode(out.toString());
		} catch (IllegalArgumentException e) {
			return new byte[0];
		}
	}

	public static String decodeText(String in) {
		return new String(decode(in), StandardCharsets.UTF_8);
	}
}
