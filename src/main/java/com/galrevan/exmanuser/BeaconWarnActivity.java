/*
 * Shows a fixed list of warnings (Wi-Fi, Bluetooth, sound), each as a row built in code with a
 * label, a coloured action label and an explanation text under it. onCreate fills the shared
 * warnList, inflates the screen layout and adds one row per distinct entry into
 * parent_layout_permission. The dpToPx and pxTodp helpers turn sizes into the pixel values the
 * layout params need.
 */
package com.galrevan.exmanuser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.ArrayList;

public class BeaconWarnActivity extends Activity {
	private static final String TAG = "BeaconWarnActivity";
	
	private final static int NORMAL_PERMISSION_REQ_CODE        = 1001;
	private final static int DANGEROUS_ALERT_WINDOW_PERMISSION_REQ_CODE     = 1002;
	private final static int DANGEROUS_WRITE_SETTING_PERMISSION_REQ_CODE    = 1003;
	
	/**
	 * Static, so it is shared by every instance and outlives the activity; each onCreate appends
	 * the same three names again, so the list grows on every creation and the view-id check below
	 * is what keeps rows from repeating.
	 */
	private final static ArrayList<String> warnList = new ArrayList<String>();
	

	private static final int RC_PERMISSION = 123;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		warnList.add("WIFI");
		warnList.add("BLUETOOTH");
		warnList.add("SOUND");
	
		setContentView(R.layout.beacon_warn_activity);

		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("손잡고 사용안내");


		LinearLayout parent_layout_permission = (LinearLayout) findViewById(R.id.parent_layout_permission);
		if(warnList.size() > 0) {
			for(int i = 0; i < warnList.size(); i ++) {
				String permission = warnList.get(i);
				// The row id comes from the name's hash, so every copy of the same name maps to
				// the same id; if a row with that id is already in the parent, the entry is
				// skipped, leaving one row per name.
				int nRootId = Math.abs(permission.hashCode()); //항상 양수 나오게끔
				if(parent_layout_permission.findViewById(nRootId) != null) {
					continue;
				}

				final String sPermissionName;
				final String sPermissionInfo;

				if(permission.equals("BLUETOOTH")) {
					sPermissionName = "블루투스";
					sPermissionInfo = "시스템에서 블루투스를 사용으로 변경 바랍니다";
				}
				else if(permission.equals("SOUND")) {
					sPermissionName = "소리";
					sPermissionInfo = "알림이 무음으로 설정 되어있습니다";
				}
				else if(permission.equals("WIFI")) {
					sPermissionName = "와이파이";
					sPermissionInfo = "와이파이 2.4GHz 주파수 환경에서는 와이파이와 비콘간 간섭이 발생하여 비콘 신호세기가 약해 질 수 있으므로 와이파이를 끄시거나 다른 주파수의 와이파이로 변경바랍니다";
				}
				else {
					// A name not matched above gets empty texts here, and no button text is set
					// for it further down.
					sPermissionName = "";
					sPermissionInfo = "";
				}
				
				
				LinearLayout layout_permission = new LinearLayout(getApplicationContext());
				layout_permission.setPadding(0, dpToPx(10), 0, dpToPx(0));
				layout_permission.setOrientation(LinearLayout.HORIZONTAL);
				
				TextView text_tv = new TextView(getApplicationContext());
				// The ids text1, button1 and text2 repeat in every row, so a lookup must start
				// from the row container found by nRootId, not from the activity.
				text_tv.setId(android.R.id.text1);
				text_tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				text_tv.setPadding(dpToPx(10), 0, dpToPx(5), 0);
				text_tv.setTextColor(Color.BLACK);
				text_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				text_tv.setText(sPermissionName);
				layout_permission.addView(text_tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
				
				TextView allow_btn = new TextView(getApplicationContext());
				allow_btn.setId(android.R.id.button1);
				allow_btn.setGravity(Gravity.CENTER);
				allow_btn.setTextColor(Color.WHITE);
				allow_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				allow_btn.setPadding(dpToPx(8), dpToPx(3), dpToPx(8), dpToPx(3));

				if(permission.equals("BLUETOOTH")) {
					allow_btn.setText("켜기");
				}
				else if(permission.equals("SOUND")) {
					allow_btn.setText("활성화");
				}
				else if(permission.equals("WIFI")) {
					allow_btn.setText("끄기");
				}



				allow_btn.setBackgroundColor(Color.parseColor("#03BFF1"));
				// pxTodp uses the pixel unit, which returns its input unchanged, so both arguments
				// stay -2, the value of LayoutParams.WRAP_CONTENT.
				layout_permission.addView(allow_btn, new LayoutParams(pxTodp(-2), pxTodp(-2)));
				
				LinearLayout layout_permission_added =  new LinearLayout(getApplicationContext());
				layout_permission_added.setId(nRootId);
				layout_permission_added.setOrientation(LinearLayout.VERTICAL);
				layout_permission_added.addView(layout_permission, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));	
				
				
				TextView permi_info_text = new TextView(getApplicationContext());
				permi_info_text.setId(android.R.id.text2);
				permi_info_text.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				permi_info_text.setPadding(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(15));
				permi_info_text.setTextColor(Color.BLACK);
				permi_info_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				permi_info_text.setText(sPermissionInfo);
				layout_permission_added.addView(permi_info_text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				
				View margin_view = new View(getApplicationContext());
				margin_view.setBackgroundColor(Color.BLACK);
				layout_permission_added.addView(margin_view, new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(1)));

				// Index 0 puts each new row at the top, so the list order WIFI, BLUETOOTH, SOUND
				// is shown top to bottom as SOUND, BLUETOOTH, WIFI.
				parent_layout_permission.addView(layout_permission_added, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Scales by the screen density and truncates toward zero: 10 dp at density 2.75 gives 27.5,
	 * returned as 27 px.
	 */
	public int dpToPx(float dp) {
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
	/**
	 * With the pixel unit the value is not scaled, so this only truncates, e.g. 12.9 becomes 12
	 * and -2 stays -2.
	 */
	public int pxTodp(float px) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px, getResources().getDisplayMetrics());
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
