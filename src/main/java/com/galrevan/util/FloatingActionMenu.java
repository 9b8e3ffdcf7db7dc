package com.galrevan.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Floating menu of the main screen: a round menu button at the bottom, and above it the item
 * buttons declared as children in the layout, shown only while the menu is open. The items keep
 * their own visibility (set by the app for features a child lacks); opening and closing shows or
 * hides the column that holds them.
 */
public class FloatingActionMenu extends LinearLayout {

    private final LinearLayout mItems;
    private final ImageButton mMenuButton;
    private boolean mOpened = false;
    private boolean mClosedOnTouchOutside = false;
    private OnClickListener mMenuButtonListener;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.END);
        mItems = new LinearLayout(context);
        mItems.setOrientation(VERTICAL);
        mItems.setGravity(Gravity.END);
        mItems.setVisibility(GONE);
        mMenuButton = new ImageButton(context);
        mMenuButton.setImageResource(android.R.drawable.ic_input_add);
        mMenuButton.setContentDescription("menu");
        mMenuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuButtonListener != null) {
                    mMenuButtonListener.onClick(v);
                } else {
                    toggle(true);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout's children are the item buttons: move them into the item column.
        while (getChildCount() > 0) {
            View child = getChildAt(0);
            removeViewAt(0);
            mItems.addView(child);
        }
        addView(mItems, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mMenuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void open(boolean animate) {
        mOpened = true;
        mItems.setVisibility(VISIBLE);
        if (animate) {
            mItems.setAlpha(0f);
            mItems.animate().alpha(1f).setDuration(200).start();
        }
    }

    public void close(boolean animate) {
        mOpened = false;
        mItems.setVisibility(GONE);
    }

    public void toggle(boolean animate) {
        if (mOpened) {
            close(animate);
        } else {
            open(animate);
        }
    }

    public void setClosedOnTouchOutside(boolean close) {
        mClosedOnTouchOutside = close;
    }

    public void setOnMenuButtonClickListener(OnClickListener listener) {
        mMenuButtonListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the menu itself (not an item or the menu button) is outside them.
        if (mOpened && mClosedOnTouchOutside) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                close(true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
