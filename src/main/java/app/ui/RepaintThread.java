/*
 * Loops firing the owner's currentScreen trigger about every 40 ms while it stays enabled, polling
 * every 100 ms when there is none. The check runs under the frame's tree lock and clears a
 * disabled screen, while fire runs outside the lock. Interrupting the thread ends it.
 */
package app.ui;

import app.ui.base.Trigger2;

class RepaintThread extends Thread {
	final BaseWindow owner;
	
	RepaintThread(BaseWindow owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Trigger2 trigger;
		
		while(true) {
			trigger = null;
			
			synchronized(owner.frame.getTreeLock()) {
				if(owner.currentScreen != null) {
					if(owner.currentScreen.isEnabled())
						trigger = owner.currentScreen;
					else
						owner.currentScreen = null;
				} 
			}
			
			if(trigger != null)
				trigger.fire();
			
			try {
				Thread.sleep(trigger == null ? 100 : 40);
			} catch(InterruptedException e) {
				return;
			}
		}		
	}
}
