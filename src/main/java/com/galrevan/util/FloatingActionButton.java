/*
 * Each button builds its own label TextView but never adds it to a parent: FloatingActionMenu
 * fetches it with getLabelView and lays it out beside the button. The label text follows
 * contentDescription through the override, and tapping the label performs the button's click.
 */
package com.galrevan.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * One round item of a FloatingActionMenu. Its label, shown beside it while the menu is open, is its
 * contentDescription; setLabelColors gives the label's normal, pressed and ripple colours.
 */
public class FloatingActionButton extends ImageButton {
    private final TextView mLabel;
    /**
     * A single drawable that setLabelColors recolours and then wraps in a ripple.
     */
    private final GradientDrawable mLabelBackground = new GradientDrawable();

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLabel = new TextView(context);
        mLabel.setGravity(Gravity.CENTER_VERTICAL);
        // The super constructor has already applied any contentDescription from XML, so the label
        // starts with it.
        mLabel.setText(getContentDescription());
        mLabelBackground.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        mLabel.setBackground(mLabelBackground);
        mLabel.setPadding(Math.round(8 * getResources().getDisplayMetrics().density), 0, Math.round(8 * getResources().getDisplayMetrics().density), 0);
        mLabel.setMinHeight(Math.round(40 * getResources().getDisplayMetrics().density)); // a finger's size
        // Lets a tap on the label run the button's own click listener.
        mLabel.setOnClickListener(v -> performClick());
    }

    TextView getLabelView() {
        return mLabel;
    }

    @Override
    public void setContentDescription(CharSequence contentDescription) {
        super.setContentDescription(contentDescription);
        // The null check is needed because the View constructor can call this override before
        // mLabel is assigned, when XML sets contentDescription.
        if (mLabel != null) mLabel.setText(contentDescription);
    }

    public void setLabelColors(int colorNormal, int colorPressed, int colorRipple) {
        // The first matching state wins: pressed first, then the empty set as the default.
        mLabelBackground.setColor(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{colorPressed, colorNormal}));
        mLabel.setBackground(new RippleDrawable(ColorStateList.valueOf(colorRipple), mLabelBackground, null));
    }
}
