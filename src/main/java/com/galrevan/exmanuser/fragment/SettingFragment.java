/*
 * Builds a settings menu screen shown inside RenewalSubActivity. onCreateView reads groupCd from
 * the arguments, fills a fixed list of four menu entries and binds it to a SettingAdapter. Each
 * row tap is sent to a navigation method on the host activity, chosen by the entry's menu code.
 * Switch dimensions read from shared preferences are passed on to the push and app screens. The
 * bottom panel is collapsed to zero height, and a touch area opens the admin app if it can be
 * launched, or else its download address.
 */
package com.galrevan.exmanuser.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.SettingAdapter;
import com.galrevan.exmanuser.item.SettingItem;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class SettingFragment extends Fragment {

    private View mRoot;
    /**
     * Set only when the host activity is a RenewalSubActivity and stays null otherwise; every use
     * checks for null, so the nickname display and all navigation are skipped without it.
     */
    private RenewalSubActivity mAct;
    private ListView listview;
    private SettingAdapter mAdapter;
    private TextView name_text, switch_text;
    private ScalableLayout bottom_view;
    private View switch_touch_view;
    private TextView switch_view;
    /**
     * Both sizes are loaded from preferences in onCreateView and default to 0 when never stored;
     * they are forwarded unchanged to the push, SMS and app screens.
     */
    private int switchWidth = 0;
    private int switchHeight = 0;

    private ArrayList<SettingItem> mSettingDataArr = new ArrayList<SettingItem>();
    /**
     * Taken from the "groupCd" argument and used only when opening the app management screen.
     */
    private String mGroupCd = "";

    public SettingFragment() {
        // Retaining the instance keeps fields such as mSettingDataArr alive when the activity is
        // recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() instanceof RenewalSubActivity)
            mAct = (RenewalSubActivity) getActivity();

        Bundle args = getArguments();
        // The fragment must be created with an arguments bundle, because a null getArguments()
        // would throw here.
        mGroupCd = args.getString("groupCd");

        mRoot = inflater.inflate(R.layout.setting_fragment, container, false);

        listview = (ListView) mRoot.findViewById(R.id.listview);

        View btnDelete = mRoot.findViewById(R.id.back_view);
        name_text = (TextView)mRoot.findViewById(R.id.name_text);
        bottom_view = (ScalableLayout)mRoot.findViewById(R.id.bottom_view);
        switch_touch_view = mRoot.findViewById(R.id.switch_touch_view);
        switch_view = mRoot.findViewById(R.id.switch_view);
        switch_text = (TextView)mRoot.findViewById(R.id.switch_text);

        if(mAct != null) {
            // An empty nickname after Util.nvl shows a prompt to set a nickname instead.
            if (!Util.nvl(mAct.sNickName).equals(""))
                name_text.setText(Util.nvl(mAct.sNickName));
            else
                name_text.setText("닉네임을 설정해 주세요");
        }

        switch_text.setText("※ 관리자 형태로 "+getString(R.string.app_name)+"에 가입한 관리자만 확인 하실 수 있습니다.");

        // Any exception while building the menu is swallowed, so the adapter below may be bound to
        // a partial or empty list.
        try{
            setSettingItem();
        }catch (Exception e){
        }

        // The adapter receives mSettingDataArr itself, which is why the list is filled first.
        mAdapter = new SettingAdapter(getActivity(), mSettingDataArr);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(listListener);

        SharedPreferences pref = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
        switchWidth =  pref.getInt("switch_size_view_W", 0);
        switchHeight =  pref.getInt("switch_size_view_H", 0);

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        bottom_view.setScaleHeight(0);
        switch_touch_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The package name is the part of the download URL after '='
                    String packageName = StaticObj.ADMIN_APP_DOWN_URL.substring(StaticObj.ADMIN_APP_DOWN_URL.indexOf("=")+1,StaticObj.ADMIN_APP_DOWN_URL.length());

                    Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);

                    // getLaunchIntentForPackage returns null when no launchable activity exists
                    // for the package, for example when the app is not installed, so the store
                    // address is opened instead.
                    if(launchIntent == null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticObj.ADMIN_APP_DOWN_URL));
                        startActivity(intent);
                    } else {
                        startActivity(launchIntent);
                    }
                }catch (Exception e){
                }

            }
        });

        return mRoot;
    }

    private void setSettingItem(){
        // Clearing first stops a repeated call from duplicating entries in the retained list.
        mSettingDataArr.clear();

        SettingItem item0 = new SettingItem();
        item0.setMenu("CUSTINFO");
        item0.setMenuName("내 정보 수정");
        mSettingDataArr.add(item0);

        SettingItem item2 = new SettingItem();
        item2.setMenu("POINT");
        item2.setMenuName("자녀 포인트 관리");
        mSettingDataArr.add(item2);

        SettingItem item3 = new SettingItem();
        item3.setMenu("PUSH");
        item3.setMenuName("푸쉬(Push) 알림 설정");
        mSettingDataArr.add(item3);

        SettingItem item4 = new SettingItem();
        item4.setMenu("APP");
        item4.setMenuName("앱 관리");
        mSettingDataArr.add(item4);
    }

    /**
     * Created on the main thread with the fragment, and used only to restore the row colour 150 ms
     * after a tap.
     */
    public Handler mHandler = new Handler();
    private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {

            v.setBackgroundColor(Color.parseColor("#DCDCDC"));

            try{
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                }, 150);
            }catch (Exception e){

            }

            // Routing matches on the menu code rather than the row position, so reordering
            // setSettingItem does not change where each row leads.
            if(mSettingDataArr.get(position).getMenu().equals("CUSTINFO")) {
                if(mAct != null)
                    mAct.goSettingCustFragment();

            }
            else if(mSettingDataArr.get(position).getMenu().equals("POINT")) {
                if(mAct != null)
                    mAct.goSettingPointFragment();
            }
            else if(mSettingDataArr.get(position).getMenu().equals("PUSH")) {

                // PUSH and SMS open the same screen and differ only in the mode string they pass.
                if(mAct != null)
                    mAct.goSettingSmsFragment(switchWidth, switchHeight, "PUSH");

            }
            else if(mSettingDataArr.get(position).getMenu().equals("SMS")) {

                if(mAct != null)
                    mAct.goSettingSmsFragment(switchWidth, switchHeight, "SMS");

            }
            else if(mSettingDataArr.get(position).getMenu().equals("APP")) {

                if(mAct != null)
                    mAct.goSettingAppFragment(switchWidth, switchHeight, mGroupCd);

            }
        }
    };

}
