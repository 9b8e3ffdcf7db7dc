/*
 * Shows a date picker and returns the chosen date to the caller as the "date" result extra,
 * formatted by the "parentName" extra: "yyyy" gives the year, "yyyymmdd" year-month-day, "yyyy-MM"
 * year-month, and anything else year-month-01. onCreate reads the starting year, zero-based month
 * and day from the intent and formats the initial string. The picker's change listener rewrites
 * sDate on every change, so submit returns the last picked value. Tapping any of the four edge
 * layouts or cancel returns an empty "date" with RESULT_OK. While open, it listens for a local
 * push broadcast, relays it under another action with parentName added, and closes itself.
 */
package com.galrevan.exmanuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galrevan.permission.WellPermission;
import com.galrevan.util.Util;

public class DatePickerActivity extends BaseActivity {
	
	/**
	 * The string handed back on submit; empty until onCreate formats the initial date, then kept
	 * in step with the picker by the change listener.
	 */
	private String sDate = "";
	/**
	 * Format selector from the "parentName" extra; it also decides which picker columns are shown
	 * and is forwarded in the relayed broadcast.
	 */
	private String sParentName = "";
	
	private BroadcastReceiver broadcastReceiver;
	private IntentFilter intentFilter;
	/**
	 * Created with the activity, so the delayed relay posted from the broadcast receiver runs on
	 * the thread that built this activity.
	 */
	private Handler mHandler = new Handler();
	
	private Button submit_btn, cancel_btn;
	private TextView title_text;
	private LinearLayout left_layout, top_layout, rigth_layout, bottom_layout;
	private DatePicker datepicker;
	private View close_view;
	
