/*
 * Runs as a dimmed, title-less dialog in which the user views and extends a list of applicant
 * names received in the "addPersonnel" extra. The list object is shared with AddApplicantAdapter,
 * which can send a replacement through mHandler. The add button validates the typed name and
 * appends it, confirm returns the list in the same extra, and cancel closes without a result. When
 * the "productPayment" extra is true, the name input and add button are hidden and only the list
 * is shown.
 */
package com.galrevan.exmanuser.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.adapter.AddApplicantAdapter;
import com.galrevan.exmanuser.item.AddApplicantItem;
import com.galrevan.permission.WellPermission;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class AddApplicantDialogActivity extends Activity {
    /**
     * Checked before appending, so the add button never grows the list past five, counting entries
     * passed in; a list that arrives with five entries accepts no adds.
     */
    private final static int MAX_COUNT = 5;//최대 등록 가능 한 접수 수
    private Context mContext;
    private boolean bProductPayment = false;//상품결제때 실행 여부 판단
    private ScalableLayout mTopLayout;
    private Button mAddButton;
    private Button mConfirmBtn;
    private Button mCancleBtn;
    private EditText mAddEditText;
    private ListView mListView; // 리스트뷰
    private AddApplicantAdapter mAdapter; // 어댑터
    private ArrayList<AddApplicantItem> mAddApplicantItemList = new ArrayList<AddApplicantItem>(); //접수인원 arr

    /**
     * Message MAIN_ADD_APPLICANT_LIST_UADATE from the adapter swaps in the adapter's updated list.
     * Adds and confirm after that work on the swapped list.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == CommonInfo.MAIN_ADD_APPLICANT_LIST_UADATE) { // 접수인원 클릭
                mAddApplicantItemList = (ArrayList<AddApplicantItem>) msg.obj; //갱신 된 arr 수신
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Has to come before setContentView, since the platform rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // With any permission missing, it asks for them and returns before the layout is set, so
        // no views or listeners exist on this pass.
        if( !WellPermission.checkAllPermission(getApplicationContext())) {
            WellPermission.requestAllPermission(AddApplicantDialogActivity.this, false, true);
            return;
        }

        // A fresh LayoutParams replaces the window's attributes with one that dims everything
        // behind the dialog to 70 percent.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.7f;
        getWindow().setAttributes(layoutParams);
        setContentView(R.layout.sch_req_add_dialog);

        mContext = this;
        Intent intent = getIntent();
        bProductPayment = intent.getBooleanExtra("productPayment",false);

        mTopLayout = (ScalableLayout)findViewById(R.id.top_layout);
        mAddButton = (Button)findViewById(R.id.add_btn);
        mConfirmBtn = (Button)findViewById(R.id.confirm_btn);
        mCancleBtn = (Button)findViewById(R.id.cancle_btn);
        mAddEditText = (EditText)findViewById(R.id.add_edit);
        mListView = (ListView) findViewById(R.id.add_person_list);
        mListView.setSelector(new PaintDrawable(Color.TRANSPARENT));
        mAddApplicantItemList = new ArrayList<AddApplicantItem>();
        mAddApplicantItemList.clear();

        // The intent's list replaces the empty one just built; the same object goes to the adapter
        // below, so the screen and the adapter edit one list.
        mAddApplicantItemList = intent.getParcelableArrayListExtra("addPersonnel");
        if(bProductPayment == true){//상품결제때(접수인원 등록을 하지 않는다)

            // Sets the top area's scale height to 130 while the input row and add button are
            // removed from layout.
            mTopLayout.setScaleHeight(130f);
            mAddEditText.setVisibility(View.GONE);
            mAddButton.setVisibility(View.GONE);
        }

        mAdapter = new AddApplicantAdapter(mContext, mHandler, mAddApplicantItemList);//어댑터
        mListView.setAdapter(mAdapter);//set (어댑터 공유)

        setClickEventInit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //바깥쪽 터치 무시
        return false;
    }

    private void setClickEventInit(){
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: empty name, characters XSSconvStr_CustAdd rejects, the
                // five-entry limit, then an exact duplicate; the first failure shows a toast and
                // nothing is added.
                if(TextUtils.isEmpty(mAddEditText.getText())){//edittext
                    Toast.makeText(mContext, "이름을 입력해 주세요.",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!Util.XSSconvStr_CustAdd(String.valueOf(mAddEditText.getText()))){//이름에 특수문자가 들어 가지 않게 하기위함
                    Toast.makeText(mContext, "특수문자가 사용 되었습니다. 다시 입력해주세요.",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(mAddApplicantItemList.size() >= MAX_COUNT){//접수 수 제한이 걸려 있을 때...
                    Toast.makeText(mContext, "더이상 추가 할 수 없습니다. (최대5명)",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Matching is exact, so "abc" and "abc " count as different names.
                if(checkSameName(mAddApplicantItemList, mAddEditText.getText().toString())){
                    Toast.makeText(mContext, "동일 이름의 추가 인원이 있습니다. 이름을 다시 입력하세요.",Toast.LENGTH_LONG).show();
                    return;
                }
                AddApplicantItem addItem = new AddApplicantItem();
                addItem.setName(String.valueOf(mAddEditText.getText()));
                mAddApplicantItemList.add(addItem);
                // Handing the list back keeps the adapter on the same object even after the
                // handler has swapped in the adapter's own list.
                mAdapter.setAddApplicantItemList(mAddApplicantItemList);
                mAdapter.notifyDataSetChanged();
            }
        });

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The first entry is dropped before returning; for example [a, b, c] comes back as
                // [b, c], and an empty list is returned unchanged.
                if(mAddApplicantItemList != null && mAddApplicantItemList.size()>0) {
                    mAddApplicantItemList.remove(0);
                }
                intent.putExtra("addPersonnel", mAddApplicantItemList);
                setResult(RESULT_OK, intent);
                finish();

            }
        });
        mCancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mHandler != null){
                    // Drops any list update still queued so the handler does nothing after finish;
                    // no setResult is made, so the caller gets RESULT_CANCELED.
                    mHandler.removeCallbacksAndMessages(null);
                }
                finish();
            }
        });
    }
    //동일한 이름이 있는지 체크....
    private boolean checkSameName(ArrayList<AddApplicantItem> arrayRealyApplicatntItem, String strName){
        // A null list is logged and treated as having no matching name.
        if(arrayRealyApplicatntItem == null){
            Log.d("KidsLoveParents", "AddApplicantDialogActivity - checkSameName");
            return false;
        }
        for (AddApplicantItem item: arrayRealyApplicatntItem) {
            if(item.getName().equals(strName)){
                return true;
            }
        }
        return false;
    }
}
