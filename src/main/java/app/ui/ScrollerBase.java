/*
 * Turns content drags, edge-bar grabs and wheel steps into scroll offsets, and draws fading scroll
 * bars; subclasses supply offsets, content size and view bounds. onDown picks a state from where
 * the touch lands. onScroll then moves the content or maps the pointer onto the bar track, and
 * onUp may start a ScrollFlingTask from recent movement. Events the scroller does not consume go
 * to the optional wrapped listener. Bar visibility rests on fadeCounter, which startFadeTimer
 * refills and ScrollDelayTask counts down under the parent's lock.
 */
package app.ui;

import app.graphics.BoundingBox;
import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.text.Alignment;
import app.text.AppSettings;
import app.ui.base.Length;

public abstract class ScrollerBase extends InputHandler
{
    public ScrollerBase(ComponentPane parent, ScrollDirection direction)
    {
        this(parent, direction, null);
    }

    /**
     * onInit is called last, after every field is set. Being a constructor call to an overridable
     * method, a subclass override runs before the subclass's own field initializers.
     */
    public ScrollerBase(ComponentPane parent, ScrollDirection scrollDirection, InputHandler inputHandler)
    {
        super(parent);
        horizontalBar = createBar(parent.getTheme(), "scroller_horizontal_old");
        verticalBar = createBar(parent.getTheme(), "scroller_vertical_old");
        direction = scrollDirection;
        listener = inputHandler;
        flinging = false;
        enabled = true;
        state = STATE_NONE;
        dragMode = 0;
        axisLock = 0;
        fadeCounter = 0;
        // startThreshold is the width of the edge zone that onDown treats as a bar grab.
        // endThreshold is the bar thickness, and overscrollDistance is the bar's inset from the
        // view edges.
        startThreshold = Length.ofPoints(0.25D);
        endThreshold = Length.ofPoints(0.06D);
        overscrollDistance = 2;
        onInit();
    }

    public void onInit()
    {
    }

    /**
     * Looks up the axis-specific drawable first, then the shared scroller_old one. Only when
     * neither exists is a ScrollBarPainter built and registered under the shared key, so later
     * scrollers on the same theme reuse it.
     */
    private Drawable createBar(Theme view, String s)
    {
        if(parent.theme.hasDrawable(s)) return parent.theme.getDrawable(s);
        if(parent.theme.hasDrawable("scroller_old")) return parent.theme.getDrawable("scroller_old");
        ScrollBarPainter scrollbarpainter = new ScrollBarPainter(this, view);
        parent.theme.addIcon("scroller_old", scrollbarpainter);
        return scrollbarpainter;
    }

    public void enable()
    {
        if(parent == null) setEnabled(true);
        else
            synchronized(parent.getLock())
            {
                setEnabled(true);
            }
    }

    public void disable()
    {
        if(parent == null) setEnabled(false);
        else
            synchronized(parent.getLock())
            {
                setEnabled(false);
            }
    }

    /**
     * Acts only on a real change. Any drag, axis lock, fling flag or fade in progress is dropped,
     * so a gesture begun in the old mode cannot continue.
     */
    private void setEnabled(boolean flag)
    {
        if(enabled != flag)
        {
            enabled = flag;
            flinging = false;
            fadeCounter = 0;
            state = STATE_NONE;
            dragMode = 0;
            axisLock = 0;
            if(parent != null) parent.requestRepaint();
        }
    }

    /**
     * Callers in this class pass true with an absolute clamped offset and false with a movement
     * delta; scrollToY is called the same way.
     */
    public abstract void scrollTo(int i, boolean flag);

    public abstract int getScrollX();

    public abstract void scrollToY(int i, boolean flag);

    public abstract int getScrollY();

    public abstract BoundingBox getContentBounds();

    public abstract int getContentWidth();

    public abstract int getContentHeight();

    public int getPaddingStart()
    {
        return 0;
    }

    public void onScrollStart()
    {
    }

    public void onScrollEnd()
    {
    }

    /**
     * Maps the pointer's x onto the scroll range j, which is content width minus view width plus
     * padding. For example, content 1000, view 200 and padding 0 give j = 800, and a pointer 50 px
     * from the left gives 800 / 200 * 50 = 200. In left-to-right layouts the padding is taken off
     * the pointer offset first. A view under 1 px, or content with no overflow, scrolls to 0.
     */
    private void dragHorizontally(BoundingBox aabb, Point2 xy)
    {
        int i = getContentWidth();
        int i1 = getPaddingStart();
        int j = (i - (int)aabb.size.x) + i1;
        if(aabb.size.x < 1.0D || j <= 0) scrollTo(0, true);
        else
        {
            double d = xy.x - aabb.getMinX();
            if(Alignment.isLeftToRight()) d -= i1;
            int k = (int)((j / (aabb.size.x - i1)) * d);
            if(k > j) k = j;
            if(k < 0) k = 0;
            scrollTo(k, true);
        }
        startFadeTimer();
    }

