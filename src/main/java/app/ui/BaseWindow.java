package app.ui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Taskbar;
import java.awt.Toolkit;
import java.awt.desktop.QuitResponse;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

import app.graphics.Point2;
import app.graphics.TextItem;
import app.text.AppSettings;
import app.text.CrashHandler;
import app.text.DateStyle;
import app.text.DeadlockMonitor;
import app.text.NumericFormatter;
import app.text.ScreenInfo;
import app.text.TextSource;
import app.text.TaskScheduler;
import app.ui.base.FieldUpdateAction;
import app.ui.base.FlaggedAction;
import app.ui.base.LayoutPass;
import app.ui.base.Length;
import app.ui.base.PrefStore;
import app.ui.base.RestartAction;
import app.ui.base.SecondPassAction;
import app.ui.base.Trigger;
import app.ui.base.Trigger2;

/**
 * Base class of the application's main window, with its panels, pop-ups, tooltips and key handling.
 */
public abstract class BaseWindow
{
    /**
     * The setting key for the zoom level.
     */
    protected static final String ZOOM_KEY = "Framework.Window.Zoom";

    /**
     * The setting key for the top left x coordinate of the window when in restored (unmaximized/unfullscreen) state.
     */
    protected static final String X_KEY = "Framework.Window.X";

    /**
     * The setting key for the top left y coordinate of the window when in restored (unmaximized/unfullscreen) state.
     */
    protected static final String Y_KEY = "Framework.Window.Y";

    /**
     * The setting key for the width of the window when in restored (unmaximized/unfullscreen) state.
     */
    protected static final String WIDTH_KEY = "Framework.Window.Width";

    /**
     * The setting key for the height of the window when in restored (unmaximized/unfullscreen) state.
     */
    protected static final String HEIGHT_KEY = "Framework.Window.Height";

    /**
     * The setting key indicating if the window is maximized.
     */
    protected static final String FULLSCREEN_KEY = "Framework.Window.Fullscreen";

    /**
     * The setting key for the flag indicating if dates should be in ISO format.
     */
    protected static final String DATE_FORMAT_KEY = "Framework.ISO.Date.Format";

    /**
     * The setting key for the flag to report exceptions.
     */
    protected static final String REPORT_EXCEPTIONS_KEY = "Framework.Report.Exceptions";

    /**
     * The setting key for the directory to use when saving a new file.
     */
    protected static final String SAVE_DIRECTORY_KEY = "Framework.SaveDirectory";

    /**
     * The setting key for using extra mouse buttons as two-finger scrolling.
     */
    protected static final String EXT_BUTTONS_SCROLL_KEY = "Framework.ExtButtonsAs2FingerScroll";

    /**
     * The minimum zoom level.
     */
    protected static final double MIN_ZOOM = 0.5;

    /**
     * The maximum zoom level.
     */
    protected static final double MAX_ZOOM = 1.5;

    /**
     * A further zoom limit.
     */
    protected static final double ZOOM_STEP_LIMIT = 2.0;

    /**
     * The period passed to the hover tip timer.
     */
    protected static final int DEFAULT_DELAY = 100;

    /**
     * A delay in milliseconds.
     */
    protected static final long FRAME_DELAY_MS = 1400L;

    /**
     * An interval in milliseconds.
     */
    protected static final long SAVE_INTERVAL_MS = 10000L;

    /**
     * The value passed to a newly set screen trigger.
     */
    private static final int MIN_SIZE = 25;

    /**
     * The standard icon sizes.
     */
    private static final int[] ICON_SIZES = { 16, 24, 32, 48, 64, 96, 128, 256 };

    /**
     * The single instance of the main application window.
     */
    private static BaseWindow instance;

    /**
     * The main window.
     */
    protected JFrame frame;

    /**
     * The application and file information.
     */
    protected ShareTarget config;

    /**
     * The initial root panel.
     */
    protected PainterWidget defaultPanel;

    /**
     * If a shift key is currently being held down.
     */
    protected boolean shiftDown;

    /**
     * If an alt key is currently being held down.
     */
    protected boolean altDown;

    /**
     * If a ctrl key is currently being held down.
     */
    protected boolean controlDown;

    /**
     * If tooltip messages may be shown.
     */
    protected volatile boolean visible;

    /**
     * The application settings.
     */
    protected PrefStore settings;

    /**
     * The current color theme.
     */
    public Theme theme;

    /**
     * The current screen trigger, if any.
     */
    Trigger2 currentScreen;

    /**
     * The timestamp of the currently displayed tooltip.
     */
    long messageTime;

    /**
     * The currently displayed tooltip.
     */
    volatile TextItem message;

    /**
     * The title lines.
     */
    volatile String[] titleLines;

    /**
     * If the app has finished loading.
     */
    boolean loaded;

    /**
     * The directory to save a new file to.
     */
    String saveDirectory;

    /**
     * The application's icons.
     */
    List icons;

    /**
     * The stack of panels shown over the root panel.
     */
    protected PanelEntry panelStack;

    /**
     * The components that can be tabbed to.
     */
    protected ArrayList focusables;

