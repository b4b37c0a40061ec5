/*
 * Renders query results through HtmlReportWriter into a byte buffer and checks the HTML text.
 * Detail rows alternate between the even and odd classes. Special characters in the title and
 * cells are escaped. Totals follow in a second table as header and cell pairs. A result with no
 * scope renders its name as an error paragraph.
 */
package app.report;

import app.data.Record;
import app.data.Scope;
import app.data.Sheet;
import app.data.TextColumn;
import app.data.TextNormalizer;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

class HtmlReportTest {
	Sheet sheet = new Sheet(new TextNormalizer() {
		@Override
		public boolean isKnown(String w) {
			// The sheet gets a normalizer that answers false for every word.
			return false;
		}
	});

	String html(QueryResult result) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		result.render(new HtmlReportWriter(sheet, out));
		// The writer fills the buffer, which is then decoded as UTF-8.
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	void reportShowsRowsAndTotals() throws Exception {
		// Result scopes built by JoinNode: addLeft fills the detail rows, addRight the totals.
		JoinNode join = new JoinNode("Fruit <list>", null, new Scope(sheet), null);
		join.addLeft("Name", "name", 2);
		join.addRight("Count", "count", 4);
		// The field made by addLeft is read from rightChild and the one made by addRight from
		// leftChild, so the detail rows use the right child.
		Scope items = join.rightChild;
		TextColumn name = (TextColumn) items.getFieldList().get(0);
		Scope totals = join.leftChild;
		TextColumn count = (TextColumn) totals.getFieldList().get(0);

		QueryResult result = new QueryResult("Fruit <list>", null, items);
		for (String s : new String[] {"Apples & pears", "Plums"}) {
			// Record numbers follow the row count from 1, so the rows get 1 and 2.
			Record r = new Record(items, result.rows.size() + 1);
			name.setText(r, s);
			result.rows.add(r);
		}
		// The totals are a single record on the totals scope, set as rowSet rather than added to
		// rows.
		result.rowSet = new Record(totals, 9);
		count.setText(result.rowSet, "2");

		String html = html(result);
		assertTrue(html.contains("<title>Fruit &lt;list&gt;</title>"));
		assertTrue(html.contains("<tr class='header'><td>Name</td></tr>"));
		// The first row gets class even and the second odd, and the table closes right after the
		// last row.
		assertTrue(html.contains("<tr class='even'><td>Apples &amp; pears</td></tr>\n<tr class='odd'><td>Plums</td></tr>\n</table>"));
		// The totals table comes last and ends the document, with each total as a header cell
		// followed by a value cell.
		assertTrue(html.endsWith("<tr><td class='header'>Count</td><td class='cell'>2</td></tr>\n</table>\n</body></html>\n"));
	}

	@Test
	void failedQueryRendersItsNameAsError() throws Exception {
		// With no scope, complete() yields a result that renders only its name, as an error.
		String html = html(new QueryResult("Fruit", null, null).complete());
		assertTrue(html.contains("<p class='error'>Fruit</p>"));
		assertTrue(html.endsWith("</body></html>\n"));
	}
}
