/*
 * Predicate that accepts a Record when the masked field's unmasked column text starts with the
 * pattern, ignoring case; test casts to Record.
 */
package app.alerts;

import app.data.Record;
import app.text.StringUtils;
import app.ui.base.Predicate;

class MaskFilter extends Predicate {

   final MaskedField field;
   private final String pattern;

   MaskFilter(MaskedField field, String pattern) {
      this.field = field;
      this.pattern = pattern; }

   public boolean matches(Record value) {
      return StringUtils.startsWithIgnoreCase(field.model.getText(value), pattern); }

   @Override
   public boolean test(Object value) {
      return matches((Record) value); }
}
