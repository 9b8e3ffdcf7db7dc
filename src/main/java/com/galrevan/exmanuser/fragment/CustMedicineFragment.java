/*
 * Builds a medication request form that a parent fills in for a child and sends to one to three
 * teachers. In onCreateView the fragment either lists the children whose medicine flag is "Y" for
 * a chooser or, with none, takes one child from its arguments. It then starts server queries for
 * the child's teachers and existing requests; the replies come back through mHandler on the main
 * thread and fill mAdminInfoArr and medicineItemArr. A half-filled form is kept per child in
 * SharedPreferences named custId + "_medicineInfo": onDestroyView writes it through setValue, and
 * LoadValueView offers to restore it through getValue. Sending checks every field, asks for
 * confirmation, and then chains an insert call, a signature file upload and a sign-path update
 * before the screen closes.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.AdminInfoItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.CustMedicineItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.FileUpload;
import com.galrevan.util.ParamData;
import com.galrevan.util.SignatureView;
import com.galrevan.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Any query that fails with a connection, timeout or parameter error is retried through
 * serverConnectError, so every reply case in mHandler that resets mServerRetryCount marks a
 * successful round trip.
 */
public class CustMedicineFragment extends Fragment {

    /**
     * Stays null when the host is not a RenewalSubActivity, and in that case the history button
     * does nothing.
     */
    private RenewalSubActivity mAct;

    private View mRoot, mBackView, mSendView, mAdminAddBtn;
    /**
     * mCountTxt and the two storage buttons are Buttons whose own text is what gets sent and
     * stored, so the layout's labels are the stored values.
     */
    private Button mChoiceCust, mThisDay, mNextDay, mCcMlBtn, mCountTxt, mStorageA, mStorageB, mSignatureBtn;
    private EditText mTimeTxt, mCustMemo, mParentName, mSymptom, mType, mCapacity;
    private TextView mCustTxt, mHistoryView;
    private LinearLayout mAdminLinearList;
    private ScrollView cmScrollView;

    /**
     * Holds only children whose medicine flag is "Y". A non-empty list switches the screen into
     * multi-child mode with the chooser button shown.
     */
    private ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<>();
    /**
     * Each entry is "groupCd,custId,custNm,partNm". A blank part name is stored as a single space
     * because split(",") drops trailing empty strings: "G1,C7,N1," would split into three parts,
     * while "G1,C7,N1, " gives the four parts that CustChoiceView reads up to index 3.
     */
    private String[] mCustIdNmArr;
    /**
     * Requests fetched for the current child. The send button searches this list for a row with
     * the same child and date to decide between an update and a new request.
     */
    private ArrayList<CustMedicineItem> medicineItemArr = new ArrayList<>();
    private ArrayList<AdminInfoItem> mAdminInfoArr = new ArrayList<>();
    /**
     * One entry per teacher row in mAdminLinearList, at the same index as the row's tags. An entry
     * is "" until a teacher is picked and "adminId,adminNm" afterwards.
     */
    private ArrayList<String> mAdminIdArr = new ArrayList<>();

    /**
     * sDate, sThisDayTxt and sNextDayTxt use the yyyy-MM-dd format.
     */
    private String sGroupCd = "", sGroupNm = "", sAdminId = "", sAdminNm = "", sCustId = "", sCustNm = "", sPartNm = "", sThisDayTxt = "", sNextDayTxt = "", sDate = "";
    private String sStorage = "", sMedicineIdx = "", sCount = "";
    /**
     * Remembers the last key passed to setButton.
     */
    private String sBtnType = "";
    /**
     * Set when a signature image is written. The insert reply uploads the file at szForderName +
     * szFileName.
     */
    private String szFileName = "", szForderName = "";
    /**
     * True once the signature bitmap has been written to disk, or when a restored draft says it
     * was signed. The send button refuses to send while it is false.
     */
    private boolean bSignature = false;
    /**
     * saveYn turns false when the user declines to restore a draft; onDestroyView then skips
     * setValue so the deleted draft is not written back. isUpdate is set on each send tap and read
     * by the KIDSLOVE_U_MEDICINE_SIGN reply to choose its message.
     */
    private boolean bFragmentCreated = true, isUpdate = false, saveYn = true;
    /**
     * Copied from the matching request's report flag. "Y" blocks both sending and editing.
     */
    private String isReported = "N";

    /**
     * Row index returned by the insert reply, passed on to the sign-path update.
     */
    private int sCurrentIdx = 0;

    /**
     * setRetainInstance(true) keeps this instance across configuration changes, so lists such as
     * medicineItemArr survive and onCreateView skips refetching when they are already filled.
     */
    public CustMedicineFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments bundle is required, because getArguments() is dereferenced without a null
        // check.
        if (getActivity() instanceof RenewalSubActivity) {
            mAct = (RenewalSubActivity) getActivity();
        }

        mRoot = inflater.inflate(R.layout.cust_medicine_fragment, container, false);

        Bundle bundle = getArguments();
        ArrayList<CustInfoItem> custInfoArr = bundle.getParcelableArrayList("custInfoArr");
        mCustInfoArr.clear();
        if (custInfoArr != null && custInfoArr.size() != 0) {
            for (int i = 0; i < custInfoArr.size(); i++) {
                // Only children with the medicine flag "Y" are copied into the chooser list.
                if (custInfoArr.get(i).getMedicine().equals("Y"))
                    mCustInfoArr.add(custInfoArr.get(i));
            }
        }
        // Multi-child mode. sCustId stays empty until a child is picked in the chooser.
        if (mCustInfoArr.size() != 0) {
            mCustIdNmArr = new String[mCustInfoArr.size()];
            for (int j = 0; j < mCustInfoArr.size(); j++) {
                mCustIdNmArr[j] = mCustInfoArr.get(j).getGroupCd() + "," + mCustInfoArr.get(j).getCustId()
                        + "," + mCustInfoArr.get(j).getCustNm() + "," +
                        (mCustInfoArr.get(j).getPartNm().replaceAll(" ", "").equals("") ? " " : mCustInfoArr.get(j).getPartNm());
            }

            // 복약 정보 조회
            if (medicineItemArr.size() == 0) {
                // Runs only on a fresh instance; a retained instance already has its requests.
                KIDSLOVE_S_CUST_MEDICINE(true);
            }
        } else {
            // Single-child mode: the child's identity comes from the arguments, and sCustId must
            // be set before sendData because sendData names its target file after it.
            sGroupCd = bundle.getString("groupCd", "");
            sGroupNm = bundle.getString("groupNm", "");
            sCustId = bundle.getString("custId", "");
            sCustNm = bundle.getString("custNm", "");
            sPartNm = StaticObj.sPartNm;
            // 이전에 저장된 복약 정보를 자녀별 SharedPreferences 로 옮긴다
            sendData();

            // The reply to this call fills the teacher list and, when medicineItemArr is empty,
            // triggers the request query in turn.
            KIDSLOVE_S_CUST_ADMIN(sGroupCd, sCustId, true);
        }

        // setLayout must run before setEvent because the listeners are attached to the views that
        // setLayout looks up.
        setLayout();
        setEvent();

        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The draft prompt is posted to the main-thread handler so it runs after the current
        // lifecycle step has finished and the views are attached.
        super.onActivityCreated(savedInstanceState);

