/*
 * Shows one customer's records for a chosen year, one at a time. The user fills in four "p" fields
 * and three sub fields and sends them to the server either as a final submission or as a temporary
 * save. Records load through CustAnalysisSocCon and edits go out through KIDSLOVE_I_CUST_ANALYSIS;
 * both requests run through HttpClientRequest_RX and answer as messages on mHandler, which parses
 * rows, applies save results and drives the retry logic in serverConnectError. The prev, next and
 * date controls first copy the visible text back into the current item, and setValue then paints
 * the newly chosen record, so all paths share analysisDetailArr and currentIdx. contentModYn, set
 * by field focus, decides whether a move or back press first offers a temporary save through
 * tempSave, and goBackFragmentYn decides whether a successful save leaves the screen.
 */
package com.galrevan.exmanuser.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.DatePickerActivity;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.CustAnalysisDetailItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements OnClickListener itself, so one onClick routes all six clickable controls by view id.
 */
public class CustAnalysisFragment extends Fragment implements View.OnClickListener {

    //액티비티
    private RenewalSubActivity mAct;

    //레이아웃
    private ScrollView vScrollWrap;
    /**
     * vAdminRegView1 to 4 are shown or hidden by setValue together with eIvTextA1 to 4, according
     * to whether the matching aContent is empty; vAnalysisStatus holds the banner shown when a
     * record cannot be edited.
     */
    private ScalableLayout vAdminRegView1,vAdminRegView2,vAdminRegView3, vAdminRegView4, vAnalysisStatus;

    //텍스트
    private TextView tDateText,tCalView,tSaveText,tCustInfo,tStatusText;

    //이미지
    private View mDateView,mBackView;
    /**
     * mPrevBtn moves to currentIdx+1 and mNextBtn to currentIdx-1; each is hidden at the end of
     * the list it would run past.
     */
    private View mNextBtn,mPrevBtn;

    //에디트텍스트
    private EditText eIvTextP1,eIvTextP2,eIvTextP3,eIvTextP4;
    /**
     * The A fields are display only: setValue disables them every time, and the save request takes
     * their values from the item, not from these views.
     */
    private EditText eIvTextA1,eIvTextA2,eIvTextA3,eIvTextA4;
    /**
     * eSubText1 to 3, together with eIvTextP1 to 4, are the seven user-editable fields; each is
     * checked against a 100-character limit before any save.
     */
    private EditText eSubText1,eSubText2,eSubText3;


    /**
     * Records of the selected year in the order the server returned them, indexed by currentIdx.
     * Because the instance is retained, the list survives view recreation and keeps unsent edits
     * copied in from the fields.
     */
    private ArrayList<CustAnalysisDetailItem> analysisDetailArr = new ArrayList<CustAnalysisDetailItem>();
    /**
     * Filled from the cust_item argument in onCreate; supplies the group code and customer id for
     * the load request and the header line.
     */
    private CustInfoItem custItem = new CustInfoItem();

    /**
     * Year whose records are loaded; it starts as the current year and is replaced by the picker
     * result. Integer.parseInt reads it when the picker opens, so it must stay numeric.
     */
    private String sSelectYear="";
    /**
     * Today's date from Util.getTodayDate, set in onCreateView and compared against each row's
     * sdate and edate to derive its status.
     */
    private String sToday="";
    /**
     * Idx of a record to open first; after each load the first record whose idx equals it as a
     * string becomes current, otherwise index 0.
     */
    private String sPushIdx="";
    /**
     * Position in analysisDetailArr of the record on screen; meaningful only while the list is
     * non-empty.
     */
    private int currentIdx=0;

    private MyProgressDialog mProgressDialog;
    private View mRoot;

    /**
     * Request code matched in onActivityResult for the year picker.
     */
    private final int GO_DATEPICKER_POP = 100;
    /**
     * True while one of the seven editable fields holds focus; it tracks focus, not whether text
     * actually changed. Every save reply clears it, and so does cancelling the tempSave prompt.
     */
    public boolean contentModYn = false;
    /**
     * When true, a successful save reply pops the back stack; tempSave(false) from the prev, next
     * and date controls sets it false so the user stays on the screen.
     */
    private boolean goBackFragmentYn = true;

