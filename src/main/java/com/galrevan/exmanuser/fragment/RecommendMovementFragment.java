/*
 * Shows recommended exercise videos for the measure item's group, fetched through the stored
 * procedure dbo.KIDSLOVE_S_EXCS_NAME. onCreateView reads the "measureItem" and "title" arguments,
 * starts the request, and inflates the list's header and footer. Replies reach mHandler on the
 * main looper as Message codes. Error codes go to serverConnectError, which resends up to a limit
 * and then asks the user. The list code builds items and attaches the adapter with the header and
 * footer. The play code forwards a movie URL to the hosting RenewalSubActivity. mServerRetryCount
 * and serverErrAlertShow are shared between the handler and serverConnectError.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.RecommendMovementListAdapter;
import com.galrevan.exmanuser.item.MeasureItem;
import com.galrevan.exmanuser.item.RecommendMovementItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendMovementFragment extends Fragment {

    private View mRoot;
    private TextView mBottomNoticeText;

    // 실행할 Activity
    private RenewalSubActivity mAct;

    /**
     * This default is replaced in onCreateView by the "measureItem" parcelable from the arguments,
     * whose group code and customer id become request parameters.
     */
    private MeasureItem mMeasureItem = new MeasureItem();

    private RecommendMovementListAdapter mRecommendMovementListAdapter;
    private ArrayList<RecommendMovementItem> mRecommendMovementItemArr = new ArrayList<>();
    private ListView mMovementListView;

    private View headerView;
    private View footerView;

    // 프로그레스
    private MyProgressDialog mProgressDialog;

    // 서버 작업 재시작 카운트
    private int mServerRetryCount = 0;

    // 서버 작업 노티 Flag
    private boolean serverErrAlertShow = false;

    public RecommendMovementFragment() {
        // The instance is retained across activity re-creation, so fields such as the item list
        // and the retry count survive. onCreateView still runs for each new view and sends a new
        // request each time.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mAct stays null when the host is another activity type, and video play requests are then
        // ignored in the handler.
        if( getActivity() instanceof RenewalSubActivity) {
            mAct = (RenewalSubActivity) getActivity();
        }
        mRoot = inflater.inflate(R.layout.recommend_movement_fragment, container, false);

        Bundle bundle = getArguments();
        // Arguments are required here; a missing bundle would fail on this line.
        mMeasureItem = bundle.getParcelable("measureItem");

        String title = bundle.getString("title");

        // Group 별 추천 운동 정보 가져오기
        KIDSLOVE_S_EXCS_NAME();

        View v_back_view = mRoot.findViewById(R.id.back_view);
        TextView v_title_t = (TextView) mRoot.findViewById(R.id.title_text);
        mMovementListView = (ListView) mRoot.findViewById(R.id.movement_listview);

        // Header and footer are inflated now but are added to the list only when the result
        // message arrives.
        headerView = View.inflate(getContext(), R.layout.recommend_movement_list_item_header, null);
        footerView = View.inflate(getContext(), R.layout.recommend_movement_list_item_footer, null);
        mBottomNoticeText = (TextView) footerView.findViewById(R.id.bottom_notice_text);
        mBottomNoticeText.setText("* 본 동영상은 국민체력100에서 제공되는 서비스 입니다.\n" +
                "* 영상 재생 시 Wi-Fi 모드로 재생하여 주시기 바랍니다.\n" +
                "  Wi-Fi 모드가 아닐 경우 과도한 데이터 요금이 발생 할 수 있습니다.");

        v_title_t.setText(title);

        v_back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back view pops this fragment off the back stack rather than finishing the
                // activity.
                getFragmentManager().popBackStack();
            }
        });

        return mRoot;
    }

    // 프로시저 호출
    private void KIDSLOVE_S_EXCS_NAME() {
        // The result comes back through mHandler as what KIDSLOVE_S_EXCS_NAME, matching the return
        // flag set below.
        progressShow();

        // Sends five parameters in order: group code, customer id, the stored phone number, and
        // two empty strings.
        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(mMeasureItem.getGroupCd());
        paramArr.add(mMeasureItem.getCustId());
        paramArr.add(StaticObj.PHONE_NUMBER);
        paramArr.add("");
        paramArr.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_EXCS_NAME");
        // 리턴 받음 플래그 설정
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_EXCS_NAME);
        // 리턴 타입 설정
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setOutputCount(0);	// OutputCount 설정하지 않음(OutputCount 없음)
        paramData.setParamArr(paramArr);
        // Four fields per row; the handler reads four columns from each row: excs_cd, excs_name,
        // excs_dsct and excs_mobile_movie.
        paramData.setFieldCount(4);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);


    }

    /**
     * The handler is bound to the main looper, so list, dialog and fragment calls in handleMessage
     * run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the activity is gone or finishing are dropped.
            if (getActivity() == null || getActivity().isFinishing())
                return;

            switch(msg.what) {
                // 서버 접속 에러
                case CommonInfo.SERVER_TIME_OUT:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_CONNECT_ERROR: {
                    // The flag stops a second error from starting another retry or dialog while
                    // one is already pending. It is cleared when a retry is scheduled or the
                    // dialog closes.
                    if( serverErrAlertShow ) {
                        break;
                    }
                    serverErrAlertShow = true;

                    String strMes;
                    // A PARAMETER_ERROR gets a message marked with [P]; the two connection errors
                    // share one message.
                    strMes = (msg.what == CommonInfo.PARAMETER_ERROR)
                            ? "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?"
                            : "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                    // msg.obj carries the failed request's ParamData, so the same request can be
                    // sent again.
                    serverConnectError(strMes, (ParamData) msg.obj);
                    break;
                }
                // 추천 운동 목록 수신
                case CommonInfo.KIDSLOVE_S_EXCS_NAME: {
                    progressDismiss();
                    mRecommendMovementItemArr.clear();

                    ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();
                    HashMap<String, ArrayList<HashMap<String, Object>>> obj = (HashMap<String, ArrayList<HashMap<String, Object>>>) msg.obj;

                    // The reply must contain a "rowSet" list. An empty list only logs, and the
                    // adapter is still attached with an empty list.
                    rows.addAll(obj.get("rowSet"));
                    if(rows.size() <= 0){
                        Log.d("KidsLoveParents", "HeightPredictionFragment - Row 값이 없습니다.");
                    }
                    for(int i = 0; i < rows.size(); i++){
                        RecommendMovementItem item = new RecommendMovementItem();

                        item.setmExcsCd((String) rows.get(i).get("excs_cd"));
                        item.setmExcsName((String) rows.get(i).get("excs_name"));
                        item.setmExcsDsct((String) rows.get(i).get("excs_dsct"));
                        item.setmExcsMobilMovie((String) rows.get(i).get("excs_mobile_movie"));

                        mRecommendMovementItemArr.add(item);
                        Log.d("KidsLoveParents", "RecommendMovement - excs_cd : " + item.getmExcsCd() + "excs_name : " + item.getmExcsName()
                                + ", excs_dsct : " + item.getmExcsDsct()
                                + ", url  : " + item.getmExcsMobilMovie());
                    }
                    // The adapter receives mHandler, and play requests arrive here as what
                    // RECOMMEND_MOVEMENT_VIDEO_PLAY with the movie URL in obj.
                    mRecommendMovementListAdapter = new RecommendMovementListAdapter(getContext(), mRecommendMovementItemArr, mHandler);
                    // Header and footer are added here, once rows have arrived, so they appear
                    // together with the list content.
                    mMovementListView.addHeaderView(headerView);
                    mMovementListView.addFooterView(footerView);
                    mMovementListView.setAdapter(mRecommendMovementListAdapter);
                    break;
                }
                // 동영상 재생
                case CommonInfo.RECOMMEND_MOVEMENT_VIDEO_PLAY: {
                    // For this code, msg.obj is the movie URL string.
                    String movieUrl = (String) msg.obj;
                    if( mAct != null ) {
                        mAct.goWebViewFragment("추천 운동", movieUrl);
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

    }

    // 프로그레스 다이얼로그 끄기
    private void progressDismiss()
    {
        // Any exception from dismiss is swallowed, so a dialog that is no longer shown does not
        // crash the fragment.
        try {
            if (mProgressDialog != null )
                mProgressDialog.dismiss();
        } catch(Exception e)
        {

        }
    }

    // 프로그레스 다이얼로그 열기
    private void progressShow()
    {
        // Dismissing first means a new progress dialog replaces the one held in mProgressDialog
        // instead of stacking on top of it.
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch(Exception e)
        {

        }
    }


    // 서버 관련 에러처리
    private void serverConnectError(String err_mes, final ParamData paramData)
    {
        // Any exception in this error path is swallowed, so a failure while retrying or building
        // the dialog is silent.
        try {
            // MAX_COUNT 만큼 재시도
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                serverErrAlertShow = false;

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The resend happens only if the count has not been reset to zero during
                        // the one-second delay.
                        if (mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                }, 1000);

                return;
            }
            // Resetting the count gives a later failure a fresh round of automatic resends.
            mServerRetryCount = 0;


            progressDismiss();
            // "Yes" shows progress, sets the shared TIMEOUT_SERVER_INFO_CHANGE flag and resends.
            // "No" or cancel only clear the alert flag, leaving no progress dialog and an empty
            // list.
            new AlertDialog.Builder(getActivity())
                    .setMessage(err_mes)
                    .setPositiveButton("예", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            serverErrAlertShow = false;

                            // 다시 시도
                            progressShow();
                            StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    })
                    .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            serverErrAlertShow = false;
                            // 동의하지 않을 경우
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            serverErrAlertShow = false;
                        }
                    })
                    .show();
        } catch(Exception e)
        {

        }
    }
}
