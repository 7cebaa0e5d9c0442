/*
 * Makes a LinkItem's text clickable, opening its url with an ACTION_VIEW intent. The text is drawn
 * underlined in the transparent_white color instead of the default link color.
 */
package app.editor;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralviria.slideshowmaker.zimi.R;
import com.dordavia.MoreMusicActivity;

import app.editor.model.LinkItem;

public class MoreMusicLinkSpan extends ClickableSpan {
    public final MoreMusicActivity activity;
    public final LinkItem item;

    public MoreMusicLinkSpan(MoreMusicActivity activity, LinkItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // A null or empty url makes the click do nothing. Otherwise the string goes to Uri.parse
        // unchanged, so the system picks whichever app handles that URI.
        if (!TextUtils.isEmpty(this.item.url)) {
            Uri uri = Uri.parse(this.item.url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.activity.startActivity(intent);
        }

    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Overrides ClickableSpan's default link color and keeps the underline, so the link stays
        // recognizable in the app's own color.
        paint.setColor(this.activity.getResources().getColor(R.color.transparent_white));
        paint.setUnderlineText(true);
    }
}
