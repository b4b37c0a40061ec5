/*
 * Callback that receives a ConversationView2, so an entry can run an action against that view.
 */
package app.ui2;

public interface ActionHandler {

	void action(ConversationView2 item);

}
