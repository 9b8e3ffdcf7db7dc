/*
 * Shows a first list of address search results passed in through the intent and fetches further
 * pages from NSearchApiHTTP as the user scrolls to the end, appending them to the same list.
 * Scrolling, the handler and the failure path share lockListView, nPageNum and lastPage so that
 * only one request is in flight and paging stops once an empty page comes back. Tapping a row
 * returns its address, lat and lng as RESULT_OK and closes the screen, and a local broadcast with
 * the push action closes it too.
 */
package com.galrevan.exmanuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galrevan.exmanuser.adapter.AddressListAdapter;
import com.galrevan.exmanuser.item.AddressItem;
import com.galrevan.permission.WellPermission;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.NSearchApiHTTP;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

/*********************************************************************
 * Class		:	AddressPopActivity
 *
 * Description	:	- 주소를 검색하여 보여주는 화면
 *********************************************************************/
public class AddressPopActivity extends BaseActivity implements  AbsListView.OnScrollListener{
	private ArrayList<AddressItem> mAddressArr = new ArrayList<AddressItem>();
	private MyProgressDialog mProgressDialog;

	private BroadcastReceiver broadcastReceiver; // 리시버
	private IntentFilter intentFilter; // 인텐트

	private ListView listview;
	private View cancel_view;
	private AddressListAdapter mAdapter;
	/**
	 * Total result count taken from the first item; while it stays 0 no further page is ever
	 * requested.
	 */
	private int nAllCnt = 0;
	/**
	 * The list passed in is treated as already loaded, so the first fetch asks for page 2.
	 */
	private int nPageNum = 2;
	/**
	 * True while a request is in flight or when nothing more is to be fetched; onScroll starts a
	 * fetch only while it is false.
	 */
	private boolean	lockListView = false; // 리스트뷰 중복 이벤트 처리를 위한 flag
	/**
	 * Set once a fetch returns no items, which stops paging for good.
	 */
	private boolean lastPage = false;
	private String sKeyword = "";

	@Override
	protected int getLayoutResourceId() {
		return R.layout.address_pop_act;
	}

	@Override
	protected int getRootViewId() {
		return R.id.address_pop_root_layout;
	}