    public CustAnalysisFragment() {
        super();
        // Retained so analysisDetailArr, currentIdx and the selected year survive configuration
        // changes; onCreateView then repaints from them instead of reloading.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required here: push_idx and cust_item are read from the bundle without a
        // null check.
        Bundle bundle = getArguments();
        sPushIdx = bundle.getString("push_idx");
        custItem = (CustInfoItem) bundle.getParcelable("cust_item");
        // The first four characters of today's date string become the starting year.
        sSelectYear = Util.getTodayDate().substring(0,4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // mAct is assigned only for a RenewalSubActivity host, yet it is used below and for every
        // toast, so the fragment must be hosted by one.
        if (getActivity() instanceof RenewalSubActivity) {
            mAct = (RenewalSubActivity) getActivity();
        }

        mRoot = inflater.inflate(R.layout.cust_analysis_fragment, container, false);

        // setLayout must come first, since setValue and the load reply write into the views it
        // looks up.
        setLayout();

        // Refreshed on every view creation; the load reply compares it with each row's dates to
        // compute the record's status.
        sToday=Util.getTodayDate();

        tCalView.setText(sSelectYear+"년");
        if(analysisDetailArr.size()==0) {
            // Starts the first load. The reply arrives as message KIDSLOVE_S_CUST_ANALYSIS on
            // mHandler.
            CustAnalysisSocCon(sSelectYear);
        } else {
            // View recreated with a retained list: repaint the saved record and recompute button
            // visibility without going back to the server.
            setValue(analysisDetailArr.get(currentIdx));
            mPrevBtn.setVisibility(currentIdx==analysisDetailArr.size()-1 ? View.GONE : View.VISIBLE);
            mNextBtn.setVisibility(currentIdx==0 ? View.GONE : View.VISIBLE);
        }

        // Shows the host's sub container; the save and back paths call setSubMainVisible when
        // leaving.
        mAct.setSubContainerVisible();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        // Copies the editable fields into the current item before the views go away, so
        // onCreateView can restore unsent text. The A fields are skipped because they are never
        // editable here.
        if(analysisDetailArr.size()!=0){
            analysisDetailArr.get(currentIdx).setpContent1(eIvTextP1.getText().toString());
            analysisDetailArr.get(currentIdx).setpContent2(eIvTextP2.getText().toString());
            analysisDetailArr.get(currentIdx).setpContent3(eIvTextP3.getText().toString());
            analysisDetailArr.get(currentIdx).setpContent4(eIvTextP4.getText().toString());
            analysisDetailArr.get(currentIdx).setSubContent1(eSubText1.getText().toString());
            analysisDetailArr.get(currentIdx).setSubContent2(eSubText2.getText().toString());
            analysisDetailArr.get(currentIdx).setSubContent3(eSubText3.getText().toString());
        }
        super.onDestroyView();
    }

    private void setLayout(){
        vScrollWrap=(ScrollView)mRoot.findViewById(R.id.scroll_wrap);
        vAdminRegView1=(ScalableLayout)mRoot.findViewById(R.id.admin_reg_layout1);
        vAdminRegView2=(ScalableLayout)mRoot.findViewById(R.id.admin_reg_layout2);
        vAdminRegView3=(ScalableLayout)mRoot.findViewById(R.id.admin_reg_layout3);
        vAdminRegView4=(ScalableLayout)mRoot.findViewById(R.id.admin_reg_layout4);
        vAnalysisStatus=(ScalableLayout)mRoot.findViewById(R.id.analysis_status);

        tDateText=(TextView)mRoot.findViewById(R.id.date_text);
        tCalView=(TextView)mRoot.findViewById(R.id.cal_view);
        tSaveText=(TextView)mRoot.findViewById(R.id.save_text);
        tCustInfo=(TextView)mRoot.findViewById(R.id.cust_info);
        tStatusText=(TextView)mRoot.findViewById(R.id.status_text);

        mDateView=mRoot.findViewById(R.id.date_view);
        mBackView=mRoot.findViewById(R.id.back_view);

        eIvTextP1=(EditText)mRoot.findViewById(R.id.p_iv_text1);
        eIvTextP2=(EditText)mRoot.findViewById(R.id.p_iv_text2);
        eIvTextP3=(EditText)mRoot.findViewById(R.id.p_iv_text3);
        eIvTextP4=(EditText)mRoot.findViewById(R.id.p_iv_text4);

        eIvTextA1=(EditText)mRoot.findViewById(R.id.a_iv_text1);
        eIvTextA2=(EditText)mRoot.findViewById(R.id.a_iv_text2);
        eIvTextA3=(EditText)mRoot.findViewById(R.id.a_iv_text3);
        eIvTextA4=(EditText)mRoot.findViewById(R.id.a_iv_text4);


        eSubText1=(EditText)mRoot.findViewById(R.id.sub_text1);
        eSubText2=(EditText)mRoot.findViewById(R.id.sub_text2);
        eSubText3=(EditText)mRoot.findViewById(R.id.sub_text3);

        mPrevBtn = mRoot.findViewById(R.id.prev_btn);
        mNextBtn = mRoot.findViewById(R.id.next_btn);

        // Header line: name, then the part name or a fallback label when it is empty, then getEtc1
        // with a suffix, then a label chosen by whether getEtc2 equals "1".
        tCustInfo.setText(custItem.getCustNm()+" | "+(custItem.getPartNm().equals("") ? "소속없음" : custItem.getPartNm())+" | "+custItem.getEtc1()+"세 | "+(custItem.getEtc2().equals("1") ? "남":"여"));

        //스크롤 중첩처리
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Stops the enclosing ScrollView from taking the gesture so a long field can
                // scroll its own text; the framework passes this request up through the ancestors.
                view.getParent().requestDisallowInterceptTouchEvent(true);

                //손가락을 떼는 등 액션이 끝나면 다시 false설정
                int action = event.getAction();
                // ACTION_MASK strips the pointer index bits before comparing, and on finger up the
                // parent may intercept again. Returning false lets the EditText process the touch
                // normally.
                if ((action&MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        };

        //글쓰기 포커싱 on
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus sets the flag and losing it clears it, so it stays true only while
                // a field is focused.
                contentModYn = b;
            }
        };

        // Only the seven editable fields get these listeners; the A fields are disabled anyway.
        eIvTextP1.setOnTouchListener(onTouchListener);
        eIvTextP2.setOnTouchListener(onTouchListener);
        eIvTextP3.setOnTouchListener(onTouchListener);
        eIvTextP4.setOnTouchListener(onTouchListener);

        eSubText1.setOnTouchListener(onTouchListener);
        eSubText2.setOnTouchListener(onTouchListener);
        eSubText3.setOnTouchListener(onTouchListener);


        eIvTextP1.setOnFocusChangeListener(focusChangeListener);
        eIvTextP2.setOnFocusChangeListener(focusChangeListener);
        eIvTextP3.setOnFocusChangeListener(focusChangeListener);
        eIvTextP4.setOnFocusChangeListener(focusChangeListener);

        eSubText1.setOnFocusChangeListener(focusChangeListener);
        eSubText2.setOnFocusChangeListener(focusChangeListener);
        eSubText3.setOnFocusChangeListener(focusChangeListener);

        mBackView.setOnClickListener(this);
        tCalView.setOnClickListener(this);
        tSaveText.setOnClickListener(this);
        mDateView.setOnClickListener(this);
        mPrevBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);


    }



    /**
     * Paints one record into the views and decides whether it can be edited. Callers always pass
     * analysisDetailArr.get(currentIdx), and the aWriteYn checks below read currentIdx directly,
     * so currentIdx must be set before the call.
     */
    private void setValue(CustAnalysisDetailItem item){

        eIvTextP1.setText(item.getpContent1());
        eIvTextP2.setText(item.getpContent2());
        eIvTextP3.setText(item.getpContent3());
        eIvTextP4.setText(item.getpContent4());

        // Each A block is shown only when its content is non-empty. Its text depends on aWriteYn:
        // "Y" shows the content, "T" a placeholder label, anything else an empty field. Example: a
        // non-empty aContent1 with aWriteYn "N" shows the block with a blank field.
        if(!item.getaContent1().equals("")) {
            eIvTextA1.setText(analysisDetailArr.get(currentIdx).getaWriteYn().equals("Y") ? item.getaContent1() :
                    analysisDetailArr.get(currentIdx).getaWriteYn().equals("T") ? "작성중" : "");
            vAdminRegView1.setVisibility(View.VISIBLE);
        }else{
            vAdminRegView1.setVisibility(View.GONE);
        }

        if(!item.getaContent2().equals("")) {
            eIvTextA2.setText(analysisDetailArr.get(currentIdx).getaWriteYn().equals("Y") ? item.getaContent2() :
                    analysisDetailArr.get(currentIdx).getaWriteYn().equals("T") ? "작성중" : "");
            vAdminRegView2.setVisibility(View.VISIBLE);
        }else{
            vAdminRegView2.setVisibility(View.GONE);
        }

        if(!item.getaContent3().equals("")) {
            eIvTextA3.setText(analysisDetailArr.get(currentIdx).getaWriteYn().equals("Y") ? item.getaContent3() :
                    analysisDetailArr.get(currentIdx).getaWriteYn().equals("T") ? "작성중" : "");
            vAdminRegView3.setVisibility(View.VISIBLE);
        }else{
            vAdminRegView3.setVisibility(View.GONE);
        }

        if(!item.getaContent4().equals("")) {
            eIvTextA4.setText(analysisDetailArr.get(currentIdx).getaWriteYn().equals("Y") ? item.getaContent4() :
                    analysisDetailArr.get(currentIdx).getaWriteYn().equals("T") ? "작성중" : "");
            vAdminRegView4.setVisibility(View.VISIBLE);
        }else{
            vAdminRegView4.setVisibility(View.GONE);
        }

        eSubText1.setText(item.getSubContent1());
        eSubText2.setText(item.getSubContent2());
        eSubText3.setText(item.getSubContent3());

        tDateText.setText("등록일 | "+Util.getYearMonthDate3(item.getCheckDate()));

        // The A fields are locked whatever the record's state.
        eIvTextA1.setEnabled(false);
        eIvTextA2.setEnabled(false);
        eIvTextA3.setEnabled(false);
        eIvTextA4.setEnabled(false);

        // Editable only when not yet submitted and inside its period. Example: pWriteYn "T" with
        // status "C" unlocks the fields and hides the banner; pWriteYn "Y" with status "C" falls
        // to the else branch and shows the green banner.
        if(!item.getpWriteYn().equals("Y") && item.getValidStatus().equals("C")) {
            vAnalysisStatus.setVisibility(View.GONE);

            eIvTextP1.setEnabled(true);
            eIvTextP2.setEnabled(true);
            eIvTextP3.setEnabled(true);
            eIvTextP4.setEnabled(true);

            eSubText1.setEnabled(true);
            eSubText2.setEnabled(true);
            eSubText3.setEnabled(true);

        }else{
            // Banner text and colour follow the status: "P" gives red, "F" grey, and anything
            // else, which here means a submitted record under "C", green. The sdate to edate range
            // is appended.
            String sTpText = item.getValidStatus().equals("P") ? "면담일지 기간만료" :
                    item.getValidStatus().equals("F") ? "작성기간이 아닙니다." : "면담일지 제출완료";
            String sDateText = " ("+Util.getMonthDate2(analysisDetailArr.get(currentIdx).getSdate())+" ~ "+Util.getMonthDate2(analysisDetailArr.get(currentIdx).getEdate())+")";

            vAnalysisStatus.setVisibility(View.VISIBLE);
            tStatusText.setText(sTpText+sDateText);
            tStatusText.setBackgroundColor(Color.parseColor( item.getValidStatus().equals("P") ? "#FF7E7E" :
                    item.getValidStatus().equals("F") ? "#B2B2B2" : "#11CA86"));

            eIvTextP1.setEnabled(false);
            eIvTextP2.setEnabled(false);
            eIvTextP3.setEnabled(false);
            eIvTextP4.setEnabled(false);

            eSubText1.setEnabled(false);
            eSubText2.setEnabled(false);
            eSubText3.setEnabled(false);

            // The same text is repeated as a toast each time such a record is painted.
            mAct.showToast(sTpText+sDateText, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Lists every record of the year as its check date plus period and jumps to the one picked.
     * Any exception while building or showing the dialog is swallowed, and the current record
     * stays on screen.
     */
    private void AnalysisDateView(){

        try{

            String[] yearArr = new String[analysisDetailArr.size()];
            for(int i=0;i<analysisDetailArr.size();i++){
                yearArr[i]=Util.getYearMonthDate2(analysisDetailArr.get(i).getCheckDate())+" ("+Util.getMonthDate2(analysisDetailArr.get(i).getSdate())+" ~ "+Util.getMonthDate2(analysisDetailArr.get(i).getEdate())+")";;
            }

            AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
            ab.setTitle(getActivity().getResources().getString(R.string.analysis_title)).setItems(yearArr, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Picking a record copies no edits itself; the date_view click copied them
                    // before this dialog opened.
                    Animation fadeIn = new AlphaAnimation(0, 1);
                    fadeIn.setDuration(500);
                    vScrollWrap.startAnimation(fadeIn);

                    // currentIdx is set before setValue, as setValue requires.
                    currentIdx=which;
                    setValue(analysisDetailArr.get(currentIdx));


                    if(currentIdx==analysisDetailArr.size()-1)
                        mPrevBtn.setVisibility(View.GONE);
                    else
                        mPrevBtn.setVisibility(View.VISIBLE);

                    if(currentIdx==0)
                        mNextBtn.setVisibility(View.GONE);
                    else
                        mNextBtn.setVisibility(View.VISIBLE);
                }
            });
            AlertDialog ad = ab.create();
            ad.show();
        }catch(Exception e){}
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.prev_btn) {

            // Edits are copied into the current item before any decision, so they survive even
            // when the move is held back by the tempSave prompt.
            analysisDetailArr.get(currentIdx).setpContent1(eIvTextP1.getText().toString());
            analysisDetailArr.get(currentIdx).setpContent2(eIvTextP2.getText().toString());
            analysisDetailArr.get(currentIdx).setpContent3(eIvTextP3.getText().toString());
            analysisDetailArr.get(currentIdx).setpContent4(eIvTextP4.getText().toString());

            analysisDetailArr.get(currentIdx).setSubContent1(eSubText1.getText().toString());
            analysisDetailArr.get(currentIdx).setSubContent2(eSubText2.getText().toString());
            analysisDetailArr.get(currentIdx).setSubContent3(eSubText3.getText().toString());

            // When the flag is set, tempSave(false) runs instead of the move. It may prompt for a
            // temporary save but does not change records, so the move needs another press once the
            // flag has been cleared.
            if(contentModYn)
                tempSave(false);
            else {

                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.horizon_enter);
                vScrollWrap.startAnimation(anim);

                mNextBtn.setVisibility(View.VISIBLE);

                // Prev moves to the higher index and is hidden at size-1, so the increment stays
                // in range. Example: with size 3, index 1 goes to 2 and prev disappears.
                setValue(analysisDetailArr.get(++currentIdx));

                if (currentIdx == analysisDetailArr.size() - 1) {
                    mPrevBtn.setVisibility(View.GONE);
                }
            }

        } else if (id == R.id.next_btn) {

            analysisDetailArr.get(currentIdx).setpContent1(eIvTextP1.getText().toString());
            analysisDetailArr.get(currentIdx).setpContent2(eIvTextP2.getText().toString());
            analysisDetailArr.get(currentIdx).setpContent3(eIvTextP3.getText().toString());
            analysisDetailArr.get(currentIdx).setpContent4(eIvTextP4.getText().toString());

            analysisDetailArr.get(currentIdx).setSubContent1(eSubText1.getText().toString());
            analysisDetailArr.get(currentIdx).setSubContent2(eSubText2.getText().toString());
            analysisDetailArr.get(currentIdx).setSubContent3(eSubText3.getText().toString());

            if(contentModYn)
                tempSave(false);
            else
            {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.horizon_exit);
                vScrollWrap.startAnimation(anim);
                mPrevBtn.setVisibility(View.VISIBLE);

                // Next moves to the lower index and is hidden at 0, so the decrement stays in
                // range.
                setValue(analysisDetailArr.get(--currentIdx));

                if(currentIdx==0)
                    mNextBtn.setVisibility(View.GONE);
                else
                    mNextBtn.setVisibility(View.VISIBLE);
            }

        } else if (id == R.id.date_view) {

            // With no records there is nothing to copy or list, so only a toast is shown.
            if(analysisDetailArr.size()!=0){

                analysisDetailArr.get(currentIdx).setpContent1(eIvTextP1.getText().toString());
                analysisDetailArr.get(currentIdx).setpContent2(eIvTextP2.getText().toString());
                analysisDetailArr.get(currentIdx).setpContent3(eIvTextP3.getText().toString());
                analysisDetailArr.get(currentIdx).setpContent4(eIvTextP4.getText().toString());

                analysisDetailArr.get(currentIdx).setSubContent1(eSubText1.getText().toString());
                analysisDetailArr.get(currentIdx).setSubContent2(eSubText2.getText().toString());
                analysisDetailArr.get(currentIdx).setSubContent3(eSubText3.getText().toString());

                if(contentModYn)
                    tempSave(false);
                else
                    AnalysisDateView();

            }else{
                mAct.showToast("등록된 면담 일정이 없습니다.", Toast.LENGTH_SHORT);
            }

        } else if (id == R.id.cal_view) {

            // Opens the year picker with the selected year and a fixed month and day of 1; the
            // chosen year comes back in the date extra read by onActivityResult.
            Intent i = new Intent(getActivity(), DatePickerActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("year", Integer.parseInt(sSelectYear));
            i.putExtra("month", 1);
            i.putExtra("day", 1);

            i.putExtra("parentName", "yyyy");
            i.putExtra("dayCheck", false);
            startActivityForResult(i, GO_DATEPICKER_POP); // 해당 결과 코드로 받겠다.
            // Zero resources turn off the activity transition animation.
            getActivity().overridePendingTransition(0,0);

        } else if (id == R.id.save_text) {

            // Checks run in order and stop at the first failure: no records, already submitted,
            // status "P", status "F", then each of the seven fields over 100 characters, which
            // also gets focus.
            if(analysisDetailArr.size()==0)
            {
                mAct.showToast("등록된 면담 일정이 없습니다.", Toast.LENGTH_SHORT);
                return;
            }

            if(analysisDetailArr.get(currentIdx).getpWriteYn().equals("Y")){
                mAct.showToast("이미 전달되었습니다.",Toast.LENGTH_SHORT);
                return;
            }

            if(analysisDetailArr.get(currentIdx).getValidStatus().equals("P")){
                mAct.showToast("작성기간이 만료되었습니다.", Toast.LENGTH_SHORT);
                return;
            }

            if(analysisDetailArr.get(currentIdx).getValidStatus().equals("F")){
                mAct.showToast("작성기간이 아닙니다.", Toast.LENGTH_SHORT);
                return;
            }

            if(eIvTextP1.getText().length() > 100){
                mAct.showToast("100자 이내로 작성해주세요.[생활습관]",Toast.LENGTH_SHORT);
                eIvTextP1.requestFocus();
                return;
            }

            if(eIvTextP2.getText().length() > 100){
                mAct.showToast("100자 이내로 작성해주세요.[사회관계]", Toast.LENGTH_SHORT);
                eIvTextP2.requestFocus();
                return;
            }

            if(eIvTextP3.getText().length() > 100){
                mAct.showToast("100자 이내로 작성해주세요.[발달정도]", Toast.LENGTH_SHORT);
                eIvTextP3.requestFocus();
                return;
            }

            if(eIvTextP4.getText().length() > 100){
                mAct.showToast("100자 이내로 작성해주세요.[행동특성]", Toast.LENGTH_SHORT);
                eIvTextP4.requestFocus();
                return;
            }

            if(eSubText1.getText().length() > 100){
                mAct.showToast("100자 이내로 작성해주세요.[면담 요청사항]", Toast.LENGTH_SHORT);
                eSubText1.requestFocus();
                return;
            }

            if(eSubText2.getText().length() > 100){
                mAct.showToast("100자 이내로 작성해주세요.[종합의견]", Toast.LENGTH_SHORT);
                eSubText2.requestFocus();
                return;
            }

            if(eSubText3.getText().length() > 100){
                mAct.showToast("100자 이내로 작성해주세요.[건의사항]", Toast.LENGTH_SHORT);
                eSubText3.requestFocus();
                return;
            }

            // Confirmation dialog: the positive button submits for good with pWriteYn "Y", and the
            // negative button saves temporarily with "T". Both send the current field text through
            // KIDSLOVE_I_CUST_ANALYSIS.
            new AlertDialog.Builder(getActivity())
                    .setTitle("저장")
                    .setMessage("내용을 전달 하시겠습니까?\n(전달 완료된 내용은 수정할 수 없습니다.)")
                    .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Both buttons leave the screen after a successful save, because
                            // message KIDSLOVE_I_CUST_ANALYSIS pops the back stack when this is
                            // true.
                            goBackFragmentYn = true;
                            // Remembers the item and its previous pWriteYn so
                            // restorePendingWriteYn can undo the "Y" if the save fails or the
                            // retry prompt is declined. Example: a record at "T" goes to "Y" here
                            // and back to "T" on failure.
                            mPendingItem = analysisDetailArr.get(currentIdx);
                            sPendingWriteYn = mPendingItem.getpWriteYn();
                            // The flag is changed before the request because
                            // KIDSLOVE_I_CUST_ANALYSIS sends item.getpWriteYn().
                            analysisDetailArr.get(currentIdx).setpWriteYn("Y");
                            KIDSLOVE_I_CUST_ANALYSIS(analysisDetailArr.get(currentIdx));
                        }
                    }).setNegativeButton("임시저장", new AlertDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    goBackFragmentYn = true;
                    analysisDetailArr.get(currentIdx).setpWriteYn("T");
                    KIDSLOVE_I_CUST_ANALYSIS(analysisDetailArr.get(currentIdx));
                }
            }).show();

        } else if (id == R.id.back_view) {
            // Back goes through tempSave(true), which may prompt before leaving.
            tempSave(true);
        }
    }

    /**
     * Consecutive automatic resends since the last successful reply; both success cases reset it
     * to 0.
     */
    private int mServerRetryCount=0;
    /**
     * Set while an error is being handled so repeated error messages do not open several prompts;
     * cleared when a resend is scheduled or when the prompt is answered or cancelled.
     */
    private boolean serverErrAlertShow=false;
    /**
     * Item whose pWriteYn the final-submit button set to "Y", with its old value kept in
     * sPendingWriteYn; null when nothing awaits rollback.
     */
    private CustAnalysisDetailItem mPendingItem=null;
    private String sPendingWriteYn="";

    /**
     * Puts back the old pWriteYn and forgets the item; a second call does nothing because the
     * reference is cleared.
     */
    private void restorePendingWriteYn(){
        if(mPendingItem != null){
            mPendingItem.setpWriteYn(sPendingWriteYn);
            mPendingItem = null;
        }
    }
    /**
     * Retries a failed request with the same ParamData, so the reply reaches the same handler
     * case.
     */
    private void serverConnectError(final String sMsg, final ParamData _data) {

        try{
            // The first SERVER_RETRY_MAX_COUNT errors in a row each schedule a silent resend one
            // second later; the next one resets the count and asks the user. Example: with a
            // maximum of 2, errors one and two resend automatically and error three opens the
            // prompt.
            if(StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                // Cleared so that an error from the resend can be handled again.
                serverErrAlertShow=false;

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A success reply (KIDSLOVE_I_CUST_ANALYSIS or KIDSLOVE_S_CUST_ANALYSIS)
                        // resets the counter to 0 before this runs, and then the pending resend is
                        // skipped.
                        if(mServerRetryCount > 0)
                            new HttpClientRequest_RX(mHandler,getActivity(),_data);
                    }
                }, 1000);
            }else{
                // Reset so that, if the user chooses to retry, a further failure starts a new
                // round of automatic resends.
                mServerRetryCount=0;

                // Yes resends at once; No and cancelling roll back a pending final submission.
                new AlertDialog.Builder(getActivity())
                        .setMessage(sMsg)
                        .setPositiveButton("예", new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                serverErrAlertShow=false;
                                new HttpClientRequest_RX(mHandler,getActivity(),_data);
                            }
                        }).setNegativeButton("아니오", new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        serverErrAlertShow=false;
                        restorePendingWriteYn();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        serverErrAlertShow=false;
                        restorePendingWriteYn();
                    }
                }).show();
            }
        }catch(Exception e){}

    }


    /**
     * Built on the main looper, so each reply below updates views on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                // Reply to a save from either the final or the temporary path. An arg1 of 1 means
                // success; any other value restores a pending "Y" and shows a failure toast.
                case CommonInfo.KIDSLOVE_I_CUST_ANALYSIS: //회원면담일지 저장
                    mServerRetryCount=0;
                    progressDismiss();

                    // Cleared on success and failure alike, so the next prev or next press moves
                    // without prompting.
                    contentModYn=false;
                    if(msg.arg1==1) {
                        mPendingItem = null;
                        // Raises the shared StaticObj reload flag; this class does not read it
                        // back.
                        StaticObj.CUST_ANALYSIS_LIST_RELOAD = 1;
                        mAct.showToast("저장되었습니다.", Toast.LENGTH_SHORT);
                        // False when the save came from tempSave(false), so the user stays on the
                        // current record.
                        if (goBackFragmentYn) {
                            getFragmentManager().popBackStack();
                            mAct.setSubMainVisible();
                        }
                    }else{
                        restorePendingWriteYn();
                        mAct.showToast("저장에 실패했습니다.", Toast.LENGTH_SHORT);
                    }
                    break;

                case CommonInfo.KIDSLOVE_S_CUST_ANALYSIS: //회원면담일지 select
                    mServerRetryCount=0;
                    progressDismiss();
                    // The old list and position are dropped before parsing, so a reload for
                    // another year replaces everything, including edits not yet sent.
                    analysisDetailArr.clear();
                    currentIdx = 0;

                    @SuppressWarnings("unchecked")
                    HashMap <String,ArrayList<HashMap<String, String>>> parmMap = (HashMap<String, ArrayList<HashMap<String, String>>>) msg.obj;

                    // Rows are copied out of the rowSet entry of the reply map.
                    ArrayList<HashMap<String, String>> mArr = new ArrayList<HashMap<String, String>>();
                    mArr.addAll(parmMap.get("rowSet"));


                    for(int i=0;i<mArr.size();i++){
                        CustAnalysisDetailItem item = new CustAnalysisDetailItem();

                        // idx must be an integer string, because Integer.parseInt throws
                        // otherwise; the other columns are stored as given.
                        item.setIdx(Integer.parseInt(mArr.get(i).get("idx")));
                        item.setGroupCd(mArr.get(i).get("group_cd"));
                        item.setCustId(mArr.get(i).get("cust_cd"));
                        item.setSdate(mArr.get(i).get("sdate"));
                        item.setEdate(mArr.get(i).get("edate"));

                        item.setpContent1(mArr.get(i).get("p_content1"));
                        item.setpContent2(mArr.get(i).get("p_content2"));
                        item.setpContent3(mArr.get(i).get("p_content3"));
                        item.setpContent4(mArr.get(i).get("p_content4"));

                        item.setaContent1(mArr.get(i).get("a_content1"));
                        item.setaContent2(mArr.get(i).get("a_content2"));
                        item.setaContent3(mArr.get(i).get("a_content3"));
                        item.setaContent4(mArr.get(i).get("a_content4"));

                        item.setSubContent1(mArr.get(i).get("sub_content1"));
                        item.setSubContent2(mArr.get(i).get("sub_content2"));
                        item.setSubContent3(mArr.get(i).get("sub_content3"));

                        item.setpWriteYn(mArr.get(i).get("p_write_yn"));
                        item.setaWriteYn(mArr.get(i).get("a_write_yn"));
                        // The status is derived, not read: "P" when Util.dateCompare of today
                        // against edate returns 1, otherwise "F" when today against sdate returns
                        // 2, otherwise "C". setValue unlocks fields and tempSave prompts only
                        // under "C".
                        item.setValidStatus(Util.dateCompare(sToday,mArr.get(i).get("edate"),"yyyy-MM-dd")==1 ? "P" :
                                                            Util.dateCompare(sToday,mArr.get(i).get("sdate"),"yyyy-MM-dd")==2 ? "F" :"C");
                        item.setCheckDate(mArr.get(i).get("check_date"));

                        item.setSector(mArr.get(i).get("sector"));

                        analysisDetailArr.add(item);

                    }

                    if(analysisDetailArr.size()!=0){

                        // A push idx selects the first record with that idx; with no match, or no
                        // push idx, the first record stays current. The same push idx is applied
                        // again after every reload.
                        if(!sPushIdx.equals("")) {
                            for(int i=0;i<analysisDetailArr.size();i++){
                                if(sPushIdx.equals(String.valueOf(analysisDetailArr.get(i).getIdx()))){
                                    currentIdx = i;
                                    break;
                                }
                            }
                        }
                        setValue(analysisDetailArr.get(currentIdx));

                        if(currentIdx==analysisDetailArr.size()-1)
                            mPrevBtn.setVisibility(View.GONE);
                        else
                            mPrevBtn.setVisibility(View.VISIBLE);

                        if(currentIdx==0)
                            mNextBtn.setVisibility(View.GONE);
                        else
                            mNextBtn.setVisibility(View.VISIBLE);



                    }else{

                        // With no rows the previous record's text stays in the fields. The date
                        // label changes and prev and next are hidden.
                        tDateText.setText("등록된 면담 일정 없음");
                        mPrevBtn.setVisibility(View.GONE);
                        mNextBtn.setVisibility(View.GONE);
                        mAct.showToast("등록된 면담 일정이 없습니다.", Toast.LENGTH_SHORT);
                    }
                    break;

                // Error messages carry the failed ParamData in msg.obj, which serverConnectError
                // resends.
                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_TIME_OUT:

                    if(!serverErrAlertShow) {
                        serverErrAlertShow=true;
                        // Parameter errors get a different prompt text from connection errors and
                        // timeouts.
                        String sMsg = msg.what == CommonInfo.PARAMETER_ERROR ? "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?" : "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        serverConnectError(sMsg, (ParamData) msg.obj);
                    }
                    break;
            }
        }
    };


    /**
     * Sends the record along with the text currently in the fields, so it must be called for the
     * record on screen. Parameters are positional, and their order must match the stored
     * procedure.
     */
    private void KIDSLOVE_I_CUST_ANALYSIS(CustAnalysisDetailItem item){

        progressShow();

        ArrayList<String> paraArr = new ArrayList<String>();

        // The list starts with the group code, the customer id, the record idx, the customer id
        // again and a fixed "C".
        paraArr.add(item.getGroupCd());
        paraArr.add(item.getCustId());
        paraArr.add(String.valueOf(item.getIdx()));
        paraArr.add(item.getCustId());
        paraArr.add("C");

        // P and sub texts come from the views, not from the item.
        paraArr.add(eIvTextP1.getText().toString());
        paraArr.add(eIvTextP2.getText().toString());
        paraArr.add(eIvTextP3.getText().toString());
        paraArr.add(eIvTextP4.getText().toString());

        // A contents are passed through unchanged from the item.
        paraArr.add(item.getaContent1());
        paraArr.add(item.getaContent2());
        paraArr.add(item.getaContent3());
        paraArr.add(item.getaContent4());

        paraArr.add(eSubText1.getText().toString());
        paraArr.add(eSubText2.getText().toString());
        paraArr.add(eSubText3.getText().toString());

        // The caller has already set pWriteYn to "Y" or "T", and that value is how the server
        // tells a submission from a temporary save.
        paraArr.add(item.getpWriteYn());
        paraArr.add(item.getaWriteYn());
        paraArr.add("");

        ParamData mParamData = new ParamData();

        mParamData.setSP("dbo.KIDSLOVE_I_CUST_ANALYSIS");
        // KIDSLOVE_I_CUST_ANALYSIS is the message code the handler matches for this reply. Output
        // count 2 is the number of outputs requested.
        mParamData.setReturnFlag(CommonInfo.KIDSLOVE_I_CUST_ANALYSIS);
        mParamData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT);
        mParamData.setParamArr(paraArr);
        mParamData.setOutputCount(2);

        new HttpClientRequest_RX(mHandler,getActivity(),mParamData);

    }

    /**
     * Loads all records of the given year for this customer. The reply arrives as message
     * KIDSLOVE_S_CUST_ANALYSIS.
     */
    private void CustAnalysisSocCon(String sCheckDate){
        progressShow();

        ArrayList<String> paraArr = new ArrayList<String>();

        // Group code, customer id twice, the year, then two empty strings; positional like the
        // save request.
        paraArr.add(custItem.getGroupCd());
        paraArr.add(custItem.getCustId());
        paraArr.add(custItem.getCustId());
        paraArr.add(sCheckDate);
        paraArr.add("");
        paraArr.add("");


        ParamData mParamData = new ParamData();

        mParamData.setSP("dbo.KIDSLOVE_S_CUST_ANALYSIS");
        // KIDSLOVE_S_CUST_ANALYSIS routes the reply to the parsing case. The field count is the
        // number of columns requested per row.
        mParamData.setReturnFlag(CommonInfo.KIDSLOVE_S_CUST_ANALYSIS);
        mParamData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        mParamData.setParamArr(paraArr);
        mParamData.setFieldCount(19);

        new HttpClientRequest_RX(mHandler,getActivity(),mParamData);
    }

    /**
     * Any exception from dismissing is ignored, and the reference is kept.
     */
    private void progressDismiss(){
        try{
            if(mProgressDialog != null)
                mProgressDialog.dismiss();
        }catch(Exception e){}
    }

    private void progressShow(){
        // Dismisses first so only the newest dialog stays referenced and none is left showing.
        progressDismiss();

        try{
            // A failure to show is swallowed, and the caller still sends its request.
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        }catch(Exception e){}

    }


    /**
     * Decides how leaving or moving away treats unsent text; backFragYn true means leave the
     * screen when done, false means stay. With no records, or a record that is submitted or
     * outside its period, it leaves at once when asked. An editable record with a focused field
     * gets a temporary-save prompt, and otherwise it leaves at once when asked.
     */
    public void tempSave(boolean backFragYn){

        // Kept in the field because the save reply, not this method, decides whether to pop after
        // a successful save.
        this.goBackFragmentYn=backFragYn;

        if(analysisDetailArr.size()==0)
        {
            if (goBackFragmentYn) {
                getFragmentManager().popBackStack();
                mAct.setSubMainVisible();
            }
        } else if(analysisDetailArr.get(currentIdx).getpWriteYn().equals("Y") || !analysisDetailArr.get(currentIdx).getValidStatus().equals("C")) {
            // Submitted or out-of-period records cannot be saved, so there is nothing to ask.
            if (goBackFragmentYn) {
                getFragmentManager().popBackStack();
                mAct.setSubMainVisible();
            }
        } else{
            if(contentModYn) {
                // The positive button validates lengths and sends a temporary save, after which
                // the reply pops the screen if backFragYn was true. The negative button saves
                // nothing and leaves at once when asked.
                new AlertDialog.Builder(getActivity())
                        .setTitle(goBackFragmentYn ? "뒤로가기" : "임시저장")
                        .setMessage("작성한 내용까지 저장 하시겠습니까?(임시저장)")
                        .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // A field over 100 characters closes the dialog without saving and
                                // focuses that field; contentModYn stays set, so the next press
                                // prompts again.
                                if(eIvTextP1.getText().length() > 100){
                                    mAct.showToast("100자 이내로 작성해주세요.[생활습관]",Toast.LENGTH_SHORT);
                                    eIvTextP1.requestFocus();
                                    return;
                                }

                                if(eIvTextP2.getText().length() > 100){
                                    mAct.showToast("100자 이내로 작성해주세요.[사회관계]", Toast.LENGTH_SHORT);
                                    eIvTextP2.requestFocus();
                                    return;
                                }

                                if(eIvTextP3.getText().length() > 100){
                                    mAct.showToast("100자 이내로 작성해주세요.[발달정도]", Toast.LENGTH_SHORT);
                                    eIvTextP3.requestFocus();
                                    return;
                                }

                                if(eIvTextP4.getText().length() > 100){
                                    mAct.showToast("100자 이내로 작성해주세요.[행동특성]", Toast.LENGTH_SHORT);
                                    eIvTextP4.requestFocus();
                                    return;
                                }

                                if(eSubText1.getText().length() > 100){
                                    mAct.showToast("100자 이내로 작성해주세요.[면담 요청사항]", Toast.LENGTH_SHORT);
                                    eSubText1.requestFocus();
                                    return;
                                }

                                if(eSubText2.getText().length() > 100){
                                    mAct.showToast("100자 이내로 작성해주세요.[종합의견]", Toast.LENGTH_SHORT);
                                    eSubText2.requestFocus();
                                    return;
                                }

                                if(eSubText3.getText().length() > 100){
                                    mAct.showToast("100자 이내로 작성해주세요.[건의사항]", Toast.LENGTH_SHORT);
                                    eSubText3.requestFocus();
                                    return;
                                }

                                // Temporary saves always send "T", whatever value the item had.
                                analysisDetailArr.get(currentIdx).setpWriteYn("T");
                                KIDSLOVE_I_CUST_ANALYSIS(analysisDetailArr.get(currentIdx));
                            }
                        }).setNegativeButton("취소", new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the flag lets the next prev or next press move without
                        // prompting.
                        contentModYn = false;
                        if (goBackFragmentYn) {
                            getFragmentManager().popBackStack();
                            mAct.setSubMainVisible();
                        }
                    }
                }).show();
            }else{
                if(goBackFragmentYn) {
                    getFragmentManager().popBackStack();
                    mAct.setSubMainVisible();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if(resultCode == Activity.RESULT_OK){ // 원하는 결과면
            if(requestCode == GO_DATEPICKER_POP) { // 원하는 요청이면
                // The picker returns the year in the date extra; a value that is empty after
                // Util.nvl is ignored, and the old year stays.
                String year=intent.getStringExtra("date");
                if(!(Util.nvl(year).equals(""))){
                    sSelectYear=year;
                    tCalView.setText(sSelectYear+"년");
                    // Reloads for the new year; the reply replaces the list and resets the
                    // position to the first record or the push idx match.
                    CustAnalysisSocCon(sSelectYear);
                }
            }
        }
    }
}