    /**
     * The panels attached to this window.
     */
    protected ArrayList panels;

    /**
     * The current root panel.
     */
    protected FocusablePanel rootPanel;


    /**
     * The currently displayed pop-up.
     */
    protected DialogWindow popup;

    /**
     * The tooltip panel.
     */
    Container contentPane;

    /**
     * The task queue.
     */
    protected TaskScheduler cache;

    /**
     * The background repaint thread.
     */
    protected Thread loopThread;

    /**
     * The largest zoom level allowed for the screen size.
     */
    protected double scale;

    /**
     * The attached effect queue.
     */
    protected EffectQueue helper;

    /**
     * Hears the clicks and wheel steps of the panes, at points relative to the content area;
     * null (the normal case) records nothing.
     */
    InputRecorder recorder;

    /**
     * Returns the current window instance.
     *
     * @return the current window instance.
     */
    public static BaseWindow getInstance()
    {
        return instance;
    }

    /**
     * Returns the current instance's theme, or a default theme if there is no instance.
     *
     * @return the current instance's theme, or a default theme.
     */
    public static Theme getDefaultTheme()
    {
        // Before any window exists, each call returns a new default theme.
        return instance == null ? new Theme(0x404040, 0xf8f8f8, 0.18) : instance.theme;
    }

    /**
     * Creates a window of the given default dimensions.
     *
     * @param config        the application name and file extension info.
     * @param defaultWidth  the default initial window width.
     * @param defaultHeight the default initial window height.
     * @param legacy        the command line arguments.
     */
    public BaseWindow(ShareTarget config, double defaultWidth, double defaultHeight, String[] legacy)
    {
        ClipboardUtil.init();
        DeadlockMonitor.start();

        // From here getInstance returns this window while it is still being built. Until
        // createTheme below returns, its theme field is still null.
        instance = this;
        loaded = false;
        this.config = config;
        settings = new PrefStore();
        // Dates use YEAR_FIRST only when the stored flag is true; a missing flag means DETECTED.
        NumericFormatter.setDateFormat(settings.getBooleanOr(DATE_FORMAT_KEY, false) ? DateStyle.YEAR_FIRST : DateStyle.DETECTED);
        // Exception reporting stays on unless it was explicitly stored as false.
        if (!settings.getBooleanOr(REPORT_EXCEPTIONS_KEY, true))
            CrashHandler.setEnabled(false);

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        double zoom = settings.getDoubleOr(ZOOM_KEY, 1.0);
        int lineSize = AppSettings.scaled(2.0);
        int defWidth = AppSettings.scaled(defaultWidth);
        int defHeight = AppSettings.scaled(defaultHeight);
        // The scaled default size is clamped to the screen so the minimum size set below can
        // always fit.
        if (defWidth > screen.width)
            defWidth = screen.width;
        if (defHeight > screen.height)
            defHeight = screen.height;

        // The upper zoom limit comes from comparing screen and default-window diagonals. For
        // example, a 1920x1080 screen and a 960x540 default window give about 2202.9 / 1101.4,
        // roughly 2.0, which is then clamped to MAX_ZOOM (1.5). The result always lies between 1.0
        // and MAX_ZOOM.
        scale = Math.sqrt(screen.getWidth() * screen.getWidth() + screen.getHeight() * screen.getHeight() + 1)
                / Math.sqrt(defWidth * defWidth + defHeight * defHeight);
        if (scale > MAX_ZOOM)
            scale = MAX_ZOOM;
        if (scale < 1.0)
            scale = 1.0;
        // A stored zoom is applied only if it lies in [MIN_ZOOM, 0.98) or (1.02, scale]. Values
        // within 0.02 of 1.0 keep the default scale, and values above what the screen allows are
        // ignored rather than clamped.
        if ((zoom >= MIN_ZOOM && zoom < 0.98) || (zoom > 1.02 && zoom <= scale))
            ScreenInfo.setScale(zoom);
        theme = createTheme();
        if (Taskbar.isTaskbarSupported())
        {
            Taskbar taskbar = Taskbar.getTaskbar();
            if (taskbar.isSupported(Taskbar.Feature.ICON_IMAGE))
            {
                try
                {
                    // A missing or unreadable icon resource is ignored, leaving the taskbar icon
                    // unchanged.
                    taskbar.setIconImage(readImage(config.body));
                }
                catch (Exception exc1)
                {
                }
            }
        }
        if (Desktop.isDesktopSupported())
        {
            Desktop desktop = Desktop.getDesktop();
            if (desktop.isSupported(Desktop.Action.APP_ABOUT))
                desktop.setAboutHandler(new AboutAdapter(this, config));
            if (desktop.isSupported(Desktop.Action.APP_QUIT_HANDLER))
                desktop.setQuitHandler(new AppQuitHandler(this));
        }
        JFrame.setDefaultLookAndFeelDecorated(false);
        frame = new JFrame();
        frame.getContentPane().setBackground(new Color(theme.background));
        // Closing the frame does nothing by itself; the window listener added below decides what
        // happens.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // With a null layout, added panels and the tooltip pane are positioned by their own
        // bounds.
        frame.setLayout(null);
        frame.setVisible(true);
        focusables = new ArrayList();
        panels = new ArrayList();
        cache = new TaskScheduler("apple");
        frame.addComponentListener(new WindowGeometryListener(this));
        frame.addWindowListener(new WindowCloseListener(this));
        // This dispatcher is registered with the global focus manager, so it sees key events for
        // the whole application, not just this frame.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyDispatcher(this));
        frame.setFocusCycleRoot(true);
        frame.setFocusTraversalPolicy(new FocusOrderPolicy(this));
        contentPane = new TooltipPanel(this);
        contentPane.setLayout(null);
        frame.getContentPane().add(contentPane);
        new HoverTipTimer(this, cache, DEFAULT_DELAY, true);
        loopThread = new RepaintThread(this);
        loopThread.setName("m.animal");
        loopThread.start();
        controlDown = false;
        altDown = false;
        shiftDown = false;
        visible = true;

        int defWinX = defWidth + (screen.width - defWidth) / 2;
        int defWinY = defHeight + (screen.height - defHeight) / 2;
        int winX = settings.getIntOr(X_KEY, 0);
        int winY = settings.getIntOr(Y_KEY, 0);
        int winWidth = settings.getIntOr(WIDTH_KEY, defWinX);
        int winHeight = settings.getIntOr(HEIGHT_KEY, defWinY);
        if (winWidth > screen.width)
            winWidth = screen.width;
        if (winHeight > screen.height)
            winHeight = screen.height;
        // The saved position is kept only if at least lineSize pixels of the window stay on screen
        // horizontally and the top edge lies within the screen height. Otherwise the window moves
        // to the top-left corner, keeping its size.
        if (winX + winWidth - lineSize < 0 || winX + lineSize > screen.width || winY < 0 || winY + lineSize > screen.height)
            winX = winY = 0;
        // The minimum size is the scaled default size, already clamped to the screen.
        frame.setMinimumSize(new Dimension(defWidth, defHeight));
        frame.setBounds(winX, winY, winWidth, winHeight);
        if (settings.getBoolean(FULLSCREEN_KEY))
            frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
        saveDirectory = settings.getStringOr(SAVE_DIRECTORY_KEY, System.getProperty("user.home"));
        ComponentPane.enabled = settings.getBooleanOr(EXT_BUTTONS_SCROLL_KEY, TextSource.isWindows());
        // Set before updateTitle so the window counts as loaded from the first title onward.
        loaded = true;
        updateTitle("");
        // The frame gets icons built from body and shareText. If extra is set, only the icons
        // field is replaced below; the frame keeps this first set.
        this.icons = loadIcons(this.config.body, this.config.shareText);
        frame.setIconImages(this.icons);
        if (this.config.extra != null && this.config.extra.length() > 0)
            this.icons = loadIcons(this.config.extra, null);
        // The launch thread is created with the time taken here but started only after the default
        // root panel exists and is active. It runs at minimum priority.
        final long preTime = System.currentTimeMillis();
        final Thread other = new LaunchThread(this, config, preTime, legacy);
        rootPanel = defaultPanel = new PainterWidget(this, this.config);
        rootPanel.setActive(true);
        other.setPriority(Thread.MIN_PRIORITY);
        other.setName("m.lobster");
        other.start();
    }

