/*
 * Lays out scene cells from a SceneAdapter in one scrolling row (or a grid in vertical
 * orientation), with a gap cell between neighbouring scenes and a sort cell after the last one,
 * and lets a long press pick a scene up and drag it to a new place. Children below itemCount are
 * ItemWrapper scene cells and the children after them are AddItemView cells; onLayout rebuilds
 * them when itemCount differs from lastItemCount and otherwise only repositions them from
 * scrollOffset. Touch events feed updateDrag, which either scrolls the row or, once LongPressTask
 * has set dragIndex, moves the picked cell and animates the others toward their new slots,
 * recording them in itemOrder. endDrag applies the move to the adapter, the scenes list and the
 * child order, then reports it through EditListener. AutoScrollTask runs on the handler every 25
 * ms while it has work, easing overscroll back and scrolling when a dragged cell nears an edge.
 */
package com.dordavia.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralviria.slideshowmaker.zimi.R;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;

import app.media.adapter.SceneAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 可通过拖动进行排序的Gridview
 */
@SuppressLint("WrongCall")
public class DraggableAddGridView extends ViewGroup {
	/**
	 * Inset before the first cell and above each cell; in vertical orientation onMeasure
	 * recomputes it so the leftover width is shared by columnCount + 1 gaps.
	 */
	public int spacing;
	public int marginX;
	public int marginY;
	public int itemWidth;
	public int itemHeight;
	/**
	 * Number of scene cells, taken from the adapter's scene count; children at this index and
	 * above are AddItemView cells.
	 */
	public int itemCount;
	/**
	 * Item count at the last full rebuild in onLayout; the observer zeroes it so the next layout
	 * rebuilds the cells.
	 */
	public int lastItemCount;
	/**
	 * Cells per row; horizontal layout sets it to itemCount so every cell is in row 0, which lets
	 * getPositionAt return col + itemCount straight as a gap cell's child index.
	 */
	public int columnCount;
	/**
	 * Width of the gap between two scene cells, where the gap cells sit.
	 */
	public int totalSpacing;

	/**
	 * Where the current gesture went down; onMeasure and endDrag also use downX to pick a scroll
	 * offset after a drag.
	 */
	public int downX = -1;
	public int downY = -1;
	public int touchX = -1;
	public int touchY = -1;
	/**
	 * Set once LongPressTask has run in this gesture; while set, ACTION_MOVE no longer scrolls
	 * through updateDrag.
	 */
	public boolean longPressed = false;
	public DragListener dragListener;
	public Runnable longPressTask = new LongPressTask();
	/**
	 * Cleared when the row has scrolled more than 2px, so a later long press does not pick a cell
	 * up.
	 */
	public boolean allowLongPress = true;
	public boolean isTouching = false;
	public boolean hasMoved = false;
	public int scrollOffset = 0; // position of the grid
	/**
	 * Last move distance in pixels; after the finger lifts, AutoScrollTask adds it to the offset,
	 * halved each run.
	 */
	public float scrollVelocity = 0;
	public Handler handler = new Handler();
	/**
	 * Child index of the scene being dragged, or -1 when none; also decides the drawing order.
	 */
	public int dragIndex = -1;
	public int dragOffsetX;
	public int dragOffsetY;
	/**
	 * Index the dragged scene would land on, as worked out by updateDrag; -1 until the drag
	 * crosses a cell.
	 */
	public int dropIndex = -1;

	public DragAdapter adapter;

	public int orientation = LinearLayout.HORIZONTAL;

	public int densityDpi;
	public int itemSize;
	/**
	 * Set by LongPressTask so the next onMeasure recomputes scrollOffset.
	 */
	public boolean needsRelayout;
	/**
	 * Offset to jump to once AutoScrollTask finds the row at rest; zero means none, so offset 0
	 * itself cannot be requested this way.
	 */
	public int pendingScroll = 0;

	/**
	 * While true, cells are placed edge to edge without gaps (getItemPosition, getMaxScroll,
	 * getPositionAt) and the add cells are hidden.
	 */
	public boolean isDragging;

	/**
	 * Disables the add cells in layout and stops dispatchItemClick from reporting gap-cell taps.
	 */
	public boolean readOnly;
	/** Set by the sort screen: how it drags (1), and that its scenes may be moved. */
	public int dragMode;
	public boolean editable;

	/**
	 * Constructor
	 *
	 * @param context a Context object to get resources from
	 */
	public DraggableAddGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The auto-scroll loop is started once here; after that it reposts itself only while it
		// has work to do.
		handler.removeCallbacks(autoScrollTask);
		handler.postAtTime(autoScrollTask, SystemClock.uptimeMillis() + 500);
		// Lets getChildDrawingOrder draw the dragged cell last, above the others.
		setChildrenDrawingOrderEnabled(true);
		if (!isInEditMode()) {
			densityDpi = CoreUtils.getMetrics().densityDpi;
		} else {
			// The layout editor has no display metrics, so the baseline density is assumed.
			densityDpi = 160;
		}

