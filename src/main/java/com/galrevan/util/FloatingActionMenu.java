/*
 * onFinishInflate collects the FloatingActionButton children from the layout, then adds each one's
 * label and finally the internal menu button. toggle flips mOpened and requests a new layout.
 * onMeasure and onLayout both read mOpened and each item's visibility: when closed only the button
 * takes space, and when open the visible items stack upward from it with their labels on the left.
 * onTouchEvent sees only touches that no child consumed, so it handles taps outside the items.
 */
package com.galrevan.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.galrevan.exmanuser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A round menu button in the bottom right corner that opens a column of FloatingActionButtons
 * (its children in the layout) above it, each with its label on its left. Items set GONE are left
 * out. While it is open, a touch outside the items closes it when setClosedOnTouchOutside(true).
 */
public class FloatingActionMenu extends ViewGroup {
    /**
     * Created in code and added last in onFinishInflate, not taken from the layout.
     */
    private final ImageButton mMenuButton;
    private final List<FloatingActionButton> mItems = new ArrayList<>();
    private final int mSpacing;
    private boolean mOpened;
    private boolean mClosedOnTouchOutside;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = Math.round(8 * getResources().getDisplayMetrics().density);
        mMenuButton = new ImageButton(context);
        mMenuButton.setImageResource(R.drawable.float_main);
        mMenuButton.setBackground(null);
        mMenuButton.setScaleType(ImageButton.ScaleType.FIT_XY); // 56dp: a finger's size, the image scaled to it
        // 7 × 8dp = 56dp, e.g. density 3 gives 168px.
        mMenuButton.setMinimumWidth(mSpacing * 7);
        mMenuButton.setMinimumHeight(mSpacing * 7);
        // The default click toggles the menu. setOnMenuButtonClickListener replaces it, and after
        // that the menu opens only if the new listener calls toggle.
        mMenuButton.setOnClickListener(v -> toggle(true));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FloatingActionButton) mItems.add((FloatingActionButton) child);
        }
        for (FloatingActionButton item : mItems) {
            // Labels are added in a second loop, after the scan over getChildCount, so the scan
            // never sees them. They become real children and are measured and laid out here.
            addView(item.getLabelView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Added last so the button is drawn over the items and labels.
        addView(mMenuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnMenuButtonClickListener(OnClickListener listener) {
        mMenuButton.setOnClickListener(listener);
    }

    public void setClosedOnTouchOutside(boolean close) {
        mClosedOnTouchOutside = close;
    }

    public boolean isOpened() {
        return mOpened;
    }

    /** Opens a closed menu and closes an open one. */
    public void toggle(boolean animate) {
        mOpened = !mOpened;
        mMenuButton.setImageResource(mOpened ? R.drawable.float_main_1 : R.drawable.float_main);
        setBackgroundColor(mOpened ? 0xF2FFFFFF : 0); // open: a light backdrop behind the labels and items
        // Measure and layout run again under the new mOpened.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is measured with no limit and takes the size it wants; the parent's specs
        // only apply through resolveSize below.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = mMenuButton.getMeasuredWidth();
        int height = mMenuButton.getMeasuredHeight();
        for (FloatingActionButton item : mItems) {
            if (!mOpened || item.getVisibility() == GONE) continue; // closed: the menu button alone
            // Example: button 168, item 120, spacing 24, label 200 gives (168 + 120) / 2 + 24 +
            // 200 = 368 px of width from the right edge.
            width = Math.max(width, (mMenuButton.getMeasuredWidth() + item.getMeasuredWidth()) / 2 + mSpacing + item.getLabelView().getMeasuredWidth()); // the item is centred over the button
            // Each open, visible item adds its height plus one spacing above the button.
            height += mSpacing + item.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // These are coordinates local to this view, inside its padding.
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        int centerX = right - mMenuButton.getMeasuredWidth() / 2;
        mMenuButton.layout(right - mMenuButton.getMeasuredWidth(), bottom - mMenuButton.getMeasuredHeight(), right, bottom);
        int y = bottom - mMenuButton.getMeasuredHeight();
        for (FloatingActionButton item : mItems) {
            View label = item.getLabelView();
            // Closed or GONE items and their labels get zero-size bounds, so they can be neither
            // seen nor tapped.
            if (!mOpened || item.getVisibility() == GONE) {
                item.layout(0, 0, 0, 0);
                label.layout(0, 0, 0, 0);
                continue;
            }
            // Each item sits one spacing above the one below it, centred on the button's vertical
            // axis.
            y -= mSpacing + item.getMeasuredHeight();
            int itemLeft = centerX - item.getMeasuredWidth() / 2;
            item.layout(itemLeft, y, itemLeft + item.getMeasuredWidth(), y + item.getMeasuredHeight());
            // Centres the label vertically on its item.
            int labelTop = y + (item.getMeasuredHeight() - label.getMeasuredHeight()) / 2;
            label.layout(itemLeft - mSpacing - label.getMeasuredWidth(), labelTop, itemLeft - mSpacing, labelTop + label.getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only while open with outside-closing on: ACTION_DOWN closes the menu, and returning true
        // takes the rest of the gesture. Otherwise false lets touches reach the views underneath.
        if (mOpened && mClosedOnTouchOutside) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) toggle(true);
            return true;
        }
        return false;
    }
}