	@Override
	protected int getRootViewId() {
		return R.id.datepicker_root_layout;
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.datepicker_activity;
	}

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState ) 
    {
        super.onCreate(savedInstanceState);
        
        // Without every permission the activity asks for them and returns before any view lookup
        // or listener setup, so none of the view fields or the receiver are set on that path.
        if (!WellPermission.checkAllPermission(getApplicationContext())) {
			WellPermission.requestAllPermission(this, false, true);
			return;
		}
        
        Intent oIntent = getIntent();
        
        // Converts 16 dp to pixels, rounding to nearest: at density 2.0, 16 * 2 + 0.5 = 32.5,
        // which the int cast truncates to 32 px.
        float f = getResources().getDisplayMetrics().density;
        int iFontSize = (int)(16 * f + 0.5f);
        
    	// Month is zero-based, as Calendar and DatePicker use it; any missing extra defaults to 0.
    	int i_year = oIntent.getIntExtra("year", 0);
    	int i_month = oIntent.getIntExtra("month", 0);
    	int i_day = oIntent.getIntExtra("day", 0);
    	sParentName = oIntent.getStringExtra("parentName");
    	
    	datepicker = (DatePicker) findViewById(R.id.datepicker);
		left_layout = (LinearLayout) findViewById(R.id.left_layout);
		top_layout = (LinearLayout) findViewById(R.id.top_layout);
		rigth_layout = (LinearLayout) findViewById(R.id.rigth_layout);
		bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
		
		submit_btn = (Button) findViewById(R.id.submit_btn);
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		title_text = (TextView) findViewById(R.id.title_text);
		
		title_text.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, iFontSize);
		submit_btn.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, iFontSize);
		cancel_btn.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, iFontSize);
		
		// Each of the four surrounding layouts dismisses on tap, returning an empty date with
		// RESULT_OK rather than RESULT_CANCELED, so the caller must check for the empty string.
		left_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("date", "");
				setResult(RESULT_OK, intent);

				finish();
			}
		});
		
		top_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("date", "");
				setResult(RESULT_OK, intent);
				
				finish();
			}
		});
		
		rigth_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("date", "");
				setResult(RESULT_OK, intent);
				
				finish();
			}
		});
		
		bottom_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("date", "");
				setResult(RESULT_OK, intent);
				
				finish();
			}
		});
		
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.putExtra("date", "");
				setResult(RESULT_OK, intent);
				
				finish();
			}
		});
		
		// Returns whatever sDate holds at this moment, which is the initial date if the picker was
		// never changed.
		submit_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.putExtra("date", sDate);
				setResult(RESULT_OK, intent);
				
				finish();
			}
		});
		
		// Adds one to the zero-based month before padding: year 2024, month 2, day 5 under
		// "yyyymmdd" builds "2024-" plus Util.dateNotiFormat(3), "-" and Util.dateNotiFormat(5).
		if (sParentName.equals("yyyy")) sDate = String.valueOf(i_year);
		else if (sParentName.equals("yyyymmdd")) sDate = String.valueOf(i_year) + "-" + Util.dateNotiFormat(i_month + 1) + "-" + Util.dateNotiFormat(i_day);
		else if (sParentName.equals("yyyy-MM")) sDate = String.valueOf(i_year) + "-" + Util.dateNotiFormat(i_month + 1);
		else sDate = String.valueOf(i_year) + "-" + Util.dateNotiFormat(i_month + 1) + "-01";
		
		// init sets the starting date and the listener in one call; the listener repeats the same
		// four-way formatting on each change so sDate matches the picker.
		datepicker.init(i_year, i_month, i_day, new DatePicker.OnDateChangedListener() {
			public void onDateChanged(DatePicker view, int year, int month, int day) {
				if (sParentName.equals("yyyy")) sDate = String.valueOf(year);
				else if (sParentName.equals("yyyymmdd")) sDate = String.valueOf(year) + "-" + Util.dateNotiFormat(month + 1) + "-" + Util.dateNotiFormat(day);
				else if (sParentName.equals("yyyy-MM")) sDate = String.valueOf(year) + "-" + Util.dateNotiFormat(month + 1);
				else sDate = String.valueOf(year) + "-" + Util.dateNotiFormat(month + 1) + "-01";
			}
		});

		// Looks up the framework's internal spinner ids by name; getIdentifier returns 0 when no
		// such id exists, and findViewById can return null for picker styles without that child,
		// so both checks leave the picker untouched then.
		int i_day_view = Resources.getSystem().getIdentifier("day", "id", "android");
		if(i_day_view != 0){
			View DayView = datepicker.findViewById(i_day_view);
			if(DayView != null) {
				// The day column shows only for the full "yyyymmdd" format.
				if (sParentName.equals("yyyymmdd")) DayView.setVisibility(View.VISIBLE);
				else DayView.setVisibility(View.GONE);
			}
		}

		int i_month_view = Resources.getSystem().getIdentifier("month", "id", "android");
		if(i_month_view != 0){
			View MonthView = datepicker.findViewById(i_month_view);
			if(MonthView != null) {
				// The month column is hidden only for year-only picks.
				if (sParentName.equals("yyyy")) MonthView.setVisibility(View.GONE);
				else MonthView.setVisibility(View.VISIBLE);
			}
		}

		int i_year_view = Resources.getSystem().getIdentifier("year", "id", "android");
		if(i_year_view != 0){
			View YearView = datepicker.findViewById(i_year_view);
			if(YearView != null) {
				YearView.setVisibility(View.VISIBLE);
			}
		}

        BroadcastReceiver();
    }
    
    /**
     * Registers a receiver on the app-local broadcast bus for the push action; an exception during
     * setup is caught and the activity simply runs without the relay.
     */
    private void BroadcastReceiver() {
		try {
			broadcastReceiver = new BroadcastReceiver() {
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("com.galrevan.exmanuser.broadcast.push.receiver")) {
						final String mUrl = intent.getStringExtra("pushUrl");
						final String sCustInfo = intent.getStringExtra("custInfo");
						
						try {
							// After 400 ms on mHandler, re-sends the push URL and customer info
							// under the ".other.act" action with sParentName added, then closes
							// this activity.
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									LocalBroadcastManager eventManager = LocalBroadcastManager.getInstance(DatePickerActivity.this);
					 				Intent intent = new Intent();
					 				intent.setAction("com.galrevan.exmanuser.broadcast.push.receiver.other.act");
					 				intent.putExtra("pushUrl", mUrl);
					 				intent.putExtra("custInfo", sCustInfo);
					 				intent.putExtra("parentName", sParentName);
					 				eventManager.sendBroadcast(intent);
					 				finish();
								}
							}, 400);
						} catch(Exception e) {
							
						}
					}
				}
			};
			intentFilter = new IntentFilter();
			intentFilter.addAction("com.galrevan.exmanuser.broadcast.push.receiver");
			if (intentFilter != null && broadcastReceiver != null) LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
		} catch(Exception e) {
			
		}
	}
    
    public void onDestroy() {
    	super.onDestroy();
    	
    	try {
			// Unregisters only when both objects exist, the same condition under which
			// registration happened.
			if (intentFilter != null && broadcastReceiver != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    	} catch(Exception e) {
    		
    	}
    	
    	System.gc();
    }
}
