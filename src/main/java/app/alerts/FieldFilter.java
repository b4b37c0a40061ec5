/*
 * Predicate that accepts a Record when the field's text column value starts with the pattern,
 * ignoring case; test casts its argument to Record.
 */
package app.alerts;

import app.data.Record;
import app.text.StringUtils;
import app.ui.base.Predicate;

class FieldFilter extends Predicate {

   final SelectableField field;
   private final String pattern;

   FieldFilter(SelectableField field, String pattern) {
      this.field = field;
      this.pattern = pattern; }

   public boolean matches(Record value) {
      return StringUtils.startsWithIgnoreCase(field.model.getText(value), pattern); }

   @Override
   public boolean test(Object value) {
      return matches((Record) value); }
}
