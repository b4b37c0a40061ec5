/*
 * Base for elements that are split at an adjustable offset into two layers, handed out by
 * startLayer and endLayer.
 */
package app.grid;

import app.ui.BoundedElement;
import app.ui.ContainerWidget;
import app.ui.Layer;
import app.ui.base.Length;

public abstract class FlexLayer extends BoundedElement {
    public FlexLayer(ContainerWidget owner, Layer layer) {
        super(owner, layer);
    }

    public abstract void setOffset(Length offset);

    public abstract Layer startLayer();

    public abstract Layer endLayer();
}