    /**
     * Creates the content view.
     *
     * @return the content view.
     */
    protected Layer createView()
    {
        return new FrameContentBounds(this);
    }

    /**
     * Creates a new color theme.
     *
     * @return a new color theme.
     */
    public abstract Theme createTheme();

    /**
     * Subclass-defined open hook.
     */
    public abstract void onOpen();

    /**
     * Subclass-defined close hook.
     */
    public abstract void onClose();

    /**
     * Handles the opening of a file; does nothing by default.
     *
     * @param file the file to open.
     */
    public void onFileOpened(File file)
    {
        // empty default
    }

    /**
     * Returns the application info.
     *
     * @return the application info.
     */
    public ShareTarget getConfig()
    {
        return config;
    }

    /**
     * Returns the current zoom level.
     *
     * @return the current zoom level.
     */
    public double getZoom()
    {
        return ScreenInfo.getScale();
    }

    /**
     * Zooms the window to the given level, rounded to 2 decimal places, down to the maximum that will fit the screen.
     *
     * @param zoom the new zoom level.
     * @return if the zoom level was within range (from the minimum to the maximum).
     */
    public boolean setZoom(double zoom)
    {
        // Rounds to two decimals, so 1.234 becomes 1.23 and 1.236 becomes 1.24.
        zoom = (double) Math.round(zoom * 100) / 100.0;
        // The range check runs before clamping to scale. With scale at 1.2, a request for 1.4
        // returns true but applies 1.2.
        if (zoom < MIN_ZOOM || zoom > MAX_ZOOM)
            return false;
        if (zoom > scale)
            zoom = scale;
        // Changes of 0.01 or less are treated as no change. Nothing is stored, refreshed or
        // repainted, but the call still returns true.
        if (Math.abs(ScreenInfo.getScale() - zoom) > 0.01)
        {
            synchronized (frame.getTreeLock())
            {
                // The order matters: the new zoom is stored and applied before lengths and theme
                // are refreshed, and the restart action goes out before the panels are resized,
                // top of the stack first and the root last.
                settings.putDouble(ZOOM_KEY, zoom);
                ScreenInfo.setScale(zoom);
                Length.refreshAll();
                theme.refresh();
                dispatchEvent(new RestartAction());
                for (PanelEntry got = panelStack; got != null; got = got.next)
                {
                    got.panel.resizeToComponent();
                    got.panel.requestRepaint();
                }
                rootPanel.resizeToComponent();
                rootPanel.requestRepaint();
            }
        }
        return true;
    }

