/*
 * A pane whose component is a TextContainer holding a viewport that holds a Swing text area.
 * createComponent builds that chain and attaches focus, document, caret and viewport listeners;
 * onResize places the viewport 2 pixels inside the pane; updateOpaque copies theme colours and
 * font onto the area. Edits reach the TextEditAction listener through TextDocumentListener. lastY
 * and lastHeight remember the viewport's y position and view height so ViewportChangeListener
 * hides the scroll bars only when either really changes.
 */
package app.ui;

import app.ui.base.VHColor;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

public class TextPanel extends ComponentPane {

    public TextPanel(ContainerWidget parent, Layer orientation) {
        super(parent, orientation);
        keymapped = false;
        setBackground(new VHColor());
        scrollBar = new TextScrollBar(this, this, ScrollDirection.VERTICAL);
        scrollBar.disable();
        focused = false;
        updating = false;
    }

    Drawable contentView;
    protected JTextArea textArea;
    protected JViewport viewport;
    protected TextEditAction listener;
    /**
     * True only inside setText, so document events it causes go to onAttach rather than apply.
     */
    protected boolean updating;
    protected boolean focused;
    protected boolean keymapped;
    protected long focusTime;
    protected ScrollerBase scrollBar;
    protected int lastY;
    protected int lastHeight;

    public TextPanel setListener(TextEditAction listener) {
        this.listener = listener;
        return this;
    }
    
    @Override
    protected void createComponent() {
        textArea = new JTextArea();
        textArea.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        textArea.setOpaque(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        // Null makes the area inherit the traversal keys set on its ancestors instead of keeping
        // JTextArea's own set.
        textArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        textArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        textArea.addFocusListener(new TextFocusListener(this));
        textArea.getDocument().addDocumentListener(new TextDocumentListener(this));
        // A plain DocumentFilter forwards every edit unchanged; it is set only when the document
        // supports filters.
        if(textArea.getDocument() instanceof AbstractDocument)
            ((AbstractDocument)textArea.getDocument()).setDocumentFilter(new DocumentFilter());
        new CaretMouseListener(this, textArea);
        viewport = new JViewport();
        viewport.addChangeListener(new ViewportChangeListener(this));
        viewport.add(textArea);
        viewport.setOpaque(false);
        Container outer = new TextContainer(this);
        outer.add(viewport);
        component = outer;
    }

    protected Container getTextArea() {
        return textArea;
    }
    
    @Override
    public void onResize(int i, int j) {
        int k = 2;
        // With i=200 and j=100 the viewport sits at (2,2) sized 196 by 96; the view size and
        // stored scroll state are updated only when both sides exceed 4, under the tree lock that
        // ViewportChangeListener also takes.
        viewport.setBounds(k, k, i - k * 2, j - k * 2);
        if(i > k * 2 && j > k * 2)
            synchronized(viewport.getTreeLock()) {
                viewport.setViewSize(new Dimension(i - k * 2, j - k * 2));
                lastY = viewport.getViewPosition().y;
                lastHeight = (int)viewport.getViewSize().getHeight();
            }
    }
    
    @Override
    public void updateOpaque() {
        component.setBackground(new Color(theme.normalState.x));
        int i = scale(0.070000000000000000d);
        int j = scale(0.20000000000000001D);
        textArea.setBorder(BorderFactory.createEmptyBorder(i, i, i, j));
        textArea.setForeground(new Color(theme.normalState.y));
        textArea.setSelectedTextColor(new Color(theme.normalState.y));
        textArea.setSelectionColor(new Color(theme.selectedState.x));
        textArea.setCaretColor(new Color(theme.normalState.y));
        textArea.setFont(theme.defaultFont.toAwtFont());
        super.updateOpaque();
    }

    public boolean isScrollable() {
        return false;
    }
    
    @Override
    public void requestFocus() {
        if(host != null)
            host.focusPanelItem(this);
    }
    
    @Override
    public void refresh() {
        if(host != null)
            host.focusNext();
    }
    
    @Override
    public void commit() {
        if(host != null)
            host.focusPrevious();
    }
    
    @Override
    public boolean isFocusable() {
        return true;
    }
    
    @Override
    protected boolean hasActiveKeys() {
        return true;
    }
    
    @Override
    protected long getFocusTime() {
        return focusTime;
    }
    
    @Override
    public ComponentPane collectFocusable(List list) {
        if(isDisplayed()) {
            list.add(this);
            return this;
        } else {
            return null;
        }
    }

    protected Container getTextComponent() {
        return textArea;
    }
    
    @Override
    public boolean hasModifiers() {
        return focused;
    }

    public String getText() {
        String s = textArea.getText();
        return s != null ? s : "";
    }

    public void setText(String s) {
        synchronized(viewport.getTreeLock()) {
            // updating brackets the replacement so the remove and insert events it fires reach
            // onAttach; the caret goes back to the start and the stored y resets to 0.
            updating = true;
            textArea.setText(s == null ? "" : s);
            textArea.setSelectionStart(0);
            textArea.setSelectionEnd(0);
            updating = false;
            lastY = 0;
            lastHeight = (int)viewport.getViewSize().getHeight();
        }
    }

    public void applyAction(KeyAction action) {
        action.apply(textArea);
    }

    public void bindKey(int key, KeyAction action) {
        // the high byte selects letter (1536) or digit (1792) keys bound with Alt
        int type = key & 65280;
        if(type == 1536 || type == 1792) {
            // The first binding installs a new unnamed keymap whose parent is the area's current
            // one, so later bindings stay on this area and leave the shared parent unchanged.
            if(!keymapped) {
                keymapped = true;
                textArea.setKeymap(JTextComponent.addKeymap((String)null, textArea.getKeymap()));
            }
            // Letters subtract 67072 and add 65, digits subtract 67328 and add 48: key 67073
            // becomes 66, VK_B, and key 67331 becomes 51, VK_3.
            int vcode = type != 1536 ? (key - 67328) + 48 : (key - 67072) + 65;
            KeyBinding binding = new KeyBinding(this, action);
            textArea.getKeymap().addActionForKeyStroke(KeyStroke.getKeyStroke(vcode, InputEvent.ALT_DOWN_MASK), binding);
        }
    }
    
    @Override
    protected Component getContentComponent() {
        return getTextComponent();
    }
    
    @Override
    protected Component getPaintComponent() {
        return getTextArea();
    }
}
