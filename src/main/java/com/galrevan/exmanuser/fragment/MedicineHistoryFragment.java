/*
 * Shows a list of past medication request records passed in through the fragment arguments, and
 * lets the user open one record and load its values for reuse. Touching a row makes the adapter
 * post a MEDICINE_DETAIL_TOUCH message to mHandler. The handler copies that record into the string
 * fields, fills the detail panel and opens it. Confirming "load" writes those fields to
 * per-customer SharedPreferences and pops this fragment. The shared flag StaticObj.openDetail is
 * kept in step with the panel's visibility at every open and close.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.CustMedicineAdapter;
import com.galrevan.exmanuser.item.CustMedicineItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.util.ArrayList;

/**
 * Reads its record list only from the arguments, so it must be created with a Bundle holding a
 * parcelable ArrayList under "custMedicineArr".
 */
public class MedicineHistoryFragment extends Fragment {

    private RenewalSubActivity mAct;
    /**
     * The empty list set here is replaced in onCreate by the list from the arguments.
     */
    private ArrayList<CustMedicineItem> mCustMedicineArr = new ArrayList<CustMedicineItem>();
    private MyProgressDialog mProgressDialog;

    private ListView mListview;
    private View mRoot, mBgCover, mBackView, mCloseView;
    private LinearLayout mNoMedicine, mHistoryDetail;
    private TextView mCustTxt, mDateTxt, mSymptomTxt, mTypeTxt, mCapacityTxt, mCountTxt,
            mTimeTxt, mStorageTxt, mCustMemo, mReportTxt, mLoadTxt;

    private CustMedicineAdapter mAdapter;

    /**
     * Copies of the last touched record, all empty strings until a row is selected; setValue
     * stores exactly these values.
     */
    private String group_cd = "", cust_id = "", part_nm ="", cust_nm = "", date = "", symptom = "", type = "",
        capacity = "", count = "", time = "", storage = "", custmemo = "", report_yn = "";

    public MedicineHistoryFragment() {
        // Keeps this instance across configuration changes, so fields such as mAdapter and the
        // selected values survive while the view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs non-null arguments; this list is the one the adapter is later built on.
        mCustMedicineArr  = getArguments().getParcelableArrayList("custMedicineArr");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.medicine_history_fragment, container, false);
        // mAct is only set when the host is a RenewalSubActivity and otherwise stays null.
        if(getActivity() instanceof RenewalSubActivity) {
            mAct = (RenewalSubActivity) getActivity();
        }

        // Must run before setAdapter, setEvent and the visibility switch below, since all of them
        // use the views found here.
        setLayout();

        // On the first creation mAdapter is still null, so this clears the adapter; when the
        // retained instance rebuilds its view, it reattaches the existing adapter before
        // bindAdapter refreshes it.
        mListview.setAdapter(mAdapter);

        setEvent();

        // An empty list hides the ListView, shows the no-record layout and shows a short message
        // through Util.ToggleMsgShort.
        if(mCustMedicineArr.size() != 0) {
            mNoMedicine.setVisibility(View.GONE);
            mListview.setVisibility(View.VISIBLE);
            bindAdapter();
        } else {
            mNoMedicine.setVisibility(View.VISIBLE);
            mListview.setVisibility(View.GONE);
            Util.ToggleMsgShort(getActivity(), "등록된 투약의뢰서가 없습니다.");
        }

