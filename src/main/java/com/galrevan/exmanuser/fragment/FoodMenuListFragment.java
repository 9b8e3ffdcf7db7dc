/*
 * Lists the customers passed in the arguments and opens the meal information of the one tapped.
 * The list gets a fixed, non-selectable header with an icon and a message, and the adapter shows
 * the rows. A tap briefly greys the row, then asks RenewalSubActivity to open the food info screen
 * with that customer's fields.
 */
package com.galrevan.exmanuser.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.adapter.FoodMenuCustListAdapter;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class FoodMenuListFragment extends Fragment
{
    /**
     * Set only when the host is a RenewalSubActivity; while it is null, taps just flash the row.
     */
    private RenewalSubActivity mAct;
	private View mRoot;

	private ScalableLayout headerView;
	private ListView listview;

	private View 		back_view;
	private ArrayList<CustInfoItem> 	mCustInfoArr = new ArrayList<CustInfoItem>();
	private FoodMenuCustListAdapter mAdapter;

	/**
	 * Uses the looper of the thread that builds the fragment; it only runs the 150 ms highlight
	 * reset.
	 */
	private Handler mHandler = new Handler();

	public FoodMenuListFragment() {
		// The retained instance keeps mCustInfoArr across activity recreation.
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Arguments must contain custInfoArr; the same list feeds the adapter and the click
		// handler, so their positions match.
		mCustInfoArr = bundle.getParcelableArrayList("custInfoArr");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if( getActivity() instanceof RenewalSubActivity ) {
			mAct = (RenewalSubActivity) getActivity();
		}

		mRoot = inflater.inflate(R.layout.foodmenu_list_fragment, container, false);

		back_view = mRoot.findViewById(R.id.back_view);
		listview = (ListView) mRoot.findViewById(R.id.listview);

		// The header is added before setAdapter, which older Android versions require for header
		// views.
		setHeader();

		mAdapter = new FoodMenuCustListAdapter(getActivity(), mCustInfoArr);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(listListener);

		String cust_id = "";

		for( int i = 0; i < mCustInfoArr.size(); i++ ) {
			if( !Util.nvl(cust_id).equals("") ){
				cust_id += ",";
			}
			cust_id += mCustInfoArr.get(i).getCustId();
		}

		back_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Back only pops the back stack.
				getFragmentManager().popBackStack();
			}
		});

		return mRoot;
	}

	private void setHeader()
	{
		// Any error while building the header is ignored, and the list is shown without it.
		try {

			headerView = new ScalableLayout(getActivity(), 1080, 0);

			View empty_icon = new View(getActivity());
			empty_icon.setBackgroundResource(R.drawable.ic_empty);

			headerView.addView(empty_icon, 365, 150, 350, 265);

			TextView empty_text = new TextView(getActivity());
			empty_text.setGravity(Gravity.CENTER);
			empty_text.setText("체력측정 내역이 없습니다.");
			empty_text.setTextColor(Color.parseColor("#777777"));

			headerView.addView(empty_text, 0, 415, 1080, 100);
			headerView.setScale_TextSize(empty_text, 42);

			// The header sits at list position 0 and is not selectable, so adapter rows start at 1
			// and the click handler subtracts one.
			listview.addHeaderView(headerView, null, false);
			listview.setHeaderDividersEnabled(false);

		} catch (Exception e){}
	}

	private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> arg0, final View view, final int position, long id)
		{
			// 선택된 항목의 배경색을 잠깐 바꾼다
			view.setBackgroundColor(Color.parseColor("#DCDCDC"));

			try {
				// The grey highlight is reset to transparent 150 ms later.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						view.setBackgroundColor(Color.parseColor("#00000000"));
					}
				}, 150);
			} catch (Exception e) { }

			if( mAct != null ) {
				// 헤더뷰가 있으므로 position 에서 1을 뺀다
				CustInfoItem item = mCustInfoArr.get(position-1);
				// Passes the customer's group code, id, school name, food chart and the two
				// remaining codes on to goFoodInfoFragment.
				mAct.goFoodInfoFragment(item.getGroupCd(), item.getCustId(), item.getSchoolNm(), item.getFoodChart(), item.getATPT_OFCDC_SC_CODE(), item.getSD_SCHUL_CODE());
			}
		}
	};
}
