/*
 * Shows a bus schedule for one group and customer on a selected date, with a month calendar that
 * can slide in above the list. Calendar cells, the month arrows, the today button and the date
 * picker result each rewrite sSelectedDate and then call KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO; the
 * reload button calls it with the current date. That call sends a request and hands it mHandler
 * for the reply. The handler reads output counts to toggle the route and LBS links, then
 * setSchedule sorts the rows into three expandable groups kept in mScheduleHeaderArr and
 * mScheduleMap, which are also passed to the adapter. makeCalendardata fills the parallel lists
 * mDaylist and mActlist and makeCalendar turns them into Oneday cells; both read the nYear, nMonth
 * and nSelected* fields, so callers set those first.
 */
package com.galrevan.exmanuser.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.galrevan.exmanuser.DatePickerActivity;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.RenewalBusScheduleAdapter;
import com.galrevan.exmanuser.adapter.RenewalBusScheduleAdapter.OnGroupClickListener;
import com.galrevan.exmanuser.item.RenewalBusScheduleHeader;
import com.galrevan.exmanuser.item.RenewalBusScheduleItem;
import com.galrevan.exmanuser.view.Oneday;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class RenewalBusScheduleFragment extends Fragment {
	
	/**
	 * Root of the inflated layout; makeCalendar returns early while it is null.
	 */
	private View mRoot;
	/**
	 * Set only when the host activity is a RenewalSubActivity; every navigation click checks it
	 * for null first.
	 */
	private RenewalSubActivity mAct;
	private View back_view, setting_view, board_view, reload_view, switch_size_view, cal_view, date_view;
	private Button board_btn;
	private ExpandableListView listview;
	private TextView route_text, lbs_text, today, dateTxt;
	private TextView date_text;
	/**
	 * Size of switch_size_view, read once after its first layout and passed on to the setting and
	 * detail fragments; it stays 0 if a click comes before that layout.
	 */
	private int switchWidth = 0;
	private int switchHeight = 0;
	
	private RenewalBusScheduleAdapter adapter;
	
	/**
	 * Becomes true only when the show animation ends and false when the hide animation ends;
	 * cal_view clicks use it to pick a direction, and the date picker receives it and hands it
	 * back.
	 */
	public boolean monthPagerShow = false;
	private LinearLayout month_cal_view;
	private TableLayout tl;
	
	/**
	 * nListHeight is per-frame scratch; fAniUpdateValue is the translationY reached at the
	 * previous frame, shared by the show and hide animations so each frame resizes the list by the
	 * step since the last one.
	 */
	private int nListHeight = 0;
	private float fAniUpdateValue = 0;
	
	/**
	 * Selected day as sent to the server; setMonthDate builds it from year, 1-based month and day
	 * joined by hyphens.
	 */
	private String sSelectedDate = "";
	/**
	 * Written by gotoToday with the date that was selected before the jump to today.
	 */
	private String sLastSelectedDate = "";
	private Calendar mRightNow;
	
	private TextView day_txt;
	private ImageView day_img;
	private final int GO_DATEPICKER_POP = 100;
	
	/**
	 * Dates, compared as year-month-day strings, whose calendar cells makeCalendar draws as
	 * checked.
	 */
	private ArrayList<String> mCalDateArr = new ArrayList<String>();
	
	/**
	 * List height captured before the month pager first shrinks the list; 0 means not yet
	 * captured.
	 */
	private int nOriListHeight = 0;
	
	/**
	 * Group headers in display order, with mScheduleMap giving each header its child rows. These
	 * field instances are never replaced, only cleared by initValue and refilled, and they are the
	 * ones handed to the adapter.
	 */
	private ArrayList<RenewalBusScheduleHeader> mScheduleHeaderArr = new ArrayList<RenewalBusScheduleHeader>();
	private ArrayList<RenewalBusScheduleItem> mScheduleData = new ArrayList<RenewalBusScheduleItem>();
	private HashMap<RenewalBusScheduleHeader, ArrayList<RenewalBusScheduleItem>> mScheduleMap = new HashMap<RenewalBusScheduleHeader, ArrayList<RenewalBusScheduleItem>>();
	
	private String sGroupCd = "";
	private String sGroupNm = "";
	private String sCustId = "";
	private String sCustNm = "";
	private String sDeviceType = "A";
	/**
	 * Taken from the fifth output value of each response, or 1 when that can't be parsed; the LBS
	 * link shows only when it is 0.
	 */
	private int nLbsViewOption = 1;
	
	//빈 데이터 (D)
	private TextView default_text;
	/**
	 * headerView holds the empty-state image and text and sits in the list as a header;
	 * headerView_empty is only shrunk to 0 by showMonthPager.
	 */
	private ScalableLayout headerView;
	private ScalableLayout headerView_empty;
	
	/**
	 * Retaining the instance keeps the fetched data and the selected date when the activity is
	 * recreated; only the views are looked up again in onCreateView.
	 */
	public RenewalBusScheduleFragment() {
        //default contructor 
        setRetainInstance(true); 
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The group and customer keys read here are reused by every request and navigation call.
		Bundle args = getArguments();
		sGroupCd = args.getString("groupCd");
		sCustId = args.getString("custId");
		sGroupNm = args.getString("groupNm");
		sCustNm = args.getString("custNm");
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(getActivity() instanceof RenewalSubActivity) {
			mAct = (RenewalSubActivity)getActivity();
		}

		mRoot = inflater.inflate(R.layout.renewal_bus_schedule_fragment, container, false);
		back_view = mRoot.findViewById(R.id.back_view);
		setting_view = mRoot.findViewById(R.id.setting_view);
		board_view = mRoot.findViewById(R.id.board_view);
		board_btn = (Button)mRoot.findViewById(R.id.board_btn);
		reload_view = mRoot.findViewById(R.id.reload_view);
		switch_size_view = mRoot.findViewById(R.id.switch_size_view);
		listview = (ExpandableListView)mRoot.findViewById(R.id.listview);
		// a new list (the view rebuilt on coming back) gets its adapter with the next result
		adapter = null;
		// Reset along with the new view so the next month pager showing measures the new list.
		nOriListHeight = 0;
		day_txt = (TextView)mRoot.findViewById(R.id.main_day_txt);
		day_img = (ImageView)mRoot.findViewById(R.id.main_day_img);
		cal_view = mRoot.findViewById(R.id.cal_view);
		
		month_cal_view = (LinearLayout)mRoot.findViewById(R.id.month_cal_view);
		
		date_text = (TextView)mRoot.findViewById(R.id.date_text);
		date_view = mRoot.findViewById(R.id.date_view);
		route_text = (TextView)mRoot.findViewById(R.id.route_text);
		// Route and LBS links stay hidden until a response says they apply; route_text is GONE
		// while lbs_text is only INVISIBLE, so lbs_text keeps its space.
		route_text.setVisibility(View.GONE);
		lbs_text = (TextView)mRoot.findViewById(R.id.lbs_text);
		lbs_text.setVisibility(View.INVISIBLE);

		board_view.setVisibility(View.GONE);
		board_btn.setVisibility(View.GONE);
		reload_view.setVisibility(View.VISIBLE);

		// Both layouts use a 1080-wide base; headerView is built again inside setHeaderFooter.
		headerView_empty = new ScalableLayout(getActivity(), 1080, 200);
		headerView = new ScalableLayout(getActivity(), 1080, 0);
		
		// The listener removes itself on the first layout pass, so the size is read once per
		// inflated view.
		switch_size_view.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						switch_size_view.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
						switchWidth = switch_size_view.getWidth();
						switchHeight = switch_size_view.getHeight();
					}
				});
		
		// Runs after the listview lookup because the header is attached to that list.
		setHeaderFooter();
		
		String sDate = "";
		// Today's date is used only when no date has been selected yet. Otherwise sSelectedDate
		// keeps the value the retained instance already holds.
		if(sSelectedDate.equals("")) {
			// This local shadows the mRightNow field, which initialize sets on its own.
			Calendar mRightNow = null;
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			mRightNow = Calendar.getInstance();
			sSelectedDate = dateFormat.format(mRightNow.getTime());
		}
		// The header text shows the selected date with its weekday, both built through Util.
		String sDayOfWeek = Util.getWeek(sSelectedDate);
		sDate = Util.getYearMonthDate2(sSelectedDate) + " ("+sDayOfWeek+")";
		date_text.setText(sDate);
		
		// Empties the three collections before the first response fills them.
		initValue();
		
		setOnClickEvent();

		// Wires the calendar controls and defers the first month drawing until day_txt has been
		// laid out.
		initialize();
		
		// Calendar day cells forward their touches to this detector.
		mGestureDetector = new GestureDetector(getActivity(), mOnSimpleOnGestureListener);
		
		KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO(sGroupCd, sCustId, sSelectedDate);
		
		return mRoot;
	}

	/**
	 * Shows the progress dialog and sends one stored-procedure call with four parameters: group
	 * code, customer id, date and an empty string, in that order. The return flag brings the reply
	 * back to mHandler under the KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO case; on failure the handler
	 * gets one of three error codes with this ParamData as the message object, so it can be sent
	 * again.
	 */
	private void KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO(String sGroupCd, String sCustId, String sDate)
	{
		progressShow();
		
		ArrayList<String> sParamArr = new ArrayList<String>();
		sParamArr.add(sGroupCd);
		sParamArr.add(sCustId);
		sParamArr.add(sDate);
		sParamArr.add("");

		ParamData paramData = new ParamData();
		paramData.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO_V7");
		paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO);	//서버쪽 처리 후 return 플래그
		paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
		paramData.setParamArr(sParamArr);
		// Expected row width and number of output values; the handler reads output positions 0, 3
		// and 4.
		paramData.setFieldCount(14);
		paramData.setOutputCount(7);
		new HttpClientRequest_RX(mHandler, getActivity(), paramData);
	}
	
	/**
	 * Clears in place so the same list and map instances stay shared with the adapter.
	 */
	private void initValue() {
		mScheduleHeaderArr.clear();
		mScheduleData.clear();
		mScheduleMap.clear();
	}
	
	/**
	 * Builds new item objects and copies eleven fields into each; idx and route_name, which
	 * setSchedule fills, are not carried over.
	 */
	public ArrayList<RenewalBusScheduleItem> copyArrayList(ArrayList<RenewalBusScheduleItem> oriList) {
		ArrayList<RenewalBusScheduleItem> copyList = new ArrayList<RenewalBusScheduleItem>();
		copyList.clear();
		
		for(int i=0; i<oriList.size(); i++) {
			RenewalBusScheduleItem item = new RenewalBusScheduleItem();
			item.setState(oriList.get(i).getState());
			item.setMode(oriList.get(i).getMode());
			item.setC_ref(oriList.get(i).getC_ref());
			item.setCar_name(oriList.get(i).getCar_name());
			item.setCar_num(oriList.get(i).getCar_num());
			item.setCust_schedule_cnt(oriList.get(i).getCust_schedule_cnt());
			item.setD_time(oriList.get(i).getD_time());
			item.setR_ref(oriList.get(i).getR_ref());
			item.setSch_idx(oriList.get(i).getSch_idx());
			item.setState_idx(oriList.get(i).getState_idx());
			item.setDate(oriList.get(i).getDate());
			copyList.add(item);
		}
		
		return copyList;
	}
	
	/**
	 * Builds the empty-state header: an image and a message placed in 1080-wide scaled
	 * coordinates, with a scaled height starting at 0 so it takes no room. The empty click
	 * listener makes taps on it do nothing further. Any exception is swallowed, leaving the list
	 * without this header.
	 */
	private void setHeaderFooter()
	{
		try {
			headerView = new ScalableLayout(getActivity(), 1080, 0);
			View boxImg = new View(getActivity());
			boxImg.setBackgroundResource(R.drawable.ic_empty);
			headerView.addView(boxImg, 365, 150, 350, 265);
			
			default_text = new TextView(getActivity());
			default_text.setGravity(Gravity.CENTER);
			default_text.setText("내역이 없습니다.");
			default_text.setTextColor(Color.parseColor("#777777"));
			headerView.addView(default_text, 0, 415, 1080, 100);
			headerView.setScale_TextSize(default_text, 42);
	
			headerView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			listview.addHeaderView(headerView);
			listview.setHeaderDividersEnabled(false);
		} catch(Exception e) {}
	}

	/**
	 * Shows the empty header with a different message; setListViewHeaderClear collapses it back to
	 * height 0.
	 */
	private void setListViewHeader(){
		default_text.setText("운행내역이 없습니다.");
		Util.setListViewHeader(headerView);
	}
	private void setListViewHeaderClear(){
		headerView.setScaleHeight(0);
	}
	
	/**
	 * Wires the top bar and date controls; navigation clicks go through mAct and do nothing when
	 * the host is some other activity.
	 */
	private void setOnClickEvent() {
		back_view.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack(); 
			}
		});
		
		// Reloads the current date without touching any calendar state.
		reload_view.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO(sGroupCd, sCustId, sSelectedDate);
			}
		});
		
		setting_view.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Log.v("test", "setting_view setOnClickListener");
				if(mAct != null)
					mAct.goRenewalBusSettingFragment(sGroupCd, sCustId, sGroupNm, sCustNm, switchWidth, switchHeight, sDeviceType);
			}
		});
		
		board_view.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Log.v("test", "board_view setOnClickListener");
			}
		});
		
		// Opens the date picker on the selected date's month, always at day 1, and passes the
		// pager flag so it comes back in onActivityResult. The flags reuse a picker already on top
		// of the stack, and the zero transitions suppress the switch animation.
		date_view.setOnClickListener(new OnClickListener(){ 
			@Override 
			public void onClick(View v) { 
				Calendar rightNow = Util.getCalendarDate(sSelectedDate);
	    		Intent i = new Intent(getActivity(), DatePickerActivity.class); 
	    		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    		i.putExtra("year", rightNow.get(Calendar.YEAR));
	    		i.putExtra("month", rightNow.get(Calendar.MONTH));
	    		i.putExtra("day", 1); 
	    		i.putExtra("monthPagerShow", monthPagerShow); 
	    		i.putExtra("parentName", "SubActivity"); 
	    		startActivityForResult(i, GO_DATEPICKER_POP);
	    		getActivity().overridePendingTransition(0, 0);    
			} 
		}); 
		
		// Hides the pager when it is showing; otherwise redraws the month of the selected date
		// with that day selected, then slides it in.
		cal_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(monthPagerShow) {
					hideMonthPager(300);
				} else {
					mRightNow = Util.getCalendarDate(sSelectedDate);
					nSelectedYear = mRightNow.get(Calendar.YEAR);
					nSelectedMonth = mRightNow.get(Calendar.MONTH);
					nSelectedDay = mRightNow.get(Calendar.DAY_OF_MONTH);
					
					nYear = nSelectedYear;
					nMonth = nSelectedMonth;
					
					makeCalendardata(nSelectedYear, nSelectedMonth);
					
					showMonthPager();
				}
			}
		});
		
		// Route and LBS links are only reachable when the handler has made them visible for the
		// current response.
		route_text.setOnClickListener(new OnClickListener(){ 
			@Override 
			public void onClick(View v) { 
				if(mAct != null)
					mAct.goRenewalBusRouteFragment(sGroupCd, sCustId);
			} 
		});
		
		lbs_text.setOnClickListener(new OnClickListener(){ 
			@Override 
			public void onClick(View v) {
				if(mAct != null)
					mAct.goRenewalBusLbsFragment(sGroupCd, sCustId, sGroupNm, sCustNm);
			} 
		});
	}
	
	/**
	 * Slides the list down by the calendar's height while cutting the list's layout height by the
	 * same amount, so the list's bottom edge stays put. The animation is posted so it runs after
	 * month_cal_view, just made visible, has a measured height instead of 0.
	 */
	private void showMonthPager() {
		// Captured once per built view, before its first showing shrinks the list. hideMonthPager restores
		// exactly this height.
		if(nOriListHeight == 0)
			nOriListHeight = listview.getMeasuredHeight();
		setEmptyListViewHeaderClear();
		
		month_cal_view.setVisibility(View.VISIBLE);
		
		month_cal_view.post(new Runnable() {
			@Override
			public void run() {
				AnimatorSet set = new AnimatorSet();
				
				// Given one target value, the animator starts from the list's current
				// translationY.
				ObjectAnimator listviewAnim = ObjectAnimator.ofFloat(listview, "translationY", new float[] {month_cal_view.getHeight()});
				listviewAnim.addUpdateListener(new AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float current = (Float) animation.getAnimatedValue();
						// Each frame removes only the step since the previous frame. Example:
						// frames at 0, 40 and 100 shrink the list by 40 and then 60, 100 in all,
						// which equals the calendar height when the animation ends there.
						float diff = (current - fAniUpdateValue);
						fAniUpdateValue = (Float) animation.getAnimatedValue();
						ViewGroup.LayoutParams layoutParams = listview.getLayoutParams();
						nListHeight = listview.getMeasuredHeight();
						layoutParams.height = nListHeight - (int) diff;
						listview.setLayoutParams(layoutParams);
					}
				});

				set.playTogether(listviewAnim);
				set.setDuration(300);
				set.setInterpolator(new AccelerateDecelerateInterpolator());

				set.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						monthPagerShow = true;
					}
				});

				set.start();
			}
		});
	}
	
	/**
	 * Reverses showMonthPager: moves the list back to translationY 0 and grows its height frame by
	 * frame by the distance travelled. At the end it hides the calendar and sets the height to
	 * nOriListHeight, so rounding left by the per-frame int casts does not build up.
	 */
	private void hideMonthPager(int duration) {
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator listviewAnim = ObjectAnimator.ofFloat(listview, "translationY", new float[]{0});
		
		listviewAnim.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Float current = (Float) animation.getAnimatedValue();
				// Values fall during this animation, so previous minus current is positive and the
				// list grows. Example: a frame going from 100 to 60 adds 40.
				float diff = (fAniUpdateValue - current);
				
				fAniUpdateValue = (Float)animation.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = listview.getLayoutParams();
				nListHeight = listview.getMeasuredHeight();
				layoutParams.height = nListHeight + (int) diff;
				listview.setLayoutParams(layoutParams);
			}
		});
		
		set.playTogether(listviewAnim);
		set.setDuration(duration);
		set.setInterpolator(new AccelerateDecelerateInterpolator());
		
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				monthPagerShow = false;
				month_cal_view.setVisibility(View.GONE);
				
				ViewGroup.LayoutParams listview_layoutParams = listview.getLayoutParams();
				listview_layoutParams.height = nOriListHeight;
				listview.setLayoutParams(listview_layoutParams);
			}
		});
		
		set.start();
	}
	
	private void setEmptyListViewHeaderClear(){
		headerView_empty.setScaleHeight(0);
	}
	
	/**
	 * Opens the detail fragment for the tapped row with its schedule and state indexes, date, car
	 * name, time, car number and mode, plus the measured switch size; returns false.
	 */
	private RenewalBusScheduleAdapter.OnChildClickListener childClickListener = new RenewalBusScheduleAdapter.OnChildClickListener() {
		@Override
		public boolean onChildClick(View v, int groupPosition, int childPosition) {
			RenewalBusScheduleItem item = adapter.getChild(groupPosition, childPosition);
			
			Log.v("test", "onChildClick childPosition = " + childPosition + "sch_idx = " + item.getSch_idx() + "state_idx = " + item.getState_idx() + ", mode = " + item.getMode());
			Log.v("test", "onChildClick getDate = " + item.getDate());
			
			if(mAct != null)
				mAct.goRenewalBusDetailFragment(sGroupCd, sCustId, sGroupNm, item.getSch_idx(), item.getState_idx(), switchWidth, switchHeight, item.getDate(), item.getCar_name(), item.getD_time(), item.getCar_num(), item.getMode());
			
			return false;
		}
	};
	
	/**
	 * Shows the same three groups as setSchedule, each with no rows, so the section headers still
	 * appear when there is nothing to list.
	 */
	private void setNoSchedule()
	{
		initValue();
		
		RenewalBusScheduleHeader mainSchedule = new RenewalBusScheduleHeader();
		mainSchedule.setbGroupExpanded(true);
		mainSchedule.setnIndex(0);
		mainSchedule.setsText("내 스케줄");

		RenewalBusScheduleHeader focusSchedule = new RenewalBusScheduleHeader();
		focusSchedule.setbGroupExpanded(true);
		focusSchedule.setnIndex(1);
		focusSchedule.setsText("현재 운행중인 차량");
		
		RenewalBusScheduleHeader usualSchedule = new RenewalBusScheduleHeader();
		usualSchedule.setbGroupExpanded(true);
		usualSchedule.setnIndex(2);
		usualSchedule.setsText("운행 예정/완료 차량");
		
		ArrayList<RenewalBusScheduleItem> mainList = new ArrayList<RenewalBusScheduleItem>();
		ArrayList<RenewalBusScheduleItem> focusList = new ArrayList<RenewalBusScheduleItem>();
		ArrayList<RenewalBusScheduleItem> usualList = new ArrayList<RenewalBusScheduleItem>();
		
		mainList.clear();
		focusList.clear();
		usualList.clear();
		
		mainSchedule.setnChildCount(mainList.size());
		mScheduleHeaderArr.add(mainSchedule);
		mScheduleMap.put(mainSchedule, mainList);

		focusSchedule.setnChildCount(focusList.size());
		mScheduleHeaderArr.add(focusSchedule);
		mScheduleMap.put(focusSchedule, focusList);

		usualSchedule.setnChildCount(usualList.size());
		mScheduleHeaderArr.add(usualSchedule);
		mScheduleMap.put(usualSchedule, usualList);
		
		// The first call creates the adapter on the current listview and registers the listeners;
		// later calls keep that adapter and swap in the rebuilt data.
		if(adapter == null) {
			adapter = new RenewalBusScheduleAdapter(getActivity(), mScheduleHeaderArr, mScheduleMap);
			listview.setAdapter(adapter);
			
			adapter.setOnChildClickListener(childClickListener);
			adapter.setOnGroupClickListener(new OnGroupClickListener() {
				public boolean onGroupClick(View v, int groupPosition) {
					Log.v("test", "onGroupClick groupPosition = " + groupPosition);
					return false;
				}
			});
			
			// Keep each header's expanded flag in step with the list, found by group position in
			// mScheduleHeaderArr.
			OnGroupCollapseListener groupCollapseListener = new OnGroupCollapseListener() {
				public void onGroupCollapse(int groupPosition) {
					mScheduleHeaderArr.get(groupPosition).setbGroupExpanded(false);
				}
			};
			
			OnGroupExpandListener groupExpandListener = new OnGroupExpandListener() {
				public void onGroupExpand(int groupPosition) {
					mScheduleHeaderArr.get(groupPosition).setbGroupExpanded(true);
				}
			};
			listview.setOnGroupCollapseListener(groupCollapseListener);
			listview.setOnGroupExpandListener(groupExpandListener);
			
			// All three headers start expanded, so every group is opened.
			for(int i=0; i<mScheduleHeaderArr.size(); i++) {
				if(mScheduleHeaderArr.get(i).isbGroupExpanded())
					listview.expandGroup(i);
			}
		} else {
			// Collapse then expand forces each group open again, even one the user collapsed; the
			// collapse listener clears the flag and the expand listener sets it back.
			for(int i=0; i<mScheduleHeaderArr.size(); i++) {
				mScheduleHeaderArr.get(i).setbGroupExpanded(true);
				listview.collapseGroup(i);
				listview.expandGroup(i);
			}
			
			adapter.setData(mScheduleHeaderArr, mScheduleMap);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Turns the response rows into items and sorts them into three groups, keeping the server's
	 * order within each group. Groups are added in the order main, focus, usual, so group
	 * positions 0, 1 and 2 match their nIndex.
	 */
	private void setSchedule(ArrayList<HashMap<String, String>> mResultData)
	{
		initValue();
		
		RenewalBusScheduleHeader mainSchedule = new RenewalBusScheduleHeader();
		mainSchedule.setbGroupExpanded(true);
		mainSchedule.setnIndex(0);
		mainSchedule.setsText("내 스케줄");

		RenewalBusScheduleHeader focusSchedule = new RenewalBusScheduleHeader();
		focusSchedule.setbGroupExpanded(true);
		focusSchedule.setnIndex(1);
		focusSchedule.setsText("현재 운행중인 차량");
		
		RenewalBusScheduleHeader usualSchedule = new RenewalBusScheduleHeader();
		usualSchedule.setbGroupExpanded(true);
		usualSchedule.setnIndex(2);
		usualSchedule.setsText("운행 예정/완료 차량");
		
		ArrayList<RenewalBusScheduleItem> mainList = new ArrayList<RenewalBusScheduleItem>();
		ArrayList<RenewalBusScheduleItem> focusList = new ArrayList<RenewalBusScheduleItem>();
		ArrayList<RenewalBusScheduleItem> usualList = new ArrayList<RenewalBusScheduleItem>();
		
		mainList.clear();
		focusList.clear();
		usualList.clear();
		
		for(int i=0; i<mResultData.size(); i++) {
			RenewalBusScheduleItem item = new RenewalBusScheduleItem();
			item.setIdx(mResultData.get(i).get("idx"));
			// The row key is spelled cust_schedeule_cnt, unlike the item accessor. Example: a
			// count of 2 puts the row in the main group whatever its state; a count of 0 with
			// state S puts it in the focus group.
			item.setCust_schedule_cnt(mResultData.get(i).get("cust_schedeule_cnt"));
			item.setMode(mResultData.get(i).get("mode"));
			item.setState(mResultData.get(i).get("state"));
			item.setState_idx(mResultData.get(i).get("state_idx"));
			item.setD_time(mResultData.get(i).get("d_time"));
			item.setSch_idx(mResultData.get(i).get("sch_idx"));
			item.setR_ref(mResultData.get(i).get("r_ref"));
			item.setRoute_name(mResultData.get(i).get("route_name"));
			item.setC_ref(mResultData.get(i).get("c_ref"));
			item.setCar_name(mResultData.get(i).get("car_name"));
			item.setCar_num(mResultData.get(i).get("car_num"));
			item.setDate(mResultData.get(i).get("d_date"));
			
			// 매칭된 차량 포지션 값 (cust_schedule_cnt)이 있으면 "메인스케줄" 섹션에 추가
			if(!item.getCust_schedule_cnt().equals("0"))
				mainList.add(item);
			// 매칭된 차량 포지션 값 (cust_schedule_cnt)이 없으면 state값이 "S" (운행중 인 경우) "집중스케줄" 섹션에 추가 / 그렇지 않은 경우 (운행예정/완료차량) "일반스케줄" 섹션에 추가
			else {
				// Only the exact value S selects the focus group; any other state, with a count of
				// 0, goes to the usual group.
				if(item.getState().equals("S"))
					focusList.add(item);
				else
					usualList.add(item);
			}
		}

		mainSchedule.setnChildCount(mainList.size());
		mScheduleHeaderArr.add(mainSchedule);
		mScheduleMap.put(mainSchedule, mainList);

		focusSchedule.setnChildCount(focusList.size());
		mScheduleHeaderArr.add(focusSchedule);
		mScheduleMap.put(focusSchedule, focusList);

		usualSchedule.setnChildCount(usualList.size());
		mScheduleHeaderArr.add(usualSchedule);
		mScheduleMap.put(usualSchedule, usualList);
		
		// Same adapter setup as setNoSchedule; the two methods differ only in how the child lists
		// are filled.
		if(adapter == null) {
			adapter = new RenewalBusScheduleAdapter(getActivity(), mScheduleHeaderArr, mScheduleMap);
			listview.setAdapter(adapter);
			
			adapter.setOnChildClickListener(childClickListener);
			adapter.setOnGroupClickListener(new OnGroupClickListener() {
				public boolean onGroupClick(View v, int groupPosition) {
					Log.v("test", "onGroupClick groupPosition = " + groupPosition);
					return false;
				}
			});
			
			OnGroupCollapseListener groupCollapseListener = new OnGroupCollapseListener() {
				public void onGroupCollapse(int groupPosition) {
					mScheduleHeaderArr.get(groupPosition).setbGroupExpanded(false);
				}
			};
			
			OnGroupExpandListener groupExpandListener = new OnGroupExpandListener() {
				public void onGroupExpand(int groupPosition) {
					mScheduleHeaderArr.get(groupPosition).setbGroupExpanded(true);
				}
			};
			listview.setOnGroupCollapseListener(groupCollapseListener);
			listview.setOnGroupExpandListener(groupExpandListener);
			
			for(int i=0; i<mScheduleHeaderArr.size(); i++) {
				if(mScheduleHeaderArr.get(i).isbGroupExpanded())
					listview.expandGroup(i);
			}
		} else {
			for(int i=0; i<mScheduleHeaderArr.size(); i++) {
				mScheduleHeaderArr.get(i).setbGroupExpanded(true);
				listview.collapseGroup(i);
				listview.expandGroup(i);
			}
			
			adapter.setData(mScheduleHeaderArr, mScheduleMap);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Retries the failed request up to StaticObj.SERVER_RETRY_MAX_COUNT times, one second apart
	 * and with no dialog. Example: with a maximum of 3, the first three errors each schedule a
	 * retry and the fourth resets the count and asks the user. Any exception is swallowed.
	 */
	private void serverConnectError(String errStr, ParamData paramData) {
		try {
			if(StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
				mServerRetryCount++;
				// Cleared so the handler passes the next error straight back here instead of
				// ignoring it.
				serverErrAlertShow = false;
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// A successful response sets the count to 0, so a retry still pending
						// after that is dropped.
						if(mServerRetryCount > 0)
							new HttpClientRequest_RX(mHandler, getActivity(), paramData);
					}}, 1000);
			} else {
				mServerRetryCount = 0;
				progressDismiss();
				new AlertDialog.Builder(getActivity()).setMessage(errStr)
					.setPositiveButton("예", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							serverErrAlertShow = false;
							progressShow();
							StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
							new HttpClientRequest_RX(mHandler, getActivity(), paramData);
						}
					})
					.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							serverErrAlertShow = false;
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface arg0) {
							serverErrAlertShow = false;
						}
					})
					.show();
					
			}
		} catch(Exception e) {}
	}
	/**
	 * Bound to the main looper so replies can update views directly; replies are dropped once the
	 * activity is gone or finishing.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if(getActivity() == null || getActivity().isFinishing()) return;
			
				switch(msg.what) {
				// The three error codes share one path. serverErrAlertShow lets only the first
				// error through until a retry is scheduled or the dialog is answered or cancelled,
				// so two failing requests can't open two dialogs.
				case CommonInfo.SERVER_CONNECT_ERROR:
				case CommonInfo.PARAMETER_ERROR:
				case CommonInfo.SERVER_TIME_OUT:
					if(!serverErrAlertShow) {
						serverErrAlertShow = true;
						String errStr = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
						if(msg.what == CommonInfo.PARAMETER_ERROR) {
							errStr = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
						}
						
						serverConnectError(errStr, (ParamData) msg.obj);
					}
					break;
					
				// The return flag set by the KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO request.
				case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO:
					mServerRetryCount = 0;

					progressDismiss();
					
					int nRouteCnt = 0;
					int nLbsCnt = 0;

					ArrayList<HashMap<String, String>> mResultData = new ArrayList<HashMap<String, String>>();
					ArrayList<String> mOutput = new ArrayList<String>();
	
					// On success msg.obj is a map with the rows under rowSet and the output values
					// under outPutSet; on the error codes it is the ParamData instead.
					mResultData.addAll((ArrayList<HashMap<String, String>>)((HashMap<String, Object>)msg.obj).get("rowSet"));
					mOutput.addAll((ArrayList<String>)((HashMap<String, Object>)msg.obj).get("outPutSet"));
					
					// An output value that is missing or not a number leaves its count at 0; a bad
					// view option falls back to 1, which hides the LBS link.
					try {
						nRouteCnt = Integer.parseInt(mOutput.get(0));
					} catch(Exception e) {}
					try {
						nLbsCnt = Integer.parseInt(mOutput.get(3));
					} catch(Exception e) {}

					try {
						nLbsViewOption = Integer.parseInt(mOutput.get(4));
					} catch(Exception e) {
						nLbsViewOption = 1;
					}
					
					// No rows and no routes makes the feature unusable: the route link is hidden,
					// empty groups are shown with a notice, and the early return leaves the LBS
					// link as it was. Otherwise the route link shows exactly when the route count
					// is above 0, whatever the row count.
					if(mResultData.size() == 0 && nRouteCnt == 0) {
						route_text.setVisibility(View.GONE);
						
						setNoSchedule();
						
						Toast.makeText(getContext(), "차량 운행노선 정보가 없어 통학버스 기능을 사용 할 수 없습니다.\n소속 기관으로 문의바랍니다.", Toast.LENGTH_SHORT).show();
						
						return;
					} else if(mResultData.size() == 0 && nRouteCnt > 0) {
						route_text.setVisibility(View.VISIBLE);
					} else if(mResultData.size() > 0 && nRouteCnt == 0) {
						route_text.setVisibility(View.GONE);
					} else {
						route_text.setVisibility(View.VISIBLE);
					}
					
					// Example: an LBS count of 2 with option 0 shows the link; the same count with
					// option 1 leaves it invisible.
					if(nLbsCnt > 0 && nLbsViewOption == 0) {
						lbs_text.setVisibility(View.VISIBLE);
					} else {
						lbs_text.setVisibility(View.INVISIBLE);
					}

					setSchedule(mResultData);
					break;
				}
			}
	};
	
	/**
	 * Retries made since the last success or the last dialog.
	 */
	private int mServerRetryCount = 0;
	private boolean serverErrAlertShow = false;
	
	private void progressDismiss() {
		try { 
			if(mProgressDialog != null)
				mProgressDialog.dismiss();
		} catch(Exception e) {}
	}
	
	private MyProgressDialog mProgressDialog;
	/**
	 * Dismisses any dialog this fragment already holds before showing a new one, so only the
	 * newest is tracked; failures are ignored.
	 */
	private void progressShow() {
		progressDismiss();
		try { 
			mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
		} catch(Exception e) {}
	}
	
	/**
	 * Handles the date picker result: the chosen date's month becomes the shown month with day 1
	 * selected, setMonthDate rebuilds sSelectedDate, and the schedule is reloaded. With an OK
	 * result the pager flag is taken from the extras even when the date is empty; any other result
	 * changes nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK) {
			String date2 = "";
			if(requestCode == GO_DATEPICKER_POP) {
				date2 = data.getStringExtra("date");
				monthPagerShow = data.getBooleanExtra("monthPagerShow", false);

				if(!Util.nvl(date2).equals("")) {
					Calendar mRightNow = Util.getCalendarDate(date2);
					nSelectedYear = mRightNow.get(Calendar.YEAR);
					nSelectedMonth = mRightNow.get(Calendar.MONTH);
					nSelectedDay = 1;
					
					nYear = nSelectedYear;
					nMonth = nSelectedMonth;
					nDay = nSelectedDay;
					
					// setMonthDate takes a 1-based month while nMonth is 0-based.
					setMonthDate(nYear, (nMonth+1), nDay);
					makeCalendardata(nSelectedYear, nSelectedMonth);
					
					KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO(sGroupCd, sCustId, sSelectedDate);
				}
			}
		}
	}
	
	/* 달력 */
	private int nSelectedYear = -1;
	/**
	 * Year, 0-based month and day of the selected cell; -1 before any selection, which
	 * makeCalendar uses to mark today instead.
	 */
	private int nSelectedMonth= -1;
	private int nSelectedDay= -1;
	
	/**
	 * Cell size, font size and image size copied from the main_day_txt and main_day_img template
	 * views after their first layout; cells built before that get 0.
	 */
	private int nCalendarDayW= 0;
	private int nCalendarDayH= 0;
	private int nCalenderFontSize= 0;
	private int nDayImgW= 0;
	private int nDayImgH= 0;
	
	/**
	 * Month on display, with nMonth 0-based; moved by the arrows, the today button and the picker.
	 */
	private int nYear = 0;
	private int nMonth = 0;
	private int nDay = 0;
	/**
	 * Day of week of the 1st (1 for Sunday) and the month's day count, both set by
	 * makeCalendardata.
	 */
	private int nStartDayOfweek = 0;
	private int nMaxDay = 0;
	private GregorianCalendar mGCal;
	/**
	 * Parallel lists with one entry per cell: mDaylist holds the label, and mActlist marks
	 * previous-month cells with p, next-month cells with n and others with an empty string. The
	 * first seven entries are the weekday labels.
	 */
	private ArrayList<String> mDaylist = new ArrayList<String>();
	private ArrayList<String> mActlist = new ArrayList<String>();
	/**
	 * Index of the selected cell in the cell array of the last built month, or -1.
	 */
	private int nSelect = -1;
	
	private int mDateClickFlag = 0;
	private boolean todayClick = false;
	
	/**
	 * Lower bound handed to Util.useDateCheck by the month arrows.
	 */
	private String sServiceRegDate = "2012-01-01";
	
	/**
	 * Reads the calendar views, points mRightNow at the selected date and sets the shown month
	 * from it, then wires the arrows, month title and today button. The first month drawing waits
	 * for day_txt's layout because the cells copy its measured size.
	 */
	protected void initialize() {
		mRightNow = Util.getCalendarDate(sSelectedDate);
		mGCal = new GregorianCalendar();
		nYear = mRightNow.get(Calendar.YEAR);
		nMonth = mRightNow.get(Calendar.MONTH);
		
		View prevmonth = mRoot.findViewById(R.id.layout_calendar_prevmonth);
		View nextmonth = mRoot.findViewById(R.id.layout_calendar_nextmonth);
		View monthLayout = mRoot.findViewById(R.id.calendar_month_layout);
		
		dateTxt = (TextView) mRoot.findViewById(R.id.calendar_month_txt);
		today = (TextView) mRoot.findViewById(R.id.today);
		
		day_txt = (TextView)mRoot.findViewById(R.id.main_day_txt);
		day_img = (ImageView)mRoot.findViewById(R.id.main_day_img);
		
		day_txt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
            @Override 
            public void onGlobalLayout() { 
            	day_txt.getViewTreeObserver().removeOnGlobalLayoutListener(this); 
                nCalendarDayW = day_txt.getWidth(); 
                nCalendarDayH = day_txt.getHeight(); 
                nCalenderFontSize = (int)day_txt.getTextSize(); 
                nDayImgW = day_img.getWidth();
                nDayImgH = day_img.getHeight();
                // Draws the month only once the template sizes are known.
                makeCalendardata(nYear, nMonth);
           } 
       });
				
		// Moves back one month only if the last day of that month passes Util.useDateCheck against
		// sServiceRegDate; the check uses copies, so a refused move leaves nYear and nMonth alone.
		// Example: from January the candidate is December of the year before. On success day 1 of
		// the new month is selected and loaded.
		prevmonth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
				int prevYear = nYear;
				int prevMonth = nMonth;
				int prevDay = 0;
				
				if(prevMonth == Calendar.JANUARY) {
					prevYear = nYear - 1;
					prevMonth = Calendar.DECEMBER;
				} else {
					prevMonth = nMonth - 1;
				}
				// Util.monthLastDay takes a 1-based month.
				prevDay = Util.monthLastDay(prevYear, (prevMonth+1));
				String toDateStr = prevYear + "-" + Util.dateNotiFormat(prevMonth+1) + "-" + Util.dateNotiFormat(prevDay);
				boolean bUseDate = false;
				bUseDate = Util.useDateCheck(toDateStr, sServiceRegDate);
				if(!bUseDate)
					return;
				
				if(nMonth == Calendar.JANUARY) {
					nYear--;
					nMonth = Calendar.DECEMBER;
				} else {
					nMonth--;
				}
				nDay = 1;
				
				nSelectedYear = nYear;
				nSelectedMonth = nMonth;
				nSelectedDay = 1;
				
				setMonthDate(nYear, (nMonth+1), nDay);
				makeCalendardata(nSelectedYear, nSelectedMonth);
				
				KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO(sGroupCd, sCustId, sSelectedDate);
			}
		});

		// Works like the previous-month arrow but checks the 1st of the next month. Example: from
		// December the candidate is January of the next year.
		nextmonth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int nextYear = nYear;
				int nextMonth = nMonth;
				
				if(nextMonth == Calendar.DECEMBER) {
					nextYear = nYear+1;
					nextMonth = Calendar.JANUARY;
				} else {
					nextMonth = nMonth+1;
				}
				String toDateStr = nextYear + "-" + Util.dateNotiFormat(nextMonth+1) + "-01";
				boolean bUseDate = false;
				bUseDate = Util.useDateCheck(toDateStr, sServiceRegDate);
				if(!bUseDate)
					return;
				
				if(nMonth == Calendar.DECEMBER) {
					nYear++;
					nMonth = Calendar.JANUARY;
				} else {
					nMonth++;
				}
				nDay = 1;
				
				nSelectedYear = nYear;
				nSelectedMonth = nMonth;
				nSelectedDay = 1;
				
				setMonthDate(nYear, (nMonth+1), nDay);
				makeCalendardata(nSelectedYear, nSelectedMonth);
				
				KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO(sGroupCd, sCustId, sSelectedDate);
			}
		});
		
		// Same picker launch as date_view.
		monthLayout.setOnClickListener(new OnClickListener(){ 
			@Override 
			public void onClick(View v) { 
				Calendar rightNow = Util.getCalendarDate(sSelectedDate);
	    		Intent i = new Intent(getActivity(), DatePickerActivity.class); 
	    		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    		i.putExtra("year", rightNow.get(Calendar.YEAR));
	    		i.putExtra("month", rightNow.get(Calendar.MONTH));
	    		i.putExtra("day", 1); 
	    		i.putExtra("monthPagerShow", monthPagerShow); 
	    		i.putExtra("parentName", "SubActivity"); 
	    		startActivityForResult(i, GO_DATEPICKER_POP);
	    		getActivity().overridePendingTransition(0, 0);    
			} 
		}); 
		
		today.setOnClickListener(new OnClickListener(){ 
			@Override 
			public void onClick(View v) { 
				gotoToday();
			} 
		}); 
	}
	
	private GestureDetector mGestureDetector;
	/**
	 * Distance in pixels and speed in pixels per second that an upward fling is compared against.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    
    // an upward fling on a calendar day toggles the month pager
    private GestureDetector.SimpleOnGestureListener mOnSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
    	@Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // An upward move leaves the start Y larger than the end Y. Exceptions are swallowed
            // and true is returned, so when a fling is recognized the cell's touch listener
            // consumes the up event and the fling is not also taken as a click.
            try {
                if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                	cal_view.performClick();
                }
            } catch (Exception e) {
            }
            return true;
        }     
    };
    
	/**
	 * Month title built from the year and a 1-based month.
	 */
	private void printDate(String nYearStr, String nMonthStr) {
		dateTxt.setText(nYearStr + "년 " + nMonthStr + "월");
	}
	
	/**
	 * Fills mDaylist and mActlist for the month given by the arguments, which shadow the nYear and
	 * nMonth fields, then draws it. If initialize has not run yet it runs it and draws the month
	 * held in the fields instead of the one requested.
	 */
	private void makeCalendardata(int nYear, int nMonth) {
		printDate(String.valueOf(nYear), String.valueOf(nMonth + 1));
		
		if(mRightNow == null) {
			initialize();
			makeCalendardata(this.nYear, this.nMonth);
			
		} else {
		
			// mRightNow is reused as scratch, so afterwards it points at the 1st of the drawn
			// month.
			mRightNow.set(nYear, nMonth, 1);
			mGCal.set(nYear, nMonth, 1);
			nStartDayOfweek = mRightNow.get(Calendar.DAY_OF_WEEK);
			nMaxDay = mGCal.getActualMaximum(Calendar.DAY_OF_MONTH);
			
			if(mDaylist == null)
				mDaylist = new ArrayList<String>();
			mDaylist.clear();
			
			if(mActlist == null)
				mActlist = new ArrayList<String>();
			mActlist.clear();
			
			mDaylist.add("일");
			mActlist.add("");
			mDaylist.add("월");
			mActlist.add("");
			mDaylist.add("화");
			mActlist.add("");
			mDaylist.add("수");
			mActlist.add("");
			mDaylist.add("목");
			mActlist.add("");
			mDaylist.add("금");
			mActlist.add("");
			mDaylist.add("토");
			mActlist.add("");
			
			// A month that starts on Sunday needs no leading cells.
			if(nStartDayOfweek == 1) {
			
			} else {
				// Month -1 rolls back to December of the year before because GregorianCalendar is
				// lenient by default.
				mGCal.set(nYear, nMonth-1, 1);
				int DayOfPMonth =  mGCal.getActualMaximum(Calendar.DAY_OF_MONTH);
				// Leading cells count up to the previous month's last day. Example: the 1st on
				// Wednesday (4) after a 30-day month gives 32 minus 4, 3 and 2, that is 28, 29 and
				// 30, each marked p.
				DayOfPMonth = DayOfPMonth + 2;
				
				for(int i=nStartDayOfweek; i>1; i--) {
					mDaylist.add(Integer.toString(DayOfPMonth - i));
					mActlist.add("p");
				}
			}
			
			for(int i=1; i<=nMaxDay; i++) {
				mDaylist.add(Integer.toString(i));
				mActlist.add("");
			}
			
			int nRimDayEnd = 0;
			// Pads the grid to 35 cells, or to 42 when five weeks are not enough. Example: the 1st
			// on Saturday (7) in a 31-day month gives 6 + 31 = 37, so 5 next-month cells make 42.
			int nRemain = (nStartDayOfweek - 1) + nMaxDay;
			
			if(nRemain > 35)
				nRimDayEnd = 42 - nRemain;
			else
				nRimDayEnd = 35 - nRemain;
			
			if(nRimDayEnd != 0) {
				for(int i=1; i<=nRimDayEnd; i++) {
					mDaylist.add(Integer.toString(i));
					mActlist.add("n");
				}
			}
			
			try {
				makeCalendar();
			} catch(Exception e) { }
		}
	}
	
	private int nDayCnt;

	/**
	 * Builds one Oneday per entry, seven per TableRow: the first row holds weekday labels at half
	 * height and a smaller font, the others hold day cells. Each cell's id is its index in the
	 * local array, which the click listener uses to find it. tl is emptied and rebuilt on every
	 * call.
	 */
	private void makeCalendar() {
		Oneday ll[]= new Oneday[mDaylist.size()];
		Calendar cal = Calendar.getInstance();
		
		if(mRoot == null)
			return;
		
		if(tl != null)
			tl.removeAllViews();
		
		tl = (TableLayout)mRoot.findViewById(R.id.tl_calendar_monthly);
		
		nDayCnt = 0;
		
		// Seven labels plus 35 or 42 days gives 42 or 49 entries, that is 6 or 7 rows counting the
		// label row.
		int nWeekCnt = mDaylist.size() > 42 ? 7 : 6;
		
		// The inner loop stops at the last entry so nDayCnt never runs past the array.
		int nLastDay = mDaylist.size() - 1;
		for(int i=1; i<=nWeekCnt; i++) {
			TableRow tableRow = new TableRow(getActivity());
			tableRow.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			for(int j=1; j<=7; j++) {
				ll[nDayCnt] = new Oneday(getActivity().getApplicationContext(), nDayImgW, nDayImgH);
				
				// Column color comes from the index: 0 is Sunday, 6 is Saturday; the label row is
				// set to grey just after.
				if(nDayCnt%7 == 0)		//일요일
					ll[nDayCnt].setTextDayColor(Color.parseColor("#FF0000"));
				else if(nDayCnt%7 == 6)	//토요일
					ll[nDayCnt].setTextDayColor(Color.parseColor("#0054FF"));
				else
					ll[nDayCnt].setTextDayColor(Color.parseColor("#959595"));
				
				//일,월,화,수,목,금,토
				if(nDayCnt >= 0 && nDayCnt < 7) {
					ll[nDayCnt].setTextDayColor(Color.parseColor("#959595"));
					ll[nDayCnt].setTextDaySize((int)(nCalenderFontSize/1.2));
					ll[nDayCnt].setLayoutParams(new TableRow.LayoutParams(nCalendarDayW, (nCalendarDayH/2)));
					ll[nDayCnt].isToday = false;
					ll[nDayCnt].isNoti = true;
				} else {
					ll[nDayCnt].isToday = false;
					ll[nDayCnt].setDay(Integer.valueOf(mDaylist.get(nDayCnt)));
					ll[nDayCnt].setLayoutParams(new TableRow.LayoutParams(nCalendarDayW, nCalendarDayH));

					//지난달 또는 다음달 날짜일 경우
					if(mActlist.get(nDayCnt).equals("p")) {
						// Cells outside the month get text size 0 and isNoti false but keep the
						// neighbouring month and year, so a tap on one selects a date there. The
						// marker is reset to an empty string once read.
						ll[nDayCnt].setTextDaySize(0);
						mActlist.set(nDayCnt, "");
						ll[nDayCnt].isNoti = false;
						
						// Example: in January (0) the previous-month cells get month 11 of the
						// year before.
						if((nMonth - 1) < 0) {
							ll[nDayCnt].setMonth(11);
							ll[nDayCnt].setYear(nYear - 1);
						} else {
							ll[nDayCnt].setMonth(nMonth - 1);
							ll[nDayCnt].setYear(nYear);
						}
						
					} else if(mActlist.get(nDayCnt).equals("n")) {
						ll[nDayCnt].setTextDaySize(0);
						mActlist.set(nDayCnt, "");
						ll[nDayCnt].isNoti = false;
						
						if((nMonth + 1) > 11) {
							ll[nDayCnt].setMonth(0);
							ll[nDayCnt].setYear(nYear + 1);
						} else {
							ll[nDayCnt].setMonth(nMonth + 1);
							ll[nDayCnt].setYear(nYear);
						}
						
					} else {
						ll[nDayCnt].setTextDaySize(nCalenderFontSize);
						ll[nDayCnt].setYear(nYear);
						ll[nDayCnt].setMonth(nMonth);
						ll[nDayCnt].isNoti = true;
						
						//캘린더 데이터 시작 --------------------------
						for(int k=0; k<mCalDateArr.size(); k++) {
							// Compares with a string built from the cell's year, 1-based month and
							// day, in the shape setMonthDate uses.
							if(mCalDateArr.get(k).equals(ll[nDayCnt].getYear() + "-" + Util.dateNotiFormat(ll[nDayCnt].getMonth()+1) + "-" + Util.dateNotiFormat(ll[nDayCnt].getDay()))) {
								ll[nDayCnt].setChecked(true);
							}
						}
						//캘린더 데이터 끝 ----------------------------

						if(nSelectedDay == -1 && ll[nDayCnt].getDay() == cal.get(Calendar.DAY_OF_MONTH) && ll[nDayCnt].getMonth() == cal.get(Calendar.MONTH) && ll[nDayCnt].getYear() == cal.get(Calendar.YEAR)) {
							// Reached only while nothing has been selected yet; today's cell
							// becomes both today and the selected cell.
							ll[nDayCnt].isToday = true;
							ll[nDayCnt].setSelected(true);
							nSelect = nDayCnt;
						}
						
						// Marks the cell that matches the stored selection, whichever way that
						// selection was made.
						if(nSelectedYear == ll[nDayCnt].getYear() && nSelectedMonth == ll[nDayCnt].getMonth() && nSelectedDay == ll[nDayCnt].getDay()) {
							ll[nDayCnt].setSelected(true);
							nSelect = nDayCnt;
						}
					}
					
					ll[nDayCnt].setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							return false;
						}
					});
					
					// Passes touches to the fling detector and returns its result, so only events
					// it handles are consumed and plain taps still reach the click listener.
					ll[nDayCnt].setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							return mGestureDetector.onTouchEvent(event);
						}
					});
					
					ll[nDayCnt].setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Moves the selection to the tapped cell: clears the old one, marks
							// the new one, rebuilds sSelectedDate and reloads the schedule. nYear
							// and nMonth are left unchanged.
							nSelectedYear = ll[v.getId()].getYear();
							nSelectedMonth = ll[v.getId()].getMonth();
							nSelectedDay = ll[v.getId()].getDay();
							if(nSelect != -1) {
								ll[nSelect].setSelected(false);
								ll[nSelect].invalidate();
							}
							ll[v.getId()].setSelected(true);
							ll[v.getId()].invalidate(); 
							nSelect = v.getId();
							
							setMonthDate(ll[v.getId()].getYear(), (ll[v.getId()].getMonth()+1), ll[v.getId()].getDay());
							
							KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO(sGroupCd, sCustId, sSelectedDate);
						}
					});
				}
				
				// Every entry gets its text label, the weekday labels included.
				ll[nDayCnt].setTextDay(mDaylist.get(nDayCnt).toString());
				ll[nDayCnt].setId(nDayCnt);
                ll[nDayCnt].invalidate();
                tableRow.addView(ll[nDayCnt]);
                //카운팅
                if(nLastDay == nDayCnt) { break; }
                nDayCnt++;
			}
			tl.addView(tableRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
	
	/**
	 * Selects today, redraws its month and reloads the schedule, keeping the previous selection in
	 * sLastSelectedDate.
	 */
	public void gotoToday(){ 
		Calendar rightNow = Calendar.getInstance(); 
		nYear = rightNow.get(Calendar.YEAR); 
		nMonth = rightNow.get(Calendar.MONTH); 
		nDay = rightNow.get(Calendar.DAY_OF_MONTH); 
		
		nSelectedYear = nYear;
		nSelectedMonth = nMonth;
		nSelectedDay = nDay;
		
		setMonthDate(nYear, (nMonth+1), nDay);
		sLastSelectedDate = sSelectedDate;
		makeCalendardata(nSelectedYear, nSelectedMonth);
		
		int TODAY_YEAR = rightNow.get(Calendar.YEAR); 
		int TODAY_MONTH = rightNow.get(Calendar.MONTH); 
		String TODAY_MONTH_STR = Util.dateNotiFormat(TODAY_MONTH + 1); 
		String TODAY_MONTH_STR2 = Util.dateNotiFormat(TODAY_MONTH + 1); 
		int TODAY_LASTDAY = Util.monthLastDay(TODAY_YEAR,(TODAY_MONTH+1)); 
		
		KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO(sGroupCd, sCustId, sSelectedDate);
	}
	
	/**
	 * nMonth is 1-based here, so callers add 1 to the field value. Updates both sSelectedDate and
	 * the header text, with the weekday from Util.getWeek.
	 */
	private void setMonthDate(int nYear, int nMonth, int nDay) {
		sSelectedDate = nYear + "-" + Util.dateNotiFormat(nMonth) + "-" + Util.dateNotiFormat(nDay);
		String pat = Util.getWeek(sSelectedDate);
		String dateText = String.valueOf(nYear) + "년 " + String.valueOf(nMonth) + "월 " + String.valueOf(nDay) + "일" + " (" + pat + ")";
		date_text.setText(dateText);
    }

}
