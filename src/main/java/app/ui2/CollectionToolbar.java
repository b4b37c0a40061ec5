/*
 * A collection toolbar that lays out its buttons in a grid and keeps two item lists for popups.
 * toolbarItems is built once and holds the colour bar, the selection commands, the view switches
 * and one SelectionItem per view. setCollection rebuilds commandItems for the current collection
 * with a filter reset, a speed slider and the filters grouped by priority. It also sets which
 * buttons are enabled. Wide hosts lay buttons in centre spans and get an extra history button.
 */
package app.ui2;

import app.alerts.TableState;
import app.data.Record;
import app.grid.GridLayout2;
import app.ui.ContainerWidget;
import app.ui.LabelField;
import app.ui.Layer;
import app.ui.ListItem3;
import app.ui.ListWidget;
import app.ui.SeparatorItem;
import app.ui.TableView;
import app.ui.base.Length;
import app.ui.base.Trigger;
import app.ui.filter.Filter;

import java.util.ArrayList;
import java.util.List;

public class CollectionToolbar extends ContainerWidget {
    GridLayout2 toolbarLayout;
    ListWidget popupList;

    /**
     * Rebuilt on every setCollection call; it stays empty while no collection is set.
     */
    ArrayList commandItems;
    ArrayList toolbarItems;
    /**
     * Copied from the host's isPinned flag when the toolbar is built; it decides which filters get
     * buttons.
     */
    boolean isCompact;

    TableState collection;
    Record filter;

    LabelField menuButton;
    LabelField newButton;
    LabelField editButton;
    LabelField filterButton;

    TableView navigator;
    /**
     * One switch for each of the view indices 0, 1 and 2; each switch is also an entry in
     * toolbarItems.
     */
    SelectionItem[] viewButtons;

    public CollectionToolbar(HostView host, TableView navigator, Layer frame) {
        super(host, frame);
        this.toolbarLayout = new GridLayout2(this, Length.ofPoints(0.4)).setLeadingMargin(Length.ofPoints(0.02));
        this.popupList = new ListWidget(host.getWindow());
        this.navigator = navigator;
        this.isCompact = host.isPinned;
        viewButtons = new SelectionItem[3];
        commandItems = new ArrayList();

        toolbarItems = new ArrayList();
        toolbarItems.add(new ColorCommand2(this, navigator));
        toolbarItems.add(new ListItem3(new NewCommandAction(this, "command_new_multiple", theme.getDrawable("add"), host)));
        toolbarItems.add(new SeparatorItem());
        toolbarItems.add(new ListItem3(new DeleteSelectionAction(this, "command_delete_selection", theme.getDrawable("remove"), navigator)));
        toolbarItems.add(new ListItem3(new RestoreSelectionAction(this, "command_restore_selection", theme.getDrawable("recycle"), navigator)));
        toolbarItems.add(new ListItem3(new StartAction2(this, "command_extended_view", theme.getDrawable("expired"))));
        toolbarItems.add(new ListItem3(new StopAction(this, "command_regular_view", theme.getDrawable("live"))));
        toolbarItems.add(new SeparatorItem());

        // Each switch is stored in the array and added to the list in one step, so both hold the
        // same objects.
        for (int i = 0; i < viewButtons.length; i++)
            toolbarItems.add(viewButtons[i] = new SelectionItem(navigator, i));

        // Every button uses a centre span on wide hosts and a left span otherwise.
        menuButton = new LabelField(this, host.isWide ? toolbarLayout.centerSpan() : toolbarLayout.leftSpan(),
                new ApplyAllAction(this, theme.getDrawable("menu")).setSecondaryText("hint_menu"));

        newButton = new LabelField(this, host.isWide ? toolbarLayout.centerSpan() : toolbarLayout.leftSpan(),
                new CommandAction(this, theme.getDrawable("add"),host).setSecondaryText("hint_new"));

        // The edit button holds two triggers in a ConditionalGroup, which is also given the
        // navigator.
        editButton = new LabelField(this, host.isWide ? toolbarLayout.centerSpan() : toolbarLayout.leftSpan(),
                new ConditionalGroup(this, new Trigger[] {
                        new DismissAction(this, theme.getDrawable("edit"), navigator).setSecondaryText("hint_edit"),
                        new OkAction(this, theme.getDrawable("navigation"), navigator).setSecondaryText("hint_navigation") }, navigator));

        filterButton = new LabelField(this, host.isWide ? toolbarLayout.centerSpan() : toolbarLayout.leftSpan(),
                new ApplyAction3(this, theme.getDrawable("filter")).setSecondaryText("hint_filter"));

        // The history button exists only on wide hosts and is not kept in a field.
        if (host.isWide)
            new LabelField(this, toolbarLayout.centerSpan(),
                    new ShowDetailAction(this, theme.getDrawable("history"), host).setSecondaryText("hint_history"));
    }

    void repaintToolbar() {
        requestRepaint();
    }

    int computeColumns() {
        return scale(1.62);
    }

    void setCollection(TableState collection, Record filter) {
        this.collection = collection;
        this.filter = filter;
        // The list is cleared before the null check. Passing null therefore leaves an empty list,
        // keeps the buttons' enabled state and skips the resize.
        this.commandItems.clear();

        if (collection != null) {
            commandItems.add(new ListItem3((new ResetAction2(this, "command_clear_filters", collection))));
            commandItems.add(new SpeedSlider(this, collection.getPending(), collection));

            // Level only ever rises. A separator is added each time an item's priority exceeds every
            // earlier one. For example, priorities 0, 1, 1, 2 give separators before the second and
            // fourth items.
            int level = 0;
            for (Filter item : (List<Filter>) collection.getItems()) {
                // Compact toolbars list every filter; other toolbars skip filters whose getInsetX
                // is false.
                if (!isCompact && !item.getInsetX())
                    continue;

                if (level < item.getPriority()) {
                    commandItems.add(new SeparatorItem());
                    level = item.getPriority();
                }
                // Each filter button is tied to the toolbar's filter button.
                commandItems.add(new ListItem3((new FilterButton(filterButton, item))));
            }

            // New is enabled for unowned sources, or whenever a filter record is given. For
            // example, an owned source with a null filter disables it.
            newButton.setEnabled(!collection.getSource().isOwned() || filter != null);
            // Edit is enabled only when the FLAG_HAS_UNGROUPED bit is set in the collection flags.
            editButton.setEnabled((collection.getFlags() & TableState.FLAG_HAS_UNGROUPED) != 0);

            resizeToComponent();
        }
    }
}