        return mRoot;
    }

    // Receives the item selected in the list and shows its details
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code MEDICINE_DETAIL_TOUCH expects a CustMedicineItem in msg.obj. The selected
                // fields are also kept so setValue can store them.
                case CommonInfo.MEDICINE_DETAIL_TOUCH:
                    CustMedicineItem medicineItem = (CustMedicineItem) msg.obj;
                    report_yn = medicineItem.getReportYn();
                    group_cd = medicineItem.getGroupCd();
                    cust_id = medicineItem.getCustCd();
                    part_nm = medicineItem.getCustPart();
                    cust_nm = medicineItem.getCustName();
                    date = medicineItem.getDate();
                    symptom = medicineItem.getSymptom();
                    type = medicineItem.getType();
                    capacity = medicineItem.getCapacity();
                    count = medicineItem.getCount();
                    time = medicineItem.getTime();
                    storage = medicineItem.getStorage();
                    custmemo = medicineItem.getCustMemo();

                    // Only the exact value "Y" selects the first label; any other value, including
                    // an empty one, selects the second.
                    mReportTxt.setText(report_yn.equals("Y") ? "작성완료" : "미작성");
                    // The part name is added in parentheses only if something remains after all
                    // spaces are removed; e.g. name "Kim" with part "A 1" gives "Kim(A 1)", but
                    // part "  " gives just "Kim".
                    mCustTxt.setText(!part_nm.replaceAll(" ", "").equals("") ? cust_nm+"("+part_nm+")" : cust_nm);
                    mDateTxt.setText(date);
                    mSymptomTxt.setText(symptom);
                    mTypeTxt.setText(type);
                    mCapacityTxt.setText(capacity);
                    mCountTxt.setText(count);
                    mTimeTxt.setText(time);
                    mStorageTxt.setText(storage);
                    // A memo made only of spaces counts as empty and shows the fallback text
                    // instead.
                    mCustMemo.setText(!custmemo.replaceAll(" ", "").equals("") ? custmemo : "없음");

                    StaticObj.openDetail = true;
                    setView(StaticObj.openDetail);

                    break;
            }
        }
    };

    private void setLayout() {
        mBgCover = mRoot.findViewById(R.id.bg_cover);
        mHistoryDetail = mRoot.findViewById(R.id.history_detail);
        mNoMedicine = mRoot.findViewById(R.id.no_medicine);
        mBackView = mRoot.findViewById(R.id.back_view);
        mCloseView = mRoot.findViewById(R.id.close_view);
        mListview = mRoot.findViewById(R.id.listview);
        mCustTxt = mRoot.findViewById(R.id.cust_txt);
        mDateTxt = mRoot.findViewById(R.id.date_txt);
        mSymptomTxt = mRoot.findViewById(R.id.symptom_txt);
        mTypeTxt = mRoot.findViewById(R.id.type_txt);
        mCapacityTxt = mRoot.findViewById(R.id.capacity_txt);
        mCountTxt = mRoot.findViewById(R.id.count_txt);
        mTimeTxt = mRoot.findViewById(R.id.time_txt);
        mStorageTxt = mRoot.findViewById(R.id.storage_txt);
        mCustMemo = mRoot.findViewById(R.id.cust_memo);
        mLoadTxt = mRoot.findViewById(R.id.load_txt);
        mReportTxt = mRoot.findViewById(R.id.report_txt);

        // Every new view starts with the detail panel closed, even if the shared flag was left
        // true by an earlier view.
        StaticObj.openDetail = false;
        setView(StaticObj.openDetail);
    }

    private void setEvent() {
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without saving anything; only the load dialog writes preferences.
                getFragmentManager().popBackStack();
            }
        });

        mLoadTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("불러오기")
                        .setMessage("선택된 투약의뢰서 내용을\n불러오시겠습니까?")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // On confirmation the panel is closed, the selected values are
                                // saved, and only then is the fragment popped, so the save
                                // finishes before the fragment leaves the back stack.
                                StaticObj.openDetail = false;
                                setView(StaticObj.openDetail);

                                setValue();

                                getFragmentManager().popBackStack();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        })
                        .show();
            }
        });

        // The close button and the background cover both close the panel the same way, keeping the
        // shared flag and the visibility in step.
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StaticObj.openDetail = false;
                setView(StaticObj.openDetail);
            }
        });

        mBgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StaticObj.openDetail = false;
                setView(StaticObj.openDetail);
            }
        });
    }

    private void setValue() {
        // The preferences file name comes from the selected customer code, e.g. cust_id "C01"
        // gives "C01_medicineInfo"; before any row is touched cust_id is still "".
        SharedPreferences sp = getActivity().getSharedPreferences(cust_id+"_medicineInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("group_cd", group_cd);
        editor.putString("cust_id", cust_id);
        editor.putString("part_nm", part_nm);
        editor.putString("cust_nm", cust_nm);
        // admin_id is always stored blank and signature false, whatever the loaded record held.
        editor.putString("admin_id", "");
        editor.putString("date", date);
        editor.putString("symptom", symptom);
        editor.putString("type", type);
        editor.putString("capacity", capacity);
        editor.putString("count", count);
        editor.putString("time", time);
        editor.putString("storage", storage);
        editor.putString("custMemo", custmemo);
        editor.putBoolean("signature", false);
        // commit writes synchronously, so the values are on disk before popBackStack runs in the
        // caller.
        editor.commit();
    }

    /**
     * The cover and the detail panel are always shown or hidden together; callers set
     * StaticObj.openDetail themselves before calling.
     */
    public void setView(boolean open) {
        if(open) {
            mBgCover.setVisibility(View.VISIBLE);
            mHistoryDetail.setVisibility(View.VISIBLE);
        } else {
            mBgCover.setVisibility(View.GONE);
            mHistoryDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared saveAlert flag whenever this view is torn down, including on a
        // back-stack pop.
        StaticObj.saveAlert = false;
    }

    /**
     * The first call builds the adapter with mHandler, which lets row touches reach the handler;
     * later calls reuse it, swap in the current list and ask the list to redraw.
     */
    private void bindAdapter() {
        if(mAdapter == null) {
            mAdapter = new CustMedicineAdapter(getActivity(), mCustMedicineArr, mHandler);
            mListview.setAdapter(mAdapter);
        } else {
            mAdapter.setMedicineItem(mCustMedicineArr);
            mAdapter.notifyDataSetChanged();
        }
    }
}
