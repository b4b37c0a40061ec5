/*
 * Trigger that asks a fixed pane to repaint. A null target makes act do nothing.
 */
package app.ui.base;

import app.ui.ComponentPane;

public class TargetCallAction extends Trigger
    {
    ComponentPane target;

    public TargetCallAction(ComponentPane target)
        { this.target=target;
        }

    @Override
    public void act()
        { if (target!=null) target.requestRepaint();
        }
    }
