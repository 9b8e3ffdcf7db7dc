/*
 * Loads point balances for the number in StaticObj.PHONE_NUMBER through HttpClientRequest_RX and
 * shows them in a ListView. The points are merged into the customer list passed in the arguments
 * before SettingPointAdapter draws that list. The reply comes back to mHandler on the main looper,
 * which fills mPointitem, copies each matching point onto its CustInfoItem and only then attaches
 * the adapter and the row-click listener. Tapping a row briefly highlights it and passes that
 * customer's fields to the hosting RenewalSubActivity.
 */
package com.galrevan.exmanuser.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.SettingPointAdapter;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.PointItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingPointFragment extends Fragment {
    private RenewalSubActivity mAct;
    private View mRoot;

    private MyProgressDialog mProgressDialog;
    /**
     * Replaced by the arguments list in onCreateView; the response handler then writes points into
     * these same items.
     */
    private ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<>();
    /**
     * Cleared and rebuilt from the rows of every response.
     */
    private ArrayList<PointItem> mPointitem = new ArrayList<>();

    private SettingPointAdapter mAdapter;
    private ListView listview;

    public SettingPointFragment() {
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mAct stays null under any other host, and row clicks then navigate nowhere.
        if( getActivity() instanceof RenewalSubActivity )
            mAct = (RenewalSubActivity)getActivity();

        mRoot = inflater.inflate( R.layout.setting_point_fragment, container,false);

        getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME,Context.MODE_PRIVATE);

        // The request is sent before mCustInfoArr is read, but the reply is handled on the main
        // looper, which cannot run it until this method has returned and the list is set.
        KIDSLOVE_S_CUST_POINT(StaticObj.PHONE_NUMBER);

        // Needs an arguments bundle holding "custInfoArr"; without a bundle this line throws.
        mCustInfoArr = getArguments().getParcelableArrayList("custInfoArr");

        listview = mRoot.findViewById(R.id.listview);

        mRoot.findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        return mRoot;
    }

    /**
     * An empty number only shows a toast: no request is sent and the list is never filled. A null
     * number throws at equals.
     */
    private void KIDSLOVE_S_CUST_POINT(String encUserNo) {
        if(encUserNo.equals("")){
            Toast.makeText(getContext(),"등록된 번호가 없습니다.",Toast.LENGTH_SHORT).show();
        }else{
            progressShow();

            ArrayList<String> paramArr = new ArrayList<>();
            paramArr.add(encUserNo);

            ParamData param = new ParamData();
            param.setSP("dbo.KIDSLOVE_S_POINT_V3");
            // This flag comes back as msg.what, which lets mHandler pick out this reply.
            param.setReturnFlag(CommonInfo.KIDSLOVE_S_CUST_POINT); // 보내는 flag
            param.setReturnType(CommonInfo.RETURN_TYPE_ROW);
            param.setParamArr(paramArr);
            // The handler reads two keys per row, cust_cd and cust_point.
            param.setFieldCount(2);

            new HttpClientRequest_RX(mHandler, getActivity(), param);
        }
    }

    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CommonInfo.KIDSLOVE_S_CUST_POINT) {
                progressDismiss();
                ArrayList<HashMap<String, Object>> mItems = new ArrayList<HashMap<String, Object>>();
                // msg.obj must be a map holding a "rowSet" list; if that entry is null, addAll
                // throws.
                ArrayList<HashMap<String, Object>> mReturnValHashArr = ((HashMap<String, ArrayList<HashMap<String, Object>>>) msg.obj).get("rowSet");
                mItems.addAll(mReturnValHashArr);

                mPointitem.clear();
                for(int i = 0; i < mItems.size(); i++){
                    PointItem item = new PointItem();
                    item.setCustId((String) mItems.get(i).get("cust_cd"));
                    // A missing cust_point becomes 0; a non-numeric string throws
                    // NumberFormatException.
                    item.setCustPoint(mItems.get(i).get("cust_point") ==null? 0: Integer.parseInt((String) mItems.get(i).get("cust_point")));

                    mPointitem.add(item);
                }

                // Matches on customer id. Customers with no row keep their previous point, and if
                // two rows share an id, the later one wins: rows C1=5 then C1=9 leave C1 with "9".
                for(int i = 0; i < mCustInfoArr.size(); i++){
                    for(int j = 0;  j < mPointitem.size(); j++){
                        if(mCustInfoArr.get(i).getCustId().equals(mPointitem.get(j).getCustId())){
                            mCustInfoArr.get(i).setPoint(String.valueOf(mPointitem.get(j).getCustPoint()));
                        }
                    }
                }

                // A new adapter is built for each reply, over the same list instance.
                mAdapter = new SettingPointAdapter(getActivity(), mCustInfoArr);
                listview.setAdapter(mAdapter);

                listview.setOnItemClickListener(listListener);

            }
        }
    };

    private void progressShow(){
        // Closes any earlier dialog first, so only one is ever held in mProgressDialog.
        progressDismiss();
        try{
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true , null);
        }catch(Exception e){}
    }

    private void progressDismiss(){
        try{
            if(mProgressDialog!=null){
                mProgressDialog.dismiss();
            }
        }catch(Exception e){}
    }

    private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            final ScalableLayout view_layout = view.findViewById(R.id.view_layout);
            // Flashes the tapped row to the highlight color, and 150 ms later mHandler sets it
            // back to white.
            view_layout.setBackgroundColor(Color.parseColor("#DCDCDC"));

            try{
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        view_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                }, 150);
            }catch(Exception e){
            }

            // Builds a label from belt and part names: belt "A" with part "B" gives "A B", and
            // belt "A" with a blank part gives "A " with a trailing space.
            String crr_nm = "";
            String user_nm = "";


            if(!Util.nvl(mCustInfoArr.get(position).getBeltNm()).trim().equals("")){
                crr_nm = mCustInfoArr.get(position).getBeltNm().trim() + " ";
            }
            if(!Util.nvl(mCustInfoArr.get(position).getPartNm()).trim().equals("")){
                crr_nm += mCustInfoArr.get(position).getPartNm().trim();
            }

            user_nm = crr_nm;

            if( mAct != null ){
                // Sends id, name, group code and name, the label and the merged point string; this
                // needs a RenewalSubActivity host.
                mAct.goSettingPointDetailFragment(mCustInfoArr.get(position).getCustId(), mCustInfoArr.get(position).getCustNm(), mCustInfoArr.get(position).getGroupCd(), mCustInfoArr.get(position).getGroupNm(), user_nm, mCustInfoArr.get(position).getPoint());
            }
        }
    };

}
