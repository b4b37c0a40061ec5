/*
 * Supplies keyboard focus order for a window by walking the owner's focusables list, with list
 * position as traversal order. Forward and backward moves both go through nextFocusable, which
 * wraps around the list ends and skips panes whose key handler reports disabled. First, last and
 * default pick the first enabled pane from the matching end.
 */
package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

class FocusOrderPolicy extends FocusTraversalPolicy {
	final BaseWindow owner;
	
	FocusOrderPolicy(BaseWindow owner) {
		this.owner = owner;
	}
	
	public Component nextFocusable(Component aComponent, int aDirection) {
		ComponentPane c;
		int c_,i_;
		
		// Searches from the end for the pane whose content component is aComponent; if no pane
		// matches, the result is null.
		for(c_ = owner.focusables.size() -1; c_ >= 0; c_--) {
			c = (ComponentPane)owner.focusables.get(c_);
			if(c.getContentComponent() == aComponent) {
				i_ = c_ + aDirection;
				
				// Steps by aDirection and wraps, e.g. size 3, c_ 2, direction 1 moves to index 0;
				// arriving back at c_ means no other pane qualifies, and the outer search resumes.
				while(true) {
					if(i_ < 0)
						i_ = owner.focusables.size() -1;
					if(i_ >= owner.focusables.size())
						i_ = 0;
					if(i_ == c_)
						break;
					
					c = (ComponentPane)owner.focusables.get(i_);
					// A pane with no key handler counts as focusable here.
					if(c.keyHandler == null || c.keyHandler.isEnabledState()) 
						return c.getContentComponent();
					
					i_ += aDirection;
				}
			}
		}
		return null;
	}
	
	@Override
		public Component getComponentAfter(Container aContainer, Component aComponent) {
			return nextFocusable(aComponent, 1);
		}

	@Override
		public Component getComponentBefore(Container aContainer, Component aComponent) {
			return nextFocusable(aComponent, -1);
		}

	@Override
		public Component getFirstComponent(Container aContainer) {
			ComponentPane c;
			int i_ = 0;
			
			for(; i_ < owner.focusables.size(); i_++) {
				c = (ComponentPane)owner.focusables.get(i_);
				// Unlike nextFocusable, a pane without a key handler is never chosen here.
				if(c.keyHandler != null && c.keyHandler.isEnabledState()) 
					return c.getContentComponent();
			}
			return null;
		}

	@Override
		public Component getLastComponent(Container aContainer) {
			ComponentPane c;
			int i_ = owner.focusables.size() -1;
			
			for(; i_ >= 0; i_--) {
				c = (ComponentPane)owner.focusables.get(i_);
				if(c.keyHandler != null && c.keyHandler.isEnabledState()) 
					return c.getContentComponent();
			}
			return null;
		}

	@Override
		public Component getDefaultComponent(Container aContainer) {
			return getFirstComponent(aContainer);
		}
}
