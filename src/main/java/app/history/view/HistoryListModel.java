/*
 * Adapts a HistoryList to the dialog's page view, with the newest item first. bind reverses a
 * snapshot of the history into rows, so row r holds history index size - 1 - r. rowOffset counts
 * the top rows whose items are undone, and those rows are drawn shaded. Activating a row undoes or
 * redoes the history to that item, updates rowOffset, repaints and pauses the host view.
 */
package app.history.view;

import app.graphics.GraphicsPainter;
import app.ui.CellState;
import app.ui.PageAdapter;
import app.ui.Theme;
import app.ui2.HostView;

import java.util.ArrayList;
import java.util.List;

class HistoryListModel extends PageAdapter
{
   // ---------------------------------------------------------------------------------------------

   HistoryListModel(HistoryDialog dialog)
   {
      this.dialog = dialog;
   }

   // ---------------------------------------------------------------------------------------------

   public void bind(HistoryList model, HostView view)
   {
      history = model;
      hostView = view;

      List list = model.snapshot();
      rows = new ArrayList(list.size());

      // newest item first
      for (int i = list.size() - 1; i >= 0; i--)
         rows.add((HistoryItem) list.get(i));

      // Number of undone items at the top. For example, 10 items with 7 shown gives 3, so rows 0
      // to 2 are shaded.
      rowOffset = rows.size() - model.getShown();
      // This evaluates as (size & 1) ^ 1, which always fills the oldest item's row. With 4 rows,
      // parity is 1 and rows 1 and 3 are filled; with 5 rows, parity is 0 and rows 0, 2 and 4 are
      // filled.
      parity = rows.size() & 1 ^ 1;
   }

   // ---------------------------------------------------------------------------------------------

   @Override
   public int getCount()
   {
      // Zero before the first bind.
      return rows == null ? 0 : rows.size();
   }

   // ---------------------------------------------------------------------------------------------

   @Override
   public int getItemHeight(Theme theme)
   {
      return theme.scaled(0.8);
   }

   // ---------------------------------------------------------------------------------------------

   public CellState getStyle(Theme theme)
   {
      return theme.evenStyle;
   }

   // ---------------------------------------------------------------------------------------------

   @Override
   public void activate(int row)
   {
      if (history != null && row >= 0 && row < rows.size())
      {
         HistoryItem item = (HistoryItem) rows.get(row);

         // Converts the row to its history index and undoes if that item is in effect. For
         // example, with 10 items and 8 shown, row 2 is index 7, which is below 8, so the list
         // undoes to it.
         if (history.size() - row - 1 < history.getShown())
            history.undoTo(item);
         else
            history.redoTo(item);

         // Recomputed from the new shown count so the shading follows the move.
         rowOffset = rows.size() - history.getShown();
         dialog.requestRepaint();

         if (hostView != null)
            hostView.onPause();
      }
   }

   // ---------------------------------------------------------------------------------------------

   @Override
   public void drawItemOverlay(GraphicsPainter painter, Theme theme, int x, int y, int width, int height, int row, boolean hovered)
   {
      if ((row & 1) == parity)
      {
         painter.setFillColor(theme.evenStyle.x);
         painter.drawRect(x, y, width, height);
      }

      // rows of undone items
      if (rowOffset > row)
      {
         // Undone rows get the inactive fill on top of any banding.
         painter.setFillColor(theme.inactiveStyle.fillColor);
         painter.drawRect(x, y, width, height);
      }

      painter.setStrokeColor(theme.evenStyle.flags);
      painter.drawLine(x, y + height - 1, x + width - 2, y + height - 1);
   }

   // ---------------------------------------------------------------------------------------------

   @Override
   public void drawItem(GraphicsPainter painter, Theme theme, int x, int y, int width, int height, int row, boolean selected, boolean hovered)
   {
      if (rows != null && row >= 0 && row < rows.size())
      {
         // Insets the item's drawable by 0.1 scaled units on each side.
         int m = HistoryDialog.scale(0.1D);
         painter.setStrokeColor(theme.overlayOpacity);
         painter.setColor(theme.overlayColor);
         ((HistoryItem) rows.get(row)).view.draw(painter, x + m, y + m, width - 2 * m, height - 2 * m);
      }
   }

   // ---------------------------------------------------------------------------------------------

   HistoryList history;
   HostView hostView;
   ArrayList rows;
   int rowOffset;
   int parity;
   final HistoryDialog dialog;

   // =============================================================================================
}
