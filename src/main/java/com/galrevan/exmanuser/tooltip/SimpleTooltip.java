/*
 * Shows a short text bubble next to a view. Builder only stores options, and build wraps them.
 * show does the work: it makes a padded, rounded TextView, puts it in a non-focusable PopupWindow,
 * optionally dims the screen behind it and fades it in. It then measures the bubble to centre it
 * on the anchor, above or below. show sets mPopup, so isShowing and dismiss act on the latest
 * popup and do nothing before the first show.
 */
package com.galrevan.exmanuser.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrevan.exmanuser.R;

/**
 * A one-off hint shown beside an anchor view in a popup window; any touch dismisses it. Built
 * with SimpleTooltip.Builder.
 */
public class SimpleTooltip {

    private final Builder b;
    private PopupWindow mPopup;

    private SimpleTooltip(Builder builder) {
        this.b = builder;
    }

    public boolean isShowing() {
        return mPopup != null && mPopup.isShowing();
    }

    public void dismiss() {
        if (mPopup != null) {
            mPopup.dismiss();
        }
    }

    public void show() {
        // A PopupWindow needs the anchor's window token, so show quietly does nothing until the
        // anchor is attached to a window.
        if (b.anchorView == null || b.anchorView.getWindowToken() == null) {
            return;
        }
        Context context = b.context;
        // pad is 8dp in pixels. At a density of 2.0 it is 16, giving 32px side padding, 16px top
        // and bottom padding and a 16px corner radius.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        TextView textView = new TextView(context);
        textView.setText(b.text);
        textView.setTextColor(b.textColor);
        textView.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(b.backgroundColor);
        bg.setCornerRadius(pad);
        textView.setBackground(bg);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mPopup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setOutsideTouchable(true);
        mPopup.setFocusable(false);
        // Any touch reaching the popup dismisses it; returning false lets the touch carry on to
        // its normal handling.
        mPopup.setTouchInterceptor((v, event) -> {
            dismiss();
            return false;
        });
        // The dim applies only when transparentOverlay is false, which is not the Builder default.
        if (!b.transparentOverlay) {
            mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The screen behind the hint is dimmed with the overlay colour until the hint closes.
            final View root = b.anchorView.getRootView();
            final ColorDrawable overlay = new ColorDrawable(b.overlayWindowBackgroundColor);
            overlay.setAlpha(context.getResources().getInteger(R.integer.simpletooltip_overlay_alpha));
            // The bounds use the root size at show time; the overlay does not follow later size
            // changes.
            overlay.setBounds(0, 0, root.getWidth(), root.getHeight());
            root.getOverlay().add(overlay);
            mPopup.setOnDismissListener(() -> root.getOverlay().remove(overlay));
        }
        if (b.animated) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(300);
            textView.startAnimation(fade);
        }
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centres the bubble on the anchor: an anchor 200px wide and a bubble 120px wide give xoff
        // 40. A bubble wider than the anchor gets a negative offset and hangs over both sides.
        int xoff = (b.anchorView.getWidth() - textView.getMeasuredWidth()) / 2;
        // showAsDropDown puts the popup's top at the anchor's bottom edge. For TOP, the y offset
        // lifts it by the anchor height plus its own: an anchor of 100px and a bubble of 60px give
        // -160, so the bubble sits right above. Any other gravity shows it below.
        if (b.gravity == Gravity.TOP) {
            mPopup.showAsDropDown(b.anchorView, xoff, -(b.anchorView.getHeight() + textView.getMeasuredHeight()));
        } else {
            mPopup.showAsDropDown(b.anchorView, xoff, 0);
        }
    }

    /**
     * Defaults: shown below, no fade, no dim, white text on dark gray, transparent overlay colour.
     */
    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean animated = false;
        private boolean transparentOverlay = true;
        private int textColor = Color.WHITE;
        private int backgroundColor = Color.DKGRAY;
        private int overlayWindowBackgroundColor = Color.TRANSPARENT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder overlayWindowBackgroundColor(int color) {
            this.overlayWindowBackgroundColor = color;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
