/*
 * Runs the ID/password login screen: it pre-fills the fields from the loginUserInfo preferences
 * and lets the user choose whether each value is kept. The login button sends the ID, plus the
 * password passed through Util.makeMD5, as a stored-procedure request through
 * HttpClientRequest_RX, and the result comes back through mHandler on the main looper. On success,
 * mHandler saves the phone number and the chosen credentials and hands off to the host
 * IntroActivity; on failure it shows the server's message, and on a connection error it calls
 * serverConnectError. serverConnectError retries on its own up to StaticObj.SERVER_RETRY_MAX_COUNT
 * times before asking the user, sharing serverErrAlertShow and mServerRetryCount with the handler.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.IntroActivity;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class LoginInputFragment extends Fragment {
    private IntroActivity   mAct;
    private View            mRoot;

    private ImageView       top_img;
    private Button          login_btn;
    private EditText        id_edit, pwd_edit;
    private Button          id_save_btn, pwd_save_btn;
    private View            id_save_view, pwd_save_view;
    private TextView        bottom_msg;
    /**
     * Whether the ID and the password will be written back to loginUserInfo after a successful
     * login; they start true only when a non-empty value was saved before.
     */
    private boolean         idCheck = false, pwdCheck = false;

    private String          saveId = "", savePwd = "";

    /**
     * A retained instance keeps its field values across configuration changes, but onCreateView
     * still runs again, re-inflating the views and re-reading the activity and preferences.
     */
    public LoginInputFragment() { this.setRetainInstance(true); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mAct = (IntroActivity) getActivity();
        mRoot = inflater.inflate(R.layout.login_input_fragment, container, false);

        top_img = (ImageView) mRoot.findViewById(R.id.top_img);
        login_btn = (Button) mRoot.findViewById(R.id.login_btn);
        id_edit = (EditText) mRoot.findViewById(R.id.id_edit);
        pwd_edit = (EditText) mRoot.findViewById(R.id.pwd_edit);
        id_save_btn = (Button) mRoot.findViewById(R.id.id_save_btn);
        pwd_save_btn = (Button) mRoot.findViewById(R.id.pwd_save_btn);
        id_save_view = mRoot.findViewById(R.id.id_save_view);
        pwd_save_view = mRoot.findViewById(R.id.pwd_save_view);
        bottom_msg = (TextView) mRoot.findViewById(R.id.bottom_msg);

        top_img.setBackgroundResource(R.drawable.k_img02);

        // 저장된 아이디와 페스워드 표시
        SharedPreferences pref = getActivity().getSharedPreferences("loginUserInfo", Context.MODE_PRIVATE);
        saveId = pref.getString("id", "");
        savePwd = pref.getString("pwd", "");

        // Util.nvl guards the comparison, so a missing or empty saved ID leaves the box unchecked
        // and the field blank.
        if(!Util.nvl(saveId).equals(""))
        {
            idCheck = true;

            id_save_btn.setBackgroundResource(R.drawable.k_butimg01ov);
            id_edit.setText(saveId);
        }

        if(!Util.nvl(savePwd).equals(""))
        {
            pwdCheck = true;

            pwd_save_btn.setBackgroundResource(R.drawable.k_butimg01ov);
            pwd_edit.setText(savePwd);
        }

        id_save_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking the ID also unchecks the password, but checking the ID does not
                // re-check the password; the password toggle below changes only its own flag.
                if(idCheck) {
                    idCheck = false;
                    pwdCheck = false;

                    id_save_btn.setBackgroundResource(R.drawable.k_butimg01);
                    pwd_save_btn.setBackgroundResource(R.drawable.k_butimg01);
                } else {
                    idCheck = true;

                    id_save_btn.setBackgroundResource(R.drawable.k_butimg01ov);
                }
            }
        });

        pwd_save_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pwdCheck) {
                    pwdCheck = false;

                    pwd_save_btn.setBackgroundResource(R.drawable.k_butimg01);
                } else {
                    pwdCheck = true;

                    pwd_save_btn.setBackgroundResource(R.drawable.k_butimg01ov);
                }
            }
        });

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login_btn.setBackgroundResource(R.drawable.but16ov);
                try {
                    // The posted Runnable goes to the main looper and does not reach
                    // handleMessage, so after 150 ms it only restores the normal button image.
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            login_btn.setBackgroundResource(R.drawable.but16);
                        }
                    }, 150);
                } catch (Exception e) {}

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(id_edit.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(pwd_edit.getWindowToken(), 0);

                // Only the ID is checked for emptiness, after trimming; the untrimmed text is what
                // gets sent, and an empty password is still hashed and sent.
                if(id_edit.getText().toString().trim().equals(""))
                {
                    Toast.makeText(getContext(), "아이디를 입력해 주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }

                KIDSLOVE_S_CUST_ID_PW_LOGIN(id_edit.getText().toString(), Util.makeMD5(pwd_edit.getText().toString()));
            }
        });

        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.gc();
    }

    @Override
    public void onDestroy() { super.onDestroy(); }

    @Override
    public void onPause() { super.onPause(); }

    @Override
    public void onResume() { super.onResume(); }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A response that arrives after the fragment has left its activity, or while the
            // activity is finishing, is dropped before any UI or preference work.
            if(getActivity() == null || getActivity().isFinishing()) return;

            String retVal = "";
            String retMsg = "";

            switch (msg.what)
            {
                case CommonInfo.KIDSLOVE_S_KCP_TEST_LOGIN:
                case CommonInfo.KIDSLOVE_S_CUST_ID_PW_LOGIN:
                {
                    progressDismiss();

                    // Clearing the count here also cancels any pending delayed retry, because the
                    // retry Runnable fires only while the count is above zero.
                    mServerRetryCount = 0;

                    ArrayList<String> tempList = new ArrayList<>();
                    // The request asked for two outputs: index 0 is the result code and index 1 is
                    // the phone number on success or the error text otherwise.
                    tempList.addAll((ArrayList<String>) ((HashMap) msg.obj).get("outPutSet"));

                    retVal = tempList.get(0);

                    Log.v("LoginIntput", "retVal = " + retVal);

                    if (retVal.equals("00")) {
                        String sPhoneNum = tempList.get(1);

                        Log.v("LoginIntput", "sPhoneNum = " + sPhoneNum);

                        StaticObj.PHONE_NUMBER = sPhoneNum;
                        SharedPreferences pref = mAct.getSharedPreferences(StaticObj.LOGIN_PHONE_PREF_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = pref.edit();
                        edit.putString("phone_number", StaticObj.PHONE_NUMBER);
                        edit.commit();

                        SharedPreferences userPref = mAct.getSharedPreferences("loginUserInfo", Context.MODE_PRIVATE);
                        SharedPreferences.Editor userEdit = userPref.edit();
                        // An unchecked box stores an empty string, which clears any earlier saved
                        // value, so the next screen starts blank for that field.
                        userEdit.putString("id", idCheck ? id_edit.getText().toString() : "");
                        userEdit.putString("pwd", pwdCheck ? pwd_edit.getText().toString() : "");
                        userEdit.commit();

                        // The handler returns here, leaving the progress dialog dismissed and
                        // navigation up to the activity.
                        mAct.kcpLoginSuccess(sPhoneNum);
                        return;
                    } else {
                        retMsg = tempList.get(1);

                        Log.v("LoginIntput", "retMsg = " + retMsg);

                        mAct.showAlert(retMsg);
                    }
                }
                break;

                // 서버 접속 오류: 재시도 또는 확인 팝업
                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_TIME_OUT: {
                    // The flag stops a second error from stacking another retry or dialog while
                    // one is already pending.
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;


                        String strMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        if (msg.what == CommonInfo.PARAMETER_ERROR) {
                            strMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        }

                        // For these error codes, msg.obj is the original ParamData, so the same
                        // request can be resent unchanged.
                        serverConnectError(strMsg, (ParamData) msg.obj);

                    }
                }

                break;
            }
        }
    };

    private void KIDSLOVE_S_KCP_ID_LOGIN(String sPhoneNum)
    {
        progressShow();

        ArrayList<String> mParamArr = new ArrayList<>();
        mParamArr.add(sPhoneNum);

        final ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_S_CUST_KCP_LOGIN_V2");
        pd.setReturnFlag(CommonInfo.KIDSLOVE_S_KCP_TEST_LOGIN);
        pd.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT);
        pd.setOutputCount(2);
        pd.setParamArr(mParamArr);

        new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }

    private void KIDSLOVE_S_CUST_ID_PW_LOGIN(String u_id, String pwd)
    {
        progressShow();

        ArrayList<String> mParamArr = new ArrayList<>();
        mParamArr.add(u_id);
        mParamArr.add(pwd);

        final ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_S_CUST_ID_PW_LOGIN");
        pd.setReturnFlag(CommonInfo.KIDSLOVE_S_CUST_ID_PW_LOGIN);
        pd.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT);
        pd.setOutputCount(2);
        pd.setParamArr(mParamArr);

        new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }

    private boolean serverErrAlertShow = false;
    private int mServerRetryCount = 0;

    /**
     * While mServerRetryCount is below the maximum, it counts one attempt, clears the alert flag
     * and resends the same request after one second, with no dialog and with the progress dialog
     * left showing. With a maximum of N, failures 1 through N retry silently; failure N+1 resets
     * the count to 0 and asks the user. Exceptions are swallowed, for example when the activity is
     * gone.
     */
    private void serverConnectError(String msg, final ParamData paramData) {
        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;

                serverErrAlertShow = false;

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                }, 1000);
                return;
            } else {
                mServerRetryCount = 0;
            }

            new AlertDialog.Builder(getActivity()).setMessage(msg)
                    .setPositiveButton("예", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            serverErrAlertShow = false;

                            // Choosing yes resends at once and keeps the existing progress dialog;
                            // the count is already 0, so a later failure starts a new round of
                            // silent retries.
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    })
                    .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            serverErrAlertShow = false;
                            progressDismiss();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            serverErrAlertShow = false;
                            // Cancelling is handled like "no", so the progress dialog never stays
                            // up after the user backs out.
                            progressDismiss();
                        }
                    }).show();
        } catch (Exception e) {
        }
    }

    private MyProgressDialog mProgressDialog;

    private void progressDismiss() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dismissing first means only one progress dialog is referenced at a time; a failure to show
     * it is ignored and the request still goes out.
     */
    private void progressShow() {
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e) {}
    }
}