		// itemSize starts at 90dp; loadItemSize and vertical onMeasure replace it.
		itemSize = CoreUtils.dpToPixel(90);
		spacing = CoreUtils.dpToPixel(5);
		// The gap between scenes is four spacings wide, so 20dp here.
		totalSpacing = spacing * 4;
		marginX = CoreUtils.dpToPixel(5);
		marginY = CoreUtils.dpToPixel(5);
	}

	/**
	 * getChildAt returns null for -1 or any index out of range, so a touch off the cells presses
	 * nothing.
	 */
	public final void setPressedAtTouch(boolean pressed) {
		int pos = getPositionAt(touchX, touchY);
		View cell = getChildAt(pos);
		if (cell != null) {
			cell.setPressed(pressed);
		}
	}

	/**
	 * @see android.view.ViewGroup#addView(android.view.View)
	 */
	@Override
	public void addView(View child) {
		super.addView(child);
		// Each child gets an itemOrder entry of -1, meaning it shows at its own index; updateDrag
		// overwrites it with the slot it has been animated to.
		itemOrder.add(-1);
	}

	/**
	 * Clicks on the grid itself are dropped; taps are reported through itemClickListener and
	 * editListener from dispatchItemClick instead.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
	};

	public AdapterDataObserver adapterObserver;

	/** Shows the adapter's scenes, built anew, and follows its changes. */
	public void setAdapter(SceneAdapter sceneAdapter) {
		// The old adapter must stop notifying this view before the cells are cleared.
		if (adapter != null) {
			((SceneAdapter) adapter).unregisterDataSetObserver(adapterObserver);
		}
		removeAllViews();
		itemOrder.clear();
		adapter = sceneAdapter;
		adapterObserver = new AdapterDataObserver();
		sceneAdapter.registerDataSetObserver(adapterObserver);
		// Calling onChanged directly loads the scene count and forces a full rebuild on the next
		// layout.
		adapterObserver.onChanged();
	}

	/** Drags the dragged scene to where the finger is on the screen. */
	public void moveItem(int screenX, int screenY) {
		// Screen coordinates minus this view's screen position give the local coordinates
		// updateDrag works in.
		int[] location = new int[2];
		getLocationOnScreen(location);
		updateDrag(screenX - location[0], screenY - location[1]);
	}

	/**
	 * Zeroing lastItemCount makes the next onLayout rebuild every cell, unless itemCount is also
	 * 0.
	 */
	public class AdapterDataObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			lastItemCount = 0;
			itemCount = ((SceneAdapter) adapter).getSceneCount();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			lastItemCount = 0;
			requestLayout();
		}
	}

	/**
	 * Keeps scrollOffset within half a view length beyond the scroll range: past that it is cut
	 * and the fling stopped; within 3px of an edge it snaps to the edge; otherwise, once the
	 * finger is up, a third of the overshoot is taken back per call, so -30 becomes -20, then -14.
	 * Returns whether the offset moved, which AutoScrollTask uses to keep running.
	 */
	public boolean clampScroll() {
		int stretch = 3, overreach = orientation == LinearLayout.VERTICAL ? getHeight() / 2 : getWidth() / 2;
		int max = getMaxScroll();
		// A row shorter than the view gives a negative range, treated as 0.
		max = Math.max(max, 0);

		int original = scrollOffset;
		if (scrollOffset < -overreach) {
			scrollOffset = -overreach;
			scrollVelocity = 0;
		} else if (scrollOffset > max + overreach) {
			scrollOffset = max + overreach;
			scrollVelocity = 0;
		} else if (scrollOffset < 0) {
			if (scrollOffset >= -stretch) {
				scrollOffset = 0;
			} else if (!isTouching) {
				int overreachOff = -scrollOffset;
				int stretchOff = overreachOff / 3;
				scrollOffset = -overreachOff + stretchOff;
			}
		} else if (scrollOffset > max) {
			if (scrollOffset <= max + stretch) {
				scrollOffset = max;
			} else if (!isTouching) {
				int overreachOff = scrollOffset - max;
				int stretchOff = overreachOff / 3;
				scrollOffset = scrollOffset - stretchOff;
			}

		}
		return original != scrollOffset;
	}

	/**
	 * Add cells start at child itemCount, so this walks the itemCount children after the scenes;
	 * only gap cells (type 0) react to setSelected.
	 */
	public void clearSelection() {
		for (int i = 0; i < itemCount; i++) {
			AddItemView itemPressed = (AddItemView) getChildAt(i + itemCount);
			if (itemPressed != null) {
				itemPressed.setSelected(false);
			}
		}
	}

	/**
	 * Holds one inflated add view: type 0 is a gap cell between scenes showing a transition title,
	 * type 1 an add cell, type 2 the trailing sort cell. Only types 1 and 2 listen for clicks
	 * themselves; gap-cell taps come through the grid's dispatchItemClick.
	 */
	public class AddItemView extends ViewGroup implements OnClickListener {

		public ImageView addIcon;
		public TextView titleView;
		public View itemView;
		public boolean isSelected;
		public int type;

		/**
		 * @param type     type = 1：add item; type = 2 sort item;
		 */
		public AddItemView(Context context, View iconView, int type) {
			super(context);
			this.type = type;
			itemView = iconView;
			titleView = itemView.findViewById(R.id.tvTransitionTitle);
			addIcon = itemView.findViewById(R.id.ivAddItem);
			if (type == 1) {// add item
				itemView.findViewById(R.id.ivExtraItem).setVisibility(View.VISIBLE);
				itemView.findViewById(R.id.ivAddItem).setVisibility(View.GONE);
				itemView.findViewById(R.id.tvTransitionTitle).setVisibility(View.GONE);
				itemView.setOnClickListener(this);
			} else if (type == 2) {// sort item
				ImageView ivExtraItem = itemView.findViewById(R.id.ivExtraItem);
				itemView.findViewById(R.id.ivAddItem).setVisibility(View.GONE);
				itemView.findViewById(R.id.tvTransitionTitle).setVisibility(View.GONE);
				itemView.findViewById(R.id.tvItemSort).setVisibility(View.VISIBLE);
				ivExtraItem.setBackgroundResource(R.drawable.edit_sort_button);
				ivExtraItem.setVisibility(View.VISIBLE);
				itemView.setOnClickListener(this);
			}
			addView(itemView);
		}

		public void setTitle(String title) {
			titleView.setText(title);
			invalidate();
		}

		@Override
		public void setSelected(boolean sel) {
			// Add and sort cells have no selected look, so only gap cells change their icon.
			switch (type) {
				case 1:
				case 2:
					return;
			}
			isSelected = sel;
			if (isSelected) {
				addIcon.setBackgroundResource(R.drawable.item_edit_add_press);
			} else {
				addIcon.setBackgroundResource(R.drawable.item_edit_add_normal);
			}
			invalidate();
		}

		/**
		 * Gap cells (the last case) are pulled left by spacing so they overlap the scene before
		 * them.
		 */
		@Override
		public void onLayout(boolean changed, int l, int t, int r, int b) {
			if (type == 1) {
				itemView.layout(marginX, marginY, itemWidth, itemHeight + marginY);
			} else if (type == 2) {
				itemView.layout(0 + marginX, 0 + marginY, itemWidth + 0, itemHeight + marginY + 0);
			} else {
				itemView.layout(-spacing, marginY, itemWidth, itemHeight + marginY);
			}
		}

		/**
		 * Returning false for every action leaves the gesture to the grid's onTouchEvent.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			int action = ev.getAction();
			switch (action) {
				case MotionEvent.ACTION_UP:
					return false;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_DOWN:
					break;
			}
			return false;
		}

		@Override
		public void onClick(View v) {
			// Reports only the cell type, so a listener can tell the add cell from the sort cell.
			if (editListener != null) {
				editListener.onExtraItemClick(type);
			}
		}

		/**
		 * Called from onLayout when readOnly; also greys out the add icon.
		 */
		@Override
		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);
			if (itemView != null && addIcon != null) {
				addIcon.setEnabled(enabled);
			}
		}
	}

	/**
	 * Wraps the adapter's view for one scene and insets it by the margins; the grid positions the
	 * wrapper, the wrapper positions its content.
	 */
	public class ItemWrapper extends ViewGroup {
		public View contentView;

		public ItemWrapper(Context context, View contentView) {
			super(context);
			this.contentView = contentView;
			addView(contentView);
		}

		@Override
		public void onLayout(boolean changed, int l, int t, int r, int b) {
			contentView.layout(marginX, marginY, itemWidth + marginX, itemHeight + marginY);
		}

		/**
		 * Like AddItemView, never consumes a touch, so the grid sees the whole gesture.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			int action = ev.getAction();
			switch (action) {
				case MotionEvent.ACTION_UP:
					return false;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_DOWN:
					break;
			}
			return false;
		}
	}

	/**
	 * Handles a finger move in local coordinates: with no dragged scene it scrolls the row by the
	 * move, otherwise it moves the picked cell and slides the others to show where it would land.
	 * distance is old touch minus new, so moving the finger left by 10px scrolls forward by 10.
	 */
	public void updateDrag(int x, int y) {
		int distance = orientation == LinearLayout.VERTICAL ? touchY - y : touchX - x;
		if (dragIndex == -1) {// move the whole grid
			scrollOffset += distance;
			clampScroll();
			// A move over 2px marks the gesture as a scroll, so a long press may no longer start a
			// drag.
			if (Math.abs(distance) > 2) {
				allowLongPress = false;
			}
			// Lays out directly rather than through requestLayout so the scroll shows at once.
			onLayout(true, getLeft(), getTop(), getRight(), getBottom());
		} else {// move the dragging view
			// The dragged cell follows the finger horizontally only; it stays at the top of the
			// row.
			getChildAt(dragIndex).layout(x - dragOffsetX, 0, x - dragOffsetX + itemSize, 0 + itemSize);
			int newDropIndex = -1;
			int hoverIndex = -1;
			int hoverIndexLeft = -1;
			// dropIndex calculation
			if (getLineIndex(scrollOffset + y) != -1) {

				// Probes a quarter cell to each side of the finger; if they hit different cells
				// the finger is over a boundary. The right cell is the target, or the slot after
				// the left one if only that exists: left probe on 2 and right on 3 gives 3, and
				// when dragging from 1, taking it out first shifts that to 2.
				hoverIndexLeft = getPositionAt(x - itemWidth / 4, y);
				hoverIndex = getPositionAt(x + itemWidth / 4, y);

				if ((hoverIndexLeft != -1 || hoverIndex != -1) && hoverIndexLeft != hoverIndex) {
					newDropIndex = hoverIndex > -1 ? hoverIndex : hoverIndexLeft > -1 ? hoverIndexLeft + 1 : -1;
					// for swap
					if (dragIndex < newDropIndex) {
						newDropIndex--;
					}
				}
			}
			// Only scenes are drop places (a trailing add cell is none)
			if (newDropIndex >= scenes.size()) {
				newDropIndex = scenes.size() - 1;
			}
			// actual swapping
			if (dropIndex != newDropIndex && newDropIndex != -1) {
				// Cells between the old and new place shift one slot toward the old place:
				// dragging 1 to 3 moves cells 2 and 3 to slots 1 and 2; dragging 3 to 1 moves
				// cells 1 and 2 to slots 2 and 3.
				for (int i = 0; i < itemCount; i++) {
					View cell = getChildAt(i);
					int newPos = i;
					if (i != dragIndex) {
						if (dragIndex < newDropIndex && i >= dragIndex + 1 && i <= newDropIndex) {
							newPos -= 1;
						} else if (newDropIndex < dragIndex && i >= newDropIndex && i < dragIndex) {
							newPos += 1;
						}
						// -1 in itemOrder means the cell still shows at its own slot.
						int oldPos = itemOrder.get(i) == -1 ? i : itemOrder.get(i);
						if (oldPos != newPos) {
							Point oldXY = getItemPosition(oldPos);
							Point newXY = getItemPosition(newPos);
							// Offsets are taken from the cell's laid-out place, since a translate
							// animation is relative to it; fill-after keeps the cell drawn at the
							// new slot while its layout stays unchanged until endDrag.
							Point oldOffset = new Point(oldXY.x - cell.getLeft(),
									oldXY.y - cell.getTop() - spacing);
							Point newOffset = new Point(newXY.x - cell.getLeft(),
									newXY.y - cell.getTop() - spacing);
							TranslateAnimation anim0 = new TranslateAnimation(
									TranslateAnimation.ABSOLUTE,
									oldOffset.x,
									TranslateAnimation.ABSOLUTE,
									newOffset.x,
									TranslateAnimation.ABSOLUTE,
									oldOffset.y,
									TranslateAnimation.ABSOLUTE,
									newOffset.y);
							int animTime = 150;
							// An alpha of 1 to 1 leaves the look as it is; only the translation
							// moves the cell.
							AlphaAnimation anim1 = new AlphaAnimation(1.0f, 1.0f);
							anim1.setDuration(animTime);
							AnimationSet set = new AnimationSet(true);
							set.setFillEnabled(true);
							set.setFillAfter(true);
							anim0.setDuration(animTime);
							set.addAnimation(anim1);
							set.addAnimation(anim0);
							cell.clearAnimation();
							cell.startAnimation(set);
							itemOrder.set(i, newPos);
						}
					}
				}
				dropIndex = newDropIndex;
			}
			// Restarts the auto-scroll loop at once so it can scroll when the finger is near an
			// edge.
			handler.removeCallbacks(autoScrollTask);
			handler.post(autoScrollTask);
		}
		touchX = x;
		touchY = y;
		// The last move becomes the fling speed AutoScrollTask uses after the finger lifts.
		scrollVelocity = distance;
		if (scrollVelocity != 0) {
			setPressedAtTouch(false);
		}
	}

	/**
	 * Finishes a drag. With a drop place, the move goes to the adapter, the scenes list and the
	 * child order, is reported to editListener, and the row is scrolled near the dropped scene;
	 * without one the cell goes back to its slot. Either way the adapter's selection becomes the
	 * scene's resulting index.
	 */
	public final void endDrag(boolean isUp) {
		isDragging = false;
		if (dragIndex != -1) {
			View dragged = getChildAt(dragIndex);
			if (dropIndex != -1) {
				if (adapter != null) {
					((SceneAdapter) adapter).moveItem(dragIndex, dropIndex);
				}
				// Only the scene cells are kept; removeAllViews drops the add cells too, and only
				// a full rebuild in onLayout makes them again.
				ArrayList<View> cells = new ArrayList<View>();
				for (int i = 0; i < itemCount; i++) {
					getChildAt(i).clearAnimation();
					cells.add(getChildAt(i));
				}
				removeAllViews();
				// Steps the cell one place at a time with adjacent swaps, in cells and scenes
				// alike, so the others keep their order: moving 0 to 2 turns A B C into B C A.
				while (dragIndex != dropIndex) {
					int newPos, oldPos;
					// A drop index equal to the count moves the cell to the end in one step.
					if (dropIndex == cells.size()) {
						oldPos = dragIndex;
						newPos = cells.size();
						cells.add(cells.remove(oldPos));
						dragIndex = dropIndex;
					} else if (dragIndex < dropIndex) {
						oldPos = dragIndex;
						newPos = dragIndex + 1;
						Collections.swap(cells, oldPos, newPos);
						Collections.swap(scenes, oldPos, newPos);
						dragIndex++;
					} else {
						oldPos = dragIndex;
						newPos = oldPos - 1;
						Collections.swap(cells, oldPos, newPos);
						Collections.swap(scenes, oldPos, newPos);
						dragIndex--;
					}
				}
				if (editListener != null) {
					editListener.onSortChanged(scenes, dragIndex);
				}
				// Each wrapper is added back in the new order and rebound to the scene now at its
				// index.
				for (int i = 0; i < cells.size(); i++) {
					itemOrder.set(i, -1);
					addView(cells.get(i));
                    adapter.getView(i, (View) cells.get(i), this);
				}
				onLayout(true, getLeft(), getTop(), getRight(), getBottom());
				// Scrolls so the dropped scene lands about where the gesture started: index 3 with
				// 120px per slot and downX 100 gives 260, then it is clamped to the scroll range.
				scrollOffset = (itemSize + totalSpacing) * dragIndex - downX;
				if (scrollOffset < 0) {
					scrollOffset = 0;
				}
				if (scrollOffset > Math.max(getMaxScroll(), 0)) {
					scrollOffset = Math.max(getMaxScroll(), 0);
				}
				clampScroll();
			} else {
				Point xy = getItemPosition(dragIndex);
				dragged.layout(xy.x, xy.y, xy.x + itemSize, xy.y + itemSize);
			}
			// Clears the fade-out fill so the cell shows again.
			dragged.clearAnimation();
            if (dragged instanceof ImageView) {
                ((ImageView) dragged).setAlpha(0xff);
            }
			if (adapter != null) {
				SceneAdapter sceneAdapter = (SceneAdapter) adapter;
				// dragIndex now holds the scene's resulting index, so the moved scene becomes
				// selected.
				sceneAdapter.selectedPosition = dragIndex;
				sceneAdapter.notifyDataSetChanged();
            }
			if (isUp) {
				dispatchItemClick(dragged);
			}
		}
		// Resets so the next gesture starts with no drag; the auto-scroll loop is restarted to
		// settle any overshoot.
		isTouching = false;
		allowLongPress = false;
		dropIndex = -1;
		dragIndex = -1;
		handler.removeCallbacks(autoScrollTask);
		handler.post(autoScrollTask);
		setPressedAtTouch(false);
	}

	/**
	 * Turns a tap into a listener call: a scene wrapper goes to itemClickListener with its content
	 * view and child index, a gap cell to editListener with its gap index; a null view (tap off
	 * the cells) matches neither.
	 */
	public final void dispatchItemClick(View dragged) {
		if (dragged instanceof ItemWrapper) {
			int position = findChildIndex(dragged);
			if (position >= 0 && itemClickListener != null) {
				itemClickListener.onItemClick(
						null,
						((ItemWrapper) dragged).contentView, position, -1
				);
			}
		} else if ((dragged instanceof AddItemView) && !readOnly) {
			int position = findChildIndex(dragged);
			clearSelection();
			if (editListener != null) {
				// Gap cells start at child itemCount, so child itemCount + 2 is the gap after
				// scene 2.
				editListener.onTransitionClick(position - itemCount);
			}
		}
	}

	/**
	 * @return index of child, or -1 if not found
	 */
	public int findChildIndex(View v) {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) == v) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Runs after the long-press timeout. A drag starts only if no scroll has happened and the
	 * finger is over a scene cell, but isDragging and needsRelayout are set either way.
	 */
	public class LongPressTask implements Runnable {
		@Override
		public void run() {
			longPressed = true;
			needsRelayout = true;
			if (allowLongPress) {
				int pos = getPositionAt(touchX, touchY);
				if (pos < itemCount && pos != -1) {
					dragIndex = pos;
					View dragged = startDrag(true);
					if (dragListener != null) {
						dragListener.onDragStart(dragIndex, dragged);
					}
				}
			}
			isDragging = true;
			removeCallbacks(LongPressTask.this);
		}
	}

	/**
	 * Lifts the cell at dragIndex: it is placed 5px right of and below its slot, keeping the
	 * finger's offset in dragOffsetX and dragOffsetY, then faded out (fadeOut) or held at full
	 * alpha; fill-after keeps that look until the animation is cleared.
	 */
	public View startDrag(boolean fadeOut) {
		View dragged = getChildAt(dragIndex);
		Point xy = getItemPosition(dragIndex);
		dragOffsetX = touchX - xy.x - 5;
		dragOffsetY = touchY - xy.y - 5;
		dragged.layout(
				touchX - dragOffsetX,
				touchY - dragOffsetY,
				touchX - dragOffsetX + itemSize,
				touchY - dragOffsetY + itemSize
		);
		AlphaAnimation anim0;
		if (fadeOut) {
			anim0 = new AlphaAnimation(1f, 0f);
		} else {
			anim0 = new AlphaAnimation(1f, 1f);
		}
		int animTime = 150;
		anim0.setDuration(animTime);
		anim0.setFillEnabled(true);
		anim0.setFillAfter(true);
		dragged.clearAnimation();
		dragged.startAnimation(anim0);
		dragged.setPressed(false);
		return dragged;
	}

	/**
	 * Maps a local point to a child index, or -1 off the cells. In horizontal layout all cells are
	 * in row 0, so a gap hit from getColumnAt (col + itemCount) is already the gap cell's child
	 * index.
	 */
	public int getPositionAt(int x, int y) {
		int line, col;
		if (orientation == LinearLayout.VERTICAL) {
			col = getColumnAt(x);
			line = getLineIndex(y + scrollOffset);
			// Vertical grids are capped at four columns here.
			if (col > 3) {

				col = 3;
			}

		} else {
			// While dragging, slots are itemWidth apart with no gaps, matching getItemPosition.
			if (isDragging) {
				int w = x + scrollOffset - spacing;
				col = 0;
				while (true) {
					if (w < 0) {
						col = -1;
						break;
					} else if (w < itemWidth) {
						break;
					}
					w -= itemWidth;
					col++;
				}
			} else {
				col = getColumnAt(x + scrollOffset);
			}
			line = getLineIndex(y);

		}
		if (col == -1 || line == -1) { // touch was above, below, right or left
			// of grid
			return -1;
		}
		int pos = line * columnCount + col;
		if (pos >= getChildCount()) {
			return -1;
		}
		return pos;
	}

	/**
	 * Walks slots of a scene width plus a gap. A point inside a scene gives its index; one in the
	 * gap after it gives that index plus itemCount. With width 100, gap 20 and spacing 5, x 110 is
	 * in the gap after scene 0 and x 230 in the gap after scene 1. Returns -1 past the last scene
	 * or past the last child.
	 */
	public int getColumnAt(int x) {
		int w = x - spacing;
		int col = 0;
		while (itemWidth >= 0) {
			if (w < itemWidth) {

				if (col >= itemCount) {
					return -1;
				}
				return col;
			} else if (w < itemWidth + totalSpacing) {
				if (col + itemCount == getChildCount()) {
					return -1;
				}
				return col + itemCount;
            }
			w -= (itemWidth + totalSpacing);
			col++;
		}
		return -1;
	}

	/**
	 * Rows are itemSize tall after a spacing inset; -1 above the first.
	 */
	public int getLineIndex(int y) {
		int h = y - spacing;
		int line = 0;
		while (h >= 0) {
			if (h < itemSize) {
				return line;
			}
			h -= itemSize;
			line++;
		}
		return -1;
	}

	/**
	 * Content length minus view length, negative for short content. Horizontally the trailing gap
	 * is not counted: 5 scenes 100 wide with 20 gaps in a 400 view give 600 - 400 - 20 = 180; with
	 * alignEnd, spacing is added back.
	 */
	public int getMaxScroll() {
		int max = 0;
		if (orientation == LinearLayout.VERTICAL) {
			max = (int) Math.ceil(getChildCount() / (double) columnCount) * itemSize
					- getHeight() + 2 * spacing;
		} else if (isDragging) {
			max = itemCount * itemWidth - getWidth();

		} else if (alignEnd) {
			max = ((itemWidth + totalSpacing) * (itemCount))
					- getWidth() - totalSpacing + spacing
					;
		} else {
			max = ((itemWidth + totalSpacing) * (itemCount))
					- getWidth() - totalSpacing;

		}
		return max;
	}

	/**
	 * When itemCount differs from lastItemCount, rebuilds: scene wrappers are reused or made and
	 * measured, then, unless dragging, gap cells and the sort cell are made or reused, titled and
	 * placed. Otherwise it only repositions cells from scrollOffset, skipping the dragged one so
	 * it stays under the finger.
	 */
	@Override
	public void onLayout(boolean isChanged, int l, int t, int r, int b) {
		if (adapter != null) {
			if (lastItemCount != itemCount) {
				if (orientation == LinearLayout.HORIZONTAL) {
					// ensure all cells in same row
					columnCount = itemCount;
				}
				for (int i = 0; i < itemCount; i++) {
					ItemWrapper cell = null;
					if (i < getChildCount()) {
						// A slot holding an add cell (the count grew) drops the add cells from there; the
						// loop below makes them again after the items.
						if (getChildAt(i) instanceof AddItemView)
							removeViews(i, getChildCount() - i);
						cell = (ItemWrapper) getChildAt(i);
					}
					// A reused wrapper is rebound and keeps its content view; a new wrapper takes
					// the view the adapter returned.
					View content = adapter.getView(i, cell, this);
					if (cell == null) {
						cell = new ItemWrapper(getContext(), content);
						addView(cell);
					} else {
						content = cell.contentView;
					}

					LayoutParams lp = content.getLayoutParams();
					lp.width = itemWidth;
					lp.height = itemHeight;
					content.setLayoutParams(lp);
					int w = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
					int h = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
					content.measure(ViewGroup.getChildMeasureSpec(w, 0, lp.width),
							ViewGroup.getChildMeasureSpec(h, 0, lp.height));
					// y is spacing in horizontal layout, so subtracting spacing puts each cell at
					// the top of the row.
					Point xy = getItemPosition(i);
					if (orientation == LinearLayout.HORIZONTAL) {
						cell.layout(xy.x, xy.y - spacing, xy.x + itemWidth + spacing, xy.y
								+ itemHeight);
					} else {
						cell.layout(xy.x, xy.y, xy.x + itemWidth + spacing, xy.y + itemHeight
								+ spacing);
					}

				}
				if (!isDragging) {
					// Runs to itemCount inclusive: index itemCount is the sort cell, left out when
					// alignEnd is set.
					for (int i = 0; i <= itemCount; i++) {
						if (!alignEnd || i != itemCount) {

							AddItemView addCell = null;
							if (i < getChildCount()) {
								// The sort cell follows the last gap cell, as no gap cell is made after the last item.
								addCell = (AddItemView) getChildAt(i == itemCount ? i + itemCount - 1 : i + itemCount);
							}
							View addIconView = addCell == null ? View.inflate(getContext(), R.layout.item_add_view, null) : addCell.itemView;
							if (addCell == null) {
								// No new gap cell is made after the last scene; the sort cell
								// takes that place.
								if (i == itemCount - 1) {
									continue;
								}
								if (i == itemCount) {
									addCell = new AddItemView(getContext(), addIconView, 2);// 排序item
								} else {
									addCell = new AddItemView(getContext(), addIconView, 0);
								}
								addView(addCell);
							}
							// Gap cells are titled with the transition of the scene before them,
							// or with the none string when that scene has none or no scene follows
							// it in scenes.
							if (i != itemCount - 1 && i != itemCount) {
								if (i < scenes.size()) {
									Transition scene = scene = scenes.get(i).getTransition();
									if (scene != null) {
										boolean transitionsBig = (i + 1) != 0 && (i + 1) < scenes.size();
										if (transitionsBig) {
											addCell.setTitle(scene.getTitle());
										} else {
											addCell.setTitle(getResources().getString(R.string.none));
										}
									} else {
										addCell.setTitle(getResources().getString(R.string.none));
									}
								}

								// Gap cells are as wide as the gap; the sort cell is as wide as a
								// scene.
								addIconView.setLayoutParams(new ViewGroup.LayoutParams(
										totalSpacing,
										itemHeight
								));
								addIconView.measure(totalSpacing, itemHeight);
							} else {
								addIconView.setLayoutParams(new ViewGroup.LayoutParams(
										itemWidth,
										itemHeight
								));
								addIconView.measure(itemWidth, itemHeight);
							}

							Point xy = getItemPosition(i);
							// Add cells span from 5dp inside the scene's right edge to 8dp past
							// the gap, overlapping their neighbours.
							addCell.layout(xy.x + itemWidth - CoreUtils.dpToPixel(5),
									xy.y - spacing,
									xy.x + itemWidth + totalSpacing + CoreUtils.dpToPixel(8), xy.y
											+ itemHeight);
							if (readOnly) {
								addCell.setEnabled(false);
								addCell.setClickable(false);
							}
						}
					}
				}
				// Recording the count ends the rebuild; the auto-scroll loop is restarted to apply
				// any pendingScroll or settle overshoot.
				lastItemCount = itemCount;
				handler.postDelayed(autoScrollTask, 25);
			} else {
				try {
					for (int i = 0; i < itemCount; i++) {
						if (i != dragIndex) {
							Point xy = getItemPosition(i);
							View cell = getChildAt(i);
							if (orientation == LinearLayout.HORIZONTAL) {
								cell.layout(xy.x, xy.y - spacing, xy.x + itemWidth + spacing, xy.y
										+ itemHeight);
							} else {
								cell.layout(xy.x, xy.y, xy.x + itemWidth + spacing, xy.y
										+ itemHeight + spacing);
							}
						}
					}
					// During a drag the add cells are hidden, as the compact layout has no gaps.
					if (isDragging) {
						for (int i = itemCount; i < getChildCount(); i++) {
							getChildAt(i).setVisibility(View.GONE);
						}
					} else {
						for (int i = itemCount; i < getChildCount(); i++) {
							// The add cell at child i sits after scene i - itemCount.
							Point xy = getItemPosition(i - itemCount);
							View cell = getChildAt(i);
							cell.setVisibility(View.VISIBLE);
							if (alignEnd) {
								cell.layout(
										xy.x + itemWidth - CoreUtils.dpToPixel(5),
										xy.y - spacing,
										xy.x + itemWidth + totalSpacing + CoreUtils.dpToPixel(8),
										xy.y + itemHeight
								);

							} else {

								cell.layout(
										xy.x + itemWidth - CoreUtils.dpToPixel(5),
										xy.y - spacing,
										xy.x + itemWidth + totalSpacing + CoreUtils.dpToPixel(8),
										xy.y + itemHeight
								);

							}

						}
					}
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * Top-left of slot n, shifted by scrollOffset. Horizontally with width 100, gap 20 and scroll
	 * 50, slot 3 is at x 310; while dragging slots are only a width apart, giving x 250.
	 */
	public Point getItemPosition(int n) {
		int w = itemWidth;
		int col = n % columnCount;
		int line = n / columnCount;
		int x = 0;
		int y = 0;
		if (isDragging) {
			x = w * n - scrollOffset;
			y = spacing;
		} else if (orientation == LinearLayout.VERTICAL) {
			x = spacing + col * (spacing + itemSize);
			y = line * itemSize - scrollOffset;
		} else {
			x = (itemWidth + totalSpacing) * n - scrollOffset;
			y = spacing;
		}
		return new Point(x, y);
	}

	/**
	 * In vertical mode picks columns from the width in dp: two, plus one while width beyond 140dp
	 * remains, each extra column costing 20dp more than the last (120, 140, ...). A 400dp width
	 * leaves 260, minus 120 is 140, minus 140 is 0, so four columns. Horizontal height is one item
	 * plus spacing above and below.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (needsRelayout) {
			// After a long press, scrolls so the picked cell is near where the finger went down,
			// clamped to the scroll range.
			scrollOffset = itemSize * dragIndex - downX;
			if (scrollOffset < 0) {
				scrollOffset = 0;
			}
			if (scrollOffset > Math.max(getMaxScroll(), 0)) {
				scrollOffset = Math.max(getMaxScroll(), 0);
			}
			clampScroll();
		}
		needsRelayout = false;
		int w = itemWidth;
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			w = MeasureSpec.getSize(widthMeasureSpec);
		}
		int h = itemHeight;
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			h = MeasureSpec.getSize(heightMeasureSpec);
		}
		if (orientation != LinearLayout.HORIZONTAL) {
			columnCount = 2;
			float spaceNeeded = w / (densityDpi / 160f);
			spaceNeeded -= 140;
			int spaceNeed = 120;
			while (spaceNeeded > 0) {
				columnCount++;
				spaceNeeded -= spaceNeed;
				spaceNeed += 20;
			}
			itemSize = w / columnCount;
			itemSize = Math.round(itemSize * 0.9f);
			spacing = (w - itemSize * columnCount) / (columnCount + 1);
		} else {
			h = spacing * 2 + itemHeight;
		}

		setMeasuredDimension(w, h);
	}

	/**
	 * During a drag, scrolls 20px when the finger is within a third of a cell of either edge and
	 * there is room; otherwise, with the finger up, adds scrollVelocity and halves it, zeroing it
	 * under 0.25. Reposts itself after 25ms while clampScroll moves the offset or a drag is on; at
	 * rest it applies pendingScroll once and reposts, or stops.
	 */
	public class AutoScrollTask implements Runnable {
		@Override
		public void run() {
			if (dragIndex != -1) {
				// Scroll the screen when the user drags an item towards the
				// edges
				int pos, length;
				if (orientation == LinearLayout.VERTICAL) {
					pos = touchY;
					length = itemSize / 3;
					if (pos < length && scrollOffset > 0) {
						scrollOffset -= 20;
					}
					else {
						length = getBottom() - getTop() - itemSize / 3;
						if (pos > length && scrollOffset < getMaxScroll()) {
							scrollOffset += 20;
						}
					}
				} else {
					pos = touchX;
					length = itemSize / 3;

					if (pos < length && scrollOffset > 0) {
						scrollOffset -= 20;
					}
					else {
						length = getRight() - getLeft() - itemSize / 3;
						if (pos > length && scrollOffset < getMaxScroll()) {
							scrollOffset += 20;
						}
					}
				}
			} else if (scrollVelocity != 0 && !isTouching) {
				// The float is added to an int, so fractions are dropped: for a positive offset a
				// 16px fling adds 16, 8, 4, 2, 1, then nothing.
				scrollOffset += scrollVelocity;
				scrollVelocity *= 0.5f;
				if (Math.abs(scrollVelocity) < 0.25) {
					scrollVelocity = 0;
				}
			}
			if (!clampScroll() && dragIndex == -1) {
				if (pendingScroll != 0) {
					scrollOffset = pendingScroll;
					pendingScroll = 0;
					handler.postDelayed(this, 25);
					return;
				}
			} else {
				handler.postDelayed(this, 25);
			}
			// Lays out directly every run so the new offset shows even on the run that stops the
			// loop.
			onLayout(true, getLeft(), getTop(), getRight(), getBottom());
		}
	}

	/**
	 * Every path returns true, so the grid gets every event of the gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		int action = ev.getAction();
		switch (action) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (-1 != dragIndex) {
					// startDrag(false) replaces the fade-out with full alpha so the picked cell
					// shows again.
					startDrag(false);
				}
				// When a long press has happened and a drag listener exists, the drop is left to
				// that listener. endDrag is not called on this path, and the listener's endDrag
				// needs the dragged index.
				if (longPressed && dragListener != null) {
					dragListener.onDragEnd();
				} else {
					if (!hasMoved) {
						// A tap with no scroll counts as a click on the cell under the finger.
						dispatchItemClick(getChildAt(getPositionAt(touchX, touchY)));
					}
					endDrag(false);
					removeCallbacks(longPressTask);
				}
				isDragging = false;
				longPressed = false;
				needsRelayout = false;
				invalidate();
				break;
			case MotionEvent.ACTION_DOWN:
				longPressed = false;
				isDragging = false;
				allowLongPress = true;
				touchX = (int) ev.getX();
				touchY = (int) ev.getY();
				downX = touchX;
				downY = touchY;
				isTouching = true;
				hasMoved = false;
				dragIndex = -1;
				setPressedAtTouch(true);
				// The long press is armed only when there is more than one child and a drag
				// listener is set.
				if (getChildCount() > 1 && dragListener != null) {
					postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Movement past 20px horizontally or 15px vertically counts as a scroll, which
				// cancels the long press and the dragging layout.
				// Once a drag is on, the finger moves the scene (through moveItem) instead.
				if (dragIndex == -1 && (Math.abs(ev.getX() - downX) > 20 || Math.abs(ev.getY() - downY) > 15)) {// 触点偏移位置
					longPressed = false;
					needsRelayout = false;
					hasMoved = true;
					isDragging = false;
					removeCallbacks(longPressTask);
				}
				if (!longPressed) {
					updateDrag((int) ev.getX(), (int) ev.getY());
				}
				break;
		}
		return true;
	}

	/**
	 * @see android.view.ViewGroup#
	 *      getChildDrawingOrder(int, int)
	 */
	@Override
	public int getChildDrawingOrder(int childCount, int i) {
		// Draws the dragged cell last so it is on top, shifting the cells after it down one: with
		// 5 children and cell 1 dragged, the order is 0, 2, 3, 4, 1.
		if (dragIndex == -1) {
			return i;
		} else if (i == childCount - 1) {
			return dragIndex;
		}
		if (i >= dragIndex) {
			return i + 1;
		}
		return i;
	}

	/**
	 * @see android.view.ViewGroup#removeViewAt(int)
	 */
	@Override
	public void removeViewAt(int index) {
		// Keeps itemOrder index-aligned with the children.
		super.removeViewAt(index);
		itemOrder.remove(index);
	}

	// 正常显示顺序
	public ArrayList<Integer> itemOrder = new ArrayList<Integer>();

	/**
	 * itemWidth and itemHeight stay 0 until this runs, as nothing else here sets them; itemSize
	 * becomes the larger of the two.
	 */
	public void loadItemSize() {
		itemWidth = Math.round(getResources().getDimension(R.dimen.priview_item_width_plus));
		itemHeight = Math.round(getResources().getDimension(R.dimen.priview_item_height_plus));
		itemSize = Math.max(itemWidth, itemHeight);
	}

	public EditListener editListener;
	public AdapterView.OnItemClickListener itemClickListener;

	public Runnable autoScrollTask = new AutoScrollTask();

	/**
	 * When set, no sort cell is made and getMaxScroll adds spacing back at the end.
	 */
	public boolean alignEnd;

	/**
	 * Scenes in shown order; used for gap titles and the drop limit, and reordered in step with
	 * the cells by endDrag before onSortChanged.
	 */
	public ArrayList<Scene> scenes = new ArrayList<Scene>();

	/** Told when a long press picks a scene up, and when the finger lets it go. */
	public interface DragListener {
		void onDragStart(int position, View view);

		void onDragEnd();
	}

	/** Makes the view of each scene; a view passed in is bound again. */
	public interface DragAdapter {
		View getView(int position, View convertView, ViewGroup parent);
	}

	public interface EditListener {
		// type = 1：add item; type = 2 sort item
		void onExtraItemClick(int type);

		/**
		 * index is the gap's number: the gap after scene index.
		 */
		void onTransitionClick(int index);

		/**
		 * currentIndex is the dropped scene's resulting index in scenes.
		 */
		void onSortChanged(ArrayList<Scene> scenes, int currentIndex);
	}

}
