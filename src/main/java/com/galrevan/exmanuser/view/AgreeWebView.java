/*
 * WebView that tells a listener once when scrolling comes within two screen heights of the
 * content's end, and passes on every computed vertical scroll range. mIsReached latches after the
 * first report, and setReachedLast can reset or preset it.
 */
package com.galrevan.exmanuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 스크롤이 최하단까지 이동했는지 체크하기 위한 웹뷰
 */
public class AgreeWebView extends WebView
{

    public interface OnReachedListener
    {
        void onReachedLast();
        void onComputeVerticalScroll(int range);
    }

    /**
     * Must be set before the view scrolls or lays out, since both overrides call it without a null
     * check.
     */
    private OnReachedListener reachedListener;
    private boolean mIsReached = false;

    public AgreeWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

	public void setReachedLastListener(OnReachedListener reachedListener)
	{
		this.reachedListener = reachedListener;
	}

	public void setReachedLast(boolean reachedLastList)
	{
		this.mIsReached = reachedLastList;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// Content height is scaled by getScale into screen pixels; e.g. content 1000 at scale 1.5
		// gives 1500, and with a 500 view the threshold is 1500 - 1000 = 500, so scrollY 500
		// counts as reached. Content shorter than two view heights counts at once.
		int wvcHeight = (int) Math.floor(getContentHeight() * getScale());
		int wvHeight = getMeasuredHeight();
		// 마지막에서 두 화면 높이 이내에 들어오면 도달로 처리
		if(!mIsReached && (getScrollY() >= wvcHeight - (wvHeight*2) || wvcHeight - (wvHeight*2) < 0))
		{
			mIsReached = true;
			reachedListener.onReachedLast();
		}
    }

	@Override
	protected int computeVerticalScrollRange()
	{
		// Reports the range on every layout or scroll pass, so the listener should be cheap.
		reachedListener.onComputeVerticalScroll(super.computeVerticalScrollRange());
		return super.computeVerticalScrollRange();
	}
}
