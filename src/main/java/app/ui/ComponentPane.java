/*
 * Wraps an AWT component as a pane in a layout tree of ContainerWidget parents under a BaseWindow
 * host. It handles painting, geometry, visibility, focus hooks, cursor and drag-and-drop for that
 * pane. Painting flows from PaneComponent.paint into paintBuffer, which fills the pane's own
 * background and calls onPaint, either directly or through a VolatileImage, and then into
 * paintOverlay for the painter and the host helper. Visibility is the requested flag combined with
 * a valid size, and it is recomputed whenever either changes. Keyboard and pointer support are
 * attached lazily by setKeyHandler and setPointerHandler, and the key tracker's presence is what
 * makes a pane focusable.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;
import java.util.List;
import app.graphics.Bitmap;
import app.graphics.BitmapView;
import app.graphics.ExposedPainter;
import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.graphics.RenderMode;
import app.graphics.TextItem;
import app.text.TextSource;
import app.ui.base.ColorFilter;
import app.ui.base.FlaggedAction;
import app.ui.base.LayoutPass;
import app.ui.base.Trigger;
import app.grid.NoopLayer;

// Base class for a visual panel embedded in the layout tree.
public class ComponentPane extends AbstractView {

    // Platform flag, read once at class load.
    protected static boolean enabled;

    static {
        enabled = false;
        enabled = TextSource.isHeadless();
    }

    // Owning window
    public BaseWindow host;
    // Parent container (null for root)
    public ContainerWidget parent;

    // Color theme in use
    public Theme theme;

    // AWT component hosting this pane
    Component component;

    // Layer registrar for draw callbacks
    protected Layer registrar;
    // Drawing mode requested
    protected boolean drawing;
    // Whether the area is opaque
    protected boolean opaque;
    // Whether offscreen buffering is used
    protected boolean offscreen;

    // Overlay trigger returned by getOverlay()
    protected Trigger overlay;

    // Whether repaint requests are allowed
    boolean repaintEnabled;
    // Requested visibility (before geometry checks)
    boolean visibleRequested;
    // Geometry validity gate
    boolean sizeValid;
    // Whether the host's helper is painted over the content
    boolean ready;

    /**
     * Created once by the first setPointerHandler call and kept when the handler is later
     * replaced.
     */
    CanvasMouseHandler dispatcher;
    /**
     * Created once by the first setKeyHandler call; while it is null the pane is not focusable,
     * requestFocus does nothing and getFocusTime reports -1.
     */
    ModifierTracker focusTracker;
    InputHandler pointerHandler;
    /**
     * Receives typed characters, encoded keys and modifier state from KeyForwarder and
     * ModifierTracker; when it is null those forwarders skip their handler calls.
     */
    InputController keyHandler;



    // Background color filter (null = inherit)
    ColorFilter background;

    // Current AWT cursor code
    int cursorType;

    int paintCount;

    // Logical layer index
    int layer;
    // Scale factor
    protected double scale;

    // Optional drawable painter
    volatile Drawable painter;
    // Offscreen buffer
    private VolatileImage buffer;

    // Handler for drag-and-drop
    DirtyFlags dropHandler;

    /**
     * The parent must not be null here, because its host is read before delegating, even though
     * the three-argument constructor accepts a null parent.
     */
    public ComponentPane(ContainerWidget parent, Layer registrar) {
        this(parent.host, parent, registrar);
    }

    /**
     * The host must not be null, since its theme is read below. The order matters: the component
     * exists before any registrar or parent sees this pane.
     */
    ComponentPane(BaseWindow host, ContainerWidget parent, Layer registrar) {
        this.parent = parent;
        this.registrar = registrar;
        this.host = host;

        drawing = false;
        opaque = false;
        offscreen = false;
        repaintEnabled = false;
        ready = false;
        paintCount = 0;
        cursorType = 0;
        theme = host.theme;
        layer = 0;


        // This overridable call runs from the constructor, so a subclass override executes before
        // that subclass's own field initializers.
        createComponent();

        // A null registrar is replaced by the no-op layer, so later draw calls made without a null
        // check still work.
        if (this.registrar == null) {
            this.registrar = NoopLayer.getInstance();
        }

        // Background is still null unless createComponent set it, so this normally leaves opaque
        // false.
        updateOpaque();
        scale = 1.1;
        // Repaint requests are ignored until this point, so setBackground calls made during
        // construction do not repaint a half-built component.
        repaintEnabled = true;
        sizeValid = true;
        visibleRequested = true;


        // With a parent, the registrar gets draw(this) here and again from attach below; a root
        // pane only gets the call from attach.
        if (parent != null) {
            parent.addChild(this);
            this.registrar.draw(this);
        }



        attach();
    }
    // Factory for the backing AWT component
    protected void createComponent() {
        component = new PaneComponent(this);
    }

    // Paint the content, through the offscreen buffer when it is enabled
    protected GraphicsPainter paintBuffer(Graphics graphics) {
        // In offscreen mode the result stays null, which makes paintOverlay build its own painter
        // on the target graphics; otherwise the painter from beginPaint is handed on.
        int w = component.getWidth();
        int h = component.getHeight();
        GraphicsPainter result = null;

        if (offscreen) {
            GraphicsConfiguration config = GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getDefaultScreenDevice().getDefaultConfiguration();

            // A VolatileImage can lose its contents at any time, so painting and copying repeat
            // until contentsLost reports false.
            do {
                // Short-circuiting means validate runs only when an image of the right size
                // exists; for example, a resize from 200x100 to 300x100 creates a new image
                // without validating the old one.
                if (this.buffer == null
                    || this.buffer.getWidth() != w
                    || this.buffer.getHeight() != h
                    || this.buffer.validate(config) != VolatileImage.IMAGE_OK) {
                    this.buffer = config.createCompatibleVolatileImage(w, h);
                }

                Graphics2D g2d = this.buffer.createGraphics();
                try {
                    beginPaint(g2d, w, h);
                    graphics.drawImage(this.buffer, 0, 0, null);
                } finally {
                    g2d.dispose();
                }
            } while (this.buffer.contentsLost());
        } else {
            // Without buffering, the content is painted straight onto the component's graphics.
            result = beginPaint((Graphics2D)graphics, w, h);
        }

        return result;
    }

    // Paint the floating overlay on top of the component
    protected void paintOverlay(Graphics graphics, GraphicsPainter graphicsPainter) {
        ExposedPainter exposed;

        // Nothing is drawn unless a painter is set or the pane is ready and the host has a helper;
        // the toolkit sync below still runs either way.
        if (this.painter != null || (this.ready && this.host.helper != null)) {
            // Only the offscreen path arrives here with a null painter; it uses the same DRAWING
            // or NORMALIZED choice as beginPaint.
            if (graphicsPainter == null) {
                RenderMode mode = this.drawing ? RenderMode.DRAWING : RenderMode.NORMALIZED;
                exposed = new ExposedPainter((Graphics2D)graphics, mode);
                graphicsPainter = exposed;
            }

            // The volatile field is read once into a local, so a concurrent setPainter(null)
            // cannot clear it between the check and the draw.
            Drawable currentPainter = this.painter;
            if (currentPainter != null) {
                currentPainter.draw(graphicsPainter, 0, 0, this.component.getWidth(), this.component.getHeight());
            }

            if (this.ready && this.host.helper != null) {
                this.host.helper.drawAll(graphicsPainter, this.component.getWidth(), this.component.getHeight());
            }
        }

        // Flushes pending drawing to the screen after every paint.
        Toolkit.getDefaultToolkit().sync();
    }

    // Prepare a graphics context and paint content
    GraphicsPainter beginPaint(Graphics2D g2d, int width, int height) {
        // Only the pane's own background is filled; an inherited one from getBackground is not
        // painted here, so such a pane shows whatever lies beneath.
        if (this.background != null) {
            int argb = this.background.color(this.theme);
            boolean transparent = GraphicsPainter.isInvalidColor(argb);
            // With hasalpha true, AWT's Color keeps the alpha byte of argb; with false it treats
            // the color as fully opaque.
            g2d.setColor(new Color(argb, transparent));
            g2d.fillRect(0, 0, width, height);
        }

        ExposedPainter exposed = new ExposedPainter(g2d, this.drawing ? RenderMode.DRAWING : RenderMode.NORMALIZED);

        onPaint(exposed, width, height);

        return exposed;
    }

    public Object getLock() {
        // Falls back to the pane itself only while no component exists.
        return this.component == null ? this : this.component.getTreeLock();
    }

    protected void attach() {
        registrar.draw(this);
    }

    public void onReady() {
    }

    /**
     * A null handler still creates the dispatcher.
     */
    void setPointerHandler(InputHandler handler) {
        this.pointerHandler = handler;
        if (this.dispatcher == null) {
            this.dispatcher = new CanvasMouseHandler(this);
        }
    }

    /**
     * The tracker is created only once, so repeated calls do not stack extra focus and key
     * listeners on the component; passing null still makes the pane focusable.
     */
    void setKeyHandler(InputController handler) {
        this.keyHandler = handler;
        if (this.focusTracker == null) {
            this.focusTracker = new ModifierTracker(this);
        }
    }

    @Override
    public BaseWindow getWindow() {
        return this.host;
    }

    @Override
    public ContainerWidget getParent() {
        return this.parent;
    }

    /**
     * The new registrar is told to draw immediately, so it must not be null.
     */
    public void setRegistrar(Layer registrar) {
        this.registrar = registrar;
        registrar.draw(this);
    }

    public void updateOpaque() {
        // The result depends on the theme as well as the background, so it must be recomputed
        // after the theme changes; PaneComponent.isOpaque reports this flag.
        this.opaque = this.background == null ? false : this.background.isAlphaExtreme(this.theme);
    }

    public Theme getTheme() {
        return this.theme;
    }

    public void setBackground(ColorFilter handler) {
        this.background = handler;
        this.opaque = handler == null ? false : handler.isAlphaExtreme(this.theme);
        // Repaints only once the constructor has enabled repainting.
        if (this.repaintEnabled) {
            this.component.repaint();
        }
    }

    public ColorFilter getBackground() {
        if (this.background != null) {
            return this.background;
        }
        // Walks up the parents to the nearest pane with its own filter; a root pane without one
        // yields PLAIN.
        return this.parent == null ? ColorFilter.PLAIN : this.parent.getBackground();
    }

    public void setPainter(Drawable drawable) {
        // Takes effect at the next paint; no repaint is requested here.
        this.painter = drawable;
    }

    public void accept(FlaggedAction action) {
        // Hidden panes receive the action only if it carries FLAG_INCLUDE_HIDDEN.
        if (action.hasFlags(FlaggedAction.FLAG_INCLUDE_HIDDEN) || this.component.isShowing()) {
            action.apply(this);
        }
    }

    public Trigger getOverlay() {
        return this.overlay;
    }

    public Trigger getDefaultOverlay() {
        return null;
    }

    public void onUpdate(LayoutPass pass) {
    }

    public void setLayer(int layerIndex) {
        this.layer = layerIndex;
    }

    // Asks the host to focus this pane.
    public void requestFocus() {
        // Does nothing until setKeyHandler has created the focus tracker.
        if (this.focusTracker != null && this.host != null) {
            this.host.focusPanelItem(this);
        }
    }

    // The hover look is painted from the key handler's state (hasModifiers), so a new hover state
    // only needs a repaint.
    public void setHovered(boolean hovered) {
        this.requestRepaint();
    }

    public boolean isKeyboardActive() {
        if (this.keyHandler != null && this.keyHandler.isPressed()) {
            return true;
        }
        return false;
    }

    // Moves focus forward through the host.
    public void refresh() {
        this.host.focusNext();
    }

    // Moves focus back through the host.
    public void commit() {
        this.host.focusPrevious();
    }

    public boolean isFocusable() {
        if (this.focusTracker != null) {
            return true;
        }
        return false;
    }

    public boolean canEdit() {
        return false;
    }

    /**
     * All three must hold: a tracker, a key handler, and a handler reporting the enabled state.
     * updateVisibility uses this to decide whether the host's focus order must be rebuilt.
     */
    protected boolean hasActiveKeys() {
        if (this.focusTracker == null) return false;
        if (this.keyHandler == null) return false;
        if (!this.keyHandler.isEnabledState()) return false;
        return true;
    }

    // Passes the focused pane up to the parent container.
    protected void notifyChild(ComponentPane pane) {
        if (this.parent != null) {
            this.parent.notifyChild(pane);
        }
    }

    protected long getFocusTime() {
        // Returns 0 if the tracker exists but focus was never gained, since the timestamp is set
        // only by FocusForwarder.focusGained, in milliseconds.
        return this.focusTracker == null ? -1L : this.focusTracker.focusTimestamp;
    }

    protected ComponentPane collectFocusable(List list) {
        ComponentPane area = null;

        // Adds the pane only when it is focusable and currently displayed; it returns this pane
        // when added and null otherwise.
        if (this.focusTracker != null) {
            if (this.isDisplayed()) {
                area = this;
                list.add(this);
            }
        }

        return area;
    }

    public boolean hasModifiers() {
        // ModifierTracker.flushModifiers calls keyHandler.setActive(true) on focus gain and
        // setActive(false) on loss; this method queries isActive.
        return this.keyHandler == null ? false : this.keyHandler.isActive();
    }

    public void setCursorType(CursorType type) {
        int cursorCode = 0;

        // Any value not listed leaves code 0, which is Cursor.DEFAULT_CURSOR in AWT; a null type
        // throws from the switch.
        switch (type) {
            case HAND:
                cursorCode = Cursor.HAND_CURSOR;
                break;
            case CROSS:
                cursorCode = Cursor.CROSSHAIR_CURSOR;
                break;
            case HORIZONTAL_MOVE:
                cursorCode = Cursor.E_RESIZE_CURSOR;
                break;
            case MOVE:
                cursorCode = Cursor.MOVE_CURSOR;
                break;
            case VERTICAL_MOVE:
                cursorCode = Cursor.N_RESIZE_CURSOR;
                break;
            case WAIT:
                cursorCode = Cursor.WAIT_CURSOR;
                break;
            case TEXT:
                cursorCode = Cursor.TEXT_CURSOR;
                break;
        }

        // The cursor is set only on change; cursorType starts at 0, so asking for a default cursor
        // on a new pane does nothing, and choosing HAND twice sets it once.
        if (this.cursorType != cursorCode) {
            this.cursorType = cursorCode;
            this.getPaintComponent().setCursor(new Cursor(cursorCode));
        }
    }

    /**
     * Focus and key listeners attach to this component, while setCursorType uses
     * getPaintComponent; both are the same component unless a subclass overrides one.
     */
    protected Component getContentComponent() {
        return this.component;
    }

    protected Component getPaintComponent() {
        return this.component;
    }

    protected void invalidateUp() {
        if (this.parent != null) {
            this.parent.invalidateUp();
        }
    }

    public ComponentPane getRoot() {
        return this.parent == null ? this : this.parent.getRoot();
    }

    public void removeChild() {
        if (this.parent != null) {
            // Delegates to parent.bringToFront(this); a root pane does nothing.
            this.parent.bringToFront(this);
        }
    }

    // Paints the pane's content; empty by default.
    public void onPaint(GraphicsPainter graphicsPainter, int width, int height) {
    }

    public Bitmap snapshot() {
        // Needs a size of at least 1x1, because BufferedImage rejects zero dimensions, which
        // getWidth and getHeight report before layout.
        BufferedImage surface = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = surface.createGraphics();
        RenderMode mode = this.drawing ? RenderMode.DRAWING : RenderMode.NORMALIZED;
        ExposedPainter exposed = new ExposedPainter(g2d, mode);

        // Captures the component and any children through AWT's paintAll, so it runs the same
        // paint path as the screen.
        this.component.paintAll(g2d);
        g2d.dispose();
        return new BitmapView(surface);
    }

    public void requestRepaint() {
        // Ignored while the constructor is still running.
        if (this.repaintEnabled) {
            this.component.repaint();
        }
    }

    // Apply integer geometry and update visibility gates
    @Override
    protected void setRect(int x, int y, int width, int height) {
        // A width or height below 1 only hides the pane; the old bounds are kept. For example,
        // setRect(10, 10, 0, 50) leaves the last bounds in place and makes the component
        // invisible.
        if (width >= 1 && height >= 1) {
            Rectangle previous = this.component.getBounds();

            // When the size is unchanged the pane is only moved, and neither onResize nor
            // onSizeChanged fires.
            if (previous.width == width && previous.height == height) {
                this.component.setBounds(x, y, width, height);
            } else {
                // Runs before the new bounds are applied, so getWidth and getHeight still report
                // the old size inside onResize.
                this.onResize(width, height);
                this.component.setBounds(x, y, width, height);
                // onSizeChanged runs under the same tree lock that getLock returns.
                synchronized (this.component.getTreeLock()) {
                    this.onSizeChanged(width, height);
                }
            }

            this.sizeValid = true;
            this.updateVisibility();
        } else {
            this.sizeValid = false;
            this.updateVisibility();
        }
    }

    @Override
    protected void setLocation(int x, int y) {
        // Moves the pane without touching its size or visibility gates.
        this.component.setLocation(x, y);
    }

    // Handle resize events before bounds are applied.
    public void onResize(int width, int height) {
    }

    @Override
    public int getX() {
        return this.component == null ? 0 : this.component.getX();
    }

    @Override
    public int getY() {
        return this.component == null ? 0 : this.component.getY();
    }

    @Override
    public int getWidth() {
        return this.component == null ? 0 : this.component.getWidth();
    }

    @Override
    public int getHeight() {
        return this.component == null ? 0 : this.component.getHeight();
    }

    @Override
    public Point2 getLocationOnScreen() {
        if (this.component == null) {
            return new Point2(0.0D, 0.0D);
        } else {
            // AWT's Component.getLocationOnScreen throws IllegalComponentStateException when the
            // component is not showing.
            Point point = this.component.getLocationOnScreen();
            return new Point2(point.x, point.y);
        }
    }

    public void onShown(boolean visible) {
    }

    @Override
    public boolean isShowing() {
        // Reports only the visible flag; isDisplayed also requires every ancestor to be displayed.
        return this.component.isVisible();
    }

    // Update the requested visibility and notify the registrar.
    @Override
    public void setActive(boolean active) {
        // Repeating the current value does nothing, and the registrar is told only on a real
        // change.
        if (this.visibleRequested != active) {
            this.visibleRequested = active;
            this.updateVisibility();
            if (this.registrar != null) {
                this.registrar.setActive(active);
            }
        }
    }

    // Apply the computed visibility to the component and dependents.
    void updateVisibility() {
        // Example: with the request on but sizeValid false the pane stays hidden; the next setRect
        // with a size of at least 1x1 shows it and triggers registrar.draw.
        boolean desired = this.visibleRequested && this.sizeValid;
        if (this.component.isVisible() != desired) {
            this.component.setVisible(desired);
            // The host rebuilds its focus order only for panes with an enabled key handler,
            // because only those take part in keyboard focus.
            if (this.hasActiveKeys()) {
                this.host.rebuildFocusOrder();
            }
            // Only becoming visible triggers a draw; hiding does not.
            if (desired) {
                this.registrar.draw(this);
            }
        }
    }

    // Re-announce the component's current size.
    public void resizeToComponent() {
        if (this.component != null) {
            // Unlike setRect, this call skips onResize and does not take the tree lock.
            this.onSizeChanged(this.component.getWidth(), this.component.getHeight());
        }
    }

    protected void onSizeChanged(int width, int height) {
    }

    public boolean isDisplayed() {
        return this.component.isShowing();
    }

    public TextItem hitTest(Point2 point) {
        return null;
    }

    public void register(TextItem item) {
        this.host.showMessage(this, item);
    }

    // Bind or replace the drop handler.
    public void setDropHandler(DirtyFlags handler) {
        // The drop target is installed only when no handler was bound before, so replacing a
        // handler keeps one target; setting null and then a handler again installs a new one.
        if (this.dropHandler == null) {
            this.component.setDropTarget(new PaneDropTarget(this));
        }
        this.dropHandler = handler;
    }
}
