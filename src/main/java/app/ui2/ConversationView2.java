/*
 * Hosts one sheet session at a time and switches among four panels that share one layer:
 * workspace, single record, collection and history, with a tab stack and a color strip above them.
 * setConversation() attaches a session and colors the tab stack from it, but only while no session
 * is attached. confirmClose() and ArrangeAction ask the session to close, and DetachAction then
 * clears the field so that a new session can be set. The show* methods load data into a panel and
 * activate it through showPanel, which deactivates the other panels.
 */
package app.ui2;

import app.graphics.ColorUtil;
import app.ui.Anchor;
import app.ui.BaseWindow;
import app.ui.ContainerWidget;
import app.ui.CornerAnchor;
import app.ui.Drawable;
import app.ui.FocusablePanel;
import app.ui.NavigationStack;
import app.ui.WavyUnderline;
import app.ui.Widget;
import app.grid.DirectionRule;
import app.grid.FlexLayer;
import app.grid.ReversedToggleLayer;
import app.grid.SplitLayout;
import app.ui.base.FixedColor;
import app.ui.base.LayoutPass;
import app.ui.base.Length;
import app.ui.base.Trigger;
import app.alerts.FormWorker;
import app.alerts.SheetSession;
import app.alerts.TableState;
import app.data.Record;

import java.util.ArrayList;
import java.util.Iterator;

public class ConversationView2 extends FocusablePanel {
    /**
     * Sets the cap passed to the tab stack, so showPage can hold at most this many tabs.
     */
    static final int MAX_TABS = 7;
    Launcher launcher;
    BackgroundManager backgroundManager;
    SheetSession conversation;
    Trigger actionPopup;
    SplitLayout toolbarLayout;
    FlexLayer pageLayout;
    ColorStripView sideBar;
    /**
     * Holds the raw list of the four panels that showPanel toggles.
     */
    ArrayList panels;
    NavigationStack pageScroller;
    WorkspaceView messagePanel;
    ConversationView detailPanel;
    CollectionView listPanel;
    FilterPanel historyPanel;
    int stackColor;
    int indicatorColor;

    public ConversationView2(BaseWindow baseWindow, Launcher launcher, BackgroundManager backgroundManager) {
        super(baseWindow);
        this.launcher = launcher;
        this.backgroundManager = backgroundManager;
        panels = new ArrayList();
        toolbarLayout = new SplitLayout(this, new DirectionRule());
        toolbarLayout.getTopHeader().setGap(Length.ofPoints(0.84D));
        // Both colors start as the theme background until setConversation takes them from a
        // session.
        stackColor = indicatorColor = theme.palette.background;
        // This call runs before pageScroller exists, so the null check in updateOpaque turns it
        // into a no-op here.
        updateOpaque();
        pageLayout = new ReversedToggleLayer(this, toolbarLayout.getTopHeader().getLayer(), new DirectionRule(), Length.ofPoints(1.0D));
        pageLayout.setOffset(Length.none());
        pageScroller = new NavigationStack(this, pageLayout.startLayer());

        sideBar = new ColorStripView(this, pageLayout.endLayer());
        pageScroller.setMaxTabs(MAX_TABS);
        // All four panels sit on the toolbar's separator layer, so activation alone decides which
        // one shows.
        panels.add(messagePanel = new WorkspaceView(this, toolbarLayout.getSeparatorLayer()));
        panels.add(detailPanel = new ConversationView(this, toolbarLayout.getSeparatorLayer()));
        panels.add(listPanel = new CollectionView(this, toolbarLayout.getSeparatorLayer()));
        panels.add(historyPanel = new FilterPanel(this, toolbarLayout.getSeparatorLayer()));
        // The workspace panel is the active one after construction.
        showPanel(messagePanel);
        overlay = new CloseCheck(this);
    }