    /**
     * The delta is truncated to int, so movement under a pixel per event, such as 0.7, scrolls
     * nothing.
     */
    private void scrollHorizontallyBy(double d)
    {
        startFadeTimer();
        scrollTo((int)d, false);
    }

    /**
     * Same mapping without padding. Content 1000 in a 250 px view gives a range of 750, and a
     * pointer 100 px down gives 750 / 250 * 100 = 300, clamped to 0..750.
     */
    private void dragVertically(BoundingBox aabb, Point2 xy)
    {
        int i = getContentHeight() - (int)aabb.size.y;
        if(aabb.size.y < 1.0D || i <= 0) scrollToY(0, true);
        else
        {
            int j = (int)((i / aabb.size.y) * (xy.y - aabb.getMinY()));
            if(j > i) j = i;
            if(j < 0) j = 0;
            scrollToY(j, true);
        }
        startFadeTimer();
    }

    private void scrollVerticallyBy(double d)
    {
        startFadeTimer();
        scrollToY((int)d, false);
    }

    /**
     * Sets the state for the rest of the touch. A touch in the edge zone on an axis with overflow
     * becomes a bar grab and is not passed to the listener. That zone is on the right edge under
     * auto layout, the left otherwise, and the bottom for the horizontal bar. Any other touch
     * inside the bounds starts a content drag with fresh velocity tracking and is forwarded.
     */
    @Override
    public void onDown(Point2 xy)
    {
        flinging = false;
        BoundingBox aabb = getContentBounds();
        axisLock = 0;
        if(aabb.contains(xy))
        {
            int i = startThreshold.pixels();
            if(enabled && direction != ScrollDirection.NONE)
            {
                boolean flag = AppSettings.isAutoLayout();
                if(direction.vertical && aabb.getHeight() < getContentHeight() && (flag && xy.x >= aabb.getMaxX() - i || !flag && xy.x <= aabb.getMinX() + i))
                {
                    state = STATE_DRAGGING_Y;
                    dragMode = 0;
                } else
                if(direction.horizontal && aabb.getWidth() < getContentWidth() && xy.y >= aabb.getMaxY() - i)
                {
                    state = STATE_DRAGGING_X;
                    dragMode = 0;
                } else
                {
                    state = STATE_CAPTURED;
                    accumulatedDelta = new Point2();
                    recentDelta = new Point2();
                    long l = System.currentTimeMillis();
                    previousTime = l;
                    lastTime = l;
                    lastMoveTime = l;
                    if(listener != null) listener.onDown(xy);
                }
            } else
            {
                state = STATE_NONE;
                dragMode = 0;
                if(listener != null) listener.onDown(xy);
            }
        } else
        {
            state = STATE_NONE;
            if(listener != null) listener.onDown(xy);
        }
    }

    @Override
    public void onScroll(Point2 xy, Point2 xy1)
    {
        if(state == STATE_NONE)
        {
            if(listener != null) listener.onScroll(xy, xy1);
            return;
        }
        // A bar grab becomes bar scrolling on its first move. The listener is cancelled because
        // the scroller now owns the gesture.
        if(state == STATE_DRAGGING_X) state = STATE_SCROLLING_X;
        if(state == STATE_DRAGGING_Y) state = STATE_SCROLLING_Y;
        if(listener != null) listener.onCancel();
        BoundingBox aabb = getContentBounds();
        double d;
        switch(state)
        {
        // Movement is tracked in windows. After more than 200 ms in the current window, its total
        // becomes accumulatedDelta and a new window starts, so accumulatedDelta covers the
        // previous and current windows together.
        case STATE_CAPTURED:
            lastMoveTime = System.currentTimeMillis();
            if(lastMoveTime - lastTime > 200L)
            {
                accumulatedDelta = recentDelta;
                recentDelta = new Point2();
                previousTime = lastTime;
                lastTime = lastMoveTime;
            }
            accumulatedDelta.x += xy1.x;
            accumulatedDelta.y += xy1.y;
            recentDelta.x += xy1.x;
            recentDelta.y += xy1.y;
            // Until a lock is taken, each event scrolls along whichever axis it moves more. The
            // lock is taken once recentDelta on an axis passes the scaled slop, and after that
            // only that axis scrolls; dragMode follows so the matching bar is drawn.
            if(axisLock == 0)
            {
                // lock to one axis once the movement passes the touch slop
                int i = AppSettings.scaled(0.5D);
                d = Math.abs(recentDelta.x);
                double d2 = Math.abs(recentDelta.y);
                if((direction == ScrollDirection.HORIZONTAL || direction == ScrollDirection.BOTH && d > d2) && i < d)
                {
                    dragMode = 1;
                    axisLock = AXIS_HORIZONTAL;
                } else
                if(direction.vertical && i < d2)
                {
                    dragMode = 2;
                    axisLock = AXIS_VERTICAL;
                }
                if(Math.abs(xy1.x) > Math.abs(xy1.y)) scrollHorizontallyBy(xy1.x);
                else
                    scrollVerticallyBy(xy1.y);
            } else
            if(axisLock == AXIS_HORIZONTAL) scrollHorizontallyBy(xy1.x);
            else
                scrollVerticallyBy(xy1.y);
            break;

        case STATE_SCROLLING_X:
            dragHorizontally(aabb, xy);
            break;

        case STATE_SCROLLING_Y:
            dragVertically(aabb, xy);
            break;
        }
    }

