/*
 * Shows a member's profile header and collects a child's height and weight plus both parents'
 * heights, then checks them and hands them to the hosting activity's result screen. When the view
 * is created, it reads the member and labels from the arguments, fills the header and wires the
 * back and measure buttons. Server replies arrive on mSocHandler on the main thread: the age table
 * is stored, then earlier input is either copied into the fields or replaced by average hints.
 * Failed requests share one retry counter and alert flag with serverConnectError. That method
 * resends the same request after a pause, and once the limit is reached it asks the user.
 */
package com.galrevan.exmanuser.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.HWeightAverageItem;
import com.galrevan.exmanuser.item.MeasureItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class HeightPredictionFragment extends Fragment {

    /**
     * Set only when the host is a RenewalSubActivity; while it stays null, a valid press of the
     * measure button leads nowhere.
     */
    private RenewalSubActivity mAct;

    private View mRoot;
    private View mBackView;
    private TextView mNameText2;
    private TextView mLastMeasureDay;
    private TextView mRegDateText2;
    private TextView mNameText;
    private TextView mPartText;
    private TextView mRegDateText;
    private ImageView mPhotoImage;
    private ScrollView mScrollView;
    private EditText mChildHeightEdit;
    private EditText mChildWeightEdit;
    private EditText mFatherHeightEdit;
    private EditText mMotherHeightEdit;

    private Button mMeasureBtn;
    private MyProgressDialog mProgressDialog;

    /**
     * Taken from the arguments and passed unchanged to the result screen.
     */
    private String sMeasureDate;

    /**
     * Averages for the member's exact age, in male and female pairs; they stay empty when no table
     * row's age equals the member's age, and the hints then show the no-data notice.
     */
    private String sAverageH_M = "";
    private String sAverageW_M = "";
    private String sAverageH_W = "";
    private String sAverageW_W = "";

    /**
     * Copied from the four inputs only after all checks pass, just before navigating.
     */
    private String mCustHeight;
    private String mCustWeight;
    private String mFatherHeight;
    private String mMotherHeight;

    /**
     * Counts view creations on this instance; onResume scrolls to the bottom once it exceeds one,
     * that is from the second view built on the same retained instance onwards.
     */
    private int mScrollFrag;
    /**
     * Order matters: the validation switches read index 0 as child height, 1 as child weight, 2 as
     * father height and 3 as mother height.
     */
    private ArrayList<EditText> mInputList = new ArrayList<>();
    private MeasureItem mMeasureItem = new MeasureItem();
    /**
     * Holds every age row from the server; the filtered list is rebuilt from it on each press of
     * the measure button.
     */
    private ArrayList<HWeightAverageItem> averageItemArr = new ArrayList<>();
    private ArrayList<HWeightAverageItem> averageItemArrFiltered = new ArrayList<>();

    public HeightPredictionFragment() {
        // A retained instance keeps fields such as the counter and the averages when the activity
        // is recreated; only the view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("KidsLoveParents", "HeightPredictionFragment - onCreateView Enter");

        if (getActivity() instanceof RenewalSubActivity) {
            mAct = (RenewalSubActivity) getActivity();
        }

        // Incremented before inflating, so the first creation leaves it at 1 and onResume does not
        // scroll.
        mScrollFrag = mScrollFrag + 1;

        mRoot = inflater.inflate(R.layout.height_prediction_fragment, container, false);
        Bundle args = getArguments();
        // The arguments must be present; a missing bundle or item makes the following calls throw.
        mMeasureItem = args.getParcelable("measureItem");
        String title = args.getString("title");
        sMeasureDate = args.getString("measureDate");

        mBackView  = mRoot.findViewById(R.id.back_view);
        TextView mTitleText = (TextView) mRoot.findViewById(R.id.title_text);
        mNameText = (TextView) mRoot.findViewById(R.id.name_text);
        mNameText2 = (TextView) mRoot.findViewById(R.id.name_text2);
        mPartText = (TextView) mRoot.findViewById(R.id.part_text);
        mRegDateText = (TextView) mRoot.findViewById(R.id.reg_date_text);
        mRegDateText2 = (TextView) mRoot.findViewById(R.id.reg_date_text2);
        mLastMeasureDay = (TextView) mRoot.findViewById(R.id.last_measure_day);
        mPhotoImage = (ImageView) mRoot.findViewById(R.id.photo_image);

        mScrollView = (ScrollView) mRoot.findViewById(R.id.scroll_view);

        // 입력 text
        mChildHeightEdit = (EditText) mRoot.findViewById(R.id.child_height_edit);
        mChildWeightEdit = (EditText) mRoot.findViewById(R.id.child_weight_edit);
        mFatherHeightEdit = (EditText) mRoot.findViewById(R.id.father_height_edit);
        mMotherHeightEdit = (EditText) mRoot.findViewById(R.id.mother_height_edit);

        // 입력값 검사에 사용할 editText 를 list에 저장.
        mInputList = new ArrayList<>();
        mInputList.add(mChildHeightEdit);
        mInputList.add(mChildWeightEdit);
        mInputList.add(mFatherHeightEdit);
        mInputList.add(mMotherHeightEdit);

        // 버튼
        mMeasureBtn = (Button) mRoot.findViewById(R.id.measure_btn);

        mTitleText.setText(title);

        // The photo is only requested when a path exists; the placeholder shows while Glide loads
        // it.
        if (!Util.nvl(mMeasureItem.getPhotoFile()).equals("")) {
            Glide.with(getActivity()).load(mMeasureItem.getPhotoFile())
                    .placeholder(R.drawable.k_img01)
                    .into(mPhotoImage);
        }

        // Joins belt and part names with a space; for example belt "A" and part "B" give "A B",
        // and a belt alone gives "A " with a trailing space.
        String partNm = "";

        if (!Util.nvl(mMeasureItem.getBeltNm()).trim().equals("")) {
            partNm = partNm + mMeasureItem.getBeltNm().trim() + " ";
        }
        if (!Util.nvl(mMeasureItem.getPartNm()).trim().equals("")) {
            partNm = partNm + mMeasureItem.getPartNm().trim();
        }

        // Code "1" becomes " (남)" and "2" becomes " (여)"; any other code is appended as its own
        // text.
        String sex = Util.nvl(mMeasureItem.getEtc2());

        if (Util.nvl(mMeasureItem.getEtc2()).equals("1")) {
            sex = " (남)";
        } else if (Util.nvl(mMeasureItem.getEtc2()).equals("2")) {
            sex = " (여)";
        }

        String age = "";

        // For example an age of "8" gives " / 8세"; with no age nothing is added.
        if (!Util.nvl(mMeasureItem.getEtc1()).equals("")) {
            age = " / " + mMeasureItem.getEtc1() + "세";
        }

        // Two header layouts: with a part line the first name, part and date views are shown;
        // without one only the second name and date views are.
        if (!Util.nvl(partNm).equals("")) {
            mNameText2.setVisibility(View.GONE);
            mRegDateText2.setVisibility(View.GONE);
            mNameText.setVisibility(View.VISIBLE);
            mPartText.setVisibility(View.VISIBLE);
            mRegDateText.setVisibility(View.VISIBLE);
            mNameText.setText(mMeasureItem.getCustNm() + sex + age);
            mPartText.setText(partNm);
            mRegDateText.setText("입관일: "+ Util.getYearMonthDate3(mMeasureItem.getRegDate()));
        } else {
            mNameText.setVisibility(View.GONE);
            mPartText.setVisibility(View.GONE);
            mRegDateText.setVisibility(View.GONE);
            mNameText2.setVisibility(View.VISIBLE);
            mRegDateText2.setVisibility(View.VISIBLE);
            mNameText2.setText(mMeasureItem.getCustNm() + sex + age);
            mRegDateText2.setText("입관일: "+ Util.getYearMonthDate3(mMeasureItem.getRegDate()));
        }

        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(v);
                // Leaves the screen by popping the back stack after the keyboard is hidden.
                getFragmentManager().popBackStack();
            }
        });

        mMeasureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(v);
                // The three checks run in order and each one stops at its first failure with its
                // own dialog, so the user sees one message at a time.
                if (checkEditTextEmpty(mInputList)) {
                    if (checkMinimumAndMaxmumValue(mInputList)) {
                        if (checkSpecialCharacter(mInputList)) {
                            mCustHeight = mChildHeightEdit.getText().toString();
                            mCustWeight = mChildWeightEdit.getText().toString();
                            mFatherHeight = mFatherHeightEdit.getText().toString();
                            mMotherHeight = mMotherHeightEdit.getText().toString();
                            // Cleared first so repeated presses do not add the same rows again.
                            averageItemArrFiltered.clear();
                            for (int i = 0; i < averageItemArr.size(); i++) {
                                // Keeps average rows for the child's age and older; for example,
                                // at age 8 the rows for 8, 9 and up pass. With no member age no
                                // row passes; otherwise both values must be integer strings or
                                // parseInt throws.
                                if (!TextUtils.isEmpty(mMeasureItem.getEtc1()) && Integer.parseInt(averageItemArr.get(i).getsAge()) >= Integer.parseInt(mMeasureItem.getEtc1())) {
                                    averageItemArrFiltered.add(averageItemArr.get(i));
                                }
                            }
                            // Passes the inputs, the member, the measure date and the filtered
                            // rows to the activity, which opens the result screen.
                            if (mAct != null) {
                                mAct.goHeightPredictionResultFragment("키성장 도우미", mMeasureItem, averageItemArrFiltered, sMeasureDate, mCustHeight, mCustWeight, mFatherHeight, mMotherHeight);
                            }
                        }
                    }
                }
            }
        });

        // Starts a two-step load. The KIDSLOVE_HEIGHT_AVERAGE handler fills the averages and only
        // then requests the input history (KIDSLOVE_PAPS_S_CUST_HEIGHT_MEASURE_PREDICTION), so the
        // hints set there can already use the averages.
        KIDSLOVE_HEIGHT_AVERAGE();

        return mRoot;
    }

    // editText 빈값 체크 method
    private boolean checkEditTextEmpty(ArrayList<EditText> inputList) {
        // Walks the inputs in list order; the first empty one, for example the father's height,
        // picks its message from the index.
        for (int i = 0; inputList.size() > i; i++) {

            if (TextUtils.isEmpty(inputList.get(i).getText().toString())) {

                String msg = "";

                switch (i) {
                    case 0:
                        msg = "자녀의 키를 입력 해 주세요.";
                        break;
                    case 1:
                        msg = "자녀의 체중을 입력 해 주세요.";
                        break;
                    case 2:
                        msg = "아빠 키를 입력 해 주세요.";
                        break;
                    case 3:
                        msg = "엄마 키를 입력 해 주세요.";
                        break;
                }

                showDialog(getActivity(), "키성장 도우미 알림", msg);
                return false;
            }
        }
        return true;
    }

    // 최소 최대 범위 설정 method
    private boolean checkMinimumAndMaxmumValue(ArrayList<EditText> inputList) {
        String msg = "";
        for (int i = 0; inputList.size() > i; i++) {
            boolean checkPass = true;
            float value;
            try {
                // Text that Float.valueOf cannot parse, such as "12a", fails here with the special
                // character message before any range check.
                value = Float.valueOf(inputList.get(i).getText().toString());
            } catch (NumberFormatException e) {
                showDialog(getActivity(), "키성장 도우미 알림", "특수 문자가 포함되어 있습니다. 다시 입력 부탁 드립니다.");
                return false;
            }

            switch (i) {
                case 0:  // 아이신장
                    if (value >= 50 && value < 200) {
                        checkPass = true;
                    } else {
                        msg = "정확한 예측을 위해 아이신장을 정상범위의 값으로 입력해 주세요.\n(50cm ~ 200cm)";
                        checkPass = false;
                    }
                    break;
                case 1: // 아이몸무게
                    if (value >= 5 && value < 150) {
                        checkPass = true;
                    } else {
                        msg = "정확한 예측을 위해 아이몸무게를 정상범위의 값으로 입력해 주세요.\n(5kg ~ 150kg)";
                        checkPass = false;
                    }
                    break;
                case 2: // 아버지신장
                    if (value >= 100 && value < 250) {
                        checkPass = true;
                    } else {
                        msg = "정확한 예측을 위해 아버지신장을 정상범위의 값으로 입력해 주세요.\n(100cm ~ 250cm)";
                        checkPass = false;
                    }
                    break;
                case 3: // 어머니신장
                    if (value >= 100 && value < 250) {
                        checkPass = true;
                    } else {
                        msg = "정확한 예측을 위해 어머니신장을 정상범위의 값으로 입력해 주세요.\n(100cm ~ 250cm)";
                        checkPass = false;
                    }
                    break;
                // Only reached if the list holds more than four inputs; any such extra input fails
                // the check.
                default:
                    checkPass = false;
                    break;
            }

            if (!checkPass) {
                showDialog(getActivity(), "키성장 도우미 알림", msg);
                return false;
            }
        }
        return true;
    }


    // check Special Character - 특수문자 입력 제한 code
    private boolean checkSpecialCharacter(ArrayList<EditText> inputList) {
        for (int i = 0; inputList.size() > i; i++) {
            if (Util.XSSconvStr_HeightPrediction(String.valueOf(inputList.get(i).getText()))) {
                showDialog(getActivity(), "키성장 도우미 알림", "특수 문자가 포함되어 있습니다. 다시 입력 부탁 드립니다.");
                return false;
            }
        }
        return true;
    }


    /**
     * The dialog cannot be cancelled by touching outside it or pressing back; only OK closes it,
     * and it has no further effect.
     */
    private void showDialog(Activity activity, String title, String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    //editText 초기화 method
    private void editTextReset(ArrayList<EditText> list) {
        Log.d("KidsLoveParents", "HeightPredictionFragment - editTextReset  Enter");
        for (int i = 0; list.size()  > i; i++) {
            list.get(i).setText(null);
            Log.d("KidsLoveParents", "HeightPredictionFragment - editTextReset - text = " + list.get(i).getText());
        }
    }

    /**
     * The keyboard is hidden only when the input method manager exists and is active, using the
     * window of the given view.
     */
    private void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroyView() {
        Log.d("KidsLoveParents", "HeightPredictionFragment - onDestroyView Enter");
        editTextReset(mInputList);
        super.onDestroyView();
        System.gc();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("KidsLoveParents", "HeightPredictionFragment - onActivityResult Enter");
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main looper, so replies can touch views directly; each request's return flag
     * picks its case, and error messages carry the request's ParamData for resending.
     */
    private Handler mSocHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Replies that come after the activity is gone or finishing are dropped, since the
            // views and dialogs would need it.
            if (getActivity() == null || getActivity().isFinishing()){
                return;
            }

            int returnFlag=msg.what;
            Log.d("KidsLoveParents", "HeightPredictionFragment - msg.what : " + msg.what);

            switch (returnFlag) {

                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_TIME_OUT:
                    // The flag keeps a second failure from starting another retry or alert while
                    // one is already pending; serverConnectError clears it again.
                    if(!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        String message = "";
                        // 실패 - 팝업 다시 시도 유도
                        if (msg.what == CommonInfo.PARAMETER_ERROR) {
                            message = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        } else {
                            message = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        }
                        serverConnectError(message, (ParamData) msg.obj);
                    }
                    break;
                case CommonInfo.KIDSLOVE_PAPS_S_CUST_HEIGHT_MEASURE_PREDICTION:
                    Log.d("KidsLoveParents", "HeightPredictionFragment - MSG - KIDSLOVE_PAPS_S_CUST_HEIGHT_MEASURE_PREDICTION");

                    // A success resets the retry counter and closes the progress dialog that the
                    // average load opened.
                    mServerRetryCount = 0;
                    progressDismiss();

                    ArrayList<HashMap<String, String>> rowSet = new ArrayList<>();
                    HashMap<String, ArrayList<HashMap<String, String>>> map
                            = (HashMap<String, ArrayList<HashMap<String, String>>>) msg.obj;
                    rowSet.addAll(map.get("rowSet"));
                    if (rowSet.size() > 0) {
                        // An empty or missing last measure day falls back to today's date in the
                        // same label.
                        if (rowSet.get(0).get("last_measure_day") != null && !rowSet.get(0).get("last_measure_day").equals("")) {
                            mLastMeasureDay.setText("최근 측정일: " + Util.getYearMonthDate7(rowSet.get(0).get("last_measure_day")));
                        } else {
                            String temp = Util.getCurrentTime();
                            temp = Util.getYearMonthDate3(temp);
                            mLastMeasureDay.setText("최근 측정일: " + temp);
                        }

                        // When either child value is missing, the child fields get average hints
                        // and the parents' fields are emptied; otherwise all four are filled from
                        // the first row.
                        if (Util.nvl(rowSet.get(0).get("cust_height")).equals("") || Util.nvl(rowSet.get(0).get("cust_weight")).equals("")) {
                            // Sex code "1" chooses the male averages and every other code the
                            // female ones; a null code throws here.
                            if (mMeasureItem.getEtc2().equals("1")) {
                                // The notice shows while the field is empty or null, for example
                                // when no average row matched the child's age.
                                mChildWeightEdit.setHint(TextUtils.isEmpty(sAverageW_M) ? "평균 데이터가 없습니다." : sAverageW_M +" kg (평균값)");
                                mChildHeightEdit.setHint(TextUtils.isEmpty(sAverageH_M) ? "평균 데이터가 없습니다." : sAverageH_M +" cm (평균값)");
                            } else {
                                mChildWeightEdit.setHint(TextUtils.isEmpty(sAverageW_W) ? "평균 데이터가 없습니다." : sAverageW_W +" kg (평균값)");
                                mChildHeightEdit.setHint(TextUtils.isEmpty(sAverageH_W) ? "평균 데이터가 없습니다." : sAverageH_W +" cm (평균값)");
                            }
                            mFatherHeightEdit.setText("");
                            mMotherHeightEdit.setText("");
                        } else {
                            mChildWeightEdit.setText(rowSet.get(0).get("cust_weight"));
                            mChildHeightEdit.setText(rowSet.get(0).get("cust_height"));
                            mFatherHeightEdit.setText(rowSet.get(0).get("father_height"));
                            mMotherHeightEdit.setText(rowSet.get(0).get("mother_height"));
                        }
                    } else {
                        // No earlier record at all: only the hints are set and the fields keep
                        // whatever text they already hold.
                        if (mMeasureItem.getEtc2().equals("1")) {
                            mChildWeightEdit.setHint(TextUtils.isEmpty(sAverageW_M) ? "평균 데이터가 없습니다." : sAverageW_M + " kg (평균값)");
                            mChildHeightEdit.setHint(TextUtils.isEmpty(sAverageH_M) ? "평균 데이터가 없습니다." : sAverageH_M + " cm (평균값)");
                        } else {
                            mChildWeightEdit.setHint(TextUtils.isEmpty(sAverageW_W) ? "평균 데이터가 없습니다." : sAverageW_W + " kg (평균값)");
                            mChildHeightEdit.setHint(TextUtils.isEmpty(sAverageH_W) ? "평균 데이터가 없습니다." : sAverageH_W + " cm (평균값)");
                        }
                    }
                    break;
                case CommonInfo.KIDSLOVE_HEIGHT_AVERAGE:
                    // Cleared so a repeated load replaces the table instead of adding to it.
                    averageItemArr.clear();
                    ArrayList<HashMap<String, String>> rowSet2 = new ArrayList<>();
                    HashMap<String, ArrayList<HashMap<String, String>>> map2
                            = (HashMap<String, ArrayList<HashMap<String, String>>>) msg.obj;
                    rowSet2.addAll(map2.get("rowSet"));
                    for (int i = 0; i < rowSet2.size(); i++) {
                        HWeightAverageItem average = new HWeightAverageItem();
                        average.setsAge(rowSet2.get(i).get("Age"));
                        average.setsManH(rowSet2.get(i).get("ManH"));
                        average.setsManW(rowSet2.get(i).get("ManW"));
                        average.setsWomanH(rowSet2.get(i).get("WomanH"));
                        average.setsWomanW(rowSet2.get(i).get("WomanW"));
                        averageItemArr.add(average);
                    }
                    for (int i = 0; i < averageItemArr.size(); i++) {
                        // Plain string match against the member's age, so "8" does not match "08";
                        // the first matching row wins and a null age matches none.
                        if (averageItemArr.get(i).getsAge().equals(mMeasureItem.getEtc1())) {
                            sAverageH_M = averageItemArr.get(i).getsManH();
                            sAverageW_M = averageItemArr.get(i).getsManW();
                            sAverageH_W = averageItemArr.get(i).getsWomanH();
                            sAverageW_W = averageItemArr.get(i).getsWomanW();
                            break;
                        }
                    }
                    // The history request starts only after the averages are stored.
                    KIDSLOVE_PAPS_S_CUST_HEIGHT_MEASURE_PREDICTION();
                    break;
            }
        }
    };

    /**
     * Shared by both requests and the retry code; any success sets it back to zero.
     */
    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;

    // 나이대 별 평균값 load method
    private void KIDSLOVE_HEIGHT_AVERAGE() {
        // Opens the progress dialog for both loads; it closes on the history reply or when retries
        // give up.
        progressShow();
        ArrayList<String> paramList = new ArrayList<>();
        paramList.add(mMeasureItem.getGroupCd());
        // The group code and then the phone number are sent as the procedure's parameters, in this
        // order.
        paramList.add(StaticObj.PHONE_NUMBER);
        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_HEIGHT_AVERAGE");
        // The return flag selects the handler case that receives the reply.
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_HEIGHT_AVERAGE);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setParamArr(paramList);
        // Five matches the columns the KIDSLOVE_HEIGHT_AVERAGE handler reads: Age, ManH, ManW,
        // WomanH and WomanW.
        paramData.setFieldCount(5);

        new HttpClientRequest_RX(mSocHandler, getActivity(), paramData);
    }

    // 자녀 몸무게, 키, 아빠 키, 엄마 키 입력이력 load method
    private void KIDSLOVE_PAPS_S_CUST_HEIGHT_MEASURE_PREDICTION () {
        ArrayList<String> paramList = new ArrayList<>();
        // The group code and then the member id are sent as the procedure's parameters, in this
        // order.
        paramList.add(mMeasureItem.getGroupCd());
        paramList.add(mMeasureItem.getCustId());  // 그룹아이디, 회원아이디
        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_PAPS_S_CUST_HEIGHT_MEASURE_PREDICTION");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_PAPS_S_CUST_HEIGHT_MEASURE_PREDICTION);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setOutputCount(0);
        paramData.setParamArr(paramList);
        paramData.setFieldCount(6);

        new HttpClientRequest_RX(mSocHandler, getActivity(), paramData);
    }

    /**
     * Any earlier dialog is dismissed first so only one is open; errors while showing it are
     * ignored.
     */
    private void progressShow() {
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e) {
        }
    }

    private void progressDismiss() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * While the counter is under the limit, it is increased and the same request is resent after
     * 1000 ms. For example, with a limit of 3, three failures are retried silently and the fourth
     * brings up the question dialog.
     */
    private void serverConnectError(String message, final ParamData paramData) {
        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount = mServerRetryCount + 1;
                serverErrAlertShow = false;
                mSocHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A success between scheduling and running resets the counter to zero, so
                        // this delayed resend is then skipped.
                        if (mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mSocHandler, getActivity(), paramData);
                        }
                    }
                }, 1000);
            } else {
                // Giving up resets the counter, so the next failure cycle starts again with silent
                // retries.
                mServerRetryCount = 0;
                progressDismiss();
                new AlertDialog.Builder(getActivity())
                        .setMessage(message)
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                serverErrAlertShow = false;
                                // Choosing yes reopens the progress dialog, sets the shared
                                // timeout flag and resends the same request.
                                progressShow();
                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                                new HttpClientRequest_RX(mSocHandler, getActivity(), paramData);
                            }
                        })
                        .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                            // Choosing no only clears the flag; no request is sent and the screen
                            // stays without the server data.
                            public void onClick(DialogInterface dialog, int which) {
                                serverErrAlertShow = false;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Cancelling the dialog has the same effect as choosing no.
                                serverErrAlertShow = false;
                            }
                        })
                        .show();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onPause() {
        Log.d("KidsLoveParents", "HeightPredictionFragment - onPause Enter");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("KidsLoveParents", "HeightPredictionFragment - onResume Enter");
        // The 200 ms delay lets the layout finish before scrolling to the bottom; this happens
        // only when the view has been created more than once.
        if (mScrollFrag > 1) {
            mScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(View.FOCUS_DOWN);
                }
            }, 200);
        } else {
            mScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 200);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the creation counter under the key "scrollFrag".
        outState.putInt("scrollFrag", mScrollFrag);
    }
}
