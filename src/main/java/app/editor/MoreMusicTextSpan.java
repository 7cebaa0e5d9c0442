/*
 * Styles a LinkItem's label as clickable, underlined text in the transparent_white color. Unlike
 * MoreMusicLinkSpan, the click starts no activity.
 */
package app.editor;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralviria.slideshowmaker.zimi.R;
import com.dordavia.MoreMusicActivity;

import app.editor.model.LinkItem;

public class MoreMusicTextSpan extends ClickableSpan {
    public final MoreMusicActivity activity;
    public final LinkItem item;

    public MoreMusicTextSpan(MoreMusicActivity activity, LinkItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        TextUtils.isEmpty(this.item.label);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Replaces ClickableSpan's default link color but keeps the underline, matching
        // MoreMusicLinkSpan.
        paint.setColor(this.activity.getResources().getColor(R.color.transparent_white));
        paint.setUnderlineText(true);
    }
}
