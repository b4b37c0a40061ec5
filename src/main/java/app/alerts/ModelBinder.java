package app.alerts;

import app.list.ui.cell.ItemCell;
import app.data.Record;
import app.graphics.TextItem;

/**
 * Adapter that supplies the title and cells of a form table's records.
 */
public class ModelBinder {

   /**
    * Table whose document and formatter resolve records.
    */
   FormTable host;

   public ModelBinder(FormTable host) {
      this.host = host; }

   public TextItem getRenderer() {
      return host.getMinWidth(); }

   public ItemCell getLabel(Record row) {
      // Without a formatter there is no label, and IconSlot then draws no cell.
      return host.formatter == null ? null : host.formatter.createTextCell(host.document.resolve(row)); }

   public Record resolve(Record value) {
      // Maps a record to its counterpart in the host table's document.
      return host.document.resolve(value); }

}
