/*
 * Trigger holding a primary label, a secondary label that it returns from icon(), and a Drawable
 * that it returns from tooltip(). The String constructors and setters resolve text through
 * Messages.get and store null for a null string. The two secondary-label setters return this, so
 * calls can be chained.
 */
package app.ui.base;

import app.graphics.TextItem;
import app.text.Messages;
import app.ui.Drawable;

public abstract class LabeledAction extends Trigger
    {
    TextItem label;
    TextItem secondaryLabel;
    Drawable handler;

    public LabeledAction(TextItem label)
		{ this.label=label;
		}

    public LabeledAction(TextItem label, Drawable handler)
        { this.label=label;
        this.handler=handler;
        }

    public LabeledAction(Drawable handler)
        { this.handler=handler;
        }

    /**
     * Resolves to the String and Drawable constructor, so there is no handler.
     */
    public LabeledAction(String label)
        { this(label,null);
        }

    public LabeledAction(String label, Drawable handler)
        { this.label=(label==null ? null : Messages.get(label));
        this.handler=handler;
        }

	/**
	 * A null text clears the secondary label, and the call returns this for chaining.
	 */
	public LabeledAction setSecondaryText(String text)
		{ this.secondaryLabel=text==null ? null : Messages.get(text);
			return this;
		}

	public LabeledAction setSecondaryLabel(TextItem item)
		{ this.secondaryLabel=item;
			return this;
		}

	public void setLabelText(String text)
		{ if (text==null) this.label=null;
			else this.label=Messages.get(text);
		}

	public void setLabel(TextItem item)
		{ this.label=item;
		}

	public void setHandler(Drawable handler)
	    { this.handler=handler;
	    }

	@Override
	public TextItem label()
		{
		return label;
		}

	@Override
	public Drawable tooltip()
		{ return handler;
		}

	/**
	 * Callers asking for the icon receive the secondary label.
	 */
	@Override
	public TextItem icon()
		{ return secondaryLabel;
		}
    }
