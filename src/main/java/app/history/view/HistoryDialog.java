/*
 * Dialog that lists the edit history so the user can undo or redo to any entry. show reuses one
 * dialog and replaces it when none exists or its host is no longer the current base window. Before
 * opening, each call rebinds the list model, so the rows reflect the history at that moment. The
 * content has a page view in the split's separator layer and a centred close button in its bottom
 * header.
 */
package app.history.view;

import app.text.Messages;
import app.ui.BaseWindow;
import app.ui.ContainerWidget;
import app.ui.LabelButton;
import app.ui.PageView;
import app.ui.base.Length;
import app.filebrowser.FileDialogPanel;
import app.grid.DirectionRule;
import app.grid.GridLayout2;
import app.grid.SplitLayout;
import app.ui2.HostView;

public class HistoryDialog extends FileDialogPanel
{
   // ============================================================================================
   public static void show(HistoryList model, HostView view)
   {
      // A cached dialog that belongs to another base window is not reused.
      if (instance == null || instance.host != BaseWindow.getInstance())
         instance = new HistoryDialog();

      // Binding takes a snapshot of the history, so it must come before open for the rows to be
      // current.
      instance.model.bind(model, view);
      instance.open();
   }

   // ============================================================================================
   public HistoryDialog()
   {
      super(Length.ofPoints(4.5), Length.ofPoints(5.0), Messages.get("dialog_history_title"));
      initActions();

      ContainerWidget content = new ContainerWidget(this, createPainter());
      SplitLayout splitLayout = new SplitLayout(content);
      splitLayout.getBottomHeader().setGap(Length.ofPoints(0.4));
      GridLayout2 bottomLayout = new GridLayout2(content, splitLayout.getBottomHeader().getLayer(), new DirectionRule(),
              Length.ofPoints(0.4));
      bottomLayout.setLeadingMargin(Length.ofPoints(0.04));
      bottomLayout.setTrailingMargin(Length.ofPoints(0.02));

      // The model is created here and kept in the field that show binds, so show can rely on it
      // being non-null.
      new PageView(content, splitLayout.getSeparatorLayer(), model = new HistoryListModel(this));
      new LabelButton(content, bottomLayout.centerSpan(3), new CloseButton(this, "close"));
   }

   // ============================================================================================
   static HistoryDialog instance;

   // ============================================================================================
   HistoryListModel model;
}