	/* ****************************************************************
	 * 함수명	: onCreate
	 * 개요		: activity 생성시 불림
	 *****************************************************************/	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!WellPermission.checkAllPermission(getApplicationContext())) {
			WellPermission.requestAllPermission(this, false, true); return;
		}

		Intent it = getIntent();
		// The initial page and the search word come from the launching intent.
		mAddressArr = it.getParcelableArrayListExtra("addressArr");
		sKeyword = it.getStringExtra("keyword");

		// The total count is parsed only when the list is non-empty and the first item has a
		// non-blank count.
		if (mAddressArr.size() > 0 && !Util.nvl(mAddressArr.get(0).getTotalCount()).equals("")) {
			nAllCnt = Integer.parseInt(mAddressArr.get(0).getTotalCount());
		}
		// When the intent already holds every result, e.g. total 10 with 10 items, the list is
		// locked so no fetch is made.
		if (nAllCnt == mAddressArr.size()) lockListView = true;

		listview	= (ListView)		findViewById(R.id.listview);
		cancel_view	= findViewById(R.id.cancel_view);

		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(listListener);
		mAdapter = new AddressListAdapter(this, mAddressArr, mHandler);
		listview.setAdapter(mAdapter);

		cancel_view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { finish(); }
		});

		BroadcastReceiver();

	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// The last row is visible when the first visible index reaches total minus visible: with
		// 10 rows and 6 visible, count is 4 and index 4 shows rows 4 to 9.
		int count = totalItemCount - visibleItemCount;

		// When scrolled down
		if (firstVisibleItem >= count && totalItemCount != 0 && !lockListView && nAllCnt > 0 && !lastPage) {
			// Locked before the call so the repeated onScroll callbacks during the same scroll do
			// not start more requests.
			lockListView = true;
			ADDRESS_SEARCH();
		}
	} 

	//--------------------------------------------------------------------
	//-- list click listener
	//--------------------------------------------------------------------
	private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() { 
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// Position indexes mAddressArr directly, the list that fetched pages are appended to.
			String address = mAddressArr.get(position).getAddress();
			String lat	   = mAddressArr.get(position).getLat();
			String lng	   = mAddressArr.get(position).getLng();

			Intent intent = new Intent();
			intent.putExtra("address", address);
			intent.putExtra("lat", lat);
			intent.putExtra("lng", lng);

			setResult(RESULT_OK, intent);
			finish();
		} 
	};

	/**************************************************************************
	 * 함수명	:handler
	 * 설명	:핸들러
	 **************************************************************************/
	// Handler 생성
	private Handler mHandler = new Handler(Looper.getMainLooper()){
		public void handleMessage(Message msg){
			switch(msg.what) {
				case CommonInfo.N_SEARCH_LIST_SUCCESS: // 검색 성공
					progressDismiss();

					ArrayList<AddressItem> tempItem = (ArrayList<AddressItem>) msg.obj;
					// An empty page marks the end; the lock is left set, so onScroll requests
					// nothing more.
					if (tempItem.size() == 0) {
						lastPage = true;
					} else {
						for (int i=0; i<tempItem.size(); i++) {
							mAddressArr.add(tempItem.get(i));
						}

						// The page number advances only after a successful non-empty page, so a
						// failed page is asked for again.
						nPageNum++;

						// Unlocking 400 ms later means scroll callbacks arriving right after the
						// list refresh still see the lock.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								lockListView = false;
							}
						}, 400);

						mAdapter.setContentItem(mAddressArr);
						mAdapter.notifyDataSetChanged();
					}
					break;
				case CommonInfo.N_SEARCH_LIST_FAIL: // 검색 실패
					progressDismiss();

					try {
						Toast.makeText(getApplicationContext(), "조회에 실패했습니다.\n다시 시도해 주세요", Toast.LENGTH_SHORT).show();
					}
					catch(Exception e) {}
					// Unlocking here lets the next scroll to the end retry the same page.
					lockListView = false;
					break;
			}
		}
	};

	/* ****************************************************************
	 * 함수명	: ADDRESS_SEARCH
	 * 개요		: 주소 검색 함수
	 * 사용법	: ex) ADDRESS_SEARCH();
	 * [ Return ]		void
	 *****************************************************************/
	private void ADDRESS_SEARCH() {

		progressShow();

		HashMap<String, String> arg = new HashMap<String, String>();
		arg.put("word", sKeyword);
		// pg carries the current page number as text, e.g. 2 for the first fetch.
		arg.put("pg",   Integer.toString(nPageNum));

		// mHandler is passed in; its success and failure cases above clear the progress dialog and
		// update the lock.
		new NSearchApiHTTP(this, mHandler, arg);

	}

	private void progressDismiss(){
		try{
			if(mProgressDialog != null){
				mProgressDialog.dismiss();
			}
		}
		catch(Exception e){}
	}

	private void progressShow(){
		// Any earlier dialog is dismissed first so only one is tracked in mProgressDialog.
		progressDismiss();
		try{
			mProgressDialog = MyProgressDialog.show(this, "", "", true, true, null);
		}
		catch(Exception e){}
	}

	@Override
	protected void onDestroy() {
		// 리시버 해제
		try {
			// Both fields are null when onCreate stopped at the permission check, and then nothing
			// is unregistered.
			if (intentFilter != null && broadcastReceiver != null) {
				LocalBroadcastManager.getInstance(AddressPopActivity.this).unregisterReceiver(broadcastReceiver);
			}
		} catch (Exception e) {}

		super.onDestroy();
	}

	//----------------------------------------------------------------------------
	//-- Broadcast Receiver
	//----------------------------------------------------------------------------
	private void BroadcastReceiver() {
		try {
			broadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// A local broadcast with the push action closes this screen without setting a
					// result.
					if (intent.getAction().equals("com.galrevan.exmanuser.broadcast.push.receiver")) { // 푸시
						finish();
					}
				}
			};
			// 푸시 수신 시 화면을 닫기 위한 필터 등록
			intentFilter = new IntentFilter();
			intentFilter.addAction("com.galrevan.exmanuser.broadcast.push.receiver");
			if (intentFilter != null && broadcastReceiver != null) {
				// Registered with LocalBroadcastManager, so only broadcasts sent through it within
				// this app arrive here.
				LocalBroadcastManager.getInstance(AddressPopActivity.this).registerReceiver(broadcastReceiver, intentFilter);
			}

		} catch (Exception e) {}
	}
}
