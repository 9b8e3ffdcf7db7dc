/*
 * Shows a full-width dialog with a three-column grid of category toggles backed by a map from
 * index to selected state. The map is the caller's own object. CategoryAdapter reports taps
 * through mHandler, which flips the tapped entry, and the reset text sets every entry to false, so
 * the caller's map changes too. OK turns the selected indexes into a string of codes for
 * okListener, cancel calls cancelListener, and both dismiss.
 */
package com.galrevan.exmanuser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.adapter.CategoryAdapter;
import com.galrevan.util.CommonInfo;

import java.util.HashMap;

public class CategoryDialog extends Dialog {
    private Context mContext;
    private HashMap<Integer, Boolean> mCategoryMap;
    private DialogOkListener okListener;
    private DialogCancelListener cancelListener;
    private TextView titleText;
    private Button okBtn, cancelBtn;
    private TextView init_text;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private CategoryAdapter mAdapter;
    private String sCategory = "";

    public CategoryDialog(Context context, String title, String ok, String cancel,  HashMap<Integer, Boolean> categoryMap, DialogOkListener okListener, DialogCancelListener cancelListener) {
        super(context, R.style.full_screen_dialog);
        this.mContext = context;
        this.okListener = okListener;
        this.cancelListener = cancelListener;
        this.mCategoryMap = categoryMap;
        View categoryView = View.inflate(mContext, R.layout.category_layout, null);

        recyclerView = categoryView.findViewById(R.id.recycler_view);
        titleText = categoryView.findViewById(R.id.tv_title);
        init_text = categoryView.findViewById(R.id.init_text);
        okBtn = categoryView.findViewById(R.id.btn_ok);
        cancelBtn = categoryView.findViewById(R.id.btn_cancel);

        setContentView(categoryView);

        titleText.setText(title);
        okBtn.setText(ok);
        cancelBtn.setText(cancel);
        // The adapter gets the same map and the handler, so taps come back here and redraws read
        // the updated map.
        mAdapter = new CategoryAdapter(mCategoryMap, mHandler, mContext);
        mLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        init_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keys are taken to run from 0 to size minus 1, and only those are reset.
                for(int i=0; i<mCategoryMap.size(); i++){
                    mCategoryMap.put(i,false);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAction("OK");

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAction("CANCEL");
            }
        });

    }

    /**
     * Maps a grid index to its codes, each followed by a comma except CLJ at index 9; an index
     * outside 0 to 9 gives an empty string.
     */
    private String setCategory(int i){
        String value = "";

        switch (i){
            case 0: value = "ATT,";//출결
            break;
            case 1: value = "ALB,";//생활
            break;
            case 2: value = "ACD,";//시간표
            break;
            case 3: value = "TALK,";//알림장
            break;
            case 4: value = "RPL,";//알림장 답장
            break;
            case 5: value = "KNC,NTC,";//공지
            break;
            case 6: value = "NOT,LNC,BIR,MSG,FNS,ROP,BLT,";//행사
            break;
            case 7: value = "PUS,PCS,PMS,PMT,PUT,";//설문
            break;
            case 8: value = "DMA,DMB,DMS,";//대기
            break;
            case 9: value = "CLJ";//등원
            break;
        }
        return value;
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == CommonInfo.ITEM_TOUCH_EVENT){ // 카테고리 선택
                int position = msg.arg1;
                // The message carries the entry's current state, which is stored inverted; a tap
                // on position 2 sent with false sets entry 2 to true.
                boolean value = (boolean) msg.obj;
                mCategoryMap.put(position, !value);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private void goAction(String flag){
        try {
            if(flag.equals("OK")) {
                sCategory = "";
                // Codes are appended in index order; for example entries 0 and 5 selected give
                // "ATT,KNC,NTC,", and 3 with 9 give "TALK,CLJ". A key missing from 0 to size minus
                // 1 unboxes null and throws, and the catch then leaves the dialog open without
                // calling the listener.
                for(int i=0; i<mCategoryMap.size(); i++){
                    if(mCategoryMap.get(i)){
                        sCategory+= setCategory(i);
                    }
                }
                this.okListener.onOk(sCategory);
                dismiss();
            } else {
                this.cancelListener.onCancel();
                dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Size changes take effect only when written back by setAttributes below. The full width
        // gives the grid's tiles, whose heights follow their widths, an exact width to measure by.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        // Cancelling with back runs this empty listener, so cancelListener is reached only through
        // the cancel button.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        getWindow().setAttributes(params);
    }

    @Override
    public Bundle onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    //button ok listener
    public interface DialogOkListener {
        /**
         * Receives the concatenated code string, which is empty when nothing is selected.
         */
        void onOk(String selectCateNum);
    }
    //button cancel listener
    public interface DialogCancelListener {
        void onCancel();
    }
}
