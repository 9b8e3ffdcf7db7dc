/*
 * Shows one month of a group's meal menu. onCreate reads the group, customer and start date from
 * the arguments, and onCreateView inflates the list and requests that month's rows. The
 * main-thread handler turns the reply into list items plus a flat list of meal photos. The same
 * handler receives photo taps from the adapter and opens the album at the matching photo. It also
 * receives network failures, which are retried after a delay and then offered to the user in a
 * dialog; picking a month in DatePickerActivity comes back through onActivityResult and reloads
 * the list for the first day of that month.
 */
package com.galrevan.exmanuser.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.DatePickerActivity;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.FoodMenuAdapter;
import com.galrevan.exmanuser.item.AlbumDetailItem;
import com.galrevan.exmanuser.item.CustFoodMenuItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class FoodMenuFragment extends Fragment {

    private View mRoot;
    private RenewalSubActivity mAct;

    private FoodMenuAdapter mAdapter;

    private ListView mListView;
    private LinearLayout mNoFoodMenu;

    private View mBackView;
    private View mMonthChoice;
    private TextView mTitleText;

    /**
     * Date of the month on screen; empty until the first view is made, then kept across view
     * rebuilds because the instance is retained.
     */
    private String sSelectedDate = "";
    private String sGroupCd = "";
    private String sCustId = "";
    private String sFoodDate = "";

    /**
     * Title text size in pixels, read once after the first layout; it stays 0 if the date picker
     * is opened before that.
     */
    private int nTitleTextSize = 0;
    /**
     * Request code that ties the date picker's result to onActivityResult.
     */
    private final int GO_DATEPICKER_POP = 100;

    /**
     * The handler fills both lists together; mFoodImageItemArr holds only the non-empty photos of
     * every row, in row order and then slot order.
     */
    private ArrayList<CustFoodMenuItem> custFoodMenuArr = new ArrayList<>();
    private ArrayList<AlbumDetailItem> mFoodImageItemArr = new ArrayList<>();

    private MyProgressDialog mProgressDialog;

    public FoodMenuFragment() {
        // Retaining the instance keeps the selected month, the lists and the retry state when the
        // activity is recreated; only the view and the adapter are rebuilt.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set; a missing food_date falls back to today.
        Bundle bundle = getArguments();
        sGroupCd = bundle.getString("group_cd", "");
        sCustId = bundle.getString("cust_id", "");
        sFoodDate = bundle.getString("food_date", Util.getTodayDate());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mAct = (RenewalSubActivity) getActivity();
        mRoot = inflater.inflate(R.layout.food_menu_fragment, container, false);

        // The first view starts at the date from the arguments; later rebuilds of the view reuse
        // the month the user last picked.
        sSelectedDate = sSelectedDate.equals("") ? sFoodDate : sSelectedDate;

        setLayout();
        setEvent();

        // Every new view reloads the month, so the list is filled again after a rotation even
        // though the old rows are still held.
        KIDSLOVE_S_FOOD_MENU(sGroupCd, sCustId, sSelectedDate, "M");
        // setSubContainerVisible here pairs with setSubMainVisible in the back handler.
        mAct.setSubContainerVisible();

        return mRoot;
    }

    private void setLayout() {
        mNoFoodMenu = mRoot.findViewById(R.id.no_foodmenu);
        mListView = mRoot.findViewById(R.id.listview);
        mTitleText = mRoot.findViewById(R.id.title_text);
        mBackView = mRoot.findViewById(R.id.back_view);
        mMonthChoice = mRoot.findViewById(R.id.month_choice);

        // mAdapter is null here, because onDestroyView drops it. bindAdapter builds it with the
        // current activity once the menu response arrives.
        mListView.setAdapter(mAdapter);
    }

    private void setEvent() {

        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popping first and then calling setSubMainVisible undoes the switch made when the
                // view was created.
                getFragmentManager().popBackStack();
                mAct.setSubMainVisible();
            }
        });

        mMonthChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens on the month of the date shown now, always at day 1, with day
                // selection and the month pager turned off.
                Calendar calendar = Util.getCalendarDate(sSelectedDate);

                Intent intent = new Intent(getActivity(), DatePickerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("titleTextSize", nTitleTextSize);

                intent.putExtra("year", calendar.get(Calendar.YEAR));
                intent.putExtra("month", calendar.get(Calendar.MONTH));
                intent.putExtra("day", 1);

                intent.putExtra("monthPagerShow", false);
                intent.putExtra("parentName", "AdminMainActivity");
                intent.putExtra("dayCheck", false);
                startActivityForResult(intent, GO_DATEPICKER_POP);
                // Passing 0 for both animations makes the picker appear without a transition.
                getActivity().overridePendingTransition(0, 0);
            }
        });

        mTitleText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the size is read only once, on the first layout.
                mTitleText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                nTitleTextSize = (int) mTitleText.getTextSize();
            }
        });
    }

    /**
     * The first reply after a view is created builds the adapter with mHandler, so photo taps in a
     * row come back as FOOD_MENU_IMAGE messages; later replies only swap in the list and redraw.
     */
    private void bindAdapter(ArrayList<CustFoodMenuItem> custFoodMenuArr) {
        if (mAdapter == null) {
            mAdapter = new FoodMenuAdapter(getActivity(), custFoodMenuArr, mHandler);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setFoodMenuItem(custFoodMenuArr);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the menu query and returns at once; the reply reaches mHandler with what set to the
     * return flag, and failures come back as the error codes with the same ParamData in obj. The
     * parameters are positional: group code, date, the occurs flag and an empty fourth value, and
     * each row is expected to carry 11 fields.
     */
    private void KIDSLOVE_S_FOOD_MENU(String group_cd, String cust_id, String food_date, String menu_occurs) {

        progressShow();

        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(group_cd);
        paramArr.add(food_date);
        paramArr.add(menu_occurs);
        paramArr.add("");
        ParamData param_data = new ParamData();
        param_data.setSP("dbo.KIDSLOVE_S_FOOD_MENU_V4");
        param_data.setReturnFlag(CommonInfo.KIDSLOVE_S_FOOD_MENU);    // 리턴데이터로 인식하는 식별자
        param_data.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        param_data.setFieldCount(11);
        param_data.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getActivity(), param_data);
    }

    /**
     * Collects the photos whose write day equals the tapped row's date and opens the album at the
     * one that matches the tapped slot.
     */
    private void getImageView(CustFoodMenuItem info, int index) {
        ArrayList<AlbumDetailItem> tempImgItem = new ArrayList<>();
        int imgClickIdx = 0;

        // Only non-empty slots were put into mFoodImageItemArr, so the tapped slot number has to
        // be mapped to a position in this shorter list, which the switch below does.
        for (int i = 0; i < mFoodImageItemArr.size(); i++) {
            if (mFoodImageItemArr.get(i).getWriteDay().equals(info.getFoodDate())) {
                tempImgItem.add(mFoodImageItemArr.get(i));
            }
        }

        // With one photo the album always opens at 0. With two, slot 0 opens at 0, slot 1 opens
        // at 0 when slot 0 is empty and otherwise at 1, and slot 2 opens at 1. With three, the
        // index is used as is. With none or more than three, it opens at 0.
        switch (tempImgItem.size()) {
            case 1:
                imgClickIdx = 0;
                break;
            case 2:
                switch (index) {
                    case 0:
                        imgClickIdx = 0;
                        break;
                    case 1:
                        // When slot 0 is empty, the photo of slot 1 sits at position 0: with slots
                        // 1 and 2 filled, tapping slot 1 opens position 0 and tapping slot 2 opens
                        // position 1.
                        imgClickIdx = info.getFoodImg1().equals("") ? 0 : 1;
                        break;
                    default:
                        imgClickIdx = 1;
                }
                break;
            case 3:
                imgClickIdx = index;
                break;
        }

        // The start position is handed over as a string.
        mAct.goAlbumPhotoFragment(tempImgItem, String.valueOf(imgClickIdx));
    }

    /**
     * Set while a failure is being handled, so repeated failure messages do not stack retries or
     * dialogs; it is cleared when a retry is scheduled, when the dialog is answered or cancelled,
     * or when the handling throws.
     */
    private boolean serverErrAlertShow = false;
    /**
     * Automatic retries made since the last success; a successful reply resets it to 0.
     */
    private int mServerRetryCount = 0;
    /**
     * Bound to the main looper, so replies, adapter taps and delayed retries all run on the UI
     * thread and share these fields without locking.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case CommonInfo.KIDSLOVE_S_FOOD_MENU:

                    // Resetting the count makes a retry still queued from an earlier failure skip
                    // its request, unless a new failure has raised the count again.
                    mServerRetryCount = 0;

                    progressDismiss();

                    HashMap<String, Object> mapData = (HashMap<String, Object>) msg.obj;

                    // Both lists are cleared before parsing, so an empty reply also drops the
                    // previous month's photos.
                    custFoodMenuArr.clear();
                    mFoodImageItemArr.clear();

                    ArrayList<HashMap<String, Object>> rowSetArr = new ArrayList<>();
                    rowSetArr.addAll((ArrayList<HashMap<String, Object>>) mapData.get("rowSet"));

                    // An empty reply shows the no-menu view and hides the list without rebinding
                    // the adapter.
                    if (rowSetArr.size() == 0) {
                        mNoFoodMenu.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        for (int i = 0; i < rowSetArr.size(); i++) {
                            CustFoodMenuItem foodMenu = new CustFoodMenuItem();

                            // Every field is cast and trimmed, so each key must be present with a
                            // String value.
                            foodMenu.setGroupCd(((String) rowSetArr.get(i).get("group_cd")).trim());
                            foodMenu.setFoodDate(((String) rowSetArr.get(i).get("f_date")).trim());
                            String img1 = ((String) rowSetArr.get(i).get("food_img_1")).trim();
                            String img2 = ((String) rowSetArr.get(i).get("food_img_2")).trim();
                            String img3 = ((String) rowSetArr.get(i).get("food_img_3")).trim();

                            // 이미지 값 형식: 파일|서버구분|저장소버전
                            if (!img1.equals("")) {
                                // Each part is split again from the raw value, and a non-empty
                                // value with fewer than three parts throws here.
                                foodMenu.setFoodImg1(img1.split("\\|")[0]);
                                foodMenu.setImgServer1(img1.split("\\|")[1]);
                                foodMenu.setStorageVer1(img1.split("\\|")[2]);
                            }

                            if (!img2.equals("")) {
                                foodMenu.setFoodImg2(img2.split("\\|")[0]);
                                foodMenu.setImgServer2(img2.split("\\|")[1]);
                                foodMenu.setStorageVer2(img2.split("\\|")[2]);
                            }

                            if (!img3.equals("")) {
                                foodMenu.setFoodImg3(img3.split("\\|")[0]);
                                foodMenu.setImgServer3(img3.split("\\|")[1]);
                                foodMenu.setStorageVer3(img3.split("\\|")[2]);
                            }

                            foodMenu.setFoodTxt1(((String) rowSetArr.get(i).get("food_txt_1")).trim());
                            foodMenu.setFoodTxt2(((String) rowSetArr.get(i).get("food_txt_2")).trim());
                            foodMenu.setFoodTxt3(((String) rowSetArr.get(i).get("food_txt_3")).trim());

                            // Each filled slot adds one album entry, in slot order, named by the
                            // pattern _<date>_FOOD_<slot>.jpg.
                            if (!foodMenu.getFoodImg1().equals("")) {
                                AlbumDetailItem photoItem = new AlbumDetailItem();

                                photoItem.setPhotoFile_R(foodMenu.getFoodImg1());
                                photoItem.setPhotoName("_" + foodMenu.getFoodDate() + "_FOOD_" + "1.jpg");
                                photoItem.setWriteDay(foodMenu.getFoodDate());
                                // Server flag W selects EXMAN_DOMAIN. Any other flag selects
                                // UCLOUD_DOMAIN when the storage version is exactly 1.0 and
                                // UCLOUD_DOMAIN_V2 otherwise, so a value such as file|X|2.0 gets
                                // the V2 domain.
                                String domainServer = (foodMenu.getImgServer1().equals("W")) ? StaticObj.EXMAN_DOMAIN : (foodMenu.getStorageVer1().equals("1.0")) ? StaticObj.UCLOUD_DOMAIN : StaticObj.UCLOUD_DOMAIN_V2;
                                photoItem.setDomain(domainServer);
                                photoItem.setServerFlag(foodMenu.getImgServer1());
                                mFoodImageItemArr.add(photoItem);
                            }

                            if (!foodMenu.getFoodImg2().equals("")) {
                                AlbumDetailItem photoItem = new AlbumDetailItem();

                                photoItem.setPhotoFile_R(foodMenu.getFoodImg2());
                                photoItem.setPhotoName("_" + foodMenu.getFoodDate() + "_FOOD_" + "2.jpg");
                                photoItem.setWriteDay(foodMenu.getFoodDate());
                                String domainServer = (foodMenu.getImgServer2().equals("W")) ? StaticObj.EXMAN_DOMAIN : (foodMenu.getStorageVer2().equals("1.0")) ? StaticObj.UCLOUD_DOMAIN : StaticObj.UCLOUD_DOMAIN_V2;
                                photoItem.setDomain(domainServer);
                                photoItem.setServerFlag(foodMenu.getImgServer2());
                                mFoodImageItemArr.add(photoItem);
                            }

                            if (!foodMenu.getFoodImg3().equals("")) {
                                AlbumDetailItem photoItem = new AlbumDetailItem();

                                photoItem.setPhotoFile_R(foodMenu.getFoodImg3());
                                photoItem.setPhotoName("_" + foodMenu.getFoodDate() + "_FOOD_" + "3.jpg");
                                photoItem.setWriteDay(foodMenu.getFoodDate());
                                String domainServer = (foodMenu.getImgServer3().equals("W")) ? StaticObj.EXMAN_DOMAIN : (foodMenu.getStorageVer3().equals("1.0")) ? StaticObj.UCLOUD_DOMAIN : StaticObj.UCLOUD_DOMAIN_V2;
                                photoItem.setDomain(domainServer);
                                photoItem.setServerFlag(foodMenu.getImgServer3());
                                mFoodImageItemArr.add(photoItem);
                            }

                            // Rows are added in reply order, which is also the order of their
                            // photos in mFoodImageItemArr.
                            custFoodMenuArr.add(foodMenu);
                        }

                        mNoFoodMenu.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);

                        bindAdapter(custFoodMenuArr);
                    }
                    break;
                case CommonInfo.FOOD_MENU_IMAGE_1:
                case CommonInfo.FOOD_MENU_IMAGE_2:
                case CommonInfo.FOOD_MENU_IMAGE_3:
                    // The tapped row comes in obj and the slot index in arg1; all three codes
                    // share this one path.
                    getImageView((CustFoodMenuItem) msg.obj, msg.arg1);
                    break;

                case CommonInfo.SERVER_TIME_OUT:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_CONNECT_ERROR:

                    // Only the first failure message is handled until the flag is cleared.
                    if(!serverErrAlertShow) {
                        serverErrAlertShow = true;

                        // PARAMETER_ERROR gets a text marked [P], and the other two codes share
                        // one text; obj is the ParamData of the failed request, which is resent
                        // unchanged.
                        String errMsg = (msg.what == CommonInfo.PARAMETER_ERROR) ? "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?" : "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        serverConnectError(errMsg, (ParamData)msg.obj);
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 서버 접속 에러시 처리하는 함수(작업 실패시 "다시 시도하시겠습니까?")
     * @param msg - 다이얼로그 메세지
     * @param paramData - 보내고자 하는 서버 데이터
     */
    private void serverConnectError(String msg, final ParamData paramData) {

        try {
            // 설정된 횟수 SERVER_RETRY_MAX_COUNT 만큼 1초 간격으로 재시도
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                // Clearing the flag here lets a failure of the retry be handled again. For
                // example, if SERVER_RETRY_MAX_COUNT were 3, failures one to three each schedule a
                // retry one second later, and the fourth, with the count at 3, shows the dialog.
                mServerRetryCount++;
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A success or the dialog path resets the count to 0 in the meantime, and
                        // the queued retry then sends nothing.
                        if (mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                }, 1000);
            } else {
                // The count restarts at 0, so a request resent from the dialog gets a full set of
                // automatic retries again; the progress dialog is closed while the question is
                // shown.
                mServerRetryCount = 0;
                progressDismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(msg)
                        .setPositiveButton("예",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        serverErrAlertShow = false;
                                        progressShow();
                                        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                                    }
                                })
                        .setNegativeButton("아니오",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // No and cancel only clear the flag; the screen keeps
                                        // whatever it showed before.
                                        serverErrAlertShow = false;
                                    }
                                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        serverErrAlertShow = false;
                    }
                }).show();
            }
        } catch (Exception ignore) {
            // If building or showing the dialog throws, clearing the flag keeps later failures
            // from being ignored.
            serverErrAlertShow = false;
        }
    }

    /**************** progress dialog 관련 start	****************/
    private void progressDismiss() {
        // Errors while dismissing are swallowed, so the handler's callers never fail on the
        // progress dialog.
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    private void progressShow() {
        // Any earlier dialog is closed first, so only the newest one is held in mProgressDialog.
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e) {
        }

    }

    /**************** progress dialog 관련 end */

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Dispatching a global layout runs the title listener if it has not fired yet, which
            // removes it and reads the size; any error is ignored.
            mTitleText.getViewTreeObserver().dispatchOnGlobalLayout();
        } catch (Exception e) {
        }
        // The adapter holds the activity as its context, so it is rebuilt with the new view.
        mAdapter = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        getActivity();

        // Only a successful return from the picker is handled, and an empty date leaves the shown
        // month as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == GO_DATEPICKER_POP) {
            String date = data.getStringExtra("date");

            if (!Util.nvl(date).equals("")) {

                Calendar calendar = Util.getCalendarDate(date);

                // The picked date is moved to the first of its month. Calendar.MONTH is zero
                // based, so a March pick gives 2, which becomes 3 before formatting.
                sSelectedDate = calendar.get(Calendar.YEAR) + "-" + Util.dateNotiFormat(calendar.get(Calendar.MONTH) +  1) + "-01";
                KIDSLOVE_S_FOOD_MENU(sGroupCd, sCustId, sSelectedDate, "M");

            }
        }
    }
}
