/*
 * Base for views that host a toolbar. It holds the isWide and isPinned flags that
 * CollectionToolbar reads when it is built, and the resume and pause hooks that subclasses must
 * supply.
 */
package app.ui2;

import app.ui.ContainerWidget;
import app.ui.Layer;

public abstract class HostView extends ContainerWidget {
    boolean isWide;
    boolean isPinned;

    public HostView(ContainerWidget parent, Layer layer) {
        super(parent, layer);
    }

    public abstract void onResume();

    public abstract void onPause();
}
