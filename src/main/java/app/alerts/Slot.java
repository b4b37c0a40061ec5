/*
 * Abstract base for a list column. It holds the session, flags, alignment and a ValueColumn
 * renderer, and declares the text, matching, filtering and sorting hooks that subclasses supply.
 * The constructor decodes the flag bits into an Alignment. Several optional members return null
 * here and getScale returns 1.5, so subclasses can override them.
 */
package app.alerts;

import app.list.ui.cell.CellSizer;
import app.list.ui.cell.TruncatedTextCell;
import app.list.ui.cell.ValueColumn;
import app.list.ui.cell.ValueFormatter;
import app.ui.filter.Filter;
import app.data.Record;
import app.data.RowVisitor;
import app.data.Scope;
import app.formula.RowFilter;
import app.graphics.TextItem;
import app.text.Alignment;
import app.ui.Drawable;
import app.ui.AbstractView;
import app.ui.base.Predicate;

import java.util.Comparator;

public abstract class Slot {

   /**
    * ALIGN_MASK holds one alignment code and MODE_MASK holds one scale or mode code, each compared
    * by equality. The other flags are single bits, and FLAG_KIND_MASK covers FLAG_NUMERIC and
    * FLAG_READONLY together.
    */
   public static final int
       FLAG_EDITABLE = 0x1,
       ALIGN_LEFT    = 0x10,           // aligns left
       ALIGN_RIGHT   = 0x20,           // aligns right
       ALIGN_BEGIN   = 0x30,           // aligns to the starting position
       ALIGN_END     = 0x40,           // aligns to the ending position
       ALIGN_CENTER  = 0x50,           // centers objects
       ALIGN_MASK    = 0xF0,
       SCALE_FIXED   = 0x100,
       SCALE_HALF    = 0x200,
       SCALE_FULL    = 0x300,
       MODE_CHECK    = 0x400,
       MODE_MASK     = 0xF00,
       FLAG_END_ALIGNED    = 0x1000,
       FLAG_RIGHT_ALIGNED  = 0x2000,
       FLAG_CENTER_ALIGNED = 0x4000,
       FLAG_LOCKED         = 0x8000,
       FLAG_NO_SCROLL      = 0x20000,
       FLAG_HIDDEN         = 0x40000,
       FLAG_BOLD           = 0x80000,
       FLAG_ITALIC         = 0x100000,
       FLAG_STRETCH        = 0x400000,
       FLAG_SHRINK         = 0x800000,
       FLAG_MASKED         = 0x4000000,
       FLAG_NUMERIC        = 0x10000000,
       FLAG_READONLY       = 0x20000000,
       FLAG_KIND_MASK      = 0x30000000;
   protected static final int padding = AbstractView.scale(2.0);
   SheetSession parent;
   Alignment alignment;
   int flags;
   ValueFormatter renderer;

   public Slot(SheetSession parent, int flags) {
      this.parent = parent;
      this.flags = flags;
      // An explicit alignment code takes priority. With none, the single-bit flags are checked in
      // the order END, CENTER, RIGHT, and BEGIN is the fallback; for example, flags 0x6000 (the
      // RIGHT and CENTER bits) give CENTER.
      switch (flags & ALIGN_MASK) {
         case ALIGN_LEFT -> alignment = Alignment.LEFT;
         case ALIGN_RIGHT -> alignment = Alignment.RIGHT;
         case ALIGN_BEGIN -> alignment = Alignment.BEGIN;
         case ALIGN_END -> alignment = Alignment.END;
         case ALIGN_CENTER -> alignment = Alignment.CENTER;
         default -> {
            if ((flags & FLAG_END_ALIGNED) != 0)
               alignment = Alignment.END;
            else if ((flags & FLAG_CENTER_ALIGNED) != 0)
               alignment = Alignment.CENTER;
            else if ((flags & FLAG_RIGHT_ALIGNED) != 0)
               alignment = Alignment.RIGHT;
            else
               alignment = Alignment.BEGIN; } }
      // The default renderer wraps this slot and is what getRendererModel returns; TextInputField
      // paints through it.
      renderer = new ValueColumn(this); }

   public SheetSession getParent() {
      return parent; }

   public Scope getModel() {
      return null; }

   public abstract String getName();

   public abstract TextItem getMinWidth();

   public abstract TextItem getMaxWidth();

   public int getFlags() {
      return flags; }

   public TextItem getPreferredSize() {
      return null; }

   public Alignment getAlignment() {
      return alignment; }

   public double getScale() {
      return 1.5; }

   /**
    * ChoiceSlot binds the RowSelector returned here and takes its editor view from getSelection.
    */
   public abstract RowSelector getEditor();

   public ValueAccessor getDropdown() {
      return null; }

   public void setRenderer(Filter view) { }

   public ValueFormatter getRendererModel() {
      return renderer; }

   public CellSizer createCell(Record row) {
      // By default, each row gets a truncated text cell over this slot.
      return new TruncatedTextCell(row, this); }

   public Drawable getFormatted(Record row) {
      return null; }

   public abstract Filter createView(TableState point);

   public abstract String toText(Record row);

   /**
    * In the shown subclasses this is true for a null column value, and TextInputField reports it
    * as its checked state.
    */
   public abstract boolean matches(Record row);

   public abstract String toDisplay(Record row);

   public abstract Comparator getComparator();

   public abstract Predicate createMatcher(String query);

   public abstract Aggregator createFilter();

   public abstract RowVisitor createSorter();

   public RowFilter getOptions() {
      return null; }

   public ModelBinder getBinder() {
      return null; }

}
