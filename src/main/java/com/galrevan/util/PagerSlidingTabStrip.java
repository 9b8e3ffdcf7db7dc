/*
 * Keeps a horizontal row of TextView tabs in sync with a ViewPager. setViewPager registers
 * pageListener and builds the tabs through notifyDataSetChanged. From then on, the pager's
 * callbacks update currentPosition and currentPositionOffset, scroll the row so the current tab
 * stays in view, and trigger onDraw, which slides the indicator between the current tab and the
 * next. Each pager callback goes on to the single delegate listener after the strip has handled
 * it. onScrollChanged turns the row's scroll position into LEFT, RIGHT or NONE and reports only
 * when it changes.
 */
package com.galrevan.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.wellnoti.NotiHelper;

/**
 * The tab row above the main screen's pager: one text tab per page (the adapter's page titles),
 * an indicator under the current tab that follows the pager, and a report of which edge of the
 * row is in view (OnEdgeTouchListener) so the screen can show its scroll arrows. Opening a tab's
 * page stamps its read time (NotiHelper.setRegDate) for the child set with setCustCd.
 * Attributes: R.styleable.PagerSlidingTabStrip.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public enum DIRECTION { LEFT, RIGHT, NONE }

    public interface OnEdgeTouchListener {
        void onEdgeTouch(DIRECTION direction);
    }

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private OnEdgeTouchListener edgeTouchListener;
    /**
     * Last direction reported; it starts null, so the first scroll change is always reported.
     */
    private DIRECTION lastDirection;

    /**
     * The page the pager is on or scrolling from, and the fraction of the way to the next page (0
     * up to below 1); onDraw uses both to place the indicator.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;

    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private boolean shouldExpand = false;
    private boolean textAllCaps = true;
    /**
     * How far, in pixels, the row keeps a scrolled-to tab from its left edge, so the previous tab
     * stays partly visible.
     */
    private int scrollOffset;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    private int tabBackgroundResId = 0;
    private int tabTextSize;
    private int tabTextColor = 0xFF666666;

    private NotiHelper notiHelper;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport makes the tab row at least as wide as the strip, which the weighted tabs
        // of shouldExpand need to share it. willNotDraw is cleared because a ViewGroup otherwise
        // skips onDraw, where the indicator is drawn.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Defaults are given in dp and converted to pixels for this screen; the attributes below
        // can override all of them except the text size.
        scrollOffset = dp(52);
        indicatorHeight = dp(3);
        underlineHeight = dp(1);
        dividerPadding = dp(12);
        tabPadding = dp(16);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
            indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
            underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
            dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
            indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
            underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
            dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
            tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
            tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, tabBackgroundResId);
            shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
            scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
            textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, textAllCaps);
            a.recycle();
        }
        // Divider lines are always 1dp wide; only their color and vertical inset can be
        // configured.
        dividerPaint.setStrokeWidth(dp(1));
    }

    /**
     * The cast rounds toward zero: at density 1.5, dp(3) is 4.5 and becomes 4 pixels.
     */
    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * Must run before notifyDataSetChanged, which reads the pager's adapter; the pager needs an
     * adapter already, or this throws.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * Only one delegate is kept, so a second call replaces the first.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setOnEdgeTouchListener(OnEdgeTouchListener listener) {
        this.edgeTouchListener = listener;
    }

    /**
     * Redraws the indicator at once; the tab text colors, which also use this color, change only
     * at the next updateTabStyles.
     */
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /** The child whose read times the tabs stamp. */
    public void setCustCd(String custCd) {
        // The first call creates the helper and later calls just switch its child, so
        // setTabRegdate does nothing until this has been called once.
        if (notiHelper == null) {
            notiHelper = new NotiHelper(getContext(), custCd);
        } else {
            notiHelper.setCustCd(custCd);
        }
    }

    /** Stamps the read time of the tab kind at NotiHelper position notiPos. */
    public void setTabRegdate(int notiPos) {
        if (notiHelper != null) {
            notiHelper.setRegDate(notiPos);
        }
    }

    public void notifyDataSetChanged() {
        // Rebuilds every tab from the adapter, and a null page title gives an empty tab. Call it
        // again whenever the adapter's page count or titles change.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTextTab(i, title == null ? "" : title.toString());
        }
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        // toUpperCase without an argument uses the device's default locale.
        tab.setText(textAllCaps ? title.toUpperCase() : title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        // Only the pager is changed here; the indicator move, the restyling and the row scroll all
        // follow from the pager's callbacks to pageListener.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        if (tabBackgroundResId != 0) tab.setBackgroundResource(tabBackgroundResId);
        // With shouldExpand, each tab gets zero width and equal weight, so the tabs share the row
        // evenly; otherwise each tab is as wide as its text plus tabPadding on both sides.
        LinearLayout.LayoutParams lp = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, lp);
    }

    private void updateTabStyles() {
        // The selected tab gets indicatorColor as its text color and the selected state, which a
        // stateful tab background can show; the other tabs use tabTextColor.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tab.setTextColor(i == currentPosition ? indicatorColor : tabTextColor);
            tab.setSelected(i == currentPosition);
        }
    }

    private void scrollToChild(int position, int offset) {
        // Ignores positions that have no tab, as when callbacks arrive before the tabs are built.
        if (tabsContainer.getChildCount() == 0 || position >= tabsContainer.getChildCount()) return;
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab at rest is scrolled to exactly 0; any other target is pulled back by
        // scrollOffset. Example: a tab at left 300 with scrollOffset 104 scrolls the row to 196.
        if (position > 0 || offset > 0) newScrollX -= scrollOffset;
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (edgeTouchListener == null) return;
        DIRECTION direction;
        // LEFT wins when the row is at its start, even if the whole row also fits. Example: a row
        // 1000 wide in a strip 400 wide, scrolled to 600, gives 600 + 400 = 1000, which reaches
        // the end, so the result is RIGHT.
        if (l <= 0) {
            direction = DIRECTION.LEFT;
        } else if (l + getWidth() >= tabsContainer.getWidth()) {
            direction = DIRECTION.RIGHT;
        } else {
            direction = DIRECTION.NONE;
        }
        if (direction != lastDirection) {
            lastDirection = direction;
            edgeTouchListener.onEdgeTouch(direction);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabsContainer.getChildCount() == 0) return;
        final int height = getHeight();
        // Clamped to the last tab in case currentPosition is past the end after a rebuild with
        // fewer pages.
        View currentTab = tabsContainer.getChildAt(Math.min(currentPosition, tabsContainer.getChildCount() - 1));
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // During a swipe, the indicator blends the edges of the current and next tab by the
        // offset. Example: current tab 0-100, next tab 100-260, offset 0.25 give left 25 and right
        // 0.25*260 + 0.75*100 = 140.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        // Drawn in this order: the indicator, then the full-width underline over it, then one
        // divider at the right edge of each tab except the last, inset by dividerPadding at the
        // top and bottom.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        dividerPaint.setColor(dividerColor);
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (tabsContainer.getChildCount() > position) {
                // Turns the page fraction into pixels of the current tab's width, so the row
                // scrolls along with the swipe.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the swipe settles, snaps the row to the selected tab with no partial offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Restyles the tabs as soon as the pager picks a page, which can happen before the
            // swipe animation ends.
            currentPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    };
}
