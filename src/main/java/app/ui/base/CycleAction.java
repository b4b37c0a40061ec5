/*
 * Trigger that delegates act, label, tooltip and icon to one of several triggers, chosen by the
 * current index. Each enabled fireIfEnabled advances the index, wrapping to 0, and then acts. An
 * empty argument list is replaced by a single NoOpAction.
 */
package app.ui.base;

import app.graphics.TextItem;
import app.ui.Drawable;

public class CycleAction extends Trigger
    {
    Trigger[] actions;
    int index;

    public CycleAction(Trigger... actions)
        {
        if (actions.length==0)
            {
            this.actions=new Trigger[1];
            this.actions[0]=new NoOpAction();
            }
        else this.actions=actions;

        this.index=0;
        }

    @Override
    public void fireIfEnabled()
        { if (enabled)
            {
            // The index advances before acting, so the first fire runs the second action. With
            // three actions the index runs 1, 2, 0.
            index++;
            if (index>=actions.length) index=0;
            act();
            }
        }

    public int getIndex()
        { return index;
        }

    /**
     * Falls back to 0 when getIndex returns a value outside the array.
     */
    private int safeIndex()
        { int idx=getIndex();
        if (idx<0 || idx>=actions.length) idx=0;
		return idx;
        }

    @Override
    public void act()
        { actions[safeIndex()].act();
        }

    @Override
    public TextItem label()
        { return actions[safeIndex()].label();
        }

    @Override
    public Drawable tooltip()
        { return actions[safeIndex()].tooltip();
        }

	@Override
	public TextItem icon()
		{ return actions[safeIndex()].icon();
		}
	}
