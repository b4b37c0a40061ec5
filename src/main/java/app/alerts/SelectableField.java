/*
 * Column view over a text column with a ValueHolder editor, prefix matching through FieldFilter
 * and a RandomUuidRule sorter. The constructor's flags pick the extras: the locked state, a
 * dropdown adapter for the check mode, an options filter when hidden, and the scale. FLAG_MASKED
 * is added to the flags passed to the superclass.
 */
package app.alerts;

import app.ui.filter.Filter;
import app.ui.filter.SourceTextFilter;
import app.data.AbstractAttribute;
import app.data.RandomUuidRule;
import app.data.Record;
import app.data.RowVisitor;
import app.data.TextColumn;
import app.formula.ColumnFilter;
import app.formula.RowFilter;
import app.ui.base.Predicate;

public class SelectableField extends ListColumnView {

   TextColumn model;
   RowFilter options;
   RowSelector editor;           // stores selected value
   ValueAccessor dropdown;
   double scale;

   public SelectableField(SheetSession parent, TextColumn model, int flags) {
      super(parent, flags | FLAG_MASKED);
      this.model = model;
      // The editor is told whether the FLAG_LOCKED bit is set.
      editor = new ValueHolder(this, (flags & FLAG_LOCKED) != 0);
      // MODE_MASK isolates the 0xF00 field; only MODE_CHECK sets a dropdown, and otherwise it
      // stays null.
      if ((flags & MODE_MASK) == MODE_CHECK)
         dropdown = new TextColumnAdapter(this);
      // Options exist only when FLAG_HIDDEN is set.
      options = (flags & FLAG_HIDDEN) == 0 ? null : new ColumnFilter(model);
      // SCALE_HALF gives 1.5 and any other mode gives 2.5. SCALE_HALF and MODE_CHECK share
      // MODE_MASK, so a field can't have both.
      scale = (flags & MODE_MASK) == SCALE_HALF ? 1.5 : 2.5; }

   @Override
   public AbstractAttribute getDataSource() {
      return model; }

   @Override
   public RowSelector getEditor() {
      return editor; }

   @Override
   public ValueAccessor getDropdown() {
      return dropdown; }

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
      return model.isNull(value); }

   @Override
   public String toText(Record value) {
      return model.getText(value); }

   @Override
   public String toDisplay(Record value) {
      return model.getText(value); }

   @Override
   public Aggregator createFilter() {
      // Returns a count aggregator only if the FLAG_EDITABLE bit is set.
      return (flags & FLAG_EDITABLE) == FLAG_EDITABLE ? new CountAggregator(model) : null; }

   @Override
   public Predicate createMatcher(String pattern) {
      return new FieldFilter(this, pattern); }

   @Override
   public RowFilter getOptions() {
      return options; }

   @Override
   public RowVisitor createSorter() {
      return new RandomUuidRule(model); }

}
