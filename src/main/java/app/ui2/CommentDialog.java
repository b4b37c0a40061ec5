/*
 * A single shared dialog for editing a record's comment and alarm date. show creates the instance
 * on first use and loads the comment and alarm from the record table's comment attribute. It then
 * stores the calling view, the session and the record, and opens the dialog. The alarm popup reads
 * the alarm field and writes it back through setAlarm. Closing runs update, which compares the
 * fields with the stored values and resumes the calling view.
 */
package app.ui2;

import app.alerts.CommentTask;
import app.alerts.SheetSession;
import app.calendar.CalendarDate;
import app.calendar.Chronology;
import app.data.CommentAttribute;
import app.data.Record;
import app.filebrowser.FileDialogPanel;
import app.graphics.TextItem;
import app.list.ui.cell.CommandBar;
import app.grid.LinearLayout;
import app.text.Messages;
import app.text.NumericFormatter;
import app.ui.LabelButton;
import app.ui.StyledLabel;
import app.ui.TextPanel;
import app.ui.base.LabeledAction;
import app.ui.base.Length;

public class CommentDialog extends FileDialogPanel {
    static final double EDIT_SIZE_RATIO = 0.36;
    static final double SPACING_RATIO = 0.04;

    /**
     * Reused across calls, so fields left from an earlier show stay until the next show overwrites
     * them.
     */
    static CommentDialog instance;

    TextPanel commentField;
    ConversationView callback;
    SheetSession listener;
    Record item;
    LabelButton alarmButton;
    /**
     * A null value means no alarm is set.
     */
    CalendarDate alarm;
    LabeledAction alarmLabel;

    public CommentDialog() {
        super(Length.ofPoints(5), Length.ofPoints(5), Messages.get("dialog_comment_title"));
        initActions();

        LinearLayout layout = new LinearLayout(this, Length.ofPoints(EDIT_SIZE_RATIO), 0x0C);
        layout.setLeadingSize(Length.ofPoints(0.46));
        layout.setSpacing(Length.ofPoints(SPACING_RATIO));
        layout.setTrailingSize(Length.atLeast(Length.ofPoints(0.1), 0x0A));

        this.commentField = new TextPanel(this, layout.placeAtStartGrid(0, 1, 0x0C, -1));
        new StyledLabel(this, layout.placeAtStartGrid(0, -2, 0x08, 1), Messages.get("dialog_comment_alarm"));

        // The same action serves as the button's label, so setAlarm changes the button's text.
        alarmLabel = new AlarmAction(this, theme.getDrawable("alarm"));
        alarmButton = new LabelButton(this, layout.placeAtStartGrid(8, 0, 4, 1), alarmLabel);
        new LabelButton(this, layout.placeAtStartGrid(4, -1, 4, 1), new CloseDialogAction(this, Messages.get("close")));
    }

    void setAlarm(CalendarDate date) {
        this.alarm = date;
        // A null date clears the label; otherwise the label shows the formatted date.
        if (date == null)
            alarmLabel.setLabelText("");
        else
            alarmLabel.setLabel(new TextItem(NumericFormatter.formatDate(date)));
    }

    public static void show(ConversationView owner, SheetSession listener, Record item) {
        if (instance == null)
            instance = new CommentDialog();

        // A null item, or a table with no comment attribute, leaves the dialog closed and
        // unchanged.
        if (item != null) {
            CommentAttribute comments = item.getTable().getCommentAttribute();
            if (comments != null) {
                long time = comments.getValue(item);
                instance.commentField.setText(comments.getComment(item));
                // Long.MIN_VALUE is the stored marker for no alarm, and it is mapped to a null
                // alarm.
                instance.setAlarm(time == Long.MIN_VALUE ? null :
                        Chronology.getDefaultChronology().toDate(time));
                instance.callback = owner;
                instance.listener = listener;
                instance.item = item;
                // The callback, the session and the item are set before opening, because update
                // needs all three.
                instance.open();
            }
        }
    }

    @Override
    public void update() {
        if (callback != null && listener != null) {
            if (item != null) {
                if (item.getTable().getCommentAttribute() != null) {
                    // Queued as an undoable step like every other edit, when the comment or the
                    // alarm changed; the task sets the comment and refreshes the record.
                    long time = alarm == null || !alarm.isValid() ? Long.MIN_VALUE : alarm.toMillis();
                    // update uses the same Long.MIN_VALUE marker, so an invalid alarm compares as
                    // no alarm. A difference in either the time or the text queues the task.
                    if (time != item.getTable().getCommentAttribute().getValue(item)
                            || !commentField.getText().equals(item.getTable().getCommentAttribute().getComment(item)))
                        listener.addTask(new CommentTask(listener, new CommandBar(theme, "command_comment", item.getTable()), item,
                                time, commentField.getText()));
                    // The view is resumed whether or not a task was queued.
                    callback.onResume();
                    // Clearing the item stops a second close from writing again. super.update runs
                    // in every case.
                    item = null;
                }
            }
        }

        super.update();
    }
}
