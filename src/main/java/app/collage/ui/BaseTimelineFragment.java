/*
 * Base for the editor's timeline panels, each pairing a horizontal item list with a thumbnail line
 * and add, delete, edit, confirm and back controls. onViewCreated looks up the shared views and
 * wires each button to a small listener that calls an abstract hook. It then builds the adapter
 * through createAdapter and calls initViews, so subclasses can rely on those fields being set
 * there. Subclasses supply the item, adapter and model types through the generic parameters.
 * Download broadcasts arrive only when createReceiverFilter returns a filter, and are dispatched
 * to three hooks only while active is true.
 */
package app.collage.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.base.lib.ui.ExtButton;
import com.dordavia.ui.ThumbNailLine;
import com.dordavia.videoeditor.widgets.TimelineHorizontalScrollView;

import java.util.ArrayList;

import app.editor.CollagePlayer;
import app.media.adapter.BaseSelectAdapter;
import app.model.ItemModel;

public abstract class BaseTimelineFragment<E, T extends BaseSelectAdapter, M extends ItemModel> extends BaseFragment {
    /**
     * While this view is visible, handleBack closes it instead of leaving the panel.
     */
    public View specialMenuLayout;
    /**
     * Set in onAttach only when the host activity is a CollagePlayer, and stays null otherwise.
     */
    public CollagePlayer facade;

    public View subtitleAddLayout;

    public TimelineHorizontalScrollView previewSubtitleLine;
    public LinearLayout subtitleMediaLayout;
    public ThumbNailLine thumbnailLine;

    public TextView addProgressText;
    /**
     * Marked released in both onDestroyView and onDestroy.
     */
    public M controller;

    public ExtButton addButton;
    public ExtButton deleteButton;
    public ExtButton editButton;

    public TextView titleText;
    public ViewGroup recycleParent;
    public T adapter;
    public RecyclerView recyclerView;
    public E selectedItem;

    /**
     * Cleared before each unregister call, so onDestroyView and onDestroy unregister the receiver
     * at most once between them.
     */
    public boolean receiverRegistered = false;
    public ImageView playerStateImage;

    /**
     * Its size decides in refreshEmptyState whether the list or the empty hint is shown.
     */
    public ArrayList<E> items = new ArrayList<>();
    public ArrayList<E> savedItems = new ArrayList<>();
    public View wordHintView;
    /**
     * Ignores every broadcast while active is false. Otherwise it matches the action string
     * against a downloading-state change, a sticker or caption download success carrying an item
     * position, or a font file path.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (active) {
                if (TextUtils.equals(action, "at least 1 downloading")) {
                    // The downloading flag defaults to true when the extra is missing.
                    onDownloadingChanged(intent.getBooleanExtra("item_is_downloading", true));
                } else if (TextUtils.equals("Sticker_download_success", action) || TextUtils.equals("Caption_download_success", action)) {
                    // Position defaults to -1 when the extra is absent, so onItemDownloaded can
                    // receive -1.
                    onItemDownloaded(intent.getIntExtra("downloaded_item_position", -1));
                } else if (TextUtils.equals("action_ttf", action)) {
                    String ttfFile = intent.getStringExtra("ttf_item");
                    // A null or empty font path is dropped without calling the hook.
                    if (!TextUtils.isEmpty(ttfFile)) {
                        onTtfDownloaded(ttfFile);
                    }
                }
            }
        }
    };

    public abstract void onDownloadingChanged(boolean downloading);

    public abstract void onTtfDownloaded(String path);

    public abstract void onItemDownloaded(int position);

    public abstract T createAdapter();

    public abstract void initViews();

    public abstract void onAddItem();

    public abstract void onDeleteItem();

    public abstract void onEdit();

    public abstract void hideSpecialMenu();

    /**
     * Read once in onViewCreated to choose the edit button's label; AutoRecognizeClickListener
     * later routes clicks by that label.
     */
    public abstract boolean isAutoRecognitionEnabled();

    public abstract void onAutoRecognize();

    public abstract void onLeftClick();

    public abstract void onConfirm();

    /**
     * Returning null leaves downloadReceiver unregistered for the panel's lifetime.
     */
    public abstract IntentFilter createReceiverFilter();

    /**
     * Called through ItemChangedListener after playback is paused.
     */
    public abstract void selectItem(int index);