        bFragmentCreated = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // false means that declining the draft opens the child chooser in multi-child
                // mode.
                LoadValueView(false);
            }
        });
    }

    /**
     * Looks up the views and fills the two date buttons, the default storage, the parent name and
     * the history button style from the current state.
     */
    private void setLayout() {
        mAdminLinearList = mRoot.findViewById(R.id.add_admin_linear_list);
        cmScrollView = mRoot.findViewById(R.id.cm_scrollView);

        mBackView = mRoot.findViewById(R.id.back_view);
        mSendView = mRoot.findViewById(R.id.send_view);
        mHistoryView = mRoot.findViewById(R.id.history_view);
        mAdminAddBtn = mRoot.findViewById(R.id.admin_add_btn);
        mChoiceCust = mRoot.findViewById(R.id.choice_cust);
        mThisDay = mRoot.findViewById(R.id.this_day);
        mNextDay = mRoot.findViewById(R.id.next_day);
        mCcMlBtn = mRoot.findViewById(R.id.cc_ml_btn);
        mCountTxt = mRoot.findViewById(R.id.count_txt);
        mStorageA = mRoot.findViewById(R.id.storage_a_txt);
        mStorageB = mRoot.findViewById(R.id.storage_b_txt);
        mSignatureBtn = mRoot.findViewById(R.id.signature_btn);

        mCustTxt = mRoot.findViewById(R.id.cust_txt);
        mSymptom = mRoot.findViewById(R.id.symptom_txt);
        mType = mRoot.findViewById(R.id.type_txt);
        mCapacity = mRoot.findViewById(R.id.capacity_txt);
        mTimeTxt = mRoot.findViewById(R.id.time_txt);
        mCustMemo = mRoot.findViewById(R.id.cust_memo);
        mParentName = mRoot.findViewById(R.id.parent_name);


        Date nowYmd = new Date();
        SimpleDateFormat sdfTD = new SimpleDateFormat("yyyy-MM-dd");
        Date nowNd;
        Calendar cal = Calendar.getInstance();

        // 오늘 날짜 기준
        mThisDay.setText("당일(" + sdfTD.format(nowYmd).replace("-", ".").substring(5) + ")");
        // Both date buttons show the date with the year cut off: replace turns "yyyy-MM-dd" into
        // "yyyy.MM.dd", and substring(5) drops "yyyy." to leave "MM.dd".
        sThisDayTxt = sdfTD.format(nowYmd);

        // 내일 날짜 기준
        cal.setTime(nowYmd);
        // Calendar.add rolls over month and year ends, so the last day of a month gives the first
        // of the next.
        cal.add(Calendar.DAY_OF_MONTH, +1);    // 1일 더하기
        nowNd = cal.getTime();
        mNextDay.setText("익일(" + sdfTD.format(nowNd).replace("-", ".").substring(5) + ")");
        sNextDayTxt = sdfTD.format(nowNd);

        // Today is the default date, and the first storage button's label is the default storage.
        sDate = sThisDayTxt;
        sStorage = mStorageA.getText().toString();

        // Prefilled with the name that the last successful send saved in StaticObj.
        mParentName.setText(StaticObj.sPARENT_NM);

        if (mCustInfoArr.size() != 0)
            mChoiceCust.setVisibility(View.VISIBLE);
        else
            mChoiceCust.setVisibility(View.GONE);

        // The history button is highlighted only when requests are already loaded, which happens
        // for a retained instance; otherwise the KIDSLOVE_S_CUST_MEDICINE reply highlights it
        // later.
        if (medicineItemArr.size() > 0) {
            mHistoryView.setTextColor(Color.parseColor("#FFFFFF"));
            mHistoryView.setBackgroundColor(getResources().getColor(R.color.main_color));
            mHistoryView.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.calendar_drawable_white), null, null, null);
        } else {
            mHistoryView.setTextColor(Color.parseColor("#000000"));
            mHistoryView.setBackgroundResource(R.drawable.bg_input_stroke_gray1_normal);
            mHistoryView.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.calendar_drawable_black), null, null, null);
        }
    }

    /**
     * Wires all click and touch handlers. Several of them require a chosen child, meaning a
     * non-empty sCustId.
     */
    private void setEvent() {
        // 복약 담당자 추가
        mAdminAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sCustId.equals("")) {
                    Toast.makeText(getContext(), "자녀를 선택해주세요.", Toast.LENGTH_SHORT).show();
                } else {
                    if (mAdminInfoArr.size() == 0) {
                        Toast.makeText(getContext(), "등록된 관리자가 없습니다.", Toast.LENGTH_SHORT).show();
                    } else if (mAdminIdArr.size() > 2) {
                        Toast.makeText(getContext(), "최대 3명에게 전달할 수 있습니다.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Adds an empty placeholder first, so the new row's index size - 1 matches
                        // its position in both the list and the layout.
                        mAdminIdArr.add("");
                        addView_admin(mAdminIdArr.size() - 1, mAdminIdArr.get(mAdminIdArr.size() - 1));
                    }
                }
            }
        });

        // 뒤로
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        // 당일로 투약일 으로 선택
        mThisDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sDate changes here; setButton then highlights this button and turns the
                // other date button off.
                sDate = sThisDayTxt;
                sBtnType = "TD";
                setButton(sBtnType);
            }
        });

        // 익일로 투약일 으로 선택
        mNextDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sDate = sNextDayTxt;
                sBtnType = "ND";
                setButton(sBtnType);
            }
        });

        // cc/ml 버튼
        mCcMlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Strips every existing "cc/ml" and appends one, so repeated taps keep a single
                // suffix: "5cc/ml" becomes "5" and then "5cc/ml" again.
                mCapacity.setText(mCapacity.getText().toString().replace("cc/ml", "") + "cc/ml");
            }
        });

        // 횟수 버튼 클릭
        mCountTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen label is written both to the button, whose text is sent, and to
                // sCount, which the send checks test for emptiness.
                final String[] countArr = {"1회", "2회", "3회", "4회", "5회", "특이사항 참조"};

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("횟수 선택")
                        .setItems(countArr, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mCountTxt.setText(countArr[which]);
                                sCount = countArr[which];
                            }
                        });
                // Create the AlertDialog
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        // 보관장소
        mStorageA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label itself becomes the stored and sent storage value.
                sStorage = mStorageA.getText().toString();
                sBtnType = "SA";
                setButton(sBtnType);
            }
        });
        mStorageB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sStorage = mStorageB.getText().toString();
                sBtnType = "SB";
                setButton(sBtnType);
            }
        });

        // While the memo field is touched, the ScrollView is told not to intercept, so the memo
        // can scroll its own text. Interception is allowed again on ACTION_UP. Returning false
        // lets the EditText handle the event as usual.
        mCustMemo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.cust_memo) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        // The chooser is reachable only in multi-child mode, because setLayout hides this button
        // otherwise.
        mChoiceCust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 회원 선택
                CustChoiceView();
            }
        });

        // 복약 내역
        mHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens history in multi-child mode or when a child is set, passing the requests
                // loaded so far.
                if (mCustInfoArr.size() != 0 || !sCustId.equals("")) {
                    if (mAct != null)
                        mAct.goMedicineHistoryFragment(medicineItemArr);
                } else {
                    Toast.makeText(getContext(), "투약의뢰 정보가 없습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 서명
        mSignatureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A saved signature cannot be redone from here; bSignature goes back to false only
                // through a restored draft or the cancel button of the signature confirmation.
                if (bSignature)
                    Toast.makeText(getContext(), "이미 서명하였습니다.", Toast.LENGTH_SHORT).show();
                else
                    setSignaturePad();
            }
        });

        // 투약의뢰
        mSendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 복약정보테이블 데이터 존재 여부 확인
                isUpdate = false;
                isReported = "N";
                // Finds an existing request for the same child and date. When one is found, the
                // send becomes an update of that row with its idx and group code, and its report
                // flag decides below whether editing is still allowed. isUpdate and isReported are
                // reset on each tap, so a stale match does not carry over.
                for (int i = 0; i < medicineItemArr.size(); i++) {
                    if (medicineItemArr.get(i).getCustCd().equals(sCustId)) {
                        if (medicineItemArr.get(i).getDate().equals(sDate)) {
                            isUpdate = true;
                            isReported = medicineItemArr.get(i).getReportYn();
                            sMedicineIdx = medicineItemArr.get(i).getIdx();
                            sGroupCd = medicineItemArr.get(i).getGroupCd();
                            break;
                        }
                    }
                }

                if (sGroupCd.equals("")) {
                    // 해당 고객이 복약 정보에 없는 경우
                    // 회원 선택 목록에서 그룹 코드를 가져와야 한다.
                    for (int j = 0; j < mCustInfoArr.size(); j++) {
                        // In single-child mode sGroupCd already comes from the arguments, so this
                        // fallback only matters for children picked from the chooser.
                        if (mCustInfoArr.get(j).getCustId().equals(sCustId)) {
                            sGroupCd = mCustInfoArr.get(j).getGroupCd();
                            break;
                        }
                    }
                }

                String adminIdTxt = "";
                // Keeps only the id part of each picked teacher and skips blank placeholder rows:
                // ["A1,T1", "", "B2,T2"] gives "A1|B2|".
                for (int i = 0; i < mAdminIdArr.size(); i++) {
                    if (!mAdminIdArr.get(i).replaceAll(" ", "").equals(""))
                        adminIdTxt += mAdminIdArr.get(i).split(",")[0] + "|";  // admin_id만 저장함
                }
                // The values are captured in final locals because the confirmation callback runs
                // later. The checks below read the views directly.
                final boolean bIsupdate = isUpdate;
                final String Symptom = mSymptom.getText().toString();
                final String Type = mType.getText().toString();
                final String Capacity = mCapacity.getText().toString();
                // The count sent is the button text; after a pick it equals sCount, which the
                // checks below validate.
                final String Count = mCountTxt.getText().toString();
                final String Time = mTimeTxt.getText().toString();
                final String Storage = sStorage;
                final String CustMemo = mCustMemo.getText().toString();
                final String ParentNm = mParentName.getText().toString();
                final String Signature;
                String adminIds;

                // The signature is sent as "Y" or "N", but the check further down already rejects
                // the unsigned case.
                if (bSignature)
                    Signature = "Y";
                else
                    Signature = "N";

                // The checks run in screen order and stop at the first failure with a message,
                // focusing the field where one exists. Text fields are limited to 20 characters
                // and the memo to 150.
                if (sCustId.equals("")) {
                    Toast.makeText(getContext(), "자녀를 선택해주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (adminIdTxt.equals("")) {
                    Toast.makeText(getContext(), "전달받을 선생님을 선택해주세요.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    adminIds = adminIdTxt;
                }
                if (sDate.equals("")) {
                    Toast.makeText(getContext(), "투약일을 선택해주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mSymptom.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "증상을 입력해주세요.", Toast.LENGTH_SHORT).show();
                    mSymptom.requestFocus();
                    return;
                } else {
                    if (mSymptom.getText().toString().length() > 20) {
                        Toast.makeText(getContext(), "20자 이내로 입력해주세요. (증상)", Toast.LENGTH_SHORT).show();
                        mSymptom.requestFocus();
                        return;
                    }
                }
                if (mType.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "약의 종류를 입력해주세요.", Toast.LENGTH_SHORT).show();
                    mType.requestFocus();
                    return;
                } else {
                    if (mType.getText().toString().length() > 20) {
                        Toast.makeText(getContext(), "20자 이내로 입력해주세요. (종류)", Toast.LENGTH_SHORT).show();
                        mType.requestFocus();
                        return;
                    }
                }
                if (mCapacity.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "투약 용량을 입력해주세요.", Toast.LENGTH_SHORT).show();
                    mCapacity.requestFocus();
                    return;
                } else {
                    if (mCapacity.getText().toString().length() > 20) {
                        Toast.makeText(getContext(), "20자 이내로 입력해주세요. (용량)", Toast.LENGTH_SHORT).show();
                        mCapacity.requestFocus();
                        return;
                    }
                }
                if (sCount.replaceAll(" ", "").equals("")) {
                    Toast.makeText(getContext(), "투약 횟수를 선택해주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mTimeTxt.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "투약 시간을 입력해주세요.", Toast.LENGTH_SHORT).show();
                    mTimeTxt.requestFocus();
                    return;
                } else {
                    if (mTimeTxt.getText().toString().length() > 20) {
                        Toast.makeText(getContext(), "20자 이내로 입력해주세요. (시간)", Toast.LENGTH_SHORT).show();
                        mTimeTxt.requestFocus();
                        return;
                    }
                }
                if (sStorage.equals("")) {
                    Toast.makeText(getContext(), "보관장소를 선택해주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (CustMemo.length() > 150) {
                    Toast.makeText(getContext(), "150자 이내로 입력해주세요. (특이사항)", Toast.LENGTH_SHORT).show();
                    mCustMemo.requestFocus();
                    return;
                }
                if (ParentNm.equals("")) {
                    Toast.makeText(getContext(), "학부모 이름을 입력해주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The scroll is posted so it runs after the toast and any pending layout, bringing
                // the signature button into view at the bottom.
                if (!bSignature) {
                    Toast.makeText(getContext(), "학부모 서명이 필요합니다.", Toast.LENGTH_SHORT).show();
                    // 서명 필요 시 스크롤
                    cmScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            cmScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                    return;
                }

                // This check comes after all field checks, so a request that already has a report
                // is rejected even when the form is valid.
                if (isReported.equals("Y")) {
                    Toast.makeText(getContext(), "이미 투약보고서가 작성된 의뢰입니다.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // On OK, an update passes the matched row's idx; a new request passes "0".
                new AlertDialog.Builder(getActivity())
                        .setTitle("투약의뢰서 작성")
                        .setMessage("작성된 투약의뢰서를 " + (bIsupdate ? "수정하시겠습니까?" : "전달하시겠습니까?"))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() { // yes 눌렀을때
                            public void onClick(DialogInterface dialog, int which) {
                                if (bIsupdate) {
                                    KIDSLOVE_I_CUST_MEDICINE(sGroupCd, sCustId, StaticObj.PHONE_NUMBER, ParentNm,
                                            sDate, Symptom, Type, Capacity, Count, Time, Storage, CustMemo, Signature, adminIds, sMedicineIdx);
                                } else {
                                    KIDSLOVE_I_CUST_MEDICINE(sGroupCd, sCustId, StaticObj.PHONE_NUMBER, ParentNm,
                                            sDate, Symptom, Type, Capacity, Count, Time, Storage, CustMemo, Signature, adminIds, "0");
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() { // no 눌렀을때
                            public void onClick(DialogInterface dialog, int which) {
                                // 작업 없음
                            }
                        }).show();
            }
        });
    }

    // 버튼 배경 설정
    private void setButton(String buttonCaseVal) {
        // Each pair of keys turns one button on and its partner off; the two SIGN keys also change
        // the button text. Any other key changes nothing, since the switch has no default.
        switch (buttonCaseVal) {
            case "TD":  // this_day_btn
                mThisDay.setBackgroundResource(R.drawable.btn_border1_on);
                mThisDay.setTextColor(Color.parseColor("#FFFFFF"));

                mNextDay.setBackgroundResource(R.drawable.btn_border1_off);
                mNextDay.setTextColor(Color.parseColor("#000000"));
                break;

            case "ND":  // next_day_btn
                mNextDay.setBackgroundResource(R.drawable.btn_border1_on);
                mNextDay.setTextColor(Color.parseColor("#FFFFFF"));

                mThisDay.setBackgroundResource(R.drawable.btn_border1_off);
                mThisDay.setTextColor(Color.parseColor("#000000"));
                break;

            case "SA":  // 실온
                mStorageA.setBackgroundResource(R.drawable.btn_border1_on);
                mStorageA.setTextColor(Color.parseColor("#FFFFFF"));

                mStorageB.setBackgroundResource(R.drawable.btn_border1_off);
                mStorageB.setTextColor(Color.parseColor("#000000"));
                break;

            case "SB":
                mStorageB.setBackgroundResource(R.drawable.btn_border1_on);
                mStorageB.setTextColor(Color.parseColor("#FFFFFF"));

                mStorageA.setBackgroundResource(R.drawable.btn_border1_off);
                mStorageA.setTextColor(Color.parseColor("#000000"));
                break;

            case "SIGN_OFF":  // 터치 해주세요.
                mSignatureBtn.setBackgroundResource(R.drawable.btn_border1_off);
                mSignatureBtn.setTextColor(Color.parseColor("#000000"));
                mSignatureBtn.setText("터치 해주세요.");
                break;

            case "SIGN_ON":  // 서명 완료
                mSignatureBtn.setBackgroundResource(R.drawable.btn_border1_on);
                mSignatureBtn.setTextColor(Color.parseColor("#FFFFFF"));
                mSignatureBtn.setText("서명 완료");
                break;

        }
    }

    // 서명 패드
    private void setSignaturePad() {
        // Opens a drawing pad in a dialog. Save asks for confirmation, then writes the bitmap
        // under the app's base path. On success it marks the form signed and closes both dialogs;
        // on a failed write the pad stays open. Cancelling the confirmation marks the form
        // unsigned but leaves the pad open.
        final Dialog sDialog = new Dialog(getActivity());

        LayoutInflater layoutInflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View inflaterView = layoutInflater.inflate(R.layout.signature_view, null);

        final SignatureView sign_pad = inflaterView.findViewById(R.id.sign_pad);
        Button saveBtn = inflaterView.findViewById(R.id.save_btn);
        Button clearBtn = inflaterView.findViewById(R.id.clear_btn);
        TextView signContentTxt = inflaterView.findViewById(R.id.sign_content);

        // The prompt shows the date selected at the moment the pad opens.
        signContentTxt.setText("금일 자녀의 투약을 선생님께 의뢰합니다. \n(의뢰날짜 : " + sDate + ")");

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("서명확인")
                        .setMessage("저장하시겠습니까?")
                        .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 얻은 비트맵으로 이미지 저장
                                Bitmap query = sign_pad.getBitmap();
                                // The file name is fixed, so each saved signature replaces the
                                // previous file, and the insert reply always uploads the most
                                // recent one.
                                if (sign_pad != null) {
                                    szFileName = "medicine_sign.jpg";
                                    szForderName = StaticObj.setAppDataPath("BASE_PATH", getActivity()) + "/";
                                    Log.e("szFileName", szFileName);

                                    if (Util.writeBitmap(query, szForderName, szFileName)) {
                                        Log.e("writeBitmap", "save ok");

                                        bSignature = true;
                                        sBtnType = "SIGN_ON";
                                        setButton(sBtnType);
                                        Util.ToggleMsgShort(getActivity(), "서명 저장 완료");

                                        dialog.dismiss();
                                        sDialog.dismiss();
                                    } else {
                                        Log.e("writeBitmap", "save fail");
                                    }
                                } else {
                                    Util.ToggleMsgShort(getActivity(), "서명을 작성해주세요.");
                                }
                            }
                        })
                        .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                bSignature = false;
                                sBtnType = "SIGN_OFF";
                                setButton(sBtnType);
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });

        // 지우기 버튼
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the drawing; bSignature and the button state are left as they are.
                sign_pad.clearSignature();
            }
        });

        sDialog.setContentView(inflaterView);
        sDialog.show();
    }

    /**
     * Loads the draft stored for the current sCustId into the fields, the teacher rows and the
     * button states. Identity keys fall back to the current values. choiceval true restores the
     * stored signature flag; false keeps the current one. Finally the teacher list for the
     * restored child is fetched again.
     */
    private void getValue(boolean choiceval) {
        SharedPreferences values = getActivity().getSharedPreferences(sCustId + "_medicineInfo", Context.MODE_PRIVATE);

        sGroupCd = values.getString("group_cd", sGroupCd);
        sCustId = values.getString("cust_id", sCustId);
        sPartNm = values.getString("part_nm", sPartNm);
        sCustNm = values.getString("cust_nm", sCustNm);

        try {
            // sendData copies every value as a string, so a migrated "signature" may be the string
            // "true" or "false"; getBoolean then throws and the fallback parses the string.
            bSignature = choiceval ? values.getBoolean("signature", false) : bSignature;
        } catch (Exception e) {
            bSignature = choiceval ? Boolean.parseBoolean(values.getString("signature", "false")) : bSignature;
            e.printStackTrace();
        }

        // Splits the stored "id,name|" list: "A1,T1|B2,T2|" gives ["A1,T1", "B2,T2"] because the
        // trailing empty part is dropped. An empty value gives [""], a list of size 1.
        String adminId = values.getString("admin_id", "");

        ArrayList<String> admins = new ArrayList<>();
        int adminLength = adminId.split("\\|").length;
        for (int i = 0; i < adminLength; i++) {
            try {
                admins.add(adminId.split("\\|")[i]);
            } catch (Exception e) {
                admins = new ArrayList<>();
                break;
            }
        }

        // Any non-empty split, including [""], clears the current rows, so a draft without
        // teachers also empties the teacher section.
        if (admins.size() != 0) {
            mAdminIdArr.clear();
            mAdminLinearList.removeAllViews();
            // Saved teachers whose install flag is "N" in the current teacher list are dropped.
            // Because remove shifts the later entries down, a-- makes the loop look at the same
            // index again.
            for (int a = 0; a < admins.size(); a++) {
                for (int k = 0; k < mAdminInfoArr.size(); k++) {
                    // 관리자 설치여부 확인
                    if (admins.get(a).split(",")[0].equals(mAdminInfoArr.get(k).getAdminId())) {
                        if (mAdminInfoArr.get(k).getInstallYn().equals("N")) {
                            admins.remove(admins.get(a));
                            a--;
                            break;
                        }
                    }
                }
            }

            if (admins.size() != 0) {
                // Blank entries are skipped, and each remaining teacher gets a list entry and a
                // row.
                for (int i = 0; i < admins.size(); i++) {
                    if (!admins.get(i).replaceAll(" ", "").equals("")) {
                        mAdminIdArr.add(admins.get(i));
                        addView_admin(i, mAdminIdArr.get(i));
                    }
                }
            }
        }

        // The saved date is not restored as it is. When Util.getDiffDayCount of the saved date and
        // the current time is zero or more, the form uses today; otherwise it uses the next-day
        // date.
        sDate = values.getString("date", Util.getCurrentTime());
        if (Util.getDiffDayCount(sDate, Util.getCurrentTime()) >= 0) {
            sDate = Util.getCurrentTime();
            sBtnType = "TD";
            setButton(sBtnType);
        } else {
            sDate = sNextDayTxt;
            sBtnType = "ND";
            setButton(sBtnType);
        }

        mSymptom.setText(values.getString("symptom", ""));
        mType.setText(values.getString("type", ""));
        mCapacity.setText(values.getString("capacity", ""));
        sCount = values.getString("count", "");
        // A blank count shows the placeholder label on the button, and sCount stays blank so the
        // send check still fails.
        mCountTxt.setText(sCount.replaceAll(" ", "").equals("") ? "횟수 선택" : sCount);
        mTimeTxt.setText(values.getString("time", ""));
        // Only the first storage label selects button A; any other stored value selects button B.
        sStorage= values.getString("storage", "실온");
        if (sStorage.equals("실온")) {
            sBtnType = "SA";
            setButton(sBtnType);
        } else {
            sBtnType = "SB";
            setButton(sBtnType);
        }
        mCustMemo.setText(values.getString("custMemo", ""));

        if (bSignature) {
            sBtnType = "SIGN_ON";
            setButton(sBtnType);
        } else {
            sBtnType = "SIGN_OFF";
            setButton(sBtnType);
        }

        // In multi-child mode without a stored child the chooser opens; otherwise the label shows
        // the name with the part name in parentheses when the part name is not blank.
        if (mCustInfoArr.size() != 0) {
            if (sCustId.equals("")) {
                CustChoiceView();  // 회원 선택
            } else {
                mCustTxt.setText(sPartNm.replaceAll(" ", "").equals("") ? sCustNm : sCustNm + "(" + sPartNm + ")");
            }
        } else {
            if (!sCustId.equals("")) {
                mCustTxt.setText(sPartNm.replaceAll(" ", "").equals("") ? sCustNm : sCustNm + "(" + sPartNm + ")");
            } else {
                mCustTxt.setText("등록된 자녀 없음");
            }
        }

        // The reply rebuilds mAdminInfoArr, and when medicineItemArr is empty it refetches
        // requests for the restored child.
        if (!sGroupCd.equals("") && !sCustId.equals("")) {  // 그룹코드, 자녀코드 확인
            // 복약 담당자 조회
            KIDSLOVE_S_CUST_ADMIN(sGroupCd, sCustId, true);
        }
    }

    /**
     * Saves the form synchronously with commit, as a draft keyed by the current child. Teachers
     * are stored as full "id,name|" entries, unlike the send, which keeps ids only. admin_id is
     * written only when at least one teacher is picked, so otherwise the earlier stored list
     * stays.
     */
    private void setValue() {
        String adminIdTxt = "";
        for (int i = 0; i < mAdminIdArr.size(); i++) {
            if (!mAdminIdArr.get(i).replaceAll(" ", "").equals(""))
                adminIdTxt += mAdminIdArr.get(i) + "|";
        }

        // Called only with a non-empty sCustId (see onDestroyView), so the file name always
        // carries a child id.
        SharedPreferences.Editor values = getActivity().getSharedPreferences(sCustId + "_medicineInfo", Context.MODE_PRIVATE).edit();

        values.putString("group_cd", sGroupCd);
        values.putString("cust_id", sCustId);
        values.putString("part_nm", sPartNm);
        values.putString("cust_nm", sCustNm);
        if (!adminIdTxt.equals(""))
            values.putString("admin_id", adminIdTxt);
        values.putString("date", sDate);
        values.putString("symptom", mSymptom.getText().toString());
        values.putString("type", mType.getText().toString());
        values.putString("capacity", mCapacity.getText().toString());
        values.putString("count", sCount);
        values.putString("time", mTimeTxt.getText().toString());
        values.putString("storage", sStorage);
        values.putString("custMemo", mCustMemo.getText().toString());
        values.putBoolean("signature", bSignature);
        values.commit();
    }

    /**
     * Moves values from a shared "medicineInfo" file into the current child's own file, but only
     * when that file holds both a group code and a child id. Each value is copied with toString,
     * which turns booleans into strings, and the shared file is then cleared so the move happens
     * at most once.
     */
    private void sendData() {
        SharedPreferences.Editor values = getActivity().getSharedPreferences(sCustId + "_medicineInfo", Context.MODE_PRIVATE).edit();
        SharedPreferences lastGroup = getActivity().getSharedPreferences("medicineInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editLastGroup = lastGroup.edit();

        String sLasGroupCd = lastGroup.getString("group_cd", "");
        String sLasCustId = lastGroup.getString("cust_id", "");
        // SharedPreferences 에 저장값이 존재하는 경우
        if (!sLasGroupCd.equals("") && !sLasCustId.equals("")) {
            for (Map.Entry entry : (lastGroup.getAll()).entrySet()) {
                values.putString(entry.getKey().toString(), entry.getValue().toString());
            }
            editLastGroup.clear();
            editLastGroup.commit();
            values.commit();
        }
    }

    /**
     * Offers a draft for the current sCustId when StaticObj.saveAlert is set and the draft has a
     * child id; otherwise it applies the stored values straight away through getValue(true).
     * Declining or cancelling deletes the draft and sets saveYn false. choiceval is true when
     * called from the chooser, which stops the decline path from reopening the chooser.
     */
    private void LoadValueView(boolean choiceval) {
        final SharedPreferences values = getActivity().getSharedPreferences(sCustId + "_medicineInfo", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editValues = values.edit();

        final String saveGroupCheck = values.getString("group_cd", "");
        final String saveCustCheck = values.getString("cust_id", "");
        final String custNm = values.getString("cust_nm", "");
        final String adminArr = values.getString("admin_id", "");

        if (StaticObj.saveAlert && !saveCustCheck.equals("")) { // 저장된 의뢰서가 있는 경우
            bFragmentCreated = false;
            new AlertDialog.Builder(getActivity())
                    .setTitle("투약의뢰서 작성")
                    .setMessage("가장 최근에 작성된 투약의뢰서 내용을\n불러오시겠습니까? (" + custNm + ")")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() { // yes 눌렀을때
                        public void onClick(DialogInterface dialog, int which) {
                            // Saved teachers are checked on the server first (reply
                            // KIDSLOVE_S_CUST_ADMIN_CHECK) and getValue runs after that. With no
                            // saved teachers the draft is applied at once.
                            if (!adminArr.equals("")) {
                                // adminArr is the stored "id,name|" string. The check's reply
                                // replaces admin_id with the server's version before getValue
                                // reads it.
                                KIDSLOVE_S_CUST_ADMIN_CHECK(saveGroupCheck, saveCustCheck, adminArr);
                            } else {
                                getValue(false);
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() { // no 눌렀을때
                        public void onClick(DialogInterface dialog, int which) {
                            editValues.clear();
                            editValues.commit();

                            saveYn = false;

                            if (mCustInfoArr.size() != 0 && !choiceval)
                                CustChoiceView();  // 회원 선택
                            else if (!sCustId.equals(""))
                                mCustTxt.setText(sPartNm.replaceAll(" ", "").equals("")
                                        ? sCustNm
                                        : sCustNm + "(" + sPartNm + ")");
                            else {
                                mCustTxt.setText("등록된 자녀 없음");
                                mChoiceCust.setVisibility(View.GONE);
                            }
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() { // dialog 바깥쪽을 touch 했을 때
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            editValues.clear();
                            editValues.commit();

                            saveYn = false;

                            if (mCustInfoArr.size() != 0 && !choiceval)
                                CustChoiceView();  // 회원 선택
                            else if (!sCustId.equals(""))
                                mCustTxt.setText(sPartNm.replaceAll(" ", "").equals("")
                                        ? sCustNm
                                        : sCustNm + "(" + sPartNm + ")");
                            else {
                                mCustTxt.setText("등록된 자녀 없음");
                                mChoiceCust.setVisibility(View.GONE);
                            }
                        }
                    }).show();
        } else {
            getValue(true);
        }
    }

    // 회원 선택 팝업
    private void CustChoiceView() {
        // The chooser lists names only (index 2). mCustIdNmArr exists only in multi-child mode,
        // and every caller first checks that mCustInfoArr is non-empty.
        final String[] custArr = mCustIdNmArr;
        String[] cArr = new String[custArr.length];

        for (int i = 0; i < custArr.length; i++) {
            cArr[i] = custArr[i].split(",")[2];
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("자녀 선택").setItems(cArr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking the same child again keeps the chosen teachers and the loaded requests.
                // A different child starts with no teacher rows and an empty request list, which
                // makes the teacher reply fetch requests again.
                if (!sCustId.equals(custArr[which].split(",")[1])) { // 자녀 선택 변경 시에만 관리자 초기화
                    mAdminIdArr.clear();
                    medicineItemArr.clear();
                    mAdminLinearList.removeAllViews();
                }
                sGroupCd = custArr[which].split(",")[0];
                sCustId = custArr[which].split(",")[1];
                sCustNm = custArr[which].split(",")[2];
                sPartNm = custArr[which].split(",")[3];
                mCustTxt.setText(sPartNm.replaceAll(" ", "").equals("")
                        ? custArr[which].split(",")[2]
                        : custArr[which].split(",")[2] + "(" + sPartNm + ")");

                // 복약 담당자 조회
                KIDSLOVE_S_CUST_ADMIN(sGroupCd, sCustId, false);

                // true stops a declined draft from reopening this chooser.
                LoadValueView(true);
            }
        });
        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Adds one teacher row whose delete and name buttons carry cntIdx as their tag, the index into
     * mAdminIdArr and into the layout. Only the newest row beyond the first shows a delete button:
     * adding index 2 hides row 1's button and shows row 2's.
     */
    private void addView_admin(final int cntIdx, String adminTxtIdNm) {
        View view = View.inflate(getActivity(), R.layout.add_admin_item, null);
        final View adminDelBtn = view.findViewById(R.id.admin_del_btn);
        final Button adminTxt = view.findViewById(R.id.admin_txt);

        // An empty entry leaves the layout's default text on the row.
        if (!adminTxtIdNm.equals(""))
            adminTxt.setText(adminTxtIdNm.split(",")[1]);

        adminDelBtn.setTag(cntIdx);
        adminDelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the last row's delete button is ever visible, so the tag is always the last
                // index and the remaining rows keep matching indexes. Going from 3 to 2 rows shows
                // row 1's button; going from 2 to 1 hides row 0's.
                final int mAdminTag = (int) view.getTag();
                if (mAdminIdArr.size() <= 1) {
                    Toast.makeText(getContext(), "받는 사람 1명은 필수 선택입니다.", Toast.LENGTH_SHORT).show();
                } else {
                    mAdminIdArr.remove(mAdminTag);
                    mAdminLinearList.removeViewAt(mAdminTag);
                    if (mAdminIdArr.size() == 1) {  // 2 => 1
                        mAdminLinearList.getChildAt(mAdminTag - 1).findViewById(R.id.admin_del_btn).setVisibility(View.GONE);
                    } else if (mAdminIdArr.size() > 1) {  // 3 => 2
                        mAdminLinearList.getChildAt(mAdminTag - 1).findViewById(R.id.admin_del_btn).setVisibility(View.VISIBLE);
                    }

                }
            }
        });

        adminTxt.setTag(cntIdx);
        adminTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int mAdminTag = (int) view.getTag();
                if (sCustId.equals("")) {
                    Toast.makeText(getContext(), "자녀를 선택해주세요", Toast.LENGTH_SHORT).show();
                } else {
                    if (mAdminInfoArr.size() == 0) {
                        Toast.makeText(getContext(), "등록된 관리자가 없습니다.", Toast.LENGTH_SHORT).show();
                    } else {
                        String[] aArr = new String[mAdminInfoArr.size()];
                        for (int i = 0; i < mAdminInfoArr.size(); i++) {
                            // Each choice reads "name (part)", with a fixed label when the part
                            // name is empty.
                            aArr[i] = mAdminInfoArr.get(i).getAdminNm() + " (" + (mAdminInfoArr.get(i).getPartNm().equals("") ? "소속없음" : mAdminInfoArr.get(i).getPartNm()) + ")";
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("선생님 선택").setItems(aArr, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A teacher without the app installed is refused, and performClick
                                // reopens this same chooser.
                                if (mAdminInfoArr.get(which).getInstallYn().equals("N")) { // 관리자가 어플을 설치했는지 확인
                                    Toast.makeText(getContext(), "선생님이 관리자 어플을 설치하지 않았습니다.", Toast.LENGTH_SHORT).show();
                                    adminTxt.performClick();
                                } else {
                                    sAdminId = mAdminInfoArr.get(which).getAdminId();
                                    sAdminNm = mAdminInfoArr.get(which).getAdminNm();

                                    adminTxt.setText(sAdminNm);
                                    // Stores "id,name" at this row's index, the format that
                                    // setValue stores and the send splits.
                                    mAdminIdArr.set(mAdminTag, sAdminId + "," + sAdminNm);
                                }
                            }
                        });
                        // Create the AlertDialog
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            }
        });

        // Row 0 never shows delete. A new last row shows its own delete button and hides the
        // previous row's; the middle branch is reached only when cntIdx is not the last index.
        if (cntIdx == 0) {
            adminDelBtn.setVisibility(View.GONE);
        } else if (cntIdx == mAdminIdArr.size() - 1) {
            mAdminLinearList.getChildAt(cntIdx - 1).findViewById(R.id.admin_del_btn).setVisibility(View.GONE);
            adminDelBtn.setVisibility(View.VISIBLE);
        } else {
            adminDelBtn.setVisibility(View.GONE);
        }
        mAdminLinearList.addView(view);
    }

    /**
     * A single dialog instance; progressShow always dismisses the previous one before showing a
     * new one.
     */
    private MyProgressDialog mProgressDialog;

    /**
     * Runs on the main looper, so replies from HttpClientRequest_RX and FileUpload may touch
     * views. msg.what is the return flag set in each ParamData.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // With arg1 FILE_UPLOAD_SUCCESS, obj holds the path written into
                // the request by KIDSLOVE_U_MEDICINE_SIGN.
                case CommonInfo.FILE_UPLOAD_RESULT:
                    // sCurrentIdx still holds the row index from the insert reply that started
                    // this upload.
                    if (msg.arg1 == CommonInfo.FILE_UPLOAD_SUCCESS) {
                        //파일 업로드 성공하면 DB저장
                        String sign_path = (String) msg.obj;
                        KIDSLOVE_U_MEDICINE_SIGN(sGroupCd, sCustId, sign_path, sCurrentIdx);
                    } else {
                        Toast.makeText(getContext(), "서명 업로드에 실패하였습니다.\n다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case CommonInfo.KIDSLOVE_U_MEDICINE_SIGN:
                    // arg1 == 1 marks a successful update. The message depends on whether the last
                    // send matched an existing row, and the screen then closes.
                    if (msg.arg1 == 1) {
                        Toast.makeText(getContext(), (isUpdate == true ? "수정되었습니다." : "전달되었습니다."), Toast.LENGTH_SHORT).show();
                        getFragmentManager().popBackStack();
                    } else {
                        Toast.makeText(getContext(), "서명 업로드에 성공하였으나 갱신에 실패하였습니다.\n다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                    }

                    break;

                // Send succeeded when arg1 is non-zero, and arg1 is then the request's row index.
                // The chain is insert, then signature file upload (FILE_UPLOAD_RESULT), then
                // sign-path update (KIDSLOVE_U_MEDICINE_SIGN), then closing the screen.
                case CommonInfo.KIDSLOVE_I_CUST_MEDICINE: {    // 복약정보 추가 (수정)
                    // The upload reads the folder and file name set when the signature was saved,
                    // and its result comes back as FILE_UPLOAD_RESULT.
                    mServerRetryCount = 0;
                    progressDismiss();
                    if (msg.arg1 == 0) {
                        Toast.makeText(getContext(), "전달에 실패하였습니다.\n다시 시도해주세요", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    sCurrentIdx = msg.arg1;
                    // sharedPreference 에 학부모 이름 저장
                    StaticObj.sPARENT_NM = mParentName.getText().toString();
                    // Saving the parent name in global preferences and StaticObj lets setLayout
                    // prefill it next time.
                    SharedPreferences.Editor values = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE).edit();
                    values.putString("parent_nm", StaticObj.sPARENT_NM);
                    values.commit();

                    //서명 파일 업로드
                    new FileUpload(getActivity(),
                            mHandler,
                            szForderName + szFileName,
                            szFileName,
                            sGroupCd,
                            sCustId);
                }
                break;
                case CommonInfo.KIDSLOVE_S_CUST_MEDICINE: {    // 고객 투약 조회
                    mServerRetryCount = 0;
                    progressDismiss();
                    // The list is cleared first and refilled only with rows for the current
                    // sCustId. An empty reply returns before the history button is restyled.
                    medicineItemArr.clear();

                    ArrayList<HashMap<String, String>> rowSet = new ArrayList<HashMap<String, String>>();
                    rowSet.addAll((ArrayList<HashMap<String, String>>) ((HashMap<String, Object>) msg.obj).get("rowSet"));
                    if (rowSet.size() == 0) return;

                    for (int i = 0; i < rowSet.size(); i++) {
                        if (rowSet.get(i).get("cust_id").equals(sCustId)) {
                            CustMedicineItem item = new CustMedicineItem();
                            item.setIdx(rowSet.get(i).get("idx"));
                            item.setGroupCd(rowSet.get(i).get("group_cd"));
                            item.setCustCd(rowSet.get(i).get("cust_id"));
                            item.setCustName(rowSet.get(i).get("cust_nm"));
                            item.setCustPart(rowSet.get(i).get("part_nm"));
                            item.setPhotoFile(Util.getPhotoFile(rowSet.get(i).get("cust_photo_file"), rowSet.get(i).get("photo_file")));
                            item.setDate(rowSet.get(i).get("d_date"));
                            item.setSymptom(rowSet.get(i).get("symptom"));
                            item.setType(rowSet.get(i).get("type"));
                            item.setCapacity(rowSet.get(i).get("capacity"));
                            item.setCount(rowSet.get(i).get("count"));
                            item.setTime(rowSet.get(i).get("time"));
                            item.setStorage(rowSet.get(i).get("storage"));
                            item.setCustMemo(rowSet.get(i).get("cust_memo"));
                            item.setSignature(rowSet.get(i).get("signature"));
                            item.setReadYn(rowSet.get(i).get("read_yn"));
                            item.setReportYn(rowSet.get(i).get("report_yn"));
                            item.setReportMemo(rowSet.get(i).get("report_memo"));
                            item.setReportDate(rowSet.get(i).get("report_date"));
                            item.setGender(rowSet.get(i).get("gender"));
                            medicineItemArr.add(item);
                        }
                    }

                    // Reached with any non-empty reply, so the history button is highlighted even
                    // when no row matched the current child.
                    mHistoryView.setTextColor(Color.parseColor("#FFFFFF"));
                    mHistoryView.setBackgroundColor(getResources().getColor(R.color.main_color, getContext().getTheme()));
                    mHistoryView.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.calendar_drawable_white, getContext().getTheme()), null, null, null);
                }
                break;
                case CommonInfo.KIDSLOVE_S_CUST_ADMIN: {    // 고객 복약 담당자 조회
                    mServerRetryCount = 0;
                    progressDismiss();
                    // An empty reply leaves the teacher list empty, which the add and pick buttons
                    // report as having no teachers.
                    mAdminInfoArr.clear();

                    ArrayList<HashMap<String, String>> rowSet = new ArrayList<HashMap<String, String>>();
                    rowSet.addAll((ArrayList<HashMap<String, String>>) ((HashMap<String, Object>) msg.obj).get("rowSet"));
                    if (rowSet.isEmpty()) {
                        Toast.makeText(getContext(), "등록된 관리자가 없습니다.", Toast.LENGTH_SHORT).show();
                    } else {
                        for (int i = 0; i < rowSet.size(); i++) {
                            AdminInfoItem item = new AdminInfoItem();
                            item.setGroupCd(rowSet.get(i).get("group_cd"));
                            item.setAdminId(rowSet.get(i).get("admin_id"));
                            item.setAdminNm(rowSet.get(i).get("admin_nm"));
                            item.setGrade(rowSet.get(i).get("grade_nm"));
                            item.setPartNm(rowSet.get(i).get("part_nm"));
                            item.setInstallYn(rowSet.get(i).get("install_yn"));
                            mAdminInfoArr.add(item);
                        }
                    }

                    // 복약 정보 조회
                    if (medicineItemArr.size() == 0) {
                        // Fires on first load and after a child change, because the chooser
                        // empties medicineItemArr.
                        KIDSLOVE_S_CUST_MEDICINE(true);
                    }
                }
                break;
                case CommonInfo.KIDSLOVE_S_CUST_ADMIN_CHECK: {    // admin_id 유효성 체크 후 투약의뢰서 불러오기
                    ArrayList<HashMap<String, String>> rowSet = new ArrayList<HashMap<String, String>>();
                    ArrayList<String> outPutSet = new ArrayList<String>();
                    HashMap<String, Object> resultData = (HashMap<String, Object>) msg.obj;
                    rowSet.addAll((ArrayList<HashMap<String, String>>) resultData.get("rowSet"));
                    outPutSet.addAll((ArrayList<String>) resultData.get("outPutSet"));

                    // The single output is a teacher string that is written over the draft's
                    // admin_id and then restored by getValue(false).
                    String changeAdminId = outPutSet.get(0);

                    SharedPreferences.Editor editor = getActivity().getSharedPreferences(sCustId + "_medicineInfo", Context.MODE_PRIVATE).edit();
                    editor.putString("admin_id", changeAdminId); // 변경한 admin_id 적용
                    editor.commit();

                    getValue(false);
                }
                break;


                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.SERVER_TIME_OUT:
                    // Only one error is handled at a time. msg.obj is the failed request's
                    // ParamData, so it can be sent again as it is.
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        String szMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        if (msg.what == CommonInfo.PARAMETER_ERROR) szMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        serverConnectError(szMsg, (ParamData)msg.obj);
                    }
                    break;

            }
        }
    };

    /**
     * Counts automatic resends since the last successful reply; the reply cases reset it to 0.
     */
    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;

    /**
     * Below StaticObj.SERVER_RETRY_MAX_COUNT it resends silently after one second. At the limit it
     * resets the counter and asks the user; yes resends with a progress dialog and sets
     * StaticObj.TIMEOUT_SERVER_INFO_CHANGE. With a limit of 3, three failures retry silently and
     * the fourth shows the dialog. Exceptions are swallowed.
     */
    private void serverConnectError(String msg, final ParamData paramData) {
        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed resend is skipped if a reply has reset the counter to 0 in
                        // the meantime.
                        if (mServerRetryCount > 0) {
                        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                    }
                    }

                }, 1000);
            } else {
                mServerRetryCount = 0;
                progressDismiss();
                new AlertDialog.Builder(getActivity())
                        .setMessage(msg)
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                serverErrAlertShow = false;
                                progressShow();

                                //서버정보 변경이 필요함을 알림
                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;

                                new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                            }
                        })
                        .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                serverErrAlertShow = false;
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(final DialogInterface dialog) {
                        serverErrAlertShow = false;
                    }
                }).show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Expects exactly one output value, read as outPutSet[0] in the KIDSLOVE_S_CUST_ADMIN_CHECK
     * handler.
     */
    public void KIDSLOVE_S_CUST_ADMIN_CHECK(String groupCd, String custId, String adminId){
        // adminId is the draft's stored "id,name|" string. This call shows no progress dialog.
        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(groupCd);
        paramArr.add(custId);
        paramArr.add(adminId);

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_CUST_ADMIN_CHECK");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_CUST_ADMIN_CHECK);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT);
        paramData.setOutputCount(1);
        paramData.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * Queries requests by the parent's phone number and the current sDate, which is today's date
     * when called from onCreateView, and expects 21 fields per row.
     */
    private void KIDSLOVE_S_CUST_MEDICINE(boolean showProgressDiaog){
        if (showProgressDiaog) progressShow();

        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(StaticObj.PHONE_NUMBER);
        paramArr.add(sDate);

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_CUST_MEDICINE_V2");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_CUST_MEDICINE);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setFieldCount(21);
        paramData.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * showProgressDialog is false when called from the chooser, so switching children shows no
     * progress dialog.
     */
    private void KIDSLOVE_S_CUST_ADMIN(String groupCd, String custId, boolean showProgressDialog){
        if (showProgressDialog) progressShow();

        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(groupCd);
        paramArr.add(custId);

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_CUST_ADMIN_V3");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_CUST_ADMIN);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setFieldCount(5);
        paramData.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler,  getActivity(), paramData);
    }

    /**
     * Parameters are added in the stored procedure's order, so the order must not change. idx "0"
     * creates a new row; an existing idx updates that row. The CUD reply's arg1 carries the result
     * that the handler reads.
     */
    private void KIDSLOVE_I_CUST_MEDICINE(String groupCd, String custId, String pNum, String parentNm, String readDate,
                                          String symptom, String type, String capacity, String count, String time, String storage,
                                          String custMemo, String signature, String adminIdTxt, String idx){
        progressShow();

        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(groupCd);
        paramArr.add(custId);
        paramArr.add(pNum);
        paramArr.add(parentNm);
        paramArr.add(readDate);
        paramArr.add(symptom);
        paramArr.add(type);
        paramArr.add(capacity);
        paramArr.add(count);
        paramArr.add(time);
        paramArr.add(storage);
        paramArr.add(custMemo);
        paramArr.add(signature);
        paramArr.add(adminIdTxt);
        paramArr.add(idx);

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_I_CUST_MEDICINE_V3");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_I_CUST_MEDICINE);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    // 투약의뢰 서명 업데이트
    private void KIDSLOVE_U_MEDICINE_SIGN(String groupCd, String custId, String signPhotoFile, int idx){
        // No progress dialog is shown here; the insert reply already dismissed it before the
        // upload started.
        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(groupCd);
        paramArr.add(custId);
        paramArr.add(signPhotoFile);
        paramArr.add(String.valueOf(idx));

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_U_MEDICINE_SIGN");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_U_MEDICINE_SIGN);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * Exceptions are swallowed, so dismissing is harmless even when the dialog's window is already
     * gone.
     */
    private void progressDismiss() {
        try {
            if (mProgressDialog != null) mProgressDialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * Dismissing first keeps at most one progress dialog on screen.
     */
    private void progressShow() {
        progressDismiss();

        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e) {

        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Setting saveAlert makes the next opening of this screen offer the draft written just
        // below.
        StaticObj.saveAlert = true;

        // 데이터 SharedPreferences 임시 저장
        if (!sCustId.equals("") && saveYn)
            setValue();
    }

    private void AdminChoiceView() {
    }
}
