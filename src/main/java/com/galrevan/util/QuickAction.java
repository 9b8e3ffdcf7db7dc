/*
 * Builds one PopupWindow around an inflated layout whose track holds one view per added item, and
 * places it next to an anchor on each show. addActionItem adds to mItems and to the track
 * together, so an item's position in the track, its index in mItems and the pos passed to the
 * listener are the same number. show measures the content, picks a side and a left edge, then
 * points one of the two arrows at the anchor's center.
 */
package com.galrevan.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrevan.exmanuser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A small popup menu of ActionItems shown beside an anchor view: a row of icons (HORIZONTAL) or a
 * list (any other orientation). A tap on an item reaches the OnActionItemClickListener with the
 * item's position and action id; the popup then closes unless the item is sticky.
 */
public class QuickAction {
    /**
     * Any orientation other than HORIZONTAL gets the vertical layout.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final PopupWindow mWindow;
    private final View mRootView;
    private final ViewGroup mTrack;
    private final ImageView mArrowUp, mArrowDown;
    private final List<ActionItem> mItems = new ArrayList<>();
    private OnActionItemClickListener mItemClickListener;

    public QuickAction(Context context, int orientation) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mRootView = mInflater.inflate(orientation == HORIZONTAL ? R.layout.popup_horizontal : R.layout.popup_vertical, null);
        mTrack = mRootView.findViewById(R.id.tracks);
        mArrowUp = mRootView.findViewById(R.id.arrow_up);
        mArrowDown = mRootView.findViewById(R.id.arrow_down);
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mWindow = new PopupWindow(context);
        mWindow.setContentView(mRootView);
        mWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setTouchable(true);
        // Being focusable and outside-touchable with a transparent background lets a touch outside
        // the popup close it.
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void addActionItem(ActionItem action) {
        // Read before the add, so pos is this item's index; the click handler keeps that value.
        final int pos = mItems.size();
        mItems.add(action);
        View container = mInflater.inflate(R.layout.action_item_horizontal, mTrack, false);
        ImageView img = container.findViewById(R.id.iv_icon);
        TextView text = container.findViewById(R.id.tv_title);
        // A missing icon or title hides its view, so an item can show only text or only an icon.
        if (action.getIcon() != null) {
            img.setImageDrawable(action.getIcon());
        } else {
            img.setVisibility(View.GONE);
        }
        if (action.getTitle() != null) {
            text.setText(action.getTitle());
        } else {
            text.setVisibility(View.GONE);
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(QuickAction.this, pos, action.getActionId());
                }
                // The listener runs before the popup closes; a sticky item keeps the popup open
                // for more taps.
                if (!action.isSticky()) {
                    dismiss();
                }
            }
        });
        container.setFocusable(true);
        container.setClickable(true);
        mTrack.addView(container);
    }

    public ActionItem getActionItem(int index) {
        return mItems.get(index);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** Shows the popup below the anchor, or above it when the room below is too small. */
    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
        // Measures with no size limit to get the popup's natural width and height before placing
        // it.
        mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int rootHeight = mRootView.getMeasuredHeight();
        int rootWidth = mRootView.getMeasuredWidth();
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;

        // Centers the popup on the anchor, then keeps it on screen. Example: anchor center 100,
        // popup 300 wide, screen 1080 give 100 - 150 = -50, which is clamped to 0.
        int x = Math.max(0, Math.min(anchorRect.centerX() - rootWidth / 2, screenWidth - rootWidth));
        // The popup goes above the anchor when there is more room above than below. Above, a popup
        // taller than that room is pinned to the top of the screen; below, its position is not
        // limited.
        boolean onTop = anchorRect.top > screenHeight - anchorRect.bottom;
        int y = onTop ? anchorRect.top - rootHeight : anchorRect.bottom;
        if (onTop && y < 0) {
            y = 0;
        }
        // The arrow's target is the anchor's center measured from the popup's left edge; in the
        // example above, 100 - 0 = 100.
        showArrow(onTop ? mArrowDown : mArrowUp, onTop ? mArrowUp : mArrowDown, anchorRect.centerX() - x);
        mWindow.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, x, y);
    }

    private void showArrow(ImageView shown, ImageView hidden, int requestedX) {
        if (shown == null) return;
        shown.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) shown.getLayoutParams();
        // Moves the arrow so its middle sits at requestedX, never past the popup's left edge; the
        // other arrow becomes invisible but keeps its space.
        param.leftMargin = Math.max(0, requestedX - shown.getMeasuredWidth() / 2);
        if (hidden != null) hidden.setVisibility(View.INVISIBLE);
    }

    public void dismiss() {
        mWindow.dismiss();
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }
}
