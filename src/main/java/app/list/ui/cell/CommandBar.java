/*
 * Paints a column of text lines centered vertically in the given box: the first line uses the
 * theme's default font, and each later line uses the secondary font and is indented by the first
 * font's ascent. With auto layout, lines start at the left edge plus the indent; otherwise they
 * end at the right edge minus the indent. The constructors only gather the lines.
 */
package app.list.ui.cell;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.history.view.PageSource;
import app.data.Scope;
import app.text.AppSettings;
import app.text.Messages;
import app.ui.Drawable;
import app.ui.Theme;

public class CommandBar extends Drawable
{
    Theme context;
    TextItem[] buttons;

// Creation
// ========
    
    public CommandBar( Theme context, TextItem...  buttons_ )
    {
        this.context = context;
        buttons = buttons_;
    }

    public CommandBar( Theme context, String next, Scope previous )
    {
        this( context, Messages.get(next), previous.getText() );
    }

    public CommandBar( Theme context, String next, Scope previous, int maxButtonWidth )
    {
        this( context, Messages.get(next),
                       WidthUtil.withCount(previous.getText(), maxButtonWidth) );
    }

    public CommandBar( PageSource source, int maxButtonWidth )
    {
        this( source.host.getParent().getColors(), Messages.get("command_update"), source.console,
              WidthUtil.withCount(source.host.getMinWidth(), maxButtonWidth) );
    }
    
// Methods
// =======

    @Override
    public void draw( GraphicsPainter painter, int left, int top, int width, int height )
    {
        boolean align = AppSettings.isAutoLayout();
        int spacing = context.sizes.gap.pixels() >> 1;
        int topH = context.defaultFont.getSize() + spacing;
        int topR = context.secondaryFont.getSize() + spacing;

        int indent = 0;
        painter.setStrokeColor( context.textColor );
        painter.setFontStyle( context.defaultFont );
        // Centers a block whose height is topH for the first line plus topR for each later line;
        // e.g. height 100, topH 20, topR 16 and three lines give top + 24 plus the ascent as the
        // first baseline.
        int y = top + (height - topH - topR * (buttons.length - 1)) / 2
                + painter.getAscent();
        
        for (int i = 0; i < buttons.length; i++)
        {
            int x = align ? left + indent :
                                left + width - painter.textWidth(buttons[i]) - indent;
            painter.drawText( buttons[i], x, y );
            y += topR;

            // After the first button
            if ( i == 0 )
            {
                // Set after the first line is drawn, so only later lines get the indent and are
                // measured in the secondary font.
                indent = painter.getAscent();
                painter.setFontStyle( context.secondaryFont );
            }
            
        } // next i
    } // draw()

} // class CommandBar
