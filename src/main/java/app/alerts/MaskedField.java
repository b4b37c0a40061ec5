/*
 * Column view over a text column whose display text replaces each character with a glyph taken
 * from the session's colours. It uses MaskHolder as the editor, a source text filter as the view
 * and MaskFilter for prefix matching on the unmasked text. It sorts with a RandomUuidRule and
 * gives no comparator.
 */
package app.alerts;

import app.ui.filter.Filter;
import app.ui.filter.SourceTextFilter;
import app.data.AbstractAttribute;
import app.data.RandomUuidRule;
import app.data.Record;
import app.data.RowVisitor;
import app.data.TextColumn;
import app.ui.base.Predicate;

import java.util.Comparator;

public class MaskedField extends ListColumnView {

   TextColumn model;
   RowSelector editor;
   double scale;

   public MaskedField(SheetSession parent, TextColumn model) {
      super(parent, FLAG_MASKED);
      this.model = model;
      editor = new MaskHolder(this);
      scale = 2.5; }

   @Override
   public AbstractAttribute getDataSource() {
      return model; }

   @Override
   public RowSelector getEditor() {
      return editor; }

   @Override
   public Filter createView(TableState point) {
      return new SourceTextFilter(point, this); }

   public void setScale(double value) {
      scale = value; }

   @Override
   public double getScale() {
      return scale; }

   @Override
   public boolean matches(Record value) {
      // True when the column value is null for the record.
      return model.isNull(value); }

   @Override
   public String toText(Record value) {
      String text = model.getText(value);
      // The output holds one copy of glyph 39 per input character, so "abc" gives three glyphs;
      // empty text returns empty.
      if (text.length() > 0) {
         StringBuilder masked = new StringBuilder();
         String mask = parent.getColors().glyphs.getGlyph(39).getText();
         for (int n = text.length(); n > 0; n--)
            masked.append(mask);
         return masked.toString(); }
      return ""; }

   @Override
   public String toDisplay(Record value) {
      // Display text is the masked text as well, so the raw value is never shown.
      return toText(value); }

   @Override
   public Comparator getComparator() {
      return null; }

   @Override
   public Aggregator createFilter() {
      // Returns a count aggregator only if the FLAG_EDITABLE bit is set in flags.
      return (flags & Slot.FLAG_EDITABLE) == Slot.FLAG_EDITABLE ? new CountAggregator(model) : null; }

   @Override
   public Predicate createMatcher(String pattern) {
      return new MaskFilter(this, pattern); }

   @Override
   public RowVisitor createSorter() {
      return new RandomUuidRule(model); }

}