    /**
     * Returns the tab stack to its first tab and drops every tab after it.
     */
    @Override
    public void updateOpaque() {
        if (pageScroller != null) {
            pageScroller.selectFirst();
            pageScroller.trimAfterSelected();
        }

    }

    /**
     * Activates only the matching panel and calls setActive(false) on the rest. A null panel
     * deactivates all of them and skips the resize.
     */
    void showPanel(ContainerWidget panel) {
        Iterator iter = panels.iterator();

        while (iter.hasNext()) {
            ContainerWidget containerWidget = (ContainerWidget) iter.next();
            containerWidget.setActive(containerWidget == panel);
        }

        if (panel != null) {
            panel.resizeToComponent();
        }

    }

    public void setConversation(SheetSession conv, Trigger action) {
        // A second call while a session is attached is ignored. DetachAction clears conversation,
        // and only then does the next call take effect.
        if (conversation == null) {
            theme.reset();
            conversation = conv;
            actionPopup = action;
            // indicatorColor and stackColor now come from the session and color the tab indicator and
            // stack.
            stackColor = conv.getPrimaryColor();
            indicatorColor = conv.getSecondaryColor();
            host.updateTitle(conv.getTitle());
            messagePanel.showDocument(conv);
            // The underline tip is a solid drawable built in the indicator color.
            pageScroller.setAnimator(new WavyUnderline().setTip(backgroundManager.createSolid(indicatorColor, 0, 0)));
            pageScroller.setBackground(new FixedColor(stackColor));
            // The second renderer derives its color from the resolved palette's foreground
            // brightened by -32.
            pageScroller.setRenderers(new FixedColor(indicatorColor), resolved -> ColorUtil.brighten(resolved.palette.foreground, -32), new FixedColor(553648127));
            pageScroller.setSingleTab(new StarterButton(this, conv.getHeaderStyle()));
            Drawable drawable = conv.getCellStyle();
            // With no cell style, the painter is set to null and no corner decoration is drawn.
            if (drawable != null) {
                drawable = new CornerAnchor(drawable, 0.75D, 0.25D, Anchor.SOUTH_WEST);
            }

            setPainter(drawable);
            setActive(true);
            requestRepaint();
        }
    }

    /**
     * Collects the notifications again (for the tile's count) and returns to the message panel
     * but keeps the conversation set.
     */
    public void closeConversation() {
        // Only the notifier restarts here, and nothing happens when no session is set.
        if (conversation != null) {
            conversation.getNotifier().startRefresh();
        }

        showPanel(messagePanel);
    }

    /**
     * Pushes a page onto the tab stack, which is capped at MAX_TABS.
     */
    public void showPage(Widget page) {
        pageScroller.pushTab(page);
    }

    public void showCollection(TableState table) {
        listPanel.setCollection(table);
        showPanel(listPanel);
    }

    public void showItem(FormWorker formWorker, Record record) {
        detailPanel.bind(formWorker, record);
        showPanel(detailPanel);
    }

    public void showHistory() {
        // The history panel is filtered by the session's notifier.
        historyPanel.setFilter(conversation.getNotifier());
        showPanel(historyPanel);
    }

    public void showPreviousPage() {
        pageScroller.popToPrevious();
    }

    /**
     * Repaints the tab stack and resumes only the record and collection panels that are currently
     * showing.
     */
    public void relayout() {
        pageScroller.requestRepaint();
        if (detailPanel.isShowing()) {
            detailPanel.onResume();
        }

        if (listPanel.isShowing()) {
            listPanel.onResume();
        }

    }

    public void confirmClose() {
        if (conversation != null) {
            Trigger action = new DetachAction(this);
            // When close returns true, the detach runs at once. Otherwise the session keeps the
            // trigger and nothing is detached here.
            if (conversation.close(action)) {
                action.act();
            }
        }

    }

    @Override
    public void onUpdate(LayoutPass layoutPass) {
        new ArrangeAction(this, layoutPass);
    }
}
