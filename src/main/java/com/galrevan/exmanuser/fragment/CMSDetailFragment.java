/*
 * Shows one customer's payment details for a group: the amount, the monthly pay day, the status
 * label, the bank name and owner, a masked account number, and the ARS consent controls. onCreate
 * reads the identifiers from the arguments, and onCreateView wires the views. If nothing is cached
 * yet, onCreateView sends a stored-procedure request whose reply arrives in mHandler, which stores
 * the rows and calls setCmsDetailView to render them. A failed request is retried quietly a
 * limited number of times before a retry dialog appears. Coming back from the ARS screen with
 * RESULT_OK runs the same request again.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.ARSWebViewActivity;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.FmsItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class CMSDetailFragment extends Fragment {

    /**
     * Root view inflated in onCreateView. Every view field below is looked up from it, so they
     * stay null until onCreateView has run.
     */
    private View mRoot;
    private TextView title_text, cms_group_text, cms_pay_text, cms_date_text, cms_use_text, cms_info_text1, cms_info_text2, cms_info_text3, cms_info_text4, cms_info_text5;
    private Button update_btn, ars_button;
    /**
     * Host activity, set only when it is a RenewalSubActivity; otherwise it stays null and the
     * update button does nothing.
     */
    private RenewalSubActivity mAct;
    private View back_view, cms_info_title_view1, cms_info_title_view2, cms_info_title_view3, cms_info_title_view4, cms_info_title_view5,bottom_line_view_1, bottom_line_view_2;
    private TextView bank_proc_msg_text;
    private ScalableLayout cms_cust_info_lyaout;

    /**
     * Identifiers copied from the fragment arguments in onCreate. sGroupCd and sCustId are the
     * request parameters, and all seven values are passed on unchanged to goCMSInsertFragment.
     */
    private String sGroupCd = "";
    private String sCustId = "";
    private String sGroupNm = "";
    private String sCustNm = "";
    private String sPageFlag = "";
    /**
     * Holds the single item built from the latest response. Being non-empty is what lets
     * onCreateView skip the server call when the retained instance gets a new view.
     */
    private ArrayList<FmsItem> mFmsItemArr = new ArrayList<FmsItem>();

    /**
     * Rows from the last successful response, replaced as a whole on each success. Only index 0 is
     * ever read.
     */
    private ArrayList<HashMap<String, String>> rowSet = new ArrayList<HashMap<String, String>>();

    private String sCmsStatus = "";
    private String sCmsCardStatus = "";

    public CMSDetailFragment(){
        // Keeps this instance across configuration changes, so the cached rows and item survive
        // and onCreateView can redraw without a new request.
        setRetainInstance(true);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is added, since b is used without a null
        // check. Missing keys simply leave the fields null.
        Bundle b = getArguments();
        sGroupCd = b.getString("groupCd");
        sCustId = b.getString("custId");
        sGroupNm = b.getString("groupNm");
        sCustNm = b.getString("custNm");
        sCmsStatus = b.getString("cms_status");
        sCmsCardStatus = b.getString("cms_card_status");
        sPageFlag = b.getString("pageFlag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (getActivity() instanceof RenewalSubActivity) {
            mAct = (RenewalSubActivity) getActivity();
        }

        mRoot = inflater.inflate(R.layout.cms_detail_list_fragment, container, false);

        back_view = mRoot.findViewById(R.id.back_view);

        title_text = (TextView) mRoot.findViewById(R.id.title_text);
        cms_group_text = (TextView) mRoot.findViewById(R.id.cms_group_text);
        cms_pay_text = (TextView) mRoot.findViewById(R.id.cms_pay_text);
        cms_date_text = (TextView) mRoot.findViewById(R.id.cms_date_text);
        cms_use_text = (TextView) mRoot.findViewById(R.id.cms_use_text);
        cms_info_text1 = (TextView) mRoot.findViewById(R.id.cms_info_text1);
        cms_info_text2 = (TextView) mRoot.findViewById(R.id.cms_info_text2);
        cms_info_text3 = (TextView) mRoot.findViewById(R.id.cms_info_text3);
        cms_info_text4 = (TextView) mRoot.findViewById(R.id.cms_info_text4);
        cms_info_text5 = (TextView) mRoot.findViewById(R.id.cms_info_text5);
        update_btn = (Button) mRoot.findViewById(R.id.update_btn);
        ars_button = (Button) mRoot.findViewById(R.id.ars_button);
        cms_cust_info_lyaout = (ScalableLayout) mRoot.findViewById(R.id.cms_cust_info_lyaout);
        bottom_line_view_1 = mRoot.findViewById(R.id.bottom_line_view_1);
        bottom_line_view_2 = mRoot.findViewById(R.id.bottom_line_view_2);
        bank_proc_msg_text = (TextView) mRoot.findViewById(R.id.bank_proc_msg_text);

        cms_info_title_view1 = mRoot.findViewById(R.id.cms_info_title_view1);
        cms_info_title_view2 = mRoot.findViewById(R.id.cms_info_title_view2);
        cms_info_title_view3 = mRoot.findViewById(R.id.cms_info_title_view3);
        cms_info_title_view4 = mRoot.findViewById(R.id.cms_info_title_view4);
        cms_info_title_view5 = mRoot.findViewById(R.id.cms_info_title_view5);

        // The header title and the group row both show the group name from the arguments, before
        // any server data arrives.
        title_text.setText(sGroupNm);
        cms_group_text.setText(sGroupNm);

        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the previous entry on the fragment back stack.
                getFragmentManager().popBackStack();
            }
        });

        ars_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ARSWebViewActivity.class);
                intent.putExtra("groupCd", sGroupCd);
                intent.putExtra("custCd", sCustId);
                intent.putExtra("status", "");
                // Request code 1 is the value onActivityResult checks to trigger a reload after
                // the ARS screen closes.
                startActivityForResult(intent, 1);
            }
        });

        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAct != null) {
                    mAct.goCMSInsertFragment(sGroupCd, sCustId, sGroupNm, sCustNm, sCmsStatus, sCmsCardStatus, sPageFlag);
                }
            }
        });

        // The button stays hidden until setCmsDetailView decides, from the status, whether to show
        // it.
        update_btn.setVisibility(View.GONE);

        // On the first view the cache is empty, so data is fetched. On a recreated view of the
        // retained instance, mFmsItemArr already holds the item and rowSet still holds the rows,
        // so the view is rebuilt from them directly.
        if(mFmsItemArr.size() == 0) {
            KIDSLOVE_S_FMS_CUST_INFO();
        } else {
            setCmsDetailView();
        }

        return mRoot;
    }

    /**
     * Builds an FmsItem from the first row of rowSet and drives every visible field from it, so
     * rowSet must hold at least one row. Defaults are reset first, then the noti_status branch
     * adjusts them, and the two payment checks at the end run last so they override the branch.
     */
    private void setCmsDetailView() {
        // Clearing first keeps exactly one item in the list when the view is rebuilt after a
        // reload.
        mFmsItemArr.clear();
        FmsItem mItem = new FmsItem();
        mItem.setNotiStatus(rowSet.get(0).get("noti_status"));
        mItem.setGroupNm(rowSet.get(0).get("group_nm"));
        mItem.setTel(rowSet.get(0).get("tel"));
        mItem.setCustId(rowSet.get(0).get("cust_id"));
        mItem.setCustNm(rowSet.get(0).get("cust_nm"));
        mItem.setStatusNm(rowSet.get(0).get("status_nm"));
        mItem.setPayDay(rowSet.get(0).get("payday"));
        mItem.setPayment(rowSet.get(0).get("payment"));
        mItem.setProcessDate(rowSet.get(0).get("process_date"));
        mItem.setBancCd(rowSet.get(0).get("bank_cd"));
        mItem.setBankNm(rowSet.get(0).get("bank_nm"));
        mItem.setBankAccount(rowSet.get(0).get("bank_account"));
        mItem.setBankBirthday(rowSet.get(0).get("bank_birthday"));
        mItem.setBankOwner(rowSet.get(0).get("bank_owner"));
        mItem.setState(rowSet.get(0).get("state"));
        mItem.setCmsStatus(rowSet.get(0).get("cms_status"));
        mItem.setAgreeRef(rowSet.get(0).get("agree_ref"));
        mItem.setAgreeId(rowSet.get(0).get("agree_id"));
        mItem.setAgreeStatus(rowSet.get(0).get("agree_status"));
        mItem.setAgreePhone(rowSet.get(0).get("agree_phone"));
        mItem.setRltCd(rowSet.get(0).get("rlt_cd"));
        mItem.setRltMsg(rowSet.get(0).get("rlt_msg"));
        mItem.setCmsCnt(rowSet.get(0).get("cms_cnt"));
        mItem.setGroupStatus(rowSet.get(0).get("group_status"));
        mItem.setCmsId(rowSet.get(0).get("cms_id"));
        mItem.setCmsKey(rowSet.get(0).get("cms_key"));
        mItem.setReceiptStatus(rowSet.get(0).get("receipt_status"));
        mItem.setReceiptNum(rowSet.get(0).get("receipt_num"));

        // nvl turns a missing status into a value that still goes through equals, so an unknown or
        // absent status matches no branch. The label then stays empty and the color stays 0, which
        // Android treats as fully transparent.
        String strNotiStatus = Util.nvl(mItem.getNotiStatus());
        String strCmsStatus = "";
        int intStatusColor = 0;

        // Base height and visibility are reset on every call. Without this, a reload (for example
        // after the ARS screen) would keep the taller layout or message left over from an earlier
        // status.
        cms_cust_info_lyaout.setScaleHeight(280);

        bottom_line_view_1.setVisibility(View.VISIBLE);
        bottom_line_view_2.setVisibility(View.GONE);
        bank_proc_msg_text.setVisibility(View.GONE);
        update_btn.setVisibility(View.GONE);
        cms_info_text1.setVisibility(View.VISIBLE);
        cms_info_text2.setVisibility(View.VISIBLE);
        cms_info_text3.setVisibility(View.VISIBLE);
        cms_info_text4.setVisibility(View.VISIBLE);

        cms_info_text4.setText("ARS");
        // Only cms_info_text4 stays empty here. Texts 1 to 3 are filled again from the item
        // further down.
        if(strNotiStatus.equals("CASE_9")) {
            //제공안함
            strCmsStatus = "제공안함";
            intStatusColor = Color.parseColor("#000000");
            cms_info_text1.setText("");
            cms_info_text2.setText("");
            cms_info_text3.setText("");
            cms_info_text4.setText("");
        }
        else if(strNotiStatus.equals("CASE_1") || strNotiStatus.equals("CASE_2") || strNotiStatus.equals("CASE_6") || strNotiStatus.equals("CASE_7") || strNotiStatus.equals("CASE_8") || strNotiStatus.equals("CASE_10")) {
            //사용안함
            strCmsStatus = "사용안함";
            intStatusColor = Color.parseColor("#FF0000");
            cms_info_title_view1.setVisibility(View.VISIBLE);
            cms_info_title_view2.setVisibility(View.VISIBLE);
            cms_info_title_view3.setVisibility(View.VISIBLE);
            cms_info_title_view4.setVisibility(View.VISIBLE);
            cms_info_title_view5.setVisibility(View.VISIBLE);
            // CASE_1 and CASE_7 blank the ARS and consent texts and offer a new application.
            // CASE_2 and CASE_8 offer editing instead.
            if(strNotiStatus.equals("CASE_1") || strNotiStatus.equals("CASE_7")) {
                cms_info_text4.setText("");
                cms_info_text5.setText("");
                update_btn.setText("사용신청");
                update_btn.setVisibility(View.VISIBLE);
            }
            else if(strNotiStatus.equals("CASE_2") || strNotiStatus.equals("CASE_8")) {
                update_btn.setText("정보수정");
                update_btn.setVisibility(View.VISIBLE);
            }
            else if(strNotiStatus.equals("CASE_6") || strNotiStatus.equals("CASE_10")) {
                cms_cust_info_lyaout.setScaleHeight(380);
                bank_proc_msg_text.setVisibility(View.VISIBLE);
                bank_proc_msg_text.setText("※ 해지처리는 취소가 불가능하며 은행처리가 완료되기 전까지 재신청이 불가능합니다.");
                bottom_line_view_1.setVisibility(View.GONE);
                bottom_line_view_2.setVisibility(View.VISIBLE);
                strCmsStatus = "해지처리중";
            }
        }
        else if(strNotiStatus.equals("CASE_4")) {
            //사용중
            strCmsStatus = "사용중";
            intStatusColor = Color.parseColor("#0054FF");
            cms_info_title_view1.setVisibility(View.VISIBLE);
            cms_info_title_view2.setVisibility(View.VISIBLE);
            cms_info_title_view3.setVisibility(View.VISIBLE);
            cms_info_title_view4.setVisibility(View.VISIBLE);
            cms_info_title_view5.setVisibility(View.VISIBLE);
            update_btn.setText("정보수정");
            update_btn.setVisibility(View.VISIBLE);
        }
        else if(strNotiStatus.equals("CASE_5")) {
            //은행처리중
            strCmsStatus = "은행처리중";
            intStatusColor = Color.parseColor("#0054FF");
            cms_cust_info_lyaout.setScaleHeight(380);
            bank_proc_msg_text.setText("※ 은행 접수중에는 출금이 완료되기 전까지 정보 수정이 불가능합니다.");
            bottom_line_view_1.setVisibility(View.GONE);
            bottom_line_view_2.setVisibility(View.VISIBLE);
            bank_proc_msg_text.setVisibility(View.VISIBLE);
            cms_info_title_view1.setVisibility(View.VISIBLE);
            cms_info_title_view2.setVisibility(View.VISIBLE);
            cms_info_title_view3.setVisibility(View.VISIBLE);
            cms_info_title_view4.setVisibility(View.VISIBLE);
            cms_info_title_view5.setVisibility(View.VISIBLE);
        }
        else if(strNotiStatus.equals("CASE_3")) {
            //은행처리중
            strCmsStatus = "은행처리중";
            intStatusColor = Color.parseColor("#0054FF");
            cms_cust_info_lyaout.setScaleHeight(380);
            bank_proc_msg_text.setText("※ 은행 접수중에는 심사가 완료되기 전까지 정보 수정이 불가능합니다.");
            bottom_line_view_1.setVisibility(View.GONE);
            bottom_line_view_2.setVisibility(View.VISIBLE);
            bank_proc_msg_text.setVisibility(View.VISIBLE);
            cms_info_title_view1.setVisibility(View.VISIBLE);
            cms_info_title_view2.setVisibility(View.VISIBLE);
            cms_info_title_view3.setVisibility(View.VISIBLE);
            cms_info_title_view4.setVisibility(View.VISIBLE);
            cms_info_title_view5.setVisibility(View.VISIBLE);
        }

        // The computed label and color are stored on the item and then read back from it to fill
        // cms_use_text.
        mItem.setAppCmsStatus(strCmsStatus);
        mItem.setAppCmsStatusColor(intStatusColor);
        mFmsItemArr.add(mItem);

        // Always true at this point because the item was just added, so this block runs on every
        // call.
        if(mFmsItemArr.size() > 0) {
            cms_pay_text.setText(Util.getMoneyFormat(Util.nvl(mItem.getPayment())) + "원");
            cms_date_text.setText("매월 " + Util.nvl(mItem.getPayDay()) + "일");
            cms_use_text.setText(mItem.getAppCmsStatus());
            cms_use_text.setTextColor(mItem.getAppCmsStatusColor());
            cms_info_text1.setText(Util.nvl(mItem.getBankNm()));
            cms_info_text2.setText(Util.nvl(mItem.getBankOwner()));

            // 계좌번호는 마지막 3자리만 보이고 나머지는 * 로 가린다.
            String strAccount = mItem.getBankAccount();
            // The account is masked except for the last three characters. For example,
            // "1234567890" (length 10) gives cnt 7 and so "*******890". A value of three
            // characters or fewer, such as "123", gets cnt equal to its length and becomes "***".
            if(Util.nvl(strAccount).equals("")) {
                strAccount = "";
            } else {
                try {
                    int maxNum = 3;
                    int cnt = 0;

                    if(strAccount.length() > maxNum) {
                        cnt = strAccount.length() - maxNum;
                    } else {
                        cnt = strAccount.length();
                    }
                    String strLast4Number = "";
                    for(int i = 0; i < cnt; i++) {
                        strLast4Number += "*";
                    }
                    strAccount = strLast4Number + strAccount.substring(cnt, strAccount.length());
                } catch (Exception e2) {
                    String strLast4Number = "";
                    for(int i = 0; i < strAccount.length(); i++) {
                        strLast4Number += "*";
                    }
                    strAccount = strLast4Number;
                }
            }
            cms_info_text3.setText(strAccount);

            if(Util.nvl(mItem.getAgreeStatus()).equals("N")) {
                ars_button.setVisibility(View.VISIBLE);
                cms_info_text5.setVisibility(View.GONE);
            } else if(Util.nvl(mItem.getAgreeStatus()).equals("I")) {
                ars_button.setVisibility(View.VISIBLE);
                cms_info_text5.setVisibility(View.GONE);
            } else if(Util.nvl(mItem.getAgreeStatus()).equals("Y")) {
                ars_button.setVisibility(View.GONE);
                cms_info_text5.setVisibility(View.VISIBLE);
            } else if(Util.nvl(mItem.getAgreeStatus()).equals("E")) {
                ars_button.setVisibility(View.VISIBLE);
                cms_info_text5.setVisibility(View.GONE);
            }

            // A missing or zero payment hides every info title, text and the update button and
            // shows the notice instead. This overrides whatever the status branch set.
            if (Util.nvl(mItem.getPayment()).equals("") || Util.nvl(mItem.getPayment()).equals("0")) {
                cms_cust_info_lyaout.setScaleHeight(380);
                bank_proc_msg_text.setText("※ 원비/납부일이 등록되지 않았습니다.\n (학교/원 문의)");
                bottom_line_view_1.setVisibility(View.GONE);
                bottom_line_view_2.setVisibility(View.VISIBLE);
                bank_proc_msg_text.setVisibility(View.VISIBLE);
                cms_info_title_view1.setVisibility(View.GONE);
                cms_info_title_view2.setVisibility(View.GONE);
                cms_info_title_view3.setVisibility(View.GONE);
                cms_info_title_view4.setVisibility(View.GONE);
                cms_info_title_view5.setVisibility(View.GONE);
                cms_info_text1.setVisibility(View.GONE);
                cms_info_text2.setVisibility(View.GONE);
                cms_info_text3.setVisibility(View.GONE);
                cms_info_text4.setVisibility(View.GONE);
                cms_info_text5.setVisibility(View.GONE);
                update_btn.setVisibility(View.GONE);
            }

            // The same override applies when the pay day is missing or zero. Either check alone is
            // enough to hide the details.
            if (Util.nvl(mItem.getPayDay()).equals("") || Util.nvl(mItem.getPayDay()).equals("0")) {
                cms_cust_info_lyaout.setScaleHeight(380);
                bank_proc_msg_text.setText("※ 원비/납부일이 등록되지 않았습니다.\n (학교/원 문의)");
                bottom_line_view_1.setVisibility(View.GONE);
                bottom_line_view_2.setVisibility(View.VISIBLE);
                bank_proc_msg_text.setVisibility(View.VISIBLE);
                cms_info_title_view1.setVisibility(View.GONE);
                cms_info_title_view2.setVisibility(View.GONE);
                cms_info_title_view3.setVisibility(View.GONE);
                cms_info_title_view4.setVisibility(View.GONE);
                cms_info_title_view5.setVisibility(View.GONE);
                cms_info_text1.setVisibility(View.GONE);
                cms_info_text2.setVisibility(View.GONE);
                cms_info_text3.setVisibility(View.GONE);
                cms_info_text4.setVisibility(View.GONE);
                cms_info_text5.setVisibility(View.GONE);
                update_btn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * At most one progress dialog is referenced at a time, because progressShow dismisses the
     * previous one before showing a new one.
     */
    private MyProgressDialog mProgressDialog = null;

    /**
     * Shows the progress dialog and sends the lookup. Parameters go in the order group code then
     * customer id, a row-type result with 28 fields is expected, and the reply is delivered to
     * mHandler. It is also called again after a successful ARS return.
     */
    private void KIDSLOVE_S_FMS_CUST_INFO() {

        progressShow();
        ArrayList<String> mArr = new ArrayList<String>();
        mArr.add(sGroupCd);
        mArr.add(sCustId);

        ParamData paramObject = new ParamData();
        paramObject.setSP("dbo.KIDSLOVE_S_FMS_CUST_INFO_V2");
        // This flag comes back as msg.what on success and must match case KIDSLOVE_S_FMS_CUST_INFO
        // in mHandler.
        paramObject.setReturnFlag(CommonInfo.KIDSLOVE_S_FMS_CUST_INFO);
        paramObject.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramObject.setOutputCount(0);
        paramObject.setParamArr(mArr);
        paramObject.setFieldCount(28);
        new HttpClientRequest_RX(mHandler, getActivity(), paramObject);
    }

    /**
     * Runs on the main thread so the handler can update views directly. Messages that arrive after
     * the activity is gone or finishing are dropped.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            if(getActivity() == null || getActivity().isFinishing()){return;}
            switch (msg.what) {
                case CommonInfo.KIDSLOVE_S_FMS_CUST_INFO :
                    // A success resets the retry counter, which also cancels any retry still
                    // queued by serverConnectError, since that Runnable only resends while the
                    // count is above 0.
                    mServerRetryCount = 0;
                    progressDismiss();

                    rowSet.clear();

                    ArrayList<HashMap<String, String>> serverData = new ArrayList<HashMap<String, String>>();
                    // A success message is expected to carry a map whose "rowSet" entry is the
                    // list of row maps. The rows are copied into rowSet rather than keeping the
                    // server's list.
                    HashMap<String, Object> rObj = (HashMap<String, Object>) msg.obj;
                    serverData.addAll((ArrayList<HashMap<String, String>>) rObj.get("rowSet")) ;
                    rowSet.addAll(serverData);

                    setCmsDetailView();
                    break;
                case CommonInfo.SERVER_TIME_OUT :
                case CommonInfo.PARAMETER_ERROR :
                case CommonInfo.SERVER_CONNECT_ERROR :
                    // The flag stops a second error from starting another retry or dialog while
                    // one is already pending.
                    if(serverErrAlertShow){return;}
                    serverErrAlertShow = true;
                    String errMessage = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                    if(msg.what == CommonInfo.PARAMETER_ERROR) {
                        errMessage = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                    }
                    // Error messages carry the original ParamData in msg.obj, which is what allows
                    // the same request to be resent unchanged.
                    serverConnectError(errMessage, (ParamData) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;

    /**
     * While mServerRetryCount is below StaticObj.SERVER_RETRY_MAX_COUNT, the request is resent
     * silently after 1000 ms. The first failure raises the count from 0 to 1 and schedules a
     * resend. Once the count reaches the maximum, it is reset to 0, the progress dialog is closed
     * and the user is asked whether to retry. Any exception while doing this is swallowed, so no
     * dialog appears.
     */
    private void serverConnectError(String msg, final ParamData paramData) {
        try
        {
            if(StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                // Cleared here so the next failure of the automatic retry is handled again rather
                // than being ignored by the guard in mHandler.
                serverErrAlertShow = false;

                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        if(mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                }, 1000);

                return;
            } else {
                mServerRetryCount = 0;
            }
            progressDismiss();

            new AlertDialog.Builder(getActivity())
                    .setMessage(msg)
                    .setPositiveButton("예", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing yes clears the guard, shows progress, sets
                            // StaticObj.TIMEOUT_SERVER_INFO_CHANGE and resends the same
                            // parameters. The retry count is already 0, so automatic retries start
                            // over.
                            serverErrAlertShow = false;
                            progressShow();
                            StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    })
                    .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining or cancelling only clears the guard and leaves the screen
                            // as it was, with no data loaded if this was the first request.
                            serverErrAlertShow = false;
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface arg0) {
                            serverErrAlertShow = false;
                        }
                    })
                    .show();
        }
        catch(Exception e)
        {

        }
    }

    /**
     * Safe to call when no dialog was ever shown. Dismiss errors are ignored.
     */
    private void progressDismiss() {
        try
        {
            if(mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }catch (Exception e) {

        }
    }

    private void progressShow() {
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from request code 1 reloads. Any other result leaves the shown data
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // ARS 화면에서 돌아오면 정보를 다시 조회한다.
                    KIDSLOVE_S_FMS_CUST_INFO();
                    break;
            }
        }
    }
}