    /**
     * Returns if the control key is currently down.
     *
     * @return if the control key is currently down.
     */
    public boolean isControlDown()
    {
        return controlDown;
    }

    /**
     * Returns if the shift key is currently down.
     *
     * @return if the shift key is currently down.
     */
    public boolean isShiftDown()
    {
        return shiftDown;
    }

    /**
     * Returns if the alt key is currently down.
     *
     * @return if the alt key is currently down.
     */
    public boolean isAltDown()
    {
        return altDown;
    }

    /**
     * Returns the application settings.
     *
     * @return the application settings.
     */
    public PrefStore getSettings()
    {
        return settings;
    }

    /**
     * Sets the current UI screen trigger.
     *
     * @param screen the new screen trigger.
     */
    public void setScreen(Trigger2 screen)
    {
        synchronized (frame.getTreeLock())
        {
            // The previous trigger is disabled before the new one is stored, and the new one
            // starts with MIN_SIZE. Passing null just disables the current trigger.
            if (currentScreen != null)
                currentScreen.disable();
            currentScreen = screen;
            if (screen != null)
                screen.onValue(MIN_SIZE);
        }
    }

    /**
     * Distributes the given app-wide event. Events with flag 2 go to all attached panels, others to the panel
     * stack and then the root panel; flag 4096 marks the event as handled.
     *
     * @param event the event to distribute.
     * @return if the event was marked as handled.
     */
    boolean dispatchEvent(FlaggedAction event)
    {
        // Events with flag 2 go to every attached panel in the order they were added. Delivery
        // stops at the first panel that sets flag 4096.
        if (event.hasFlags(FlaggedAction.FLAG_INCLUDE_HIDDEN))
        {
           for (Iterator it = panels.iterator(); it.hasNext();)
            {
                ((BasePanel) it.next()).accept(event);
                if (event.hasFlags(FlaggedAction.FLAG_UPDATED))
                    return true;
            }
        }
        else
        {
           // Other events go from the top of the panel stack downward and stop once one sets 4096.
           // The root panel receives the event only if none did, and its result shows in the final
           // flag check.
           for (PanelEntry got = panelStack; got != null; got = got.next)
            {
                got.panel.accept(event);
                if (event.hasFlags(FlaggedAction.FLAG_UPDATED))
                    return true;
            }
            if (rootPanel != null)
                rootPanel.accept(event);
        }
        return event.hasFlags(FlaggedAction.FLAG_UPDATED);
    }

    /**
     * Requests that the app be closed.
     */
    public void requestQuit()
    {
        handleQuit(new QuitHandler(this));
    }

    /**
     * Starts quitting, letting the panels block the quit or save their changes first.
     *
     * @param response the app termination callback.
     */
    void handleQuit(QuitResponse response)
    {
        synchronized (frame.getTreeLock())
        {
            // The field-update action goes out first so the panels can register their pending work
            // in this pass before its state is checked.
            final LayoutPass got = LayoutPass.current();
            dispatchEvent(new FieldUpdateAction(got));
            // A blocked pass cancels the quit and is retried. An empty pass quits at once.
            // Otherwise the remaining work runs on a separate thread with the panel that was
            // active when the quit started.
            if (got.isBlocked())
            {
                response.cancelQuit();
                got.retry();
            }
            else if (got.isEmpty())
                saveAndQuit(response);
            else
            {
                final BasePanel panel = getActivePanel();
                final Thread save = new QuitThread(this, got, response, panel);
                save.setName("m.squirrel");
                save.start();
            }
        }
    }

    /**
     * Stops the background work, stores the settings and completes the quit.
     *
     * @param response the app termination callback.
     */
    void saveAndQuit(QuitResponse response)
    {
        // Background work is stopped before the settings are written, and performQuit comes last
        // so the settings are saved before the application ends.
        cache.stop();
        loopThread.interrupt();
        DeadlockMonitor.stop();
        if (helper != null)
            helper.stop();
        if (settings != null)
        {
            settings.putBoolean(FULLSCREEN_KEY, frame.getExtendedState() == JFrame.MAXIMIZED_BOTH);
            settings.putBoolean(DATE_FORMAT_KEY, NumericFormatter.getDateFormat() == DateStyle.YEAR_FIRST);
            settings.putBoolean(REPORT_EXCEPTIONS_KEY, CrashHandler.isEnabled());
            settings.putStrings(SAVE_DIRECTORY_KEY, saveDirectory, new String[0]);
            // The extra-button scrolling flag is stored only on Windows; elsewhere the stored
            // value is left as it was.
            if (TextSource.isWindows())
                settings.putBoolean(EXT_BUTTONS_SCROLL_KEY, ComponentPane.enabled);
            settings.save();
        }
        response.performQuit();
   }

