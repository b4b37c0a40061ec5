/*
 * Hides a notification from the CommentPopup's target record: a comment-filter notification clears
 * the record's comment, and any other kind adds a stamp with the notification's digest. The
 * session tree then refreshes that row with the current time and the owner view resumes to redraw.
 */
package app.ui2;

import app.ui.base.Trigger;

class HideNotificationAction extends Trigger {
	
	final NotificationItem item;

	HideNotificationAction(NotificationItem it) {
		super();
		item = it;
	}

	@Override
	public void act() {
		if(item.popup.owner == null || item.popup.source == null || item.popup.target == null)
			return;
		String kind = item.popup.source.getModel().getCellLoader().getClassField().getText(item.target) ;
		String target = item.popup.source.getModel().getCellLoader().getDigestField().getText(item.target) ;
		if(kind.equals("#CMNTFLTR")){
			if(item.popup.target.getTable().getCommentAttribute() != null)
				item.popup.target.getTable().getCommentAttribute().clearComment(item.popup.target); 
			
		} else {
			if(item.popup.target.getTable().getMessages() != null)
				item.popup.target.getTable().getMessages().addStamp(item.popup.target, target, target);
		}
		item.popup.source.getTree().refreshRow(System.currentTimeMillis(), item.popup.target, false);
		item.popup.owner.onResume();
	}
	
}