    /**
     * Shows the list when it has items and the title hint when it is empty. In preview the hint
     * stays hidden and tmpBar keeps its space (INVISIBLE) instead of collapsing.
     */
    public void refreshEmptyState() {
        int count = items.size();
        // This is always GONE, so with no items in preview the title hint is hidden. Example: with
        // zero items and hideBottomMenu false, tmpBar keeps its current visibility, the list goes
        // and the title shows.
        int visibility = View.GONE;
        if (count > 0) {
            findView(R.id.tmpBar).setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            recycleParent.setVisibility(View.VISIBLE);
        } else {
            if (hideBottomMenu) {
                findView(R.id.tmpBar).setVisibility(View.INVISIBLE);
            }
            recycleParent.setVisibility(View.GONE);
            titleText.setVisibility(!hideBottomMenu ? View.VISIBLE : visibility);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = getContext();
        if (getActivity() instanceof CollagePlayer) {
            facade = (CollagePlayer) getActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same teardown as onDestroyView; whichever runs second finds the flag cleared and
        // skips unregistering.
        if (receiverRegistered) {
            receiverRegistered = false;
            getActivity().unregisterReceiver(downloadReceiver);
        }
        if (controller != null) {
            controller.released = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is cleared before unregistering, so a later onDestroy does not unregister
        // again.
        if (receiverRegistered) {
            receiverRegistered = false;
            getActivity().unregisterReceiver(downloadReceiver);
        }
        if (controller != null) {
            controller.released = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addButton = findView(R.id.btn_add_item);
        deleteButton = findView(R.id.btn_del_item);
        editButton = findView(R.id.btn_edit_item);
        // The label set here is what AutoRecognizeClickListener compares against, so it fixes what
        // the edit button does. Only the auto-recognition branch makes the button visible.
        if (isAutoRecognitionEnabled()) {
            editButton.setText(R.string.auto_recognition);
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setText(R.string.edit);
        }
        addProgressText = findView(R.id.tvAddProgress);
        specialMenuLayout = findView(R.id.special_menu_layout);
        addButton.setOnClickListener(new BaseTapListener(this));
        playerStateImage = findView(R.id.ivPlayerState);
        subtitleAddLayout = findView(R.id.subtitle_add_layout);
        previewSubtitleLine = findView(R.id.priview_subtitle_line);
        previewSubtitleLine.marginsBothSides = true;
        subtitleMediaLayout = findView(R.id.subtitleline_media);
        thumbnailLine = findView(R.id.subline_view);
        thumbnailLine.showItems = true;
        wordHintView = findView(R.id.word_hint_view);
        deleteButton.setOnClickListener(new ToolbarTapListener(this));
        editButton.setOnClickListener(new AutoRecognizeClickListener(this));
        findView(R.id.btnRight).setOnClickListener(new ConfirmClickListener2(this));
        titleText = findView(R.id.tvTitle);
        recycleParent = findView(R.id.recycleParent);
        recyclerView = findView(R.id.recyclerView);
        // Horizontal list, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // createAdapter runs only after every view above is looked up. Item taps reach selectItem
        // through ItemChangedListener, which pauses playback first.
        adapter = createAdapter();
        adapter.selectListener = new ItemChangedListener(this);
        recyclerView.setAdapter(adapter);
        // Every shared field above is assigned before initViews, so subclasses may use them there.
        initViews();
        // In preview the left and right buttons are hidden after initViews, so this overrides any
        // visibility it set.
        if (hideBottomMenu) {
            findView(R.id.btnLeft).setVisibility(View.GONE);
            findView(R.id.btnRight).setVisibility(View.GONE);
        }
        // The left button gets its listener even when hidden, and its click and handleBack both
        // end in onLeftClick.
        findView(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLeftClick();
            }
        });
        IntentFilter filter = createReceiverFilter();
        // Reset before registering so the flag only turns true when a non-null filter was actually
        // registered.
        receiverRegistered = false;
        if (filter != null) {
            getActivity().registerReceiver(downloadReceiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * Returns -1 when it only closed the open special menu, and 0 when the back press went to
     * onLeftClick, including when the menu view was never found.
     */
    public int handleBack() {
        if (specialMenuLayout == null || specialMenuLayout.getVisibility() != View.VISIBLE) {
            onLeftClick();
            return 0;
        }
        hideSpecialMenu();
        return -1;
    }
}
