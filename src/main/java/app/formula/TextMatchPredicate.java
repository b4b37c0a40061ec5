/*
 * Matches the current record against a free-text pattern. The constructor picks a match mode,
 * splits the pattern into terms and resolves each term's values once through the sheet's id
 * generator. test then requires every term to be accepted by at least one row filter.
 */
package app.formula;

import app.data.Sheet;
import java.util.ArrayList;
import java.util.List;

public class TextMatchPredicate
  extends Predicate
{
  static final int               MAX_TERMS = 5;
  long[][]         termValues;
  RowFilter[]        matchers;
  String[]               terms;
  int                     mode;

  public TextMatchPredicate(Sheet context, RowFilter filter, String pattern, int scale)
  {
    this(context, new RowFilter[] { filter }, pattern, scale);
  }

  public TextMatchPredicate(Sheet context, RowFilter[] filters, String pattern, int scale)
  {
    this.matchers = filters;
    String pat = pattern.trim();
    // A negative scale gives mode -1, and scale 0 or a trimmed pattern under 3 characters gives 0.
    // Otherwise 3 to 5 characters give 1 and 6 or more give 2, so scale 1 with "abcd" gives 1.
    if (scale <= 0 || pat.length() < 3)
      this.mode = (scale < 0 ? -1 : 0);
    else
      this.mode = (pat.length() < 6 ? 1 : 2);

    List list = new ArrayList();

    // split into at most five terms; double quotes group words containing spaces
    if (filters.length > 0)
    {
      boolean quoted = false;
      StringBuilder sb = new StringBuilder();
      for (int i = 0; (i < pat.length()) && (list.size() < 5); i++) {
        char c = pat.charAt(i);
        switch (c) {
        // A quote flushes pending text and toggles quoting, so red "dark blue" car yields red,
        // dark blue and car. Text after an unclosed quote is still kept as the last term.
        case '"':
          if (sb.length() > 0) {
            list.add(sb.toString().trim());
            sb = new StringBuilder();
          }
          quoted = !quoted;
          break;
        case ' ':
          if (!quoted) {
            if (sb.length() > 0) {
              list.add(sb.toString());
              sb = new StringBuilder();
            }
          }
          else sb.append(c);
          break;
        default:
          sb.append(c);
        }
      }
      if ((sb.length() > 0) && (list.size() < 5))
        list.add(sb.toString().trim());
    }
    this.terms = ((String[])list.toArray(new String[list.size()]));

    this.termValues = new long[this.terms.length][];
    // termValues[i] belongs to terms[i], and test passes both to the filters together along with
    // the mode.
    for (int i = 0; i < this.terms.length; i++)
      this.termValues[i] = context.getIdGenerator().resolveValues(this.terms[i], scale);
  }

  public boolean test(EvalContext ctx) {
    if (this.terms.length > 0) {
      // Terms are checked from last to first, and the first term that no filter accepts fails the
      // record.
      for (int i = this.terms.length - 1; i >= 0; i--) {
        boolean noMatch = true;
        RowFilter[] matchers = this.matchers; int count = matchers.length;
        for (int k = 0; k < count; k++) {
          RowFilter matcher = matchers[k];
          if (matcher.accepts(ctx.current, this.terms[i], this.mode, this.termValues[i]))
          {
            noMatch = false;
            break;
          }
        }
        if (noMatch) {
          return false;
        }
      }
      return true;
    }
    return true;
  }
}