    /**
     * Returns the frame content pane's current width.
     *
     * @return the frame content pane's current width.
     */
    public int getContentWidth()
    {
        return frame.getContentPane().getWidth();
    }

    /**
     * Returns the frame content pane's current height.
     *
     * @return the frame content pane's current height.
     */
    public int getContentHeight()
    {
        return frame.getContentPane().getHeight();
    }

    /**
     * Returns the content pane's current location on screen.
     *
     * @return the content pane's current location on screen.
     */
    public Point2 getContentLocation()
    {
        Point loc = frame.getContentPane().getLocationOnScreen();
        return new Point2(loc.x, loc.y);
    }

    /**
     * Returns the app-wide operation queue.
     *
     * @return the app-wide operation queue.
     */
    public TaskScheduler getCache()
    {
        return cache;
    }

    /**
     * Returns the tag that the tracer calls of this window's dialogs are made under.
     *
     * @return the window's class name.
     */
    public String getTracerTag()
    {
        return getClass().getName();
    }

    /**
     * Maps a key event to the framework's key code.
     *
     * @param e a key event.
     * @return the mapped key code, or 0 if the key is not mapped.
     */
    private int mapKeyCode(KeyEvent e)
    {
        switch (e.getKeyCode())
        {
            case KeyEvent.VK_UP:
                return 66309;
            case KeyEvent.VK_DOWN:
                return 66310;
            case KeyEvent.VK_LEFT:
                return 66307;
            case KeyEvent.VK_RIGHT:
                return 66308;
            case KeyEvent.VK_ENTER:
                return 65793;
            case KeyEvent.VK_DELETE:
                // Shift+Delete returns the same code as Ctrl+X.
                return e.isShiftDown() ? 262 : 65794;
            case KeyEvent.VK_PAGE_UP:
                return 66311;
            case KeyEvent.VK_PAGE_DOWN:
                return 66312;
            case KeyEvent.VK_A:
                return e.isControlDown() ? 1287 : 0;
            case KeyEvent.VK_C:
                return e.isControlDown() ? 260 : 0;
            case KeyEvent.VK_X:
                return e.isControlDown() ? 262 : 0;
            case KeyEvent.VK_V:
                return e.isControlDown() ? 261 : 0;
            case KeyEvent.VK_Y:
                return e.isControlDown() ? 264 : 0;
            case KeyEvent.VK_Z:
                return e.isControlDown() ? 263 : 0;
            case KeyEvent.VK_HOME:
                return e.isControlDown() ? 777 : 66305;
            case KeyEvent.VK_END:
                return e.isControlDown() ? 778 : 66306;
            case KeyEvent.VK_ADD:
                return e.isControlDown() ? 779 : 0;
            case KeyEvent.VK_SUBTRACT:
                return e.isControlDown() ? 780 : 0;
            case KeyEvent.VK_F1:
                return 66561;
            case KeyEvent.VK_F2:
                return 66562;
            case KeyEvent.VK_F3:
                return 66563;
            case KeyEvent.VK_F4:
                return 66564;
            case KeyEvent.VK_F5:
                return 66565;
            case KeyEvent.VK_F6:
                return 66566;
            case KeyEvent.VK_F7:
                return 66567;
            case KeyEvent.VK_F8:
                return 66568;
            case KeyEvent.VK_F9:
                return 66569;
            case KeyEvent.VK_F10:
                return 66570;
            case KeyEvent.VK_F11:
                return 66571;
            case KeyEvent.VK_F12:
                return 66572;
            case KeyEvent.VK_BACK_SPACE:
                // Alt+Backspace returns the same code as Ctrl+Z.
                return e.isAltDown() ? 263 : 65795;
            case KeyEvent.VK_TAB:
                return 66050;
            case KeyEvent.VK_INSERT:
                // Ctrl is checked before Shift. Ctrl+Insert matches Ctrl+C, Shift+Insert matches
                // Ctrl+V, and plain Insert has its own code.
                return e.isControlDown() ? 260 : e.isShiftDown() ? 261 : 66049;
            case KeyEvent.VK_ESCAPE:
                return 66051;
            default:
                // Keys not listed, and letter keys without Ctrl, return 0 and are not dispatched.
                return 0;
        }
    }

    /**
     * Updates the key control state.
     *
     * @param e the key event to use.
     */
    void onKeyReleased(KeyEvent e)
    {
        // Only the modifier flags are tracked here; other releases are ignored.
        switch (e.getKeyCode())
        {
            case KeyEvent.VK_CONTROL:
                controlDown = false;
                break;
            case KeyEvent.VK_SHIFT:
                shiftDown = false;
                break;
            case KeyEvent.VK_ALT:
                altDown = false;
                break;
        }
    }

