/*
 * Takes a picked text entry, ends text-picking mode and hands the entry, cast to String, to the
 * fragment's text handler.
 */
package app.collage.ui;

import app.editor.listener.ClipSelectListener;

public class TextSelectListener implements ClipSelectListener {
	public final TimelineFragment owner;

	public TextSelectListener(TimelineFragment timelineFragment) {
		this.owner = timelineFragment;
	}

	@Override
	public void onItemSelected(int position, Object item) {
		this.owner.pickingText = false;
		this.owner.textHandler.applyText((String) item);
	}
}
