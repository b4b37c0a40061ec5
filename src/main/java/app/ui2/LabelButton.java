package app.ui2;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.text.Messages;
import app.ui.ContainerWidget;
import app.ui.LabelField;
import app.ui.Layer;
import app.ui.base.ColorFilter;
import app.ui.base.Trigger;

/**
 * Button with no background of its own. It paints a rounded frame whose fill shows
 * hovering, then the label centered.
 */
class LabelButton extends LabelField {
	
	TextItem label;
	final LoginPanel panel;


	LabelButton(LoginPanel app, ContainerWidget parent, Layer dock, String key, Trigger operation) {
		super(parent, dock, operation);
		this.panel = app;
		this.label = Messages.get(key);
		// Cleared so only the painted rounded frame shows behind the text.
		setBackground((ColorFilter)null);
	}

	@Override public void onPaint(GraphicsPainter painter, int w, int h) {
		int border = scale(0.1);
		painter.setFillColor(hovered ? 0x90000000 : 0x60000000);
		painter.drawRoundRect(0, 0, w, h, border); 
		painter.setStrokeColor(Integer.MIN_VALUE);
		painter.drawRoundRect(0, 0, w, h, border);
		painter.setStrokeColor(theme.text.strong);
		painter.setColor(theme.primary);
		painter.drawText(label, (w - painter.textWidth(label))/2, painter.measureRange(0, h)); // center text vertical and horizontal
	}	

}
