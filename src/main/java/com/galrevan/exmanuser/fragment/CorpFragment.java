/*
 * Shows an academy introduction screen for the group code and customer id passed in the fragment
 * arguments: logo, description, phone, address, leader name, and lists of SNS links and bank
 * accounts. onCreateView either sends one multi-procedure request through HttpClientRequest_RX or,
 * when data is already held, redraws from the stored fields. The reply reaches mSocHandler, which
 * fills the fields and lists and then calls setCorpView, setSnsListView and setBankListView.
 * Failed requests go to serverConnectError, which retries after a delay and finally asks the user.
 * Row click handlers read the same fields to dial, or to open the map, detail or leader screen
 * through RenewalSubActivity.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter_recycler.BankItemAdapter;
import com.galrevan.exmanuser.adapter_recycler.SnsItemAdapter;
import com.galrevan.exmanuser.item.BankInfoItem;
import com.galrevan.exmanuser.item.CorpLeaderItem;
import com.galrevan.exmanuser.item.SnsListItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 학원소개
 */
public class CorpFragment extends Fragment {
    /**
     * Host activity, set only when the host is a RenewalSubActivity; it stays null otherwise, and
     * every navigation call checks for that.
     */
    private RenewalSubActivity mAct;
    private ImageView corp_image;
    private TextView corp_text;
    private View mRoot;
    private TextView tel_text;
    private TextView addr_text;
    private TextView name_text;
    private TextView more_text;
    private TextView leader_text;
    private View corp_view;
    private View tel_view;
    private View addr_view;
    private View leader_view;
    private Button arrow_btn1;
    private Button arrow_btn2;
    /**
     * Request keys and display values; the s-prefixed strings from sLogoFile to sInfo are
     * overwritten by each successful reply and read later by setCorpView and the click handlers.
     */
    private String sGroupCd = "";
    private String sCustId = "";
    private String sLogoFile = "";
    private String sTel = "";
    private String sAddr = "";
    private String sLeader = "";
    private String sLat = "";
    private String sLon = "";
    private String sInfo = "";
    /**
     * Set once a reply with output values has been applied; because the instance is retained, it
     * tells onCreateView whether to redraw from fields instead of requesting again.
     */
    private boolean isCorpInfo = false;
    private ArrayList<CorpLeaderItem> mCorpLeaderArr = new ArrayList<CorpLeaderItem>();
    private RecyclerView snsListView;
    private SnsItemAdapter snsItemAdapter;
    private ArrayList<SnsListItem> snsListItems = new ArrayList<>();
    /**
     * Created on the thread that constructs the fragment and used only to reset the pressed-row
     * colour after 150 ms.
     */
    private Handler mHandler = new Handler();
    private MyProgressDialog mProgressDialog;
    private String sGroupNm = "";
    /**
     * Receives the server callbacks on the main thread, so views can be changed directly. The codes
     * used are -1000 to -1002 for a failed request, KIDSLOVE_S_CORP_INFO for the reply to that
     * request, SELECTED_BANK_COPY to copy text and SELECTED_SNS_LINK to open a link. This class
     * never sends SELECTED_SNS_LINK or SELECTED_BANK_COPY itself; the handler is passed to the SNS
     * and bank adapters.
     */
    private Handler mSocHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Replies and delayed retries can arrive after the screen has gone, so nothing is
            // touched when there is no activity or it is finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            switch (msg.what) {
                case CommonInfo.SERVER_TIME_OUT:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_CONNECT_ERROR:
                    // Only the first failure is handled until serverConnectError or the dialog
                    // buttons clear the flag, so several failures cannot stack retries or dialogs.
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        String sMessage = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        if (msg.what == CommonInfo.PARAMETER_ERROR) {
                            sMessage = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        }
                        serverConnectError(sMessage, (ParamData) msg.obj);
                    }
                    break;
                case CommonInfo.KIDSLOVE_S_CORP_INFO:
                    // A success resets the retry budget, and this also makes any still-pending
                    // delayed retry in serverConnectError skip its request.
                    mServerRetryCount = 0;
                    progressDismiss();

                    ArrayList<ArrayList<HashMap<String, String>>> rowSet = new ArrayList<>();
                    ArrayList<ArrayList<String>> outPutSet = new ArrayList<>();

                    HashMap<String, Object> resultMap = (HashMap<String, Object>) msg.obj;
                    // The rowSet and outPutSet indexes follow the order of the procedures in the
                    // request method: 0 for the first procedure, 1 for the leader procedure, 2 for
                    // the bank procedure.
                    rowSet.addAll((ArrayList<ArrayList<HashMap<String, String>>>) resultMap
                            .get("rowSet"));
                    /** mediaArr 에 대한 TableData*/
                    ArrayList<HashMap<String,String>> mediaArr = rowSet.get(0);
                    /** mCorpLeaderArr 에 대한 TableData*/
                    ArrayList<HashMap<String,String>> leaderArr = rowSet.get(1);
                    /** mBankInfoArr 에 대한 TableData*/
                    ArrayList<HashMap<String,String>> bankListArr = rowSet.get(2);

                    outPutSet.addAll((ArrayList<ArrayList<String>>) resultMap
                            .get("outPutSet"));
                    /** CorpInfo 에 대한 TableData*/
                    ArrayList<String> CorpInfo = outPutSet.get(0);

                    // Cleared before refilling, so a repeated reply replaces the SNS rows instead
                    // of appending to them.
                    if (snsListItems == null){
                        snsListItems = new ArrayList<>();
                    }
                    snsListItems.clear();

                    for(int i=0; i< mediaArr.size(); i++){
                        SnsListItem snsListItem = new SnsListItem(mediaArr.get(i).get("sns_title"),mediaArr.get(i).get("sns_url"));
                        snsListItems.add(snsListItem);
                        Log.d("yun_log","get sns_title = "+ mediaArr.get(i).get("sns_title"));
                        Log.d("yun_log","get sns_url = "+ mediaArr.get(i).get("sns_url"));
                    }

                    // The seven output values of the first procedure are read by position;
                    // position 0 is a path that gets EXMAN_DOMAIN put in front of it, so a path
                    // value such as logo.png becomes EXMAN_DOMAIN followed by logo.png.
                    sLogoFile = StaticObj.EXMAN_DOMAIN + CorpInfo.get(0);
                    sTel = CorpInfo.get(1);
                    sAddr = CorpInfo.get(2);
                    sLeader = CorpInfo.get(3);
                    sLat = CorpInfo.get(4);
                    sLon = CorpInfo.get(5);
                    sInfo = CorpInfo.get(6);

                    // Marks the data as loaded, shows the rows hidden in onCreateView and fills
                    // them; from now on a recreated view draws from fields without a new request.
                    if (CorpInfo.size() > 0) {
                        isCorpInfo = true;
                        more_text.setVisibility(View.VISIBLE);
                        leader_text.setVisibility(View.VISIBLE);
                        corp_view.setVisibility(View.VISIBLE);
                        name_text.setVisibility(View.VISIBLE);
                        tel_view.setVisibility(View.VISIBLE);
                        addr_view.setVisibility(View.VISIBLE);
                        leader_view.setVisibility(View.VISIBLE);
                        arrow_btn1.setVisibility(View.VISIBLE);
                        arrow_btn2.setVisibility(View.VISIBLE);
                        setCorpView();
                    }

                    // mCorpLeaderArr is cleared before the leaders are added. This list
                    // is what the leader screen receives.
                    mCorpLeaderArr.clear();
                    // Each leader row becomes one CorpLeaderItem; photo_file is passed through
                    // Util.getPhotoFile before it is stored.
                    for (int i =0 ; i < leaderArr.size(); i++){
                        CorpLeaderItem corpLeaderItem = new CorpLeaderItem();
                        corpLeaderItem.setAdminNm(leaderArr.get(i).get("admin_nm"));
                        corpLeaderItem.setGrade(leaderArr.get(i).get("grade"));
                        corpLeaderItem.setPhotoFile(Util.getPhotoFile(leaderArr.get(i).get("photo_file")));
                        corpLeaderItem.setInfoMsg(leaderArr.get(i).get("info_msg"));
                        corpLeaderItem.setCareerMsg(leaderArr.get(i).get("career_msg"));
                        corpLeaderItem.setGradeNm(leaderArr.get(i).get("grade_nm"));

                        mCorpLeaderArr.add(corpLeaderItem);
                    }
                    
                    // Like the leader list, the bank list is emptied before each fill.
                    if(mBankInfoArr == null){
                        mBankInfoArr = new ArrayList<>();
                    }else {
                        mBankInfoArr.clear();
                    }
                    
                    // Each bank row becomes one BankInfoItem in row order; bank_cd is passed
                    // through Util.getPhotoFile like the leader photo.
                    for (int i = 0; i < bankListArr.size(); i++){
                        BankInfoItem bankInfoItem = new BankInfoItem();
                        bankInfoItem.setIdx(bankListArr.get(i).get("idx"));
                        bankInfoItem.setBankTitle(bankListArr.get(i).get("bank_title"));
                        bankInfoItem.setBankCd(Util.getPhotoFile(bankListArr.get(i).get("bank_cd")));
                        bankInfoItem.setBankNm(bankListArr.get(i).get("bank_nm"));
                        bankInfoItem.setBankAccount(bankListArr.get(i).get("bank_account"));
                        bankInfoItem.setBankOwner(bankListArr.get(i).get("bank_owner"));

                        mBankInfoArr.add(bankInfoItem);
                    }
                    // Both lists are complete at this point; each setter builds a new adapter, or
                    // hides its section when the list is empty.
                    setSnsListView();
                    setBankListView();
                    break;
                case CommonInfo.SELECTED_BANK_COPY:
                    String copyMessage = (String) msg.obj;
                    // Puts the text sent by the bank adapter on the clipboard as plain text with
                    // the label "label".
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", copyMessage); // 클립보드 등록
                    clipboard.setPrimaryClip(clip);
                    break;
                case CommonInfo.SELECTED_SNS_LINK:
                    String mHomepage = (String) msg.obj;

                    if (!mHomepage.isEmpty() && mHomepage.startsWith("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(mHomepage));
                        try {
                            // Without an app that can view the link, ActivityNotFoundException is
                            // caught and a toast is shown instead of crashing.
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(mAct, "해당 링크의 경로를 찾을 수 없습니다.", Toast.LENGTH_SHORT).show();
                        }

                    } else if (!mHomepage.isEmpty()) {
                        String rightPage = "https://" + mHomepage;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(rightPage));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(mAct, "해당 링크의 경로를 찾을 수 없습니다.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }

        }

    };
    /**
     * 서버 에러
     */
    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;
    /**
     * Bank accounts from the third procedure's rows, shared with BankItemAdapter by
     * setBankListView.
     */
    private ArrayList<BankInfoItem> mBankInfoArr =new ArrayList<>();
    private BankItemAdapter bankItemAdapter;
    private RecyclerView bankListView;
    private View corp_back_view;
    private View tel_back_view;
    private View addr_back_view;
    private View leader_back_view;
    private View back_view;
    private ScalableLayout corpSnsLayout;
    private ScalableLayout corpBankLayout;

    /**
     * With setRetainInstance(true) the fragment object, and with it every field and list above,
     * survives a configuration change; only the view is rebuilt.
     */
    public CorpFragment() {
        // required default constructor
        setRetainInstance(true); // 화면회전시 onCreate 메소드 호출 방지
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() instanceof RenewalSubActivity) {
            mAct = (RenewalSubActivity) getActivity();
        }
        mRoot = inflater.inflate(R.layout.corp_fragment, container, false);

        // The arguments must hold groupCd, custId and groupNm; with no arguments set, getArguments
        // returns null and this method throws.
        Bundle bundle = getArguments();
        sGroupCd = bundle.getString("groupCd");
        sCustId = bundle.getString("custId");
        sGroupNm = bundle.getString("groupNm");

        corp_image = (ImageView) mRoot.findViewById(R.id.corp_image);
        corp_text = (TextView) mRoot.findViewById(R.id.corp_text);
        tel_text = (TextView) mRoot.findViewById(R.id.tel_text);
        addr_text = (TextView) mRoot.findViewById(R.id.addr_text);
        name_text = (TextView) mRoot.findViewById(R.id.name_text);
        more_text = (TextView) mRoot.findViewById(R.id.more_text);
        leader_text = (TextView) mRoot.findViewById(R.id.leader_text);
        corp_view = mRoot.findViewById(R.id.corp_view);
        tel_view = mRoot.findViewById(R.id.tel_view);
        addr_view = mRoot.findViewById(R.id.addr_view);
        leader_view = mRoot.findViewById(R.id.leader_view);
        back_view = mRoot.findViewById(R.id.back_view);
        TextView title_text = (TextView) mRoot.findViewById(R.id.title_text);
        arrow_btn1 = (Button) mRoot.findViewById(R.id.arrow_btn1);
        arrow_btn2 = (Button) mRoot.findViewById(R.id.arrow_btn2);
        corp_back_view = mRoot.findViewById(R.id.corp_back_view);
        tel_back_view = mRoot.findViewById(R.id.tel_back_view);
        addr_back_view = mRoot.findViewById(R.id.addr_back_view);
        leader_back_view = mRoot.findViewById(R.id.leader_back_view);
        snsListView = mRoot.findViewById(R.id.sns_list_view);
        corpSnsLayout = mRoot.findViewById(R.id.corp_sns_layout);
        corpBankLayout = mRoot.findViewById(R.id.corp_bank_layout);
        bankListView = mRoot.findViewById(R.id.bank_list_view);

        title_text.setText(sGroupNm);

        // The detail rows stay hidden until case KIDSLOVE_S_CORP_INFO has data. On a recreated view
        // with data already loaded they are drawn at once.
        if (!isCorpInfo) {
            more_text.setVisibility(View.GONE);
            leader_text.setVisibility(View.GONE);
            name_text.setVisibility(View.GONE);
            corp_view.setVisibility(View.GONE);
            tel_view.setVisibility(View.GONE);
            addr_view.setVisibility(View.GONE);
            leader_view.setVisibility(View.GONE);
            arrow_btn1.setVisibility(View.GONE);
            arrow_btn2.setVisibility(View.GONE);

            KIDSLOVE_S_CORP_INFO(sGroupCd, sCustId);
        } else {
            setCorpView();
            setSnsListView();
            setBankListView();
        }

        // Views are new on every onCreateView, so the listeners are attached again each time.
        setOnClickEvent();

        return mRoot;
    }

    private void setOnClickEvent() {
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back removes this screen by popping the fragment back stack.
                getFragmentManager().popBackStack();
            }
        });
        corp_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row flashes grey and returns to white 150 ms later as touch feedback; the
                // same pattern is used for the tel, address and leader rows.
                corp_back_view.setBackgroundColor(Color.parseColor("#DCDCDC"));
                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            corp_back_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        }
                    }, 150);
                } catch (Exception e) {
                }

                String groupNm = sGroupNm;
                String groupCd = sGroupCd;
                // The detail page URL is built from serviceDomain with groupcd and custcd query
                // parameters taken from the arguments.
                String corpDetailUrl = StaticObj.serviceDomain + "/renewal/corp_info.aspx?" + "groupcd=" + sGroupCd + "&custcd=" + sCustId;
                Log.v("test", "url["+corpDetailUrl+"]");

                if (mAct != null) {
                    mAct.goCorpDetailFragment(groupCd, groupNm, corpDetailUrl);
                }
            }
        });
        tel_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tel_back_view.setBackgroundColor(Color.parseColor("#DCDCDC"));
                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tel_back_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        }
                    }, 150);
                } catch (Exception e) {
                }
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                if (!Util.nvl(sTel).equals("")) {
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + sTel));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "전화 앱을 찾을 수 없습니다.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "등록된 전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        addr_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addr_back_view.setBackgroundColor(Color.parseColor("#DCDCDC"));
                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addr_back_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        }
                    }, 150);
                } catch (Exception e) {
                }
                try {
                    // A location needs both values non-empty and not "0"; a value that
                    // Float.parseFloat rejects is caught below and shows the same no-location
                    // toast.
                    if (!Util.nvl(sLat).equals("") && !Util.nvl(sLon).equals("") && !Util.nvl(sLat).equals("0") && !Util.nvl(sLon).equals("0")) {
                        if (mAct != null) {
                            mAct.goCorpMapFragment(sGroupCd, sGroupNm, Float.parseFloat(sLat), Float.parseFloat(sLon), "");
                        }
                    } else {
                        Toast.makeText(getContext(), "등록된 위치가 없습니다.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getContext(), "등록된 위치가 없습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        leader_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leader_back_view.setBackgroundColor(Color.parseColor("#DCDCDC"));
                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            leader_back_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        }
                    }, 150);
                } catch (Exception e) {
                }
                if (mAct != null) {
                    // Sends the leader list filled by the last reply; before any reply it is
                    // empty.
                    mAct.goCorpLeaderFragment(sGroupCd, sGroupNm, mCorpLeaderArr);
                }
            }
        });
    }

    /**
     * 학원 소개
     */
    private void setCorpView() {
        // With a logo URL Picasso loads and fits it, showing the placeholder drawable while
        // loading; otherwise the placeholder itself is loaded. Any exception leaves the views as
        // they are.
        try {
            if (!Util.nvl(sLogoFile).equals("")) {
                Picasso.with(getActivity())
                        .load(sLogoFile)
                        .placeholder(R.drawable.k_img09)
                        .fit()
                        .into(corp_image);
            } else {
                Picasso.with(getActivity())
                        .load(R.drawable.k_img09)
                        .into(corp_image);
            }
            corp_text.setText(sInfo);
            // The phone row shows a fixed prefix followed by the number, so an empty sTel still
            // shows the prefix.
            tel_text.setText("전화하기 : " + sTel);
            addr_text.setText(sAddr);
            name_text.setText(sLeader);

        } catch (Exception e) {
        }
    }

    /**
     * One request covers three stored procedures. The lists are parallel and indexed by procedure:
     * name, field count (2, 9, 6), output count (7, 0, 0) and parameters. Reordering one list
     * means reordering all of them and the rowSet indexes in case KIDSLOVE_S_CORP_INFO.
     */
    private void KIDSLOVE_S_CORP_INFO(String groupCd, String custCd){

        // The progress dialog stays up until the reply case or the final failure branch of
        // serverConnectError dismisses it.
        progressShow();
        ArrayList<String> spNameArr = new ArrayList<String>();
        spNameArr.add("dbo.KIDSLOVE_S_CORP_INFO_V2");
        spNameArr.add("dbo.KIDSLOVE_S_GROUP_LEADER_INFO");
        spNameArr.add("dbo.wexm_s_group_banks_list");

        ArrayList<Integer> fieldCnt = new ArrayList<Integer>();
        fieldCnt.add(2);
        fieldCnt.add(9);
        fieldCnt.add(6);

        ArrayList<Integer> outputCnt = new ArrayList<Integer>();
        outputCnt.add(7);
        outputCnt.add(0);
        outputCnt.add(0);

        ArrayList<ArrayList<String>> paramListArr = new ArrayList<ArrayList<String>>();

        // The first two procedures get group code, customer code, a label string and an empty
        // string; the third gets only the group code.
        ArrayList<String> param1 = new ArrayList<String>();
        param1.add(groupCd);
        param1.add(custCd);
        param1.add("corp into select");
        param1.add("");
        paramListArr.add(param1);

        ArrayList<String> param2 = new ArrayList<String>();
        param2.add(groupCd);
        param2.add(custCd);
        param2.add("corp leader select");
        param2.add("");
        paramListArr.add(param2);

        ArrayList<String> param3 = new ArrayList<String>();
        param3.add(groupCd);
        paramListArr.add(param3);

        ParamData paramData = new ParamData();
        // The reply comes back with this value as msg.what, which case KIDSLOVE_S_CORP_INFO of
        // mSocHandler handles.
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_CORP_INFO);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_MULTI);
        paramData.setMultiSpArr(spNameArr);
        paramData.setMultiParamArr(paramListArr);
        paramData.setMultiFieldCountArr(fieldCnt);
        paramData.setMultiOutputCountArr(outputCnt);

        // The reference is not kept; results come back only through mSocHandler, which the client
        // receives here.
        HttpClientRequest_RX client = new HttpClientRequest_RX(mSocHandler, getActivity(), paramData);
    }
    /**
     * 서버 접속 에러
     */
    private void serverConnectError(String sMessage, final ParamData data) {
        try {
            // Retries run silently while the count is below the limit. With a limit of 3: failures
            // one to three raise the count to 1, 2 and 3 and retry after one second each; the
            // fourth failure finds 3 > 3 false, resets the count and shows the dialog.
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                // Clearing the flag lets the failure of the retried request reach this method
                // again.
                serverErrAlertShow = false;
                mSocHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // If a success reset the count to 0 during the one-second wait, the retry
                        // is dropped.
                        if (mServerRetryCount > 0) {
                            HttpClientRequest_RX client = new HttpClientRequest_RX(mSocHandler, getActivity(), data);
                        }
                    }
                }, 1000);
            } else {
                // The count is reset so a request sent from the dialog gets a fresh set of silent
                // retries.
                mServerRetryCount = 0;
                progressDismiss();
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setMessage(sMessage).setPositiveButton("예",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Yes clears the flag, shows progress again, sets
                                // StaticObj.TIMEOUT_SERVER_INFO_CHANGE and resends the same
                                // ParamData, so the reply still arrives under its original return
                                // flag.
                                serverErrAlertShow = false;
                                progressShow();
                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                                HttpClientRequest_RX client = new HttpClientRequest_RX(mSocHandler, getActivity(), data);
                            }
                        }).setNegativeButton("아니오", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        serverErrAlertShow = false; // 다음 알럿 오픈 가능하도록
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        serverErrAlertShow = false; // 다음 알럿 오픈 가능하도록
                    }
                }).show();
            }
        } catch (Exception e) {
        }
    }
    /**
     * 로딩 바 끄기
     */
    private void progressDismiss() {
        // Exceptions from dismiss are swallowed, so this can be called whether or not a dialog is
        // showing.
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
    /**
     * 로딩 바 켜기
     */
    private void progressShow() {
        // Any dialog already shown is dismissed first, so mProgressDialog refers to the only one
        // open; if show throws, no dialog is kept.
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "",
                    true, true, null);
        } catch (Exception e) {
        }
    }

    private void setSnsListView() {


        // A new adapter is built on every call and given mSocHandler, through which row taps come
        // back as SELECTED_SNS_LINK; with no rows the whole SNS section is hidden.
        if (!snsListItems.isEmpty()) {
            snsItemAdapter = new SnsItemAdapter(getContext(), snsListItems,mSocHandler);
            snsListView.setAdapter(snsItemAdapter);
            corpSnsLayout.setVisibility(View.VISIBLE);

        } else {
            corpSnsLayout.setVisibility(View.GONE);
        }
    }

    private void setBankListView() {


        // Same pattern as the SNS list: taps come back through mSocHandler as SELECTED_BANK_COPY,
        // and an empty list hides the bank section.
        if (!mBankInfoArr.isEmpty()) {
            bankItemAdapter = new BankItemAdapter(getContext(), mBankInfoArr,mSocHandler);
            bankListView.setAdapter(bankItemAdapter);
            corpBankLayout.setVisibility(View.VISIBLE);

        } else {
            corpBankLayout.setVisibility(View.GONE);
        }
    }

    
}
