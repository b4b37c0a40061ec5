/*
 * Base for actions applied to a ComponentPane, carrying a bit set of flags that each subclass
 * picks in its constructor. apply can later add FLAG_UPDATED through markUpdated.
 */
package app.ui.base;

import app.ui.ComponentPane;

public abstract class FlaggedAction
    {
    public static final int NO_FLAGS=0;
    public static final int FLAG_BEFORE_CHILDREN=1;
    public static final int FLAG_INCLUDE_HIDDEN=2;
	/**
	 * Bit 12 sits clear of the flags 1 and 2, so marking keeps them.
	 */
	public static final int FLAG_UPDATED=1<<12;

	int flags;

	public FlaggedAction(int flags)
		{ this.flags=flags;
		}

	public void markUpdated()
		{ this.flags|=FLAG_UPDATED;
		}

	/**
	 * True only when every bit of mask is set, so a zero mask always gives true.
	 */
	public boolean hasFlags(int mask)
	    { if ((flags&mask)==mask) return true;
			else return false;
	    }

	public abstract void apply(ComponentPane parent);
    }