    @Override
    public void onUp(Point2 xy)
    {
        // A fling needs the tracking window to have begun over 100 ms ago, the last move within
        // 100 ms, and accumulated movement above the slop on an allowed axis. The weaker axis is
        // zeroed, so the fling follows one axis unless both components are equal. Other states
        // pass onUp to the listener, and the state is reset in every case.
        if(state == STATE_CAPTURED)
        {
            long l = System.currentTimeMillis();
            int i = AppSettings.scaled(0.5D);
            if(l - previousTime > 100L && l - lastMoveTime < 100L && (direction.horizontal && Math.abs(accumulatedDelta.x) > i || direction.vertical && Math.abs(accumulatedDelta.y) > i))
            {
                if(Math.abs(accumulatedDelta.x) > Math.abs(accumulatedDelta.y)) accumulatedDelta.y = 0.0D;
                if(Math.abs(accumulatedDelta.x) < Math.abs(accumulatedDelta.y)) accumulatedDelta.x = 0.0D;
                flinging = true;
                onScrollStart();
                new ScrollFlingTask(this, parent.host.cache, 40, true, l);
            }
        } else
        if(listener != null) listener.onUp(xy);
        state = STATE_NONE;
    }

    /**
     * Each vertical step scrolls 90% of the view height truncated to int, and each horizontal step
     * a quarter of the width. A 400 px tall view moves 360 px per step, or 720 for two steps.
     */
    @Override
    public void onWheel(Point2 xy, ScrollEvent event)
    {
        if(event.isVertical())
        {
            if(direction.vertical)
            {
                dragMode = 2;
                scrollVerticallyBy((int)(0.90000000000000002D * getContentBounds().size.y) * event.steps());
            }
        } else
        if(direction.horizontal)
        {
            dragMode = 1;
            scrollHorizontallyBy((int)(0.25D * getContentBounds().size.x) * event.steps());
        }
    }

    @Override
    public void onLongPress(Point2 xy)
    {
        if(listener != null) listener.onLongPress(xy);
    }

    @Override
    public void onDoubleTap(Point2 xy)
    {
        if(listener != null) listener.onDoubleTap(xy);
    }

    @Override
    public void disable(Point2 xy)
    {
        if(listener != null)
        {
            listener.disable(xy);
            super.enabled = listener.enabled;
        }
    }

    @Override
    public void setFocused(boolean flag)
    {
        if(listener != null) listener.setFocused(flag);
    }

    @Override
    public void onCancel()
    {
        state = STATE_NONE;
        if(listener != null) listener.onCancel();
    }

    @Override
    public void onHover(Point2 xy)
    {
        if(listener != null) listener.onHover(xy);
    }

    @Override
    public void onScale(Point2 xy, double d)
    {
        if(listener == null) super.onScale(xy, d);
        else
            listener.onScale(xy, d);
    }

    public void resetFlinging()
    {
        flinging = false;
    }

    public boolean isFlinging()
    {
        return flinging;
    }

    public boolean isFading()
    {
        return fadeCounter > 0;
    }

    /**
     * dragMode 1 makes drawBars pick the horizontal bar and 2 the vertical one; both methods
     * restart the fade.
     */
    public void showBars()
    {
        dragMode = 1;
        startFadeTimer();
    }

    public void hideBars()
    {
        dragMode = 2;
        startFadeTimer();
    }

    /**
     * A ScrollDelayTask is created only when the counter is zero; otherwise the counter is just
     * refilled to 10, so calls during a fade extend it. Without a parent nothing happens.
     */
    public void startFadeTimer()
    {
        if(parent != null)
            synchronized(parent.getLock())
            {
                if(fadeCounter == 0) new ScrollDelayTask(this, parent.host.cache, 250, true);
                fadeCounter = 10;
            }
    }