    /**
     * Updates the key control state and dispatches any non-character event.
     *
     * @param e the key event to use.
     */
    void onKeyPressed(final KeyEvent e)
    {
        hideMessage();
        // The check uses the tracked modifier flags, read before this press updates them. Escape
        // with no tracked modifier only closes overlays and is never mapped or dispatched.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE && !shiftDown && !controlDown && !altDown)
        {
            closeOverlays();
            return;
        }
        switch (e.getKeyCode())
        {
            case KeyEvent.VK_CONTROL:
                controlDown = true;
                break;
            case KeyEvent.VK_SHIFT:
                shiftDown = true;
                break;
            case KeyEvent.VK_ALT:
                altDown = true;
                break;
        }
        final int mapped = mapKeyCode(e);
        if (mapped != 0)
        {
            final BasePanel p = getActivePanel();
            if (p != null)
            {
                // the tab key code
                if (mapped == 66050)
                {
                    // Tab is passed to a key handler only when exactly one component is focusable.
                    // Otherwise tab moves focus through onKeyTyped. This path passes the tracked
                    // modifier flags, while the renderer below gets the event's own flags.
                    if (focusables.size() == 1)
                        if (((ComponentPane) focusables.get(0)).keyHandler != null)
                            ((ComponentPane) focusables.get(0)).keyHandler.handleKey(mapped, shiftDown, controlDown, altDown);
                }
                else if (p.renderer != null)
                {
                    // A trigger returned by the renderer runs under the tree lock, like other
                    // changes to the panel tree.
                    final Trigger ch = p.renderer.onKey(mapped, e.isShiftDown(), e.isControlDown(), e.isAltDown());
                    if (ch != null)
                    {
                        synchronized (frame.getTreeLock())
                        {
                            ch.act();
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks if this was a tab key press and if so, moves the focus to the next component.
     *
     * @param e the key event to use.
     */
    void onKeyTyped(KeyEvent e)
    {
        // Passing null as the context focuses the first editable component in tab order.
        if (e.getKeyChar() == InputController.TAB_CHAR)
        {
            focusNextIn((ComponentPane) null);
            return;
        }
    }

    /**
     * Moves the focus to the next default component.
     */
    protected void focusNext()
    {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
    }

    /**
     * Moves the focus to the previous default component.
     */
    protected void focusPrevious()
    {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
    }

    /**
     * Adds a panel to this window.
     *
     * @param panel the panel to add.
     */
    protected void addPanel(BasePanel panel)
    {
        synchronized (frame.getTreeLock())
        {
            panel.setActive(false);
            frame.add(panel.component);
            panels.add(panel);
        }
    }

    /**
     * Adds an overlay to this window.
     *
     * @param overlay the overlay to add.
     */
    protected void addOverlay(DialogWindow overlay)
    {
        synchronized (frame.getTreeLock())
        {
            overlay.setActive(false);
            frame.add(overlay.component);
        }
    }

    /**
     * Displays the given pop-up, closing any other one.
     *
     * @param source the pop-up to show.
     */
    void showPopup(DialogWindow source)
    {
        synchronized (frame.getTreeLock())
        {
            hideMessage();
            // Opening a different popup deactivates and clears the old one first.
            if (popup != null && popup != source)
            {
                popup.setActive(false);
                popup.clearDialog();
            }
            // Showing the current popup again only resizes it; a new one is brought to the front
            // and activated.
            if (popup == source)
                source.resizeToComponent();
            else
            {
                frame.getContentPane().setComponentZOrder(source.component, 0);
                source.setActive(true);
            }
            popup = source;
        }
    }

    /**
     * Hides the currently shown pop-up unless it belongs to the given component.
     *
     * @param context the calling component; may be null.
     */
    void hideFocusedPopup(ComponentPane context)
    {
        synchronized (frame.getTreeLock())
        {
            hideMessage();
            // A null context hides any popup.
            if (popup != null && (context == null || popup.dialog != context))
            {
                popup.setActive(false);
                popup.clearDialog();
                popup = null;
            }
        }
    }

    /**
     * Closes the current pop-up, or else the top panel's overlay, if any.
     */
    void closePopupOrMenu()
    {
        synchronized (frame.getTreeLock())
        {
            hideMessage();
            // Without a popup, this closes the top stacked panel's overlay instead. With an empty
            // stack, it does nothing.
            if (popup == null)
            {
                if (panelStack != null)
                    if (panelStack.panel.overlay != null)
                        panelStack.panel.overlay.act();
            }
            else
            {
                popup.setActive(false);
                popup.clearDialog();
                popup = null;
            }
        }
    }

    /**
     * Hides the pop-up associated with the given component.
     *
     * @param component the component to lookup.
     */
    void hidePopupFor(ComponentPane component)
    {
        synchronized (frame.getTreeLock())
        {
            hideMessage();
            if (popup != null && popup.dialog == component)
            {
                popup.setActive(false);
                popup.clearDialog();
                popup = null;
            }
        }
    }

    /**
     * Returns if the given component can currently be focused.
     *
     * @param component the component to check.
     * @return if the given component can currently be focused.
     */
    boolean isFocusable(ComponentPane component)
    {
        if (popup == null)
        {
            // Without a popup, only components of the top stacked panel can take focus, or of the
            // root panel when the stack is empty. With a popup, only components inside it or the
            // component that owns it can.
            if (component.getRoot() == (panelStack == null ? rootPanel : panelStack.panel))
                return true;
        }
        else if (component.getRoot() == popup || popup.dialog == component)
            return true;
        return false;
    }

    /**
     * Returns the currently active panel.
     *
     * @return the currently active panel.
     */
    BasePanel getActivePanel()
    {
        return panelStack == null ? rootPanel : panelStack.panel;
    }

    /**
     * Refreshes the current panels.
     */
    public void refreshPanels()
    {
        // Only the root and stacked panels repaint; other attached panels are left alone.
        if (rootPanel != null)
            rootPanel.requestRepaint();
        for (PanelEntry got = panelStack; got != null; got = got.next)
            got.panel.requestRepaint();
    }

    /**
     * Returns if the given panel is on the panel stack.
     *
     * @param panel the panel to check.
     * @return if the given panel is on the panel stack.
     */
    private boolean containsPanel(BasePanel panel)
    {
        for (PanelEntry got = panelStack; got != null; got = got.next)
            if (got.panel == panel)
                return true;
        return false;
    }

    /**
     * Pushes the given panel on the panel stack.
     *
     * @param panel the panel to push.
     */
    protected void pushPanel(ColorPopup panel)
    {
        synchronized (frame.getTreeLock())
        {
            hideFocusedPopup((ComponentPane) null);
            // Pushing a panel that is already on the stack changes nothing except closing the
            // popup.
            if (!containsPanel(panel))
            {
                panelStack = new PanelEntry(this, panel, panelStack);
                rebuildFocusOrder();
            }
        }
    }

    /**
     * Closes the given panel and every panel above it.
     *
     * @param panel the panel to close.
     */
    public void popPanel(BasePanel panel)
    {
        synchronized (frame.getTreeLock())
        {
            hideFocusedPopup((ComponentPane) null);
            if (containsPanel(panel))
            {
                // Entries are removed from the top down, up to and including the given panel. For
                // a stack C, B, A with C on top, popping B hides C and B and leaves A.
                for (boolean found = true; panelStack != null && found;)
                {
                    if (panelStack.panel == panel)
                        found = false;
                    panelStack.hide();
                    panelStack = panelStack.next;
                }
                rebuildFocusOrder();
            }
        }
    }

    /**
     * Sets the given panel as root.
     *
     * @param panel the panel to display.
     */
    protected void setRootPanel(FocusablePanel panel)
    {
        synchronized (frame.getTreeLock())
        {
            // The default panel is released once another panel replaces it as root. Setting the
            // same panel again leaves it in place.
            if (defaultPanel == rootPanel && defaultPanel != panel && defaultPanel != null)
                defaultPanel.release();
            hideFocusedPopup((ComponentPane) null);
            if (rootPanel != panel)
            {
                if (rootPanel != null)
                    rootPanel.setActive(false);
                // A new root clears the whole panel stack.
                while (panelStack != null)
                {
                    panelStack.hide();
                    panelStack = panelStack.next;
                }
                rootPanel = panel;
                rootPanel.resizeToComponent();
                rebuildFocusOrder();
            }
        }
    }

    /**
     * Rebuild the sorted tab focus order.
     */
    protected void rebuildFocusOrder()
    {
        synchronized (frame.getTreeLock())
        {
            focusables.clear();
            // The tab order is taken from the top stacked panel, or from the root panel when the
            // stack is empty, so rootPanel must be set when no panel is stacked.
            ComponentPane selected = panelStack == null ? rootPanel.collectFocusable(focusables) : panelStack.panel.collectFocusable(focusables);
            focusables.sort(new OrderComparator(this));
            if (selected != null)
            {
                selected.getContentComponent().requestFocusInWindow();
                selected.requestRepaint();
            }
        }
    }

    /**
     * Moves the focus to the editable component after the given one, wrapping around to the first.
     *
     * @param context the previously focused component; may be null for first instance.
     */
    protected void focusNextIn(ComponentPane context)
    {
        ComponentPane next = null;
        // With focusables [a, b, c] and context b: a is kept as the wrap-around fallback, b clears
        // the context, and c is chosen if editable. If b is last, the first editable one is
        // chosen. The context itself is never chosen. If nothing else is editable, focus stays
        // where it is.
        for (ComponentPane c : (ArrayList<ComponentPane>) focusables)
        {
            if (c == context)
            {
                context = null;
                continue;
            }
            if (!c.canEdit())
                continue;
            if (context == null)
            {
                next = c;
                break;
            }
            if (next == null)
                next = c;
        }
        if (next != null)
        {
            next.getContentComponent().requestFocusInWindow();
            next.requestRepaint();
        }
    }

    /**
     * Moves the focus to the given component if it is one of the focusable components.
     *
     * @param context the component to focus.
     */
    public void focusPanelItem(ComponentPane context)
    {
        synchronized (frame.getTreeLock())
        {
            hideFocusedPopup(context);
            // Focus moves only to a component in the current tab order; any other component is
            // ignored. The popup stays open only if it belongs to the given component.
            for (ComponentPane c : (ArrayList<ComponentPane>) focusables)
            {
                if (context == c)
                {
                    context.getContentComponent().requestFocusInWindow();
                    context.requestRepaint();
                    break;
                }
            }
        }
    }

    /**
     * Sets whether tooltip messages may be shown, and hides any current one.
     *
     * @param hidden <code>true</code> to allow tooltip messages, and <code>false</code> to suppress them.
     */
    public void setVisibleState(boolean hidden)
    {
        synchronized (frame.getTreeLock())
        {
            // Also hides any current tooltip, whichever way the flag is set.
            visible = hidden;
            message = null;
            contentPane.setVisible(false);
        }
    }

    /**
     * Returns if tooltip messages may be shown.
     *
     * @return if tooltip messages may be shown.
     */
    public boolean isVisibleState()
    {
        return visible;
    }

    /**
     * Shows the given tooltip message, or hides the tooltip if there is no text or messages are suppressed.
     *
     * @param component the calling component.
     * @param text      the new tooltip text.
     */
    void showMessage(ComponentPane component, TextItem text)
    {
        // Empty text, null text or suppressed messages hide the tooltip at once. Otherwise only
        // the text and its time are recorded here.
        if (!visible || text == null || text.getText().length() <= 0)
        {
            message = null;
            contentPane.setVisible(false);
        }
        else
        {
            message = text;
            messageTime = System.currentTimeMillis();
        }
    }

    /**
     * Hides any visible tooltip.
     */
    void hideMessage()
    {
        synchronized (frame.getTreeLock())
        {
            if (message != null)
            {
                message = null;
                contentPane.setVisible(false);
            }
        }
    }

    /**
     * Hides any tooltip and closes any pop-up; without a pop-up, sends a second-pass action to the active panel.
     */
    public void closeOverlays()
    {
        synchronized (frame.getTreeLock())
        {
            if (message != null)
            {
                message = null;
                contentPane.setVisible(false);
            }
            // An open popup is the only thing closed. The second-pass action goes to the active
            // panel only when no popup was open.
            if (popup != null)
            {
                popup.setActive(false);
                popup.clearDialog();
                popup = null;
                return;
            }
            else if (panelStack == null)
            {
                if (rootPanel != null)
                    rootPanel.accept(new SecondPassAction());
            }
            else
                panelStack.panel.accept(new SecondPassAction());
        }
    }

    /**
     * Load the appropriate sized icons from the given resource paths.
     *
     * @param path   the resource path of the image for the smaller sizes.
     * @param simple the resource path of the image for the larger sizes, or null to use the first image.
     * @return the corresponding icons; empty if the images could not be read.
     */
    List loadIcons(String path, String simple)
    {
        // Any read failure leaves the list empty, so callers get no icons rather than an
        // exception.
        ArrayList icons = new ArrayList<>();
        try
        {
            final Image image = readImage(path);
            // With no second path, or the same reference as the first, every size is scaled from
            // the first image.
            Image complex = simple == null || path == simple ? image : readImage(simple);
            int def = image.getWidth(null);
            // Sizes below the first image's width, capped at 64, are scaled from the first image,
            // and the rest from the second. A 32-pixel image gives 16 and 24 from path and 32 to
            // 256 from simple. A 256-pixel image gives 16 to 48 from path.
            if (def > 64)
                def = 64;
            for (int i = 0, size = 0; i < ICON_SIZES.length; i++)
            {
                size = ICON_SIZES[i];
                icons.add((size < def ? image : complex).getScaledInstance(size, size, Image.SCALE_AREA_AVERAGING));
            }
        }
        catch (Exception exc)
        {
        }
        return icons;
    }

    /**
     * Reads an image from the given resource path, closing the resource stream afterwards.
     *
     * @param path the resource path of the image.
     * @return the image read.
     * @throws Exception if the resource cannot be opened or read.
     */
    private static Image readImage(String path) throws Exception
    {
        try (InputStream in = AppSettings.openResource(path))
        {
            return ImageIO.read(in);
        }
    }

    /**
     * Updates the current file name to display in the title bar.
     *
     * @param file the name of the open file.
     */
    public void updateTitle(String file)
    {
        final StringBuilder str = new StringBuilder();
        // A null or blank name leaves the title alone; otherwise the title is "name", separator,
        // then the application title.
        if (file != null)
        {
            file = file.trim();
            if (file.length() > 0)
                str.append(file).append(config.separator);
        }
        str.append(config.title);
        frame.setTitle(str.toString());
    }

    /**
     * Sets the effect queue, stopping any previous one.
     *
     * @param helper the new effect queue.
     */
    public void setHelper(EffectQueue helper)
    {
        // Any previous queue is stopped before the new one is attached and given this window as
        // its listener.
        if (this.helper != null)
            this.helper.stop();
        helper.listener = this;
        this.helper = helper;
    }
}
