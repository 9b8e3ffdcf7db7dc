/*
 * Shows a full-screen dialog listing every activity that resolves the intent from
 * Link.getSendIntent(), each row with its app icon and label and a check box. The user may check
 * several rows; OK collects the package names of the checked rows and passes them to the
 * DialogDismissListener before dismissing, while Cancel, back or an outside tap dismiss without
 * calling it. Row positions match indexes in resolveInfoList because the adapter is filled from
 * that list in the same order.
 */
package com.galrevan.exmanuser;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.galrevan.util.Link;

import java.util.LinkedList;
import java.util.List;

public class AShareDialog extends Dialog {

	/* H||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||H=\
	 * Java > interface me                                                     |||
	 * H||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||H*/
	public interface DialogDismissListener {
		/**
		 * Receives package names of the checked apps in ascending list position; the list is empty
		 * when nothing is checked.
		 */
		void dataPass(LinkedList<String> data);
	}
	
	/* H=\
	 * Java > variable me                                                      |||
	 * H*/
	private ListView listview;
	private DialogDismissListener mListener;
	private FriendInviteAdapter mFriendInviteAdapter;
	/**
	 * Kept alongside the adapter so a checked list position maps straight to its ResolveInfo.
	 */
	private List<ResolveInfo> resolveInfoList;
	
	/* H=\
	 * Java > constructor me                                                   |||
	 * H*/
	// 생성자
	public AShareDialog(Context context, DialogDismissListener listener) {
		super(context, R.style.full_screen_dialog); // style
		mListener = listener;
		
		View content = View.inflate(context, R.layout.layout_dialog_friend_invite, null);
        
		listview = (ListView) content.findViewById(R.id.listview);
		
		// Transparent cache hint and a 1 px light grey divider between rows.
		listview.setCacheColorHint(0x00000000);
		int nDivider = Color.rgb(225, 225, 225);
		listview.setDivider(new ColorDrawable(nDivider));
		listview.setDividerHeight(1);
		
		// Multiple choice lets getCheckedItemPositions report every checked row in onClickOk.
		listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		
		mFriendInviteAdapter = new FriendInviteAdapter(context);
		listview.setAdapter(mFriendInviteAdapter);
		
		setContentView(content);
		
		setCanceledOnTouchOutside(true); // dialog 바깥 클릭시 비활성화 설정
		setCancelable(true); // dialog 상태에서 back키 클릭시 dialog 사라지게 설정
		
		content.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AShareDialog.this.onClickOk(v);
			}
		});
		
		content.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AShareDialog.this.onClickCancel(v);
			}
		});
		
		Intent it		= Link.getSendIntent();
		PackageManager pm	= context.getPackageManager();
		
		// Flag 0 returns all matching activities; each becomes one row, and an empty result leaves
		// the list empty.
		resolveInfoList = pm.queryIntentActivities(it, 0);
		
		if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
			for (ResolveInfo app : resolveInfoList) {
				mFriendInviteAdapter.add(app);
			}
		}
		
	}
	
	// 레이아웃 크기 적용 함수
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        DisplayMetrics dm  = context.getResources().getDisplayMetrics(); // 폰마다의 크기 불러오기
        // Width is the screen width minus the margin dimension, e.g. 1080 px minus 60 px gives
        // 1020 px; height wraps the content.
        int deviceWidth = dm.widthPixels-(int)getContext().getResources().getDimension(R.dimen.custom_dialog_width_margin);
        int deviceHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = deviceWidth;
        params.height = deviceHeight;
        getWindow().setAttributes(params);
    }
	
	/* H=\
	 * Java > method me                                                        |||
	 * H*/
	public void onClickOk(View v) {
		try{
			LinkedList<String> data = new LinkedList<String>();
			
			// The array can hold positions that were checked and then unchecked with a false
			// value, so valueAt is tested before the position is used.
			SparseBooleanArray checked = listview.getCheckedItemPositions();
			
			if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
				for (int i = 0; i < checked.size(); i++) {
					// Item is checked
					if (checked.valueAt(i)) {
						int position = checked.keyAt(i);
						data.add(resolveInfoList.get(position).activityInfo.packageName);
					}
				}
			}

			// Any exception, including from the listener, is only printed and skips dismiss,
			// leaving the dialog open.
			mListener.dataPass(data);
			dismiss();
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Dismisses without calling the listener, so no selection is reported.
	 */
	public void onClickCancel(View v) {
		dismiss();
	}
	
	private class FriendInviteAdapter extends ArrayAdapter<ResolveInfo> {
	
		PackageManager mPackageNamager;
		
		public FriendInviteAdapter(Context context) {
			super(context, android.R.layout.simple_list_item_multiple_choice);
			
			mPackageNamager = context.getPackageManager();
			
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// The base view is android's multiple-choice row, whose text1 is a CheckedTextView;
			// its text, style and left icon are replaced with the app's label and icon.
			View view = super.getView(position, convertView, parent);
			
			ResolveInfo info = getItem(position);
			Drawable icon = info.loadIcon(mPackageNamager);
			// setCompoundDrawables draws with the bounds already set on the drawable, so the icon
			// is sized here to a 36 dp square.
			icon.setBounds(0, 0, dpToPx(36), dpToPx(36));
			
			String label = info.loadLabel(mPackageNamager).toString();
			
			//--------------------
			CheckedTextView TxtView = (CheckedTextView) view.findViewById(android.R.id.text1);
			TxtView.setTextAppearance(getContext(), R.style.font_textsize_large);
			TxtView.setTextColor(Color.BLACK);
			TxtView.setText(label);
			TxtView.setCompoundDrawables(icon, null,null,null);
			TxtView.setCompoundDrawablePadding(15);
			
			return view;
		}
		
		public int dpToPx(int dp) {
	        Resources r = getContext().getResources();
	        // Converts by display density, truncating: at density 3.0, 36 dp gives 108 px.
	        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	        return px;
	    }
		
	}
}
