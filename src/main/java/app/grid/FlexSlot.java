/*
 * A bounded element carrying a flag and a size length; leadingSpan and trailingSpan each return a
 * new layer that reads them when drawing.
 */
package app.grid;

import app.ui.BoundedElement;
import app.ui.ContainerWidget;
import app.ui.Layer;
import app.ui.base.Length;

public class FlexSlot extends BoundedElement {
	BooleanRule leftFlag;
	Length sizeSource;
	public FlexSlot( ContainerWidget PARENT, Layer CONTENT, BooleanRule LEFT_FLAG, Length SIZE ) {
		super( PARENT, CONTENT );
		leftFlag = LEFT_FLAG;
		sizeSource = SIZE;
	}
	public Layer leadingSpan() { return new LeadingSpan( this ); }
	public Layer trailingSpan() { return new TrailingSpan( this ); }
}
