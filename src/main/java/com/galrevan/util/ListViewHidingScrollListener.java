/*
 * Hides and shows controls in response to list scrolling, with subclasses defining onHide and
 * onShow. Scroll direction is judged from the first visible position, which is read only at
 * scroll-state changes. A main-thread handler shows the controls again once scrolling has stopped.
 */
package com.galrevan.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.AbsListView;

abstract public class ListViewHidingScrollListener implements AbsListView.OnScrollListener{
	private int mLastFirstVisibleItem = 0;
	/**
	 * Tracks the last requested state so that the top-of-list check and the delayed message do not
	 * call onShow repeatedly.
	 */
	private boolean mControlsVisible = false;

	abstract public void onHide();
	abstract public void onShow();

	// 스크롤이 멈춘 뒤 숨겨진 컨트롤을 다시 보여준다
	Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 9999) {
				if (!mControlsVisible) {
					onShow();
					mControlsVisible = true;
				}
			}
		}
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		 int firstVisibleItem = view.getFirstVisiblePosition();    // 현재 시작되는 보이는 첫 아이템의 위치
		 int lastVisibleItem = view.getLastVisiblePosition();	// 현재 보이는 마지막 아이템의 위치

		switch (scrollState) {
			case SCROLL_STATE_IDLE:
				// At the last item the controls are shown at once; otherwise they are shown after
				// 2000 ms. Any later non-idle state removes the pending message, so the delayed
				// show happens only after the list has stayed idle for 2 seconds.
				if (lastVisibleItem == (view.getAdapter().getCount() - 1)) {
					mHandler.sendEmptyMessage(9999);
				} else {
					mHandler.sendEmptyMessageDelayed(9999, 2000);
				}
				break;
			case SCROLL_STATE_FLING:
				break;
			case SCROLL_STATE_TOUCH_SCROLL:
				break;
		}

		if (scrollState != SCROLL_STATE_IDLE) {
			if (firstVisibleItem == 0) {
				if (!mControlsVisible) {
					onShow();
					mControlsVisible = true;
				}
			} else if (lastVisibleItem == (view.getAdapter().getCount() - 1) ) {
				onShow();
				mControlsVisible = true;
			} else {
				// onScroll is empty, so positions are compared only at state changes, and equal
				// positions change nothing.
				if (firstVisibleItem > mLastFirstVisibleItem) {
					mControlsVisible = false;
					onHide();
				} else if (firstVisibleItem < mLastFirstVisibleItem) {
					mControlsVisible = true;
					onShow();
				}
			}
			mLastFirstVisibleItem = firstVisibleItem;

			mHandler.removeMessages(9999);
		}
	}
}
