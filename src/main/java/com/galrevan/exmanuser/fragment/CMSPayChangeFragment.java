/*
 * Lets the user switch a customer's payment kind between "CMS" and "CARD", shown as two
 * radio-style rows, and saves the choice through the stored procedure
 * dbo.KIDSLOVE_U_FMS_CUST_PAY_KIND. onCreate reads the customer and current kind from the
 * arguments, and onCreateView wires the two rows plus cancel and save. Save sends a request whose
 * replies arrive on mHandler, which either ends the change by popping the back stack or passes
 * network errors to serverConnectError. That method retries quietly after one second up to
 * StaticObj.SERVER_RETRY_MAX_COUNT times, then asks the user whether to try again.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;

import java.util.ArrayList;

/******************************************************
 * 결제수단 변경 프래그먼트
 *******************************************************/
public class CMSPayChangeFragment extends Fragment {

    private RenewalSubActivity mAct;
    private View mRoot;

    private String sGroupCd     = "";
    private String sCustId      = "";
    private String sGroupNm     = "";
    private String sCustNm      = "";
    private String sPageFlag  = "";

    private String sCmsFlag     = "";
    private String sCmsCardFlag = "";
    /**
     * The kind the save button sends: "CMS" or "CARD" once a row is tapped, or whatever pay_kind
     * arrived in the arguments.
     */
    private String sPayKind     = "";

    /**
     * These two flags mirror sPayKind and at most one is true; both stay false when the incoming
     * pay_kind is neither value, and save then only shows a prompt.
     */
    private boolean bCmsCheck = false;
    private boolean bCardCheck = false;

    private MyProgressDialog mProgressDialog;

    private View cancel_view;
    private View save_view;

    private ScalableLayout cms_layout;
    private Button cms_btn;

    private ScalableLayout card_layout;
    private Button card_btn;

    /**
     * setRetainInstance(true) keeps this instance, and so the selection fields, when the activity
     * is recreated.
     */
    public CMSPayChangeFragment() {
        setRetainInstance(true);
    }

    // ---------------------------------------------------------------------
    // 1. onCreate ( activity 에 fragment 가 생성되는 순간 )
    // ---------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Fragment 가 가지고 있던 Arguments 들이 여기에 담겨져 있다.
        Bundle args = getArguments();
        sGroupCd = args.getString("groupCd");
        sCustId = args.getString("custId");
        sGroupNm = args.getString("groupNm");
        sCustNm = args.getString("custNm");
        sCmsFlag = args.getString("cms_status");
        sCmsCardFlag = args.getString("cms_card_Status");
        sPageFlag = args.getString("pageFlag");
        sPayKind = args.getString("pay_kind");