    public void drawBars(GraphicsPainter g)
    {
        if(fadeCounter <= 0) return;
        int i = endThreshold.pixels();
        Object obj = null;
        // At most one bar is drawn. The vertical bar is drawn when dragMode is 2 or a vertical bar
        // drag is active; otherwise the horizontal bar is drawn only when dragMode is 1 or a
        // horizontal bar drag is active.
        if(dragMode != 2 && state != STATE_SCROLLING_Y)
        {
            if(dragMode == 1 && state != STATE_SCROLLING_Y || state == STATE_SCROLLING_X)
            {
                BoundingBox aabb = getContentBounds();
                int j = getPaddingStart();
                double d = (aabb.size.x - j) - (overscrollDistance << 1);
                double d2 = getContentWidth();
                double d4 = getScrollX();
                if(d2 > aabb.size.x - j && aabb.size.x - j > 0.0D && d4 >= 0.0D && d4 < d2)
                {
                    // bar length is proportional to the visible part of the content
                    double d6 = (d * d) / d2;
                    if(d6 > overscrollDistance)
                    {
                        double d8 = aabb.getMinX() + overscrollDistance + (d - d6) * d4 / (d2 - d);
                        if(Alignment.isLeftToRight()) d8 += j;
                        horizontalBar.draw(g, (int)d8, (int)aabb.getMaxY() - overscrollDistance - i, (int)d6, i);
                    }
                }
            }
        } else
        {
            BoundingBox aabb = getContentBounds();
            double d1 = aabb.size.y - (overscrollDistance << 1);
            double d3 = getContentHeight();
            double d5 = getScrollY();
            if(d3 > aabb.size.y && aabb.size.y > 0.0D && d5 >= 0.0D && d5 < d3)
            {
                // With a 400 px view the track is 400 - 2*2 = 396. For content 1200 the bar is
                // 396*396/1200 ≈ 130.7 px, and at scrollY 400 its top is about 2 + 265.3*400/804 ≈
                // 134 px below the view top. Bars no longer than the inset are skipped.
                double d7 = (d1 * d1) / d3;
                if(d7 > overscrollDistance)
                {
                    double d9 = aabb.getMinY() + overscrollDistance + (d1 - d7) * d5 / (d3 - d1);
                    double d10;
                    // The vertical bar sits on the edge onDown uses for grabbing it: right under
                    // auto layout, left otherwise.
                    if(AppSettings.isAutoLayout()) d10 = aabb.getMaxX() - overscrollDistance - i;
                    else
                        d10 = aabb.getMinX() + overscrollDistance;
                    verticalBar.draw(g, (int)d10, (int)d9, i, (int)d7);
                }
            }
        }
    }

    private static final double FLICK_TOLERANCE = 0.5D;
    private static final double PAGE_SCROLL_FACTOR = 0.9D;
    private static final int SCROLLER_DEF_THICKNESS = 25;
    private static final int BAR_INSET = 4;
    private static final int AXIS_HORIZONTAL = 1;
    private static final int AXIS_VERTICAL = 2;
    /**
     * CAPTURED is a content drag. The DRAGGING states last only from onDown to the first onScroll,
     * and the SCROLLING states map the pointer onto the bar track.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_CAPTURED = 1;
    private static final int STATE_SCROLLING_X = 2;
    private static final int STATE_SCROLLING_Y = 3;
    private static final int STATE_DRAGGING_X = 4;
    private static final int STATE_DRAGGING_Y = 5;
    public static final String OLD_SCROLLER_KEY = "scroller_old";
    public static final String OLD_HORIZONTAL_SCROLLER_KEY = "scroller_horizontal_old";
    public static final String OLD_VERTICAL_SCROLLER_KEY = "scroller_vertical_old";
    protected ScrollDirection direction;
    protected InputHandler listener;
    protected volatile boolean flinging;
    protected volatile boolean enabled;
    protected int overscrollDistance;
    /**
     * Shared with ScrollDelayTask, which decrements it each tick. drawBars paints only while it is
     * positive.
     */
    protected int fadeCounter;
    protected int state;
    protected int dragMode;
    protected int axisLock;
    protected Length startThreshold;
    protected Length endThreshold;
    /**
     * Start of the current tracking window, start of the previous one, and time of the latest
     * move; onDown sets all three to the same instant.
     */
    protected long lastTime;
    protected long previousTime;
    protected long lastMoveTime;
    protected Point2 accumulatedDelta;
    protected Point2 recentDelta;
    protected Drawable horizontalBar;
    protected Drawable verticalBar;
    private static final long FLICK_TIME_INTERVAL = 100L;
}
