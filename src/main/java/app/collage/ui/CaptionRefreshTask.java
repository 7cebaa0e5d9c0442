/*
 * Walks the caption editor's caption list and changes each caption other than the selected one.
 * For each, it copies the settings whose apply flags are on: track position, text color with
 * shadow offset, stroke, bold, italic, shadow and spacing, scale (under applyOpacity), and a
 * layout position picked by layoutIndex. Captions that changed are applied, and their animation is
 * reassigned when animation or layout copying is on. When the list runs out, every apply flag is
 * cleared and layoutIndex is set back to -1, so each run uses up one set of choices. Message 5694
 * is then posted to the UI handler.
 */
package app.collage.ui;

import android.graphics.PointF;
import android.graphics.RectF;

import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.caption.CaptionAnimation;

import app.editor.model.CaptionClip;
import app.editor.model.Track;

import java.util.Iterator;

/**
 * Copies the enabled settings of the selected caption to every other caption.
 */
public class CaptionRefreshTask implements Runnable {


    public final CaptionEditor owner;

    public CaptionRefreshTask(CaptionEditor editor) {
        owner = editor;
    }

    @Override
    public void run() {
        CaptionClip target = null;
        boolean changed = false;
        // The selected caption is the source of every copy. It must be non-null whenever the list
        // has entries, since its id is read while skipping.
        CaptionClip clip = (CaptionClip) owner.selectedCaption;
        Iterator<CaptionClip> iterator = owner.captionList.iterator();
        scan:
        while (true) {
            // The inner loop skips the entry whose id matches the selected caption. A null entry
            // also ends the loop, so the code that follows needs non-null entries.
            do {
                if (!iterator.hasNext()) {
                    // This runs once every entry has been visited, including on an empty list. The
                    // flags are cleared here, before the UI message is sent.
                    owner.applyPosition = false;
                    owner.applyAnimation = false;
                    owner.applyColor = false;
                    owner.applyStroke = false;
                    owner.applyStyle = false;
                    owner.applyOpacity = false;
                    owner.applyLayout = false;
                    owner.layoutIndex = -1;
                    break scan;
                }

                target = iterator.next();
            } while (target != null && target.id == clip.id);

            // changed is reset for each caption and decides whether caption.apply runs for this
            // target.
            changed = false;
            if (owner.applyPosition) {
                // The base track is looked up from the selected caption's track id, and the target
                // is bound to that same track.
                int index = owner.trackManager.indexOf(clip.trackId);
                Track base = owner.trackManager.trackAt(index);
                // Without that track the position is left, and the other settings still apply.
                if (null != base) {
                    target.setTrackPoint(base.point);
                    owner.bindTrack(base, target);
                    changed = true;
                }
            }

            if (owner.applyColor) {

                // The color is stored in the target's field and passed to setTextColor in one
                // expression.
                target.setTextColor(target.textColor = clip.textColor);
                target.setShadowOffset(clip.shadowOffset);
                changed = true;
            }

            if (owner.applyStroke) {
                target.setShadowColor(clip.caption.getShadowColor());
                target.strokeAlpha = clip.strokeAlpha;
                // The caption gets the alpha multiplied by 255 and truncated, so 0.5 gives 127.
                target.caption.setTextStrokeAlpha((int) (255.0F * clip.strokeAlpha));
                target.dirty = true;
                target.setStrokeWidth(clip.strokeWidth);
                changed = true;
            }

            if (owner.applyStyle) {
                target.bold = clip.bold;
                target.caption.setBold(clip.bold);
                target.italic = clip.italic;
                target.caption.setItalic(clip.italic);
                target.shadow = clip.shadow;
                target.caption.setShadow(clip.shadow);
                target.setSpacing(clip.getSpacing());
                changed = true;
            }

            if (owner.applyOpacity) {
                target.setScale(clip.getScale());
                changed = true;
            }

            // Layout is copied only when a layout has been chosen; -1 means none. The center is
            // computed from each target's own display rectangle.
            if (owner.applyLayout && owner.layoutIndex != -1) {
                RectF rect = target.caption.getCaptionDisplayRectF();
                PointF center = owner.layoutHelper.computeCenter(rect, owner.layoutIndex);
                target.caption.setCenter(center);
                changed = true;
            }

            if (changed) {
                try {
                    // apply runs immediately only when neither animation nor layout copying is on;
                    // in those cases updateCaption is called on the caption below. A failed apply
                    // is only logged, and the loop goes on.
                    boolean immediately = !owner.applyAnimation && !owner.applyLayout;
                    target.caption.apply(immediately);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }

            if (owner.applyAnimation) {
                // The animation comes from the helper's selected view id, or anim_none when no
                // view is selected, and is built for this target's rectangle.
                CaptionAnimation anim = owner.animationHelper.animationFor(target.caption.getCaptionDisplayRectF(), owner.animationHelper.selectedView != null ? owner.animationHelper.selectedView.getId() : R.id.anim_none);
                int animId = owner.animationHelper.selectedView != null ? owner.animationHelper.selectedView.getId() : R.id.anim_none;
                target.setAnimation(anim, animId);
                target.caption.updateCaption(owner.captionMode);
            } else if (owner.applyLayout) {
                // With layout copying alone, the target keeps its own animation id, but the
                // animation is rebuilt for its new display rectangle.
                int animId = target.animationId;
                CaptionAnimation anim = owner.animationHelper.animationFor(target.caption.getCaptionDisplayRectF(), animId);
                target.setAnimation(anim, animId);
                target.caption.updateCaption(owner.captionMode);
            }
        }
        // Removing pending 5694 messages first leaves just this one queued.
        owner.uiHandler.removeMessages(5694);
        owner.uiHandler.sendEmptyMessage(5694);

    }
}