        // The arguments must carry pay_kind: Bundle.getString returns null when the key is absent,
        // and the equals call would then throw.
        if (sPayKind.equals("CMS"))
            bCmsCheck = true;
        else if (sPayKind.equals("CARD"))
            bCardCheck = true;
    }


    // ---------------------------------------------------------------------
    // 2. 이 Fragment가 activity에 attach 되고 이 Fragment가 소유한 View를 만들기 위해 호출
    // ---------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getActivity() instanceof RenewalSubActivity){
            mAct = (RenewalSubActivity) getActivity();
        }

        mRoot = inflater.inflate(R.layout.cms_pay_change_fragment, container, false);

        cancel_view = mRoot.findViewById(R.id.back_view);
        save_view = mRoot.findViewById(R.id.save_view);

        cms_layout = (ScalableLayout) mRoot.findViewById(R.id.cms_pay_cms_layout);
        card_layout = (ScalableLayout) mRoot.findViewById(R.id.cms_pay_card_layout);

        cms_btn = (Button) mRoot.findViewById(R.id.cms_pay_cms_btn);
        card_btn = (Button) mRoot.findViewById(R.id.cms_pay_card_btn);

        // The buttons are drawn from the flags, not from the arguments, so a choice made before
        // the view is rebuilt is shown again on the retained instance.
        if (bCmsCheck)
            cms_btn.setBackgroundResource(R.drawable.bl_radio_on);
        else
            cms_btn.setBackgroundResource(R.drawable.bl_radio_off);

        if (bCardCheck)
            card_btn.setBackgroundResource(R.drawable.bl_radio_on);
        else
            card_btn.setBackgroundResource(R.drawable.bl_radio_off);

        // Each row turns its own flag and button on and the other off, keeping a single selection,
        // and sets sPayKind to the matching string.
        cms_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bCmsCheck = true;
                cms_btn.setBackgroundResource(R.drawable.bl_radio_on);
                bCardCheck = false;
                card_btn.setBackgroundResource(R.drawable.bl_radio_off);
                sPayKind = "CMS";
            }
        });

        card_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bCmsCheck = false;
                cms_btn.setBackgroundResource(R.drawable.bl_radio_off);
                bCardCheck = true;
                card_btn.setBackgroundResource(R.drawable.bl_radio_on);
                sPayKind = "CARD";
            }
        });

        cancel_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling sets the shared reload flag just as a successful save does, then
                // leaves without contacting the server.
                StaticObj.SUB_PAY_DETAIL_LIST_RELOAD = 1;
                getFragmentManager().popBackStack();
            }
        });

        save_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent until one row is selected, which can only be missing when the
                // incoming pay_kind matched neither value.
                if (!bCmsCheck && !bCardCheck)
                    Toast.makeText(getContext(), "결제수단을 선택해주세요.", Toast.LENGTH_SHORT).show();
                else
                    KIDSLOVE_U_FMS_CUST_PAY_KIND(sPayKind);
            }
        });

        return mRoot;
    }

    /**
     * Shows the progress dialog, which stays up until mHandler or serverConnectError dismisses it.
     * The parameter list is positional: group code, customer id, the new kind, then the customer
     * id again.
     */
    private void KIDSLOVE_U_FMS_CUST_PAY_KIND(String pay_kind) {
        progressShow();

        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(pay_kind);
        paramArr.add(sCustId);

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_U_FMS_CUST_PAY_KIND");
        // This must match the KIDSLOVE_U_FMS_CUST_PAY_KIND case in mHandler, which is how the
        // response is recognised.
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_U_FMS_CUST_PAY_KIND);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setParamArr(paramArr);

        // Replies, including errors carrying this same ParamData in msg.obj, come back on
        // mHandler; the retry paths resend that object unchanged.
        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    // ---------------------------------------------------------------------
    // 3. 통신 작업 콜백
    // ---------------------------------------------------------------------
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the activity is gone or finishing are dropped, so no
            // toast, dialog or back-stack pop runs against a detached fragment.
            if(getActivity() == null || getActivity().isFinishing()){
                return;
            }

            switch (msg.what){
                case CommonInfo.KIDSLOVE_U_FMS_CUST_PAY_KIND :		//결제수단 변경 완료
                    // Any reply resets the retry count, so a later error gets the full number of
                    // quiet retries. arg1 equal to 1 means success; any other value keeps the
                    // screen open so the user can save again.
                    mServerRetryCount = 0;
                    progressDismiss();
                    if(msg.arg1 == 1){
                        Toast.makeText(getContext(), "결제수단이 변경 되었습니다.", Toast.LENGTH_SHORT).show();
                        StaticObj.SUB_PAY_DETAIL_LIST_RELOAD = 1;

                        getFragmentManager().popBackStack();
                    } else {
                        Toast.makeText(getContext(), "결제수단 변경에 실패했습니다.\n다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
                    }
                    break;



                case CommonInfo.SERVER_CONNECT_ERROR :
                case CommonInfo.PARAMETER_ERROR :
                case CommonInfo.SERVER_TIME_OUT :
                    // serverErrAlertShow stops a second error from starting another retry or
                    // dialog while one is pending; it is cleared before a quiet retry is scheduled
                    // and when the dialog is answered or cancelled.
                    if(!serverErrAlertShow){
                        serverErrAlertShow = true;
                        String msgGuide = msg.what == CommonInfo.PARAMETER_ERROR ? "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?" : "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        serverConnectError(msgGuide, (ParamData) msg.obj);
                    }
                    break;
            }
        }
    };


    // ---------------------------------------------------------------------
    // 4. 서버 연결 오류
    // ---------------------------------------------------------------------
    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;
    /**
     * The comparison uses the count before it is incremented. With a maximum of 3, errors one to
     * three see 0, 1 and 2 and each schedule a resend one second later; the fourth sees 3, resets
     * the count and shows the dialog.
     */
    private void serverConnectError(String msgStr, final ParamData paramData){
        try{
            if(StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount++){
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A resend scheduled before a reply reset the count to 0 is dropped here,
                        // so a late success is not followed by a duplicate request.
                        if(mServerRetryCount > 0){
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                }, 1000);
                return;
            }
            mServerRetryCount = 0;
            progressDismiss();
            // Choosing yes shows the progress dialog again, sets
            // StaticObj.TIMEOUT_SERVER_INFO_CHANGE and resends the same ParamData with a fresh
            // retry count; no or cancel only clears the guard, since progress was already
            // dismissed.
            new AlertDialog.Builder(getActivity())
                    .setMessage(msgStr)
                    .setPositiveButton("예", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            serverErrAlertShow = false;
                            progressShow();
                            StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    })
                    .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            serverErrAlertShow = false;
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            serverErrAlertShow = false;
                        }
                    })
                    .show();
        }catch(Exception e){}
    }

    // ---------------------------------------------------------------------
    // 5. 프로그레스바 작업
    // ---------------------------------------------------------------------
    private void progressShow(){
        // Any earlier dialog is dismissed first so the field refers to one dialog at a time;
        // failures to show or dismiss are ignored.
        progressDismiss();
        try{ mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null); }
        catch(Exception e){}
    }
    private void progressDismiss(){
        try{ if(mProgressDialog != null){ mProgressDialog.dismiss(); } }
        catch(Exception e){}
    }
}
