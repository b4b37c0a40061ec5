package app.alerts;

import app.data.CommentAttribute;
import app.data.FlaggedRule;
import app.data.MessageScope;
import app.data.Record;

import java.util.List;

/**
 * A {@link FlaggedRule} that creates comment snippet messages for records
 * whose comment time lies before a cutoff.
 */
class SnippetFilter extends FlaggedRule {
	/** The maximum length of the snippet text used. */
	static final int MAX_SNIPPET_LENGTH = 50;

	SheetSession context;
	List output;
	long cutoffTime;
	MessageScope owner;

	/**
	 * Creates a new {@link SnippetFilter} operating on records from the
	 * given session; created messages are added to the given list.
	 */
	SnippetFilter(SheetSession context, List list) {
		this.context = context;
		this.output = list;
		// one day (in milliseconds) past the current time
		this.cutoffTime = context.tree.currentRounded() + 86400000L;
		owner = context.tree.getSheet().getCellLoader();
	}

	/**
	 * If the given {@link Record} has a comment dated before the cutoff, marks
	 * it and adds a snippet message for it; if the comment is undated or too
	 * late, unmarks it.
	 */
	@Override
	public void apply(Record r) {
		CommentAttribute src = r.getTable().getCommentAttribute();
		// Records with no comment attribute or an empty comment keep their current mark.
		if (src != null && !src.isEmpty(r)) {
			long time = src.getTime(r);
			// Long.MIN_VALUE means the comment has no date, so undated comments are unmarked like
			// late ones.
			if (time != Long.MIN_VALUE && time < cutoffTime) {
				r.setMarked(true);
				String commentText = src.getComment(r);
				int p = commentText.indexOf('\n');
				// Only the first line is kept; a comment that begins with a newline (p == 0) is
				// not cut here.
				if (p > 0) commentText = commentText.substring(0, p);
				// Over 50 chars: the first 45 plus " ..." gives a 49-char snippet.
				if (commentText.length() > MAX_SNIPPET_LENGTH) {
					commentText = commentText.substring(0,
							MAX_SNIPPET_LENGTH-5) + " ...";
				}
				Record msg = new Record(owner);
				owner.getMessageField().setText(msg, commentText);
				owner.getAssociated().copyHash(msg, r);
				owner.getDigestField().setText(msg, context.getCell(r).getText());
				owner.getFilterField().setText(msg, "#CMNTFLTR");
				owner.getStampField().setText(msg, "");
				owner.getClassField().setText(msg, r.getTable().getText().getText());
				output.add(msg);
			} else {
				r.setMarked(false);
			}
		}
	}
}
