/*
 * Paints a ConversationView's header: when a form is bound, the host's default style as
 * background, a title strip, and the form's title and icon centred together; the frame is drawn in
 * every case.
 */
package app.ui2;

import app.graphics.GraphicsPainter;
import app.text.Alignment;
import app.text.AppSettings;
import app.ui.ContainerWidget;
import app.ui.Drawable;
import app.ui.Layer;

class HeaderView extends ContainerWidget {
	
	final ConversationView owner;

	HeaderView(ConversationView app, ContainerWidget parent, Layer dock) {

		super(parent, dock);
		owner = app;
	}

	@Override public void onPaint(GraphicsPainter painter, int w, int h) {
		if(owner.form != null) {
			int caretWidth = 2;
			// The strip is the header line height less two pixels.
			int step = owner.lineHeight.pixels() - caretWidth;
			Drawable defaultStyle = owner.form.getHost().getDefaultStyle();
			if(defaultStyle != null)
				defaultStyle.draw(painter, 0, 0, w, h); 
			painter.setFillColor(theme.window.dash);
			painter.drawRect(2, 2, w - 4, step);
			painter.setStrokeColor(theme.palette.divider);
			painter.setColor(theme.tertiary);
			int margin = scale(0.1);
			int side = owner.lineHeight.pixels() - 2*margin;
			String titleText = owner.form.getTitleText().getText();
			// Icon and title are centred as one group of side + margin + text width, e.g. side 20,
			// margin 5 and text 75 give 100. Auto layout puts the icon first; otherwise the text
			// comes first and the icon ends the group.
			int thisWidth = side + margin + painter.stringWidth(titleText);
			int thisLeft = Alignment.CENTER.offset(getWidth(), thisWidth);
			int textLeft = 0;
			int iconLeft = 0;
			if(AppSettings.isAutoLayout()) {
				iconLeft = thisLeft;
				textLeft = iconLeft + margin + side;
			} else {
				textLeft = thisLeft;
				iconLeft = textLeft + thisWidth - side;
			}
			painter.drawText(titleText, textLeft, painter.measureRange(0, owner.lineHeight.pixels()));
			owner.form.getIcon().draw(painter, iconLeft, margin, side, side);
		}
		// Outer frame in the surface colour, then an inset frame in the line colour.
		painter.setStrokeColor(theme.palette.surface);
		painter.drawRect(0, 0, w, h);
		painter.setStrokeColor(theme.palette.line);
		painter.drawInsetRect(0, 0, w, h, -1); 		

	}

}
