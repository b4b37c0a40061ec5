package app.export;

import app.data.Tracker;

import java.io.IOException;
import java.io.InputStream;

/*******************************************************************************

	Reader of JSON-formatted stream

*******************************************************************************/

public class JsonImporter extends CsvLoader {

// Constructor

	public JsonImporter(Tracker parent) {
		super(parent, new StreamSource(parent.getClockSource()), false);
		}

// Factory

	// Loads content from a JSON-formatted stream.

	@Override
	public void load(InputStream stream) throws IOException {
		JsonTokenizer tokenizer = new JsonTokenizer(this, stream);
		tokenizer.advance();
		tokenizer.skipWhitespace();
		if (tokenizer.current != '\u0000') {
			tokenizer.expect('{');
			while (tokenizer.hasMore('}')) {
				String tableLabel = tokenizer.readString();
				tokenizer.expect(':');
				tokenizer.readTable(tableLabel);
				}
			tokenizer.expectEnd();
			}
		flush();
		}

	}
