package app.text;

import app.settings.Parser;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;

/**
 * Public interface to the rule parser.
 * 
 * <p>This class provides a simplified facade for parsing rules.
 * It handles input stream management and delegates actual parsing to the internal
 * {@link Parser} implementation.</p>
 * 
 * <p>Constants are defined for specifying rule kinds to use during parsing.</p>
 */
public class ParserFacade {

	/** Block size used to split a flattened index into block number and offset. */
	public static final int BLOCK_SIZE = 100000;

	/** Constant identifying syntax rules. */
	public static final String SYNTAX_KIND = "syntax";
	
	/** Constant identifying semantics rules. */
	public static final String SEMANTICS_KIND = "semantics";

	/** Newline followed by tab padding. */
	static final String INDENT_PAD = "\n\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";

	/**
	 * Parses rules from the given input stream with an empty kind.
	 * 
	 * <p>Reads the entire input stream into memory and parses it.</p>
	 * 
	 * @param input the stream from which to read the rules
	 * @param settings the settings to apply during parsing
	 * @throws IOException if an I/O error occurs while reading from the input stream
	 * @throws ParseException if a syntax error is found in the rules
	 */
	public static void parse(InputStream input, Settings settings) throws IOException, ParseException {
		// An empty kind is passed when the caller names none.
		parse(input, settings, "");
	}

	/**
	 * Parses rules of a specific kind from the given input stream.
	 * 
	 * <p>Reads the entire input stream as UTF-8 into memory and parses it
	 * with the specified kind.</p>
	 * 
	 * @param input the stream from which to read the rules
	 * @param settings the settings to apply during parsing
	 * @param kind the kind of rules to parse (e.g., SYNTAX_KIND or SEMANTICS_KIND)
	 * @throws IOException if an I/O error occurs while reading from the input stream
	 * @throws ParseException if a syntax error is found in the rules
	 */
	public static void parse(InputStream input, Settings settings, String kind) throws IOException, ParseException {
		// The stream is decoded as UTF-8 and is not closed here; the caller keeps ownership of it.
		BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
		StringBuilder content = new StringBuilder();

		String line;

		// readLine drops \n, \r\n and \r endings and each line gets '\n' back, so endings are
		// normalised and a final newline is always added: "a\r\nb" becomes "a\nb\n". Empty input
		// gives an empty string.
		while ((line = reader.readLine()) != null) {
			content.append(line).append('\n');
		}
		// The Parser is built only for its side effects; the instance is not kept.
		new Parser(content.toString(), settings, kind);
	}

	/**
	 * Parses rules from the given string with an empty kind.
	 * 
	 * @param rules the string containing rules to parse
	 * @param settings the settings to apply during parsing
	 * @throws ParseException if a syntax error is found in the rules
	 */
	public static void parse(String rules, Settings settings) throws ParseException {
		parse(rules, settings, "");
	}

	/**
	 * Parses rules of a specific kind from the given string.
	 * 
	 * @param rules the string containing rules to parse
	 * @param settings the settings to apply during parsing
	 * @param kind the kind of rules to parse (e.g., SYNTAX_KIND or SEMANTICS_KIND)
	 * @throws ParseException if a syntax error is found in the rules
	 */
	public static void parse(String rules, Settings settings, String kind) throws ParseException {
		// Unlike the stream overloads, the string is passed on exactly as given, with no
		// line-ending normalisation.
		new Parser(rules, settings, kind);
	}
	
	/**
	 * Gets the block number for a given flattened index.
	 * 
	 * @param index the flattened index
	 * @return the block number
	 */
	public static int blockOf(int index) { return index/BLOCK_SIZE; }
	
	/**
	 * Gets the offset within a block for a given flattened index.
	 * 
	 * @param index the flattened index
	 * @return the offset within its block
	 */
	public static int offsetOf(int index) { return index%BLOCK_SIZE; }
}
