// Stand-in for com.michael.easydialog.EasyDialog (not served by the registry here): a tip balloon
// shown above or below a view of the screen, over a tinted backdrop, fading in and out; a touch
// outside the balloon closes it when setTouchOutsideDismiss(true).
package com.michael.easydialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class EasyDialog {
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;

    private final Activity mActivity;
    private final Dialog mDialog;
    private final FrameLayout mBackdrop;
    private final LinearLayout mBalloon;
    private View mAttachedView;
    private int mGravity = GRAVITY_BOTTOM;
    private boolean mMatchParent = true;
    private int mMarginLeft, mMarginRight;
    private long mShowDuration, mDismissDuration;
    private float mShowFrom = 1f, mShowTo = 1f, mDismissFrom = 1f, mDismissTo = 1f;

    public EasyDialog(Activity activity) {
        mActivity = activity;
        mBackdrop = new FrameLayout(activity);
        mBalloon = new LinearLayout(activity);
        mBalloon.setOrientation(LinearLayout.VERTICAL);
        mBackdrop.addView(mBalloon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mBackdrop);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public EasyDialog setLayout(View layout) {
        mBalloon.removeAllViews();
        mBalloon.addView(layout);
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        mBalloon.setBackgroundColor(color);
        return this;
    }

    public EasyDialog setLocationByAttachedView(View attachedView) {
        mAttachedView = attachedView;
        return this;
    }

    public EasyDialog setAnimationAlphaShow(long duration, float from, float to) {
        mShowDuration = duration;
        mShowFrom = from;
        mShowTo = to;
        return this;
    }

    public EasyDialog setAnimationAlphaDismiss(long duration, float from, float to) {
        mDismissDuration = duration;
        mDismissFrom = from;
        mDismissTo = to;
        return this;
    }

    /** GRAVITY_TOP puts the balloon above the attached view, GRAVITY_BOTTOM below it. */
    public EasyDialog setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
        mBackdrop.setOnTouchListener(!dismiss ? null : new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return true;
            }
        });
        return this;
    }

    /** With false the balloon is as wide as its content; with true it spans the screen. */
    public EasyDialog setMatchParent(boolean matchParent) {
        mMatchParent = matchParent;
        return this;
    }

    /** Side margins in dp. */
    public EasyDialog setMarginLeftAndRight(int left, int right) {
        mMarginLeft = dp(left);
        mMarginRight = dp(right);
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        mBackdrop.setBackgroundColor(color);
        return this;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mActivity.getResources().getDisplayMetrics()));
    }

    public EasyDialog show() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBalloon.getLayoutParams();
        lp.width = mMatchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.leftMargin = mMarginLeft;
        lp.rightMargin = mMarginRight;
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        if (mAttachedView != null) {
            int[] loc = new int[2];
            mAttachedView.getLocationOnScreen(loc);
            int screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
            mBalloon.measure(View.MeasureSpec.makeMeasureSpec(screenWidth - mMarginLeft - mMarginRight, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Only top and bottom placement exist here, and any gravity other than GRAVITY_TOP
            // puts the balloon just below the view; no triangle pointing at the view is drawn,
            // unlike the library's EasyDialog, which also offers left and right placement and
            // draws one.
            lp.topMargin = mGravity == GRAVITY_TOP
                    ? Math.max(0, loc[1] - mBalloon.getMeasuredHeight())
                    : loc[1] + mAttachedView.getHeight();
        }
        mBalloon.setLayoutParams(lp);
        mDialog.show();
        if (mShowDuration > 0) {
            ObjectAnimator.ofFloat(mBalloon, "alpha", mShowFrom, mShowTo).setDuration(mShowDuration).start();
        }
        return this;
    }

    public void dismiss() {
        if (!mDialog.isShowing()) return;
        if (mDismissDuration > 0) {
            ObjectAnimator fade = ObjectAnimator.ofFloat(mBalloon, "alpha", mDismissFrom, mDismissTo).setDuration(mDismissDuration);
            fade.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    mDialog.dismiss();
                }
            });
            fade.start();
        } else {
            mDialog.dismiss();
        }
    }
}
