package app.list.ui.cell;

import app.data.Record;
import app.graphics.GraphicsPainter;
import app.graphics.LinearFill;
import app.ui.Drawable;
import app.ui.Theme;

/**
 * Utility class to annotate records with state icons and information.
 */
public class StatusIcon
{

// Constants
// =========

    // Gradient start colors
    public static final int[] FILLS_DARK =
    {
        -1, 0x0000ff, 0x00f000, 0xf00000, 0xc33fff,
        0xffd000, 0xf0f0f0, 0xf0f0f0
    };

    /**
     * Indexed by the record's effective kind. Entry 0 is never read, because kinds of 0 or less
     * get white. All three arrays must keep the same length, since the bounds check uses
     * FILLS_DARK.length.
     */
    public static final int[] FILLS_LIGHT =
    {
        -1, 0x0000ff, 0x00f000, 0xf00000, 0x8700ff,
        0xffd000, 0x202020, 0x202020
    };

    // Gradient end colors
    public static final int[] BORDERS =
    {
        -1, 0x202090, 0x207000, 0x800000, 0xaa1bb0,
        0xe06000, 0x808080, 0x808080
    };

    static Drawable expiredImage;
    static VectorIcon brokenImage;
    static VectorIcon bellImage;
    /**
     * The images are static and shared. They reload whenever the theme id differs from the one
     * they were loaded for.
     */
    static int lastSkin = -1;

// Attributes
// ==========

    Record info;

// Construction
// ============

    /**
     * Creates a new status icon renderer for the given record.
     * @param _info the link target
     */
    public StatusIcon( Record _info )
    {
        info = _info;
    }

// Methods
// =======

    /**
     * Checks if the item needs special attention and will be drawn with a status flag.
     * @return {@code true} if the item needs attention and is drawn with a flag.
     */
    public boolean needsAttention()
    {
        // Notable state?
        if ( (info == null) ||
             info.isActive() && !info.isPinned() &&
             !info.isDeleted() && !info.isLocked() &&
             info.getEffectiveKind() <= 0 )
        {
            // A null record, or an active, unpinned, undeleted, unlocked record with no positive
            // kind, needs no flag.
            return false;
        }
        else
        {
            // Yes: draw a status marker
            return true;
        }
    }

    /**
     * Draws the state marker for a link record.
     * @param g the target graphics surface
     * @param context the active theme
     * @param left the x-coordinate of the top left marker corner
     * @param top the y-coordinate of the top left marker corner
     * @param width the status icon's width and height in points
     */
    public void paint( GraphicsPainter g, Theme context,
                       int left, int top, int width )
    {
        paintStatus( g, context, info, left, top, width );
    }

    /**
     * Draws the state marker for a link record.
     * @param g the target graphics surface
     * @param context the active theme
     * @param r the link record
     * @param left the x-coordinate of the top left marker corner
     * @param top the y-coordinate of the top left marker corner
     * @param width the status icon's width and height in points
     */
    public static void paintStatus( GraphicsPainter g, Theme context,
                                    Record r, int left, int top, int width )
    {
        if ( r != null )
        {
            // Inset icon frame
            int d = context.scaled(0.01);
            left += d;
            top += d;
            width -= d << 1;
            // Deleted takes precedence over pinned, and pinned over active. Mode 1 is deleted, 2
            // pinned, 0 active and 3 inactive.
            int mode = r.isDeleted() ? 1 :
                                        (r.isPinned() ? 2 :
                                                         (r.isActive() ? 0 : 3));
            // An active record with no positive kind draws nothing.
            if ( mode > 0 || r.getEffectiveKind() > 0 )
            {
                paintIcon( g, context, left, top, width, r.getEffectiveKind(), mode );
            }
        }
    } // paintStatus()

    private static void paintIcon( GraphicsPainter g, Theme context,
                                   int left, int top, int width, int index,
                                   int mode )
    {
        // Image loaded?
        if ( lastSkin != context.getId() || expiredImage == null )
        {
            // No: load now
            lastSkin = context.getId();
            expiredImage = context.getDrawable( "expired" );
            brokenImage = new VectorIcon( "image/broken.vfg" );
            bellImage = new VectorIcon( "image/bell.vfg" );
        }

        // Deleted records show the image and ignore the kind's colors.
        if ( mode == 1 )
        {
            // Deleted Flag
            expiredImage.draw( g, left, top, width, width );
        }
        else
        {
            // Make background colors
            int fill = index <= 0 || index >= FILLS_DARK.length ? 0xffffff :
                                                                   (context.darkMode ?
                                                                           FILLS_DARK[index] :
                                                                           FILLS_LIGHT[index]);
            // A kind outside 1..length-1 gets a white fill and border.
            int border = index <= 0 || index >= FILLS_DARK.length ? 0xffffff :
                                                                     BORDERS[index];

            // Paint round icon frame
            int r = width >> 1;
            // The gradient runs from the icon's center to its bottom-right corner.
            g.paintWith(
                    new LinearFill( left + r, top + r, left + width, top + width, fill, border ) );
            if ( mode == 0 )
            {
                // Plain frame
                g.drawCircle( left + r, top + r, r );
            }
            else
            {
                // Draw the vector icon
                (mode == 2 ? bellImage : brokenImage).draw( g, left, top, width );
            }
        }
    } // paintIcon()

    /**
     * Paints a flagged status icon.
     * @param g the target surface
     * @param context the active theme
     * @param left the icon's container's left
     * @param top the icon's container's top
     * @param width the icon size ~ container size
     * @param status the record state
     * @param active {@code true} for active status
     */
    public static void paintStatusFlag( GraphicsPainter g, Theme context,
                                        int left, int top, int width, int status,
                                        boolean active )
    {
        // Active maps to the plain frame (mode 0), and anything else to the broken icon (mode 3).
        // This never gives the deleted or pinned marks.
        paintIcon( g, context, left, top, width, status, active ? 0 : 3 );
    }

} // class StatusIcon
