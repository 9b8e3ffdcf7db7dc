/*
 * Shows the alarm feed for one group and customer and loads it page by page from server stored
 * procedures. Each request goes out through HttpClientRequest_RX, and its result comes back to
 * mHandler on the main looper, keyed by the return flag. The items live in the host
 * RenewalSubActivity's mAlarmContentItemArr, which this fragment fills, trims and binds to
 * MainAdapter. Paging is gated by lockListView, nPageNum, nLastPageNum and the global
 * StaticObj.SUB_ALARM_LIST_RELOAD flag. Pay notice headers and the empty-state header must be
 * added before or alongside setting the adapter. Touch messages on the same handler open detail
 * screens, popups, sharing or deletion.
 */
package com.galrevan.exmanuser.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.ShareActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.WebViewActivity;
import com.galrevan.exmanuser.adapter.MainAdapter;
import com.galrevan.exmanuser.item.BoardGroupItem;
import com.galrevan.exmanuser.item.ContentItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.PayNotiItem;
import com.galrevan.util.ActionItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.QuickAction;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlarmRenewalFragment extends Fragment implements AbsListView.OnScrollListener {
    /**
     * Blocks scroll-triggered page loads. It starts true and is set again before each request.
     * setAlarmInfoData clears it 400 ms after a page is applied, getAlarmList clears it when no
     * reload is pending, and declining the retry dialog also clears it.
     */
    private boolean lockListView = true;

    private View mRoot;
    private ListView listview;
    private MainAdapter mMainAdapter;
    private RenewalSubActivity mAct;
    /**
     * Page number sent with the next alarm request. A new load restarts it at 1, and
     * setAlarmInfoData advances it after each applied response, so after loading page 2 it holds
     * 3.
     */
    private int nPageNum = 1;

    private String sGroupCd = "";
    private String sCustId = "";
    private String sGroupNm = "";
    private String sCustNm = "";

    /**
     * Empty-state header built by setHeaderFooter. It is shown when the shared list is empty and
     * hidden otherwise, through Util.setListViewHeader and Util.setListViewHeaderClear.
     */
    private ScalableLayout headerView;
    /**
     * Footer built by setHeaderFooter. It is toggled the opposite way to headerView: cleared when
     * the list is empty and shown when it has items.
     */
    private ScalableLayout footerView;
    private int nHeaderCount = 1;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The fields from here to sBoardCustNm hold the item picked in the last emoticon or board
     * popup. The two icon-touch cases in mHandler fill them, and KIDSLOVE_I_EMOTICON and the
     * quickAction2 choices read them.
     */
    private String sSection = "";
    private String sSectionIdx = "";
    private String sSectionMsg = "";

    private String sBoardGroupCd = "";
    private String sBoardGroupNm = "";
    private String sBoardCustCd = "";
    private String sBoardCustNm = "";

    /**
     * Reaction popup built by setEmoticonDialog and shown on EMOTICON_ICON_TOUCH_EVENT.
     */
    private QuickAction quickAction;
    /**
     * Contact popup built by setEmoticonDialog2 and shown on BOARD_ICON_TOUCH_EVENT.
     */
    private QuickAction quickAction2;

    /**
     * Total page count, derived from the row count the server reports on the alarm output at index
     * 2, in pages of 20. It stays 0 until the first response arrives, and onScroll loads nothing
     * while it is 0.
     */
    private int nLastPageNum = 0;
    /**
     * Sent as the last alarm request parameter. No code here changes it from "N".
     */
    private String sGotoToday = "N";
    /**
     * Dates from the alarm output at index 3. The value is split on '|', and the list is replaced
     * only when that value is non-empty.
     */
    private ArrayList<String> mCalDateArr = new ArrayList<String>();


    /**
     * The one progress dialog tracked at a time. progressShow dismisses it before creating a new
     * one.
     */
    private MyProgressDialog mProgressDialog;

    /**
     * Set when setSubListReloadCheck starts a reload. setAlarmInfoData uses it to scroll to the
     * top once, then clears it. Declining or cancelling the retry dialog also clears it, so a
     * later check can start the reload again.
     */
    private boolean listClear = false;
    /**
     * Tells the shared KIDSLOVE_M_NOTI_STATUS response apart: true after a delete touch, false
     * when a notice was only marked as read.
     */
    private boolean notiDeleted = false;
    /**
     * Index into mAlarmContentItemArr of the notice being deleted. The status handler removes it
     * on success.
     */
    private int mdeletedItem;

    /**
     * setRetainInstance(true) keeps this instance and its fields across activity re-creation.
     * onCreateView still runs again and rebuilds the views and popups.
     */
    public AlarmRenewalFragment() {
        setRetainInstance(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle holding these keys, because
        // getArguments is used without a null check.
        Bundle bundle = getArguments();
        sGroupCd = bundle.getString("groupCd");
        sCustId = bundle.getString("custId");
        sGroupNm = bundle.getString("groupNm");
        sCustNm = bundle.getString("custNm");
        // Used by setAlarmInfoData to copy easy pay status onto items by customer id. onCreateView
        // instead reads the activity's own customer list.
        mCustInfoArr = bundle.getParcelableArrayList("custInfoItem");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a RenewalSubActivity. The cast fails otherwise, and the fragment relies
        // on its shared list, flags and navigation methods.
        mAct = (RenewalSubActivity) getActivity();
        mRoot = inflater.inflate(R.layout.alarm_renewal_fragment, container, false);
        listview = (ListView) mRoot.findViewById(R.id.listview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mRoot.findViewById(R.id.swiperefresh);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.main_color));
        mSwipeRefreshLayout.setColorSchemeColors(Color.WHITE);

        // The adapter is given mHandler, the handler whose handleMessage receives the touch codes
        // such as ITEM_TOUCH_EVENT and NOTI_DELETE_TOUCH.
        mMainAdapter = new MainAdapter(getActivity(), mHandler);

        // Reset to "N", then take the status of the first activity customer whose group code and
        // customer id both match. With no match it stays "N".
        sEasyPayStatus = "N";
        for (int i = 0; i < mAct.mCustInfoArr.size(); i++) {
            if (mAct.mCustInfoArr.get(i).getGroupCd().equals(sGroupCd)) {
                if (mAct.mCustInfoArr.get(i).getCustId().equals(sCustId)) {
                    sEasyPayStatus = mAct.mCustInfoArr.get(i).getEasyPayStatus();
                    break;
                }
            }
        }

        // With easy pay on, the pay notices, the empty-state header and the adapter are attached
        // only when the KIDSLOVE_S_PAYINFO_NOTI response arrives. Otherwise they are set up right
        // away with an empty notice list.
        if (Util.nvl(sEasyPayStatus).equals("Y")) {
            // Empty strings are passed for the start and end keys.
            KIDSLOVE_S_PAYINFO_NOTI(sGroupCd, sCustId,"","");
        } else {
            // Without easy pay no notice is fetched. The cleared list adds no headers, and
            // setPayNotiHeader still sets the adapter and the scroll listener.
            mPayNotiArr.clear();
            setPayNotiHeader(mPayNotiArr);
            setHeaderFooter();
        }

        // The items live in the activity, so a recreated view can show them at once. The scroll to
        // the top is posted 10 ms later so it runs after the data change is queued.
        if (mAct.mAlarmContentItemArr.size() > 0) {
            mMainAdapter.setContentItem(mAct.mAlarmContentItemArr);
            mMainAdapter.notifyDataSetChanged();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listview.setSelectionFromTop(0, 0);
                }
            }, 10);
        }

        // Both popups are rebuilt for each new view. The icon-touch cases call show on them, so
        // they must exist before any touch arrives.
        setEmoticonDialog();
        setEmoticonDialog2();


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull to refresh restarts at page 1 and clears the shared list at once. It
                // requests without a progress dialog because the swipe spinner already shows, and
                // the alarm response stops that spinner.
                nPageNum = 1;
                lockListView = true;
                mAct.mAlarmContentItemArr.clear();
                KIDSLOVE_S_ALARM_INFO(false);
            }
        });

        // Starts a full reload here if another screen raised SUB_ALARM_LIST_RELOAD.
        setSubListReloadCheck();

        return mRoot;
    }

    /**
     * Rebuilt from each pay info response, or left empty when easy pay is off.
     */
    private ArrayList<PayNotiItem> mPayNotiArr = new ArrayList<PayNotiItem>();
    private ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<CustInfoItem>();
    private String sEasyPayStatus = "N";

    /**
     * Builds one row per pay notice and attaches only some of them as list headers. After the loop
     * it sets the adapter and the scroll listener, which puts every header before the adapter is
     * attached. An exception inside the loop is caught, so the adapter is still set, but a null
     * list returns before that, leaving the adapter unset.
     */
    private void setPayNotiHeader(ArrayList<PayNotiItem> arr) {

        if (arr == null) return;


        // Compared as a string with each notice's pay_day, so both must use the format
        // Util.getDate2 produces.
        String todate = Util.getDate2(Util.getCurrentTime());


        try {


            for (PayNotiItem i : arr) {


                View view = View.inflate(getContext(), R.layout.pay_noti_item, null);
                TextView from_text = (TextView) view.findViewById(R.id.from_text);
                TextView date_text = (TextView) view.findViewById(R.id.date_text);
                TextView item_text = (TextView) view.findViewById(R.id.item_text);
                View photo_image = view.findViewById(R.id.photo_image);
                TextView name_text = (TextView) view.findViewById(R.id.name_text);
                TextView icon_text = (TextView) view.findViewById(R.id.icon_text);
                TextView atted_text = (TextView) view.findViewById(R.id.atted_text);
                View item_touch_view = view.findViewById(R.id.item_touch_view);

                from_text.setText("From. " + i.getGroupNm());
                // The row shows today's date, not the notice's pay day.
                date_text.setText(Util.getYearMonthDate2(Util.getCurrentTime()));
                name_text.setText(i.getCustNm());
                icon_text.setText("납부하기");


                Log.v("test", "111 getEasyPayStatus = "+i.getEasyPayStatus());


                // Only easy pay notices are attached. Status "0" is attached only when the pay day
                // equals today. Status "2" is always attached, as the overdue case. Any other
                // status still builds a view, but the view is never added.
                if (i.getEasyPayStatus().equals("Y")) {
                    if (i.getStatus().equals("0")) {
                        photo_image.setBackgroundResource(R.drawable.k_img19);
                        atted_text.setText("오늘은 우리 아이들의 소중한 교육비 납입일 입니다. ");
                        if (i.getPayDay().equals(todate))
                        {
                            listview.addHeaderView(view);
                        }

                    } else if (i.getStatus().equals("2")) {
                        photo_image.setBackgroundResource(R.drawable.k_img17);
                        atted_text.setText("깜빡하신 교육비 납입일이 경과하여 알려드립니다.");
                        listview.addHeaderView(view);

                    }
                }



                // Every built row gets the listener, but only attached rows can be tapped. The tap
                // opens pay detail for this fragment's group and customer, not for the notice's
                // fields.
                item_touch_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) { //교육비 납입
                        mAct.goPayDetailFragment(sGroupCd, sCustId, sGroupNm, sCustNm);
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        listview.setAdapter(mMainAdapter);
        listview.setOnScrollListener(this);


    }


    /**
     * Single-procedure row query. The eight parameters are ordered: start key, group code,
     * customer id, end key, "0", "0", "", "". The result returns to mHandler as
     * KIDSLOVE_S_PAYINFO_NOTI, which dismisses the progress dialog shown here.
     */
    private void KIDSLOVE_S_PAYINFO_NOTI(String sGroupCd, String sCustId, String sStKey, String sEnKey) {
        int nCount = 0;

        progressShow();
        ArrayList<String> sArr = new ArrayList<String>();
        sArr.add(sStKey);
        sArr.add(sGroupCd);
        sArr.add(sCustId);
        sArr.add(sEnKey);
        sArr.add("0");
        sArr.add("0");
        sArr.add("");
        sArr.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_PAYINFO_NOTI_V2");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_PAYINFO_NOTI);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setParamArr(sArr);
        paramData.setFieldCount(12);
        // The pre-increment makes the output count 1.
        paramData.setOutputCount(++nCount);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }



    /**
     * Restarts at page 1 and sets listClear so the list scrolls to the top once the data arrives.
     * alarmListLoad is set so getAlarmList does not start a second first-load request. The old
     * items are cleared only when the response arrives. A reload still waiting for its response
     * is not requested again. Returns whether a reload was started.
     */
    private boolean setSubListReloadCheck() {
        // SUB_ALARM_LIST_RELOAD is global. Only setAlarmInfoData's delayed task resets it to 0,
        // 400 ms after the response is applied.
        if (StaticObj.SUB_ALARM_LIST_RELOAD == 1 && !listClear) {
            listClear = true;
            mAct.alarmListLoad = true;
            nPageNum = 1;
            lockListView = true;
            KIDSLOVE_S_ALARM_INFO(true);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Five reaction choices with action ids 1 to 5. The picked id is sent as the emoticon number
     * for the item last stored by EMOTICON_ICON_TOUCH_EVENT.
     */
    public void setEmoticonDialog() {
        ActionItem menu_best = new ActionItem(1, "최고", getResources().getDrawable(R.drawable.k_img10));
        ActionItem menu_good = new ActionItem(2, "좋아요", getResources().getDrawable(R.drawable.k_img11));
        ActionItem menu_normal = new ActionItem(3, "보통", getResources().getDrawable(R.drawable.k_img12));
        ActionItem menu_bad = new ActionItem(4, "글쎄요", getResources().getDrawable(R.drawable.k_img13));
        ActionItem menu_best_ = new ActionItem(5, "나쁨", getResources().getDrawable(R.drawable.k_img14));

        quickAction = new QuickAction(getActivity(), 0);

        quickAction.addActionItem(menu_best);
        quickAction.addActionItem(menu_good);
        quickAction.addActionItem(menu_normal);
        quickAction.addActionItem(menu_bad);
        quickAction.addActionItem(menu_best_);

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                KIDSLOVE_I_EMOTICON(Integer.toString(actionId));
                quickAction.dismiss();
            }
        });
    }


    /**
     * Contact choices. Id 1 opens the phone dialog, id 2 opens a new board post in "new" mode, and
     * id 3 opens the board list. All of them use the item last stored by BOARD_ICON_TOUCH_EVENT.
     */
    public void setEmoticonDialog2() {
        ActionItem menu_tel = new ActionItem(1, "전화", getResources().getDrawable(R.drawable.k_iconimg42));
        ActionItem menu_newMsg = new ActionItem(2, "새문의", getResources().getDrawable(R.drawable.k_iconimg43));
        ActionItem menu_Msg = new ActionItem(3, "상담문의", getResources().getDrawable(R.drawable.k_iconimg51));

        quickAction2 = new QuickAction(getActivity(), 2);

        quickAction2.addActionItem(menu_tel);
        quickAction2.addActionItem(menu_newMsg);
        quickAction2.addActionItem(menu_Msg);

        quickAction2.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                if (actionId == 1) {
                    mAct.showTelDialog();
                } else if (actionId == 2) {
                    // Passes StaticObj.sPartNm together with the stored section, index and message
                    // of the touched item.
                    mAct.goBoardDetailListFragment("", "", sBoardGroupCd, sBoardGroupNm, sBoardCustCd, sBoardCustNm, StaticObj.sPartNm, sSection, sSectionIdx, sSectionMsg, "new");
                } else if (actionId == 3) {
                    mAct.goBoardListFragment(sBoardGroupCd,sBoardGroupNm,sBoardCustCd,sBoardCustNm);
                }
                quickAction2.dismiss();
            }
        });
    }

    /**
     * Routes a tapped item to a screen by its section code, read through Util.nvl. position
     * indexes mAlarmContentItemArr directly, so it must be a data index, not a ListView row that
     * counts the pay and empty headers. Codes not listed, and "BIR", do nothing.
     */
    private void listViewOnItemClickListener(int position) {

        if (Util.nvl(mAct.mAlarmContentItemArr.get(position).getSection()).equals("DMS")
                || Util.nvl(mAct.mAlarmContentItemArr.get(position).getSection()).equals("DMA")
                || Util.nvl(mAct.mAlarmContentItemArr.get(position).getSection()).equals("DMB")
                || Util.nvl(mAct.mAlarmContentItemArr.get(position).getSection()).equals("DMC")
                || Util.nvl(mAct.mAlarmContentItemArr.get(position).getSection()).equals("DMD")
                ) {
            // The last argument passed is false.
            mAct.goBusDetailFragment(mAct.mAlarmContentItemArr.get(position).getGroupCd(), mAct.mAlarmContentItemArr.get(position).getCustId(),  mAct.mAlarmContentItemArr.get(position).getGroupNm(),  false);

        } else if (Util.nvl(mAct.mAlarmContentItemArr.get(position).getSection()).equals("PMT")
                || Util.nvl(mAct.mAlarmContentItemArr.get(position).getSection()).equals("PUT")
                || Util.nvl(mAct.mAlarmContentItemArr.get(position).getSection()).equals("PUS")
                || Util.nvl(mAct.mAlarmContentItemArr.get(position).getSection()).equals("PCS")
                || Util.nvl(mAct.mAlarmContentItemArr.get(position).getSection()).equals("PMS")
                ) {
                // These codes pass the item's own section code on to the notice detail.
                mAct.goNotiDetailFragment(mAct.mAlarmContentItemArr.get(position).getGroupCd(), mAct.mAlarmContentItemArr.get(position).getCustId(), mAct.mAlarmContentItemArr.get(position).getGroupNm(), mAct.mAlarmContentItemArr.get(position).getCustNm(),mAct.mAlarmContentItemArr.get(position).getSectionIdx(), mAct.mAlarmContentItemArr.get(position).getSection());

        } else if (Util.nvl(mAct.mAlarmContentItemArr.get(position).getSection()).equals("FNS")
                || Util.nvl(mAct.mAlarmContentItemArr.get(position).getSection()).equals("ROP")
                ) {
                // The first argument is null. Only the customer id is taken from the item.
                mAct.goMeasureFragment(null, mAct.mAlarmContentItemArr.get(position).getCustId());
        } else if (Util.nvl(mAct.mAlarmContentItemArr.get(position).getSection()).equals("RPL")) {
                // Opens the board detail in "reply" mode with the item's section index and section
                // variables 1 to 3.
                mAct.goBoardDetailListFragment("", mAct.mAlarmContentItemArr.get(position).getSectionIdx(), mAct.mAlarmContentItemArr.get(position).getGroupCd(), mAct.mAlarmContentItemArr.get(position).getGroupNm(), mAct.mAlarmContentItemArr.get(position).getCustId(), mAct.mAlarmContentItemArr.get(position).getCustNm(), "", mAct.mAlarmContentItemArr.get(position).getSectionVar1(), mAct.mAlarmContentItemArr.get(position).getSectionVar2(), mAct.mAlarmContentItemArr.get(position).getSectionVar3(), "reply");
        } else if (Util.nvl(mAct.mAlarmContentItemArr.get(position).getSection()).equals("ACD")) {
            // With no section index, the schedule pager page is opened on the item's date.
            // SUB_SCH_LIST_RELOAD is set to 1 so that page reloads. Otherwise the schedule detail
            // for that index opens.
            final String sectionIdx = mAct.mAlarmContentItemArr.get(position).getSectionIdx();
            if (Util.nvl(sectionIdx).equals("")) {
                        StaticObj.SUB_SCH_LIST_RELOAD = 1;
                        mAct.sSelectDate = mAct.mAlarmContentItemArr.get(position).getDate();
                        mAct.setPagerCurrentItem("SCH");
            } else {
                        mAct.goSchDetailFragment(null, mAct.mAlarmContentItemArr.get(position).getGroupCd(), mAct.mAlarmContentItemArr.get(position).getCustId(), mAct.mAlarmContentItemArr.get(position).getGroupNm(), mAct.mAlarmContentItemArr.get(position).getCustNm(), sectionIdx);

            }
        } else if (Util.nvl(mAct.mAlarmContentItemArr.get(position).getSection()).equals("BIR")) {
            // 생일 알림은 이동하지 않음

        } else if (Util.nvl(mAct.mAlarmContentItemArr.get(position).getSection()).equals("NOT")
                || Util.nvl(mAct.mAlarmContentItemArr.get(position).getSection()).equals("CLJ")
                ) {
            // Both "NOT" and "CLJ" open the notice detail as "NOT".
            mAct.goNotiDetailFragment(mAct.mAlarmContentItemArr.get(position).getGroupCd(), mAct.mAlarmContentItemArr.get(position).getCustId(), mAct.mAlarmContentItemArr.get(position).getGroupNm(), mAct.mAlarmContentItemArr.get(position).getCustNm(), mAct.mAlarmContentItemArr.get(position).getSectionIdx(), "NOT");
        } else if (Util.nvl(mAct.mAlarmContentItemArr.get(position).getSection()).equals("KNC")) {
            mAct.goNotiDetailFragment(mAct.mAlarmContentItemArr.get(position).getGroupCd(), mAct.mAlarmContentItemArr.get(position).getCustId(), mAct.mAlarmContentItemArr.get(position).getGroupNm(), mAct.mAlarmContentItemArr.get(position).getCustNm(), mAct.mAlarmContentItemArr.get(position).getSectionIdx(), "KNC");
        } else if (Util.nvl(mAct.mAlarmContentItemArr.get(position).getSection()).equals("MSG")) {
            mAct.goNotiDetailFragment(mAct.mAlarmContentItemArr.get(position).getGroupCd(), mAct.mAlarmContentItemArr.get(position).getCustId(), mAct.mAlarmContentItemArr.get(position).getGroupNm(), mAct.mAlarmContentItemArr.get(position).getCustNm(), mAct.mAlarmContentItemArr.get(position).getSectionIdx(), "MSG");
        } else if (Util.nvl(mAct.mAlarmContentItemArr.get(position).getSection()).equals("NTC")) {
            // An unread notice is marked read on the server without a progress dialog. notiDeleted
            // stays false, so the response shows no toast.
            if (mAct.mAlarmContentItemArr.get(position).getRead_YN().equals("N")) {
                KIDSLOVE_M_NOTI_STATUS(false, mAct.mAlarmContentItemArr.get(position).getSectionIdx());
            }

            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a WebViewActivity already on top of the task
            // instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", StaticObj.EXMAN_DOMAIN + "/appl/bbs_view.aspx?&cid=38978&bid=" + mAct.mAlarmContentItemArr.get(position).getSectionIdx() + "&svc=KC");
            intent.putExtra("tag", "");
            intent.putExtra("parentName", "RenewalSubActivity");
            startActivity(intent);
            // Disables the transition animation for the web view screen.
            getActivity().overridePendingTransition(0, 0);

            // The item is marked read locally at once, without waiting for the status response.
            mAct.mAlarmContentItemArr.get(position).setRead_YN("Y");

        } else if (Util.nvl(mAct.mAlarmContentItemArr.get(position).getSection()).equals("BLT")) {
            ((RenewalSubActivity) getActivity()).goBeltDetailFragment(mAct.mAlarmContentItemArr.get(position).getGroupCd(), mAct.mAlarmContentItemArr.get(position).getCustId(),false);
        }
    }

    /**
     * Loads the next page once the list bottom comes into view. Example: 25 rows with 8 visible
     * trigger when the first visible row is 17 or more. totalItemCount counts headers and footers
     * too.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // The go-to-top control is hidden only while the first row is at the top.
        mAct.setGotoTopViewVisibility(firstVisibleItem==0 ? View.GONE : View.VISIBLE);
        if (firstVisibleItem >= totalItemCount - visibleItemCount && totalItemCount != 0 && !lockListView) {
            // An empty list after a finished load means there is no data, so no further page is
            // requested.
            if(mAct.mAlarmContentItemArr.size()==0 && mAct.alarmListLoad==true) return;
            // Stops after the last page. With nLastPageNum 3, loading page 3 leaves nPageNum at 4,
            // 4 - 1 equals 3, and no request is made. The lock is set first, so repeated onScroll
            // calls do not send duplicates.
            if (nLastPageNum > 0 && nLastPageNum != nPageNum - 1) {
                lockListView = true;
                KIDSLOVE_S_ALARM_INFO(true);
            }
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A fling calls onCatagoryApplySelected(false) and the idle state calls it with true. A
        // touch scroll leaves it unchanged.
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                mAct.onCatagoryApplySelected(false);
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
            case SCROLL_STATE_IDLE:
                mAct.onCatagoryApplySelected(true);

                break;
        }
    }

    /**
     * Does nothing before the list view exists. Exceptions are ignored.
     */
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        try {
            if (listview != null) {
                listview.requestDisallowInterceptTouchEvent(disallowIntercept);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // May start the first load or a reload. The rebinding below then shows whatever the shared
        // list holds now.
        getAlarmList();

        mMainAdapter.setContentItem(mAct.mAlarmContentItemArr);
        mMainAdapter.notifyDataSetChanged();
    }

    /**
     * Starts any pending reload first. It then copies locally saved emoticon picks from the
     * "emoticonPref" preferences onto matching items. Entries are numbered 1 to size, so with size
     * 2 the keys are section1, custCd1, sectionIdx1, emoticon1, then the same with 2. Every item
     * matching all three keys is updated, and the adapter refreshes only if at least one matched.
     */
    public void getSubEmoticon() {
        setSubListReloadCheck();

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("emoticonPref", Activity.MODE_PRIVATE);
        int size = sharedPreferences.getInt("size", 0);
        boolean flag = false;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < mAct.mAlarmContentItemArr.size(); j++) {
                if (mAct.mAlarmContentItemArr.get(j).getSection().equals(sharedPreferences.getString("section" + (i + 1), ""))
                        && mAct.mAlarmContentItemArr.get(j).getCustId().equals(sharedPreferences.getString("custCd" + (i + 1), ""))
                        && mAct.mAlarmContentItemArr.get(j).getSectionIdx().equals(sharedPreferences.getString("sectionIdx" + (i + 1), ""))) {
                    mAct.mAlarmContentItemArr.get(j).setEmoticon(sharedPreferences.getString("emoticon" + (i + 1), ""));
                    flag = true;
                }
            }
        }
        if (flag == true) {
            mMainAdapter.notifyDataSetChanged();
        }
    }


    private void setHeaderFooter() {
        try {
            // Positions are in ScalableLayout units on a 1080-wide grid. The image spans x 365 to
            // 715, which puts its centre at 540, the middle of 1080. The text spans the full width
            // below it.
            headerView = new ScalableLayout(getActivity(), 1080, 0);
            View imgView = new View(getActivity());
            imgView.setBackgroundResource(R.drawable.ic_empty);
            headerView.addView(imgView, 365, 150, 350, 265);

            TextView header = new TextView(getActivity());
            header.setGravity(Gravity.CENTER);
            header.setText("전달받은 알림이 없습니다.");
            header.setTextColor(Color.parseColor("#777777"));
            headerView.addView(header, 0, 415, 1080, 100);
            headerView.setScale_TextSize(header, 42);

            // Called after setPayNotiHeader, so this header follows any pay notice headers. It
            // stays attached and is only shown or hidden later.
            listview.addHeaderView(headerView);
            listview.setHeaderDividersEnabled(false);

            // A 20-unit spacer footer, shown only when the list has items.
            footerView = new ScalableLayout(getActivity(), 1080, 20);
            listview.addFooterView(footerView);
            listview.setFooterDividersEnabled(false);
        } catch (Exception e) {
        }
    }


    /**
     * Applies saved emoticons, then defers to any pending global reload. That reload keeps
     * lockListView set until its response is applied. Otherwise the list is unlocked. If nothing
     * has been loaded yet, the first page is requested 100 ms later, and the empty header and
     * footer are set to match the list.
     */
    public void getAlarmList() {
        getSubEmoticon();
        if (StaticObj.SUB_ALARM_LIST_RELOAD == 1) {
            return;
        }
        lockListView = false;
        try {
            if (mAct == null) return;
            // alarmListLoad separates a list that is empty because nothing has loaded yet from one
            // that loaded with no items.
            if (mAct.mAlarmContentItemArr.size() == 0 && !mAct.alarmListLoad) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KIDSLOVE_S_ALARM_INFO(true);
                        // The lock is set inside the delayed task, after the request has started.
                        lockListView = true;
                    }
                }, 100);
            } else {
                if(mAct.mAlarmContentItemArr.isEmpty()) {
                    Util.setListViewHeader(headerView);
                    Util.setListViewFooterClear(footerView);
                    mMainAdapter.setContentItem(mAct.mAlarmContentItemArr);
                    mMainAdapter.notifyDataSetChanged();
                }else {
                    Util.setListViewHeaderClear(headerView);
                    Util.setListViewFooter(footerView);
                    mMainAdapter.setContentItem(mAct.mAlarmContentItemArr);
                    mMainAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Used both to mark a notice as read (waitFlag false) and to delete one (waitFlag true). The
     * parameters are the customer id, the notice id and "P". mHandler uses notiDeleted to tell the
     * two responses apart.
     */
    private void KIDSLOVE_M_NOTI_STATUS(boolean waitFlag, String sID) {
        if (waitFlag) progressShow();

        ArrayList<String> sPValue = new ArrayList<String>();
        sPValue.add(sCustId);
        sPValue.add(sID);    // noti pk
        sPValue.add("P");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_M_NOTI_STATUS");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_M_NOTI_STATUS);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setParamArr(sPValue);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * Sends two stored procedures in one request. The procedure, parameter, field-count and
     * output-count lists are parallel by index. Index 0 is the alarm list, with 27 fields and 4
     * outputs. Index 1 is the notice status, with 5 fields and no outputs. The
     * KIDSLOVE_S_ALARM_INFO handler reads rowSet and outPutSet in this same order.
     */
    private void KIDSLOVE_S_ALARM_INFO(boolean waitFlag) {
        if (waitFlag) progressShow();

        ArrayList<String> sSpValue = new ArrayList<String>();
        sSpValue.add("dbo.KIDSLOVE_S_ALARM_INFO_V6");
        sSpValue.add("dbo.KIDSLOVE_S_NOTI_STATUS");

        ArrayList<Integer> aFC = new ArrayList<Integer>();
        aFC.add(27);
        aFC.add(5);

        ArrayList<Integer> aOC = new ArrayList<Integer>();
        aOC.add(4);
        aOC.add(0);

        ArrayList<ArrayList<String>> paramValueTot = new ArrayList<ArrayList<String>>();
        ArrayList<String> paramValue1 = new ArrayList<String>();
        // Parameter order for the alarm procedure: phone number, group code, customer id, two
        // empty values, page number, "C", the activity's nQnaCntSelect and sGotoToday.
        paramValue1.add(StaticObj.PHONE_NUMBER);
        paramValue1.add(sGroupCd);
        paramValue1.add(sCustId);
        paramValue1.add("");
        paramValue1.add("");
        paramValue1.add(Integer.toString(nPageNum));
        paramValue1.add("C");
        // The alarm response changes nQnaCntSelect from 1 to 2, so only the first request after it
        // is set to 1 sends 1.
        paramValue1.add(Integer.toString(mAct.nQnaCntSelect));
        paramValue1.add(sGotoToday);
        paramValueTot.add(paramValue1);

        ArrayList<String> paramValue2 = new ArrayList<String>(); // 공지사항
        paramValue2.add(sCustId);
        paramValue2.add("P");
        paramValueTot.add(paramValue2);

        Log.d("yun_log", "get KIDSLOVE_S_ALARM_INFO_V6 param = " + paramValue1);
        Log.d("yun_log", "get KIDSLOVE_S_NOTI_STATUS param = " + paramValue2);

        ParamData paramData = new ParamData();
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_ALARM_INFO);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_MULTI);
        paramData.setMultiSpArr(sSpValue);
        paramData.setMultiParamArr(paramValueTot);

        paramData.setMultiFieldCountArr(aFC);
        paramData.setMultiOutputCountArr(aOC);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * Appends the page's rows to the shared list and does not replace it. A reload clears the list
     * in the handler, and a pull to refresh clears it beforehand. The method then applies read and
     * deleted states, copies easy pay status, advances the page, schedules the unlock, toggles the
     * empty header and footer, and scrolls to the top after a reload.
     */
    private void setAlarmInfoData(ArrayList<HashMap<String, String>> outPutSetArr, ArrayList<HashMap<String, String>> outPutSetArr2) {
        for (int p = 0; p < outPutSetArr.size(); p++) {
            ContentItem c = new ContentItem();
            c.setGroupCd(outPutSetArr.get(p).get("group_cd"));
            c.setCustId(outPutSetArr.get(p).get("cust_cd"));
            c.setGroupNm(outPutSetArr.get(p).get("group_nm"));
            c.setCustNm(outPutSetArr.get(p).get("cust_nm"));
            c.setBirthDay(outPutSetArr.get(p).get("birthday"));
            // Util.getPhotoFile picks the photo path from the customer and record photo fields.
            c.setPhotoFile(Util.getPhotoFile(outPutSetArr.get(p).get("cust_photo_file"), outPutSetArr.get(p).get("photo_file")));
            c.setPartNm(outPutSetArr.get(p).get("part_nm"));
            c.setSection(outPutSetArr.get(p).get("section"));
            c.setSectionIdx(outPutSetArr.get(p).get("section_idx"));
            c.setSectionInt(outPutSetArr.get(p).get("section_int"));
            c.setSectionVar1(outPutSetArr.get(p).get("section_var1"));
            c.setSectionVar2(outPutSetArr.get(p).get("section_var2"));
            c.setSectionVar3(outPutSetArr.get(p).get("section_var3"));
            c.setSectionVar4(outPutSetArr.get(p).get("section_var4"));
            c.setSectionVar5(outPutSetArr.get(p).get("section_var5"));
            c.setRegDate(outPutSetArr.get(p).get("reg_date"));
            // reg_date fills both the registration date and the date, which the "ACD" tap uses to
            // pick the schedule day.
            c.setDate(outPutSetArr.get(p).get("reg_date"));
            c.setImageCnt(outPutSetArr.get(p).get("image_cnt"));
            c.setFileCnt(outPutSetArr.get(p).get("file_cnt"));
            c.setEmoticon(outPutSetArr.get(p).get("emoticon"));
            mAct.mAlarmContentItemArr.add(c);

        }

        if (outPutSetArr2.size() != 0) {
            // Each status row updates only the first item whose section index equals its ref_idx,
            // because of the break. A row marked del_yn "Y" removes that item. Removing inside the
            // loop is followed by the break, so no index is skipped.
            for (int p = 0; p < outPutSetArr2.size(); p++) {
                for (int x = 0; x < mAct.mAlarmContentItemArr.size(); x++) {
                    if (outPutSetArr2.get(p).get("ref_idx").equals(mAct.mAlarmContentItemArr.get(x).getSectionIdx())) {
                        mAct.mAlarmContentItemArr.get(x).setRead_YN(outPutSetArr2.get(p).get("read_yn"));
                        mAct.mAlarmContentItemArr.get(x).setDel_YN(outPutSetArr2.get(p).get("del_yn"));
                        if (mAct.mAlarmContentItemArr.get(x).getDel_YN().equals("Y")) {
                            mAct.mAlarmContentItemArr.remove(x);
                        }
                        break;
                    }
                }
            }
        }

        // Each item takes the easy pay status of the first argument customer with the same
        // customer id. Items without a match keep their old value.
        for (int i = 0; i < mAct.mAlarmContentItemArr.size(); i++) {
            for (int j = 0; j < mCustInfoArr.size(); j++) {
                if (mAct.mAlarmContentItemArr.get(i).getCustId().equals(mCustInfoArr.get(j).getCustId())) {
                    mAct.mAlarmContentItemArr.get(i).setEasyPayStatus(mCustInfoArr.get(j).getEasyPayStatus());
                    break;
                }
            }
        }


        // Advanced even when a reload returns an empty first set, because the handler calls this
        // method for every reload.
        nPageNum++;
        // The unlock and the reload-flag reset wait 400 ms, so onScroll cannot start another page
        // while the new rows are laid out. Until then getAlarmList also returns early.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lockListView = false;
                StaticObj.SUB_ALARM_LIST_RELOAD = 0;
            }
        }, 400);

        if (mAct.mAlarmContentItemArr.size() == 0) {

            Util.setListViewHeader(headerView);
            Util.setListViewFooterClear(footerView);
            mMainAdapter.setContentItem(mAct.mAlarmContentItemArr);
            mMainAdapter.notifyDataSetChanged();
        } else {

            Util.setListViewHeaderClear(headerView);
			Util.setListViewFooter(footerView);

            mMainAdapter.setContentItem(mAct.mAlarmContentItemArr);
            mMainAdapter.notifyDataSetChanged();
        }

        // Only a reload started by setSubListReloadCheck scrolls back to the top. Ordinary
        // next-page loads keep their position.
        if (listClear) {
            listClear = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listview.setSelectionFromTop(0, 0);
                }
            }, 10);
        }

    }

    /**
     * The KIDSLOVE_I_EMOTICON handler relies on this parameter order when it reads the echoed list:
     * 1 is the cust code, 2 the section, 3 the section index and 4 the emoticon number. Reordering
     * here breaks the local update and the saved preference.
     */
    private void KIDSLOVE_I_EMOTICON(String number) {
        // The progress dialog is dismissed when the KIDSLOVE_I_EMOTICON response arrives.
        progressShow();

        ArrayList<String> sValue = new ArrayList<String>();
        sValue.add(sBoardGroupCd);
        sValue.add(sBoardCustCd);
        sValue.add(sSection);
        sValue.add(sSectionIdx);
        sValue.add(number);
        sValue.add("emoticon insert");
        sValue.add("");


        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_I_EMOTICON");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_I_EMOTICON);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setParamArr(sValue);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }


    /*
    * Handler 선언
    */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        // Codes KIDSLOVE_S_ALARM_INFO, KIDSLOVE_I_EMOTICON, KIDSLOVE_S_PAYINFO_NOTI and
        // KIDSLOVE_M_NOTI_STATUS are the return flags set on the requests. The other codes are UI
        // events and connection failure codes.
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the activity is gone or finishing are dropped, so no UI work
            // runs on a detached fragment.
            if (getActivity() == null || getActivity().isFinishing())
                return;
            // 넘어오는 데이터 처리
            switch (msg.what) {
                // These three failure codes share one path. msg.obj must be the ParamData of the
                // failed request so it can be sent again.
                case CommonInfo.SERVER_TIME_OUT:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_CONNECT_ERROR: {
                    // 서버 접속 실패 시 재시도하거나 재시도 여부를 묻는다.
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        String server_err_msg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        // A parameter error gets a "[P]" marker in the prompt. The text is
                        // otherwise the same.
                        if(msg.what == CommonInfo.PARAMETER_ERROR){
                            server_err_msg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        }
                        serverConnectError(server_err_msg, (ParamData) msg.obj);

                    }

                } break;

                case CommonInfo.KIDSLOVE_S_ALARM_INFO: {
                    // A success resets the retry count. A delayed retry still pending sees 0 and
                    // does not resend.
                    mServerRetryCount = 0;// 동기화 작업시 설정
                    progressDismiss();
                    swipeRefresDismiss();
                    ArrayList<ArrayList<HashMap<String, String>>> resultMapTot = new ArrayList<ArrayList<HashMap<String, String>>>();
                    ArrayList<ArrayList<String>> paramValues = new ArrayList<ArrayList<String>>();


                    HashMap<String, Object> alarmInfoArr = (HashMap<String, Object>) msg.obj;

                    // rowSet and outPutSet follow the request order: index 0 is the alarm
                    // procedure and index 1 is the notice status procedure.
                    resultMapTot.addAll((ArrayList<ArrayList<HashMap<String, String>>>) alarmInfoArr.get("rowSet"));
                    paramValues.addAll((ArrayList<ArrayList<String>>) alarmInfoArr.get("outPutSet"));

                    ArrayList<String> paramValuesList = paramValues.get(0);
                    ArrayList<String> notiParamValuesList = paramValues.get(1);

                    ArrayList<HashMap<String, String>> outPutSetArr = resultMapTot.get(0);
                    ArrayList<HashMap<String, String>> outPutSetArr2 = resultMapTot.get(1);

                    // A global reload replaces the list. The shared items are cleared here, just
                    // before the new first page is appended.
                    if (StaticObj.SUB_ALARM_LIST_RELOAD == 1) {
                        mAct.mAlarmContentItemArr.clear();
                    }

                    try {
                        if (mAct.nQnaCntSelect == 1) mAct.nQnaCntSelect = 2;

                        // Pages of 20 rounded up. A reported total of 41 gives ceil(2.05) = 3. A
                        // parse failure is caught and leaves nLastPageNum unchanged.
                        nLastPageNum = (int) Math.ceil(Integer.parseInt(paramValuesList.get(2)) / 20.0f);


                        if (!Util.nvl(paramValuesList.get(3)).equals("")) {
                            // "a|b" splits into two dates. An empty value keeps the previous
                            // dates.
                            String[] strDate = paramValuesList.get(3).split("[|]");
                            mCalDateArr.clear();
                            for (int s = 0; s < strDate.length; s++) {
                                mCalDateArr.add(strDate[s]);
                            }
                        }


                    } catch (Exception e) {

                    }

                    // When the first result set is empty and no reload is pending,
                    // setAlarmInfoData is skipped. nPageNum is then not advanced and the 400 ms
                    // unlock is not scheduled.
                    if (outPutSetArr.size() != 0 || StaticObj.SUB_ALARM_LIST_RELOAD == 1)
                        setAlarmInfoData(outPutSetArr, outPutSetArr2);

                    // Set after any response, so getAlarmList and onScroll no longer treat an
                    // empty list as not yet loaded.
                    mAct.alarmListLoad = true;

                    mAct.setGotoTopViewVisibility(mAct.mAlarmContentItemArr.isEmpty()? View.GONE : View.VISIBLE);


                } break;

                // msg.obj is the tapped ContentItem. Pay detail opens for that item's group and
                // customer.
                case CommonInfo.PAY_TAG_TOUCH: {
                    ContentItem item = (ContentItem)msg.obj;
                    mAct.goPayDetailFragment(item.getGroupCd(), item.getCustId(), item.getGroupNm(),item.getCustNm());

                } break;

                case CommonInfo.KIDSLOVE_I_EMOTICON: {
                    mServerRetryCount = 0;// 동기화 작업시 설정
                    progressDismiss();
                    HashMap<String, Object> alarmInfoArr = (HashMap<String, Object>) msg.obj;
                    // The request's own ParamData comes back with the result. Its parameter list
                    // identifies the item that received the reaction.
                    ParamData paramData = (ParamData) alarmInfoArr.get("paramData");
                    ArrayList<String> value = paramData.getParamArr();


                    // Only the first item matching section, customer and index is updated.
                    for (int i=0; i<mAct.mAlarmContentItemArr.size(); i++) {
                        if (Util.nvl(mAct.mAlarmContentItemArr.get(i).getSection()).equals(Util.nvl(value.get(2))) &&
                                Util.nvl(mAct.mAlarmContentItemArr.get(i).getCustId()).equals(Util.nvl(value.get(1))) &&
                                Util.nvl(mAct.mAlarmContentItemArr.get(i).getSectionIdx()).equals(Util.nvl(value.get(3)))) {
                            mAct.mAlarmContentItemArr.get(i).setEmoticon(value.get(4));
                            break;
                        }
                    }

                    // arg1 1 means registered and 2 means changed. Both save the pick with
                    // Util.setEmoticonPref, which getSubEmoticon reads back later. Any other value
                    // shows a failure toast and saves nothing.
                    if (msg.arg1 == 1) {
                        Toast.makeText(getContext(), "내 표정이 등록되었습니다.", Toast.LENGTH_SHORT).show();
                        try {
                            Util.setEmoticonPref(getActivity(), Util.nvl(value.get(1)), Util.nvl(value.get(2)), Util.nvl(value.get(3)), Util.nvl(value.get(4)));
                        } catch (Exception e) {
                        }
                        mMainAdapter.notifyDataSetChanged();

                    } else if (msg.arg1 == 2) {
                        Toast.makeText(getContext(), "내 표정이 수정되었습니다.", Toast.LENGTH_SHORT).show();
                        try {
                            Util.setEmoticonPref(getActivity(), Util.nvl(value.get(1)), Util.nvl(value.get(2)), Util.nvl(value.get(3)), Util.nvl(value.get(4)));
                        } catch (Exception e) {
                        }
                        mMainAdapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(getContext(), "내 표정이 등록에 실패했습니다.\n다시 시도해주세요", Toast.LENGTH_SHORT).show();
                    }

                } break;

                case CommonInfo.KIDSLOVE_M_NOTI_STATUS: {
                    mServerRetryCount = 0;
                    progressDismiss();
                    // arg1 1 means success. Only a delete changes the list, removing the
                    // remembered index. A read mark already updated the item locally. A failed
                    // read mark shows nothing.
                    if (msg.arg1 == 1) {
                        if (notiDeleted) {
                            Toast.makeText(getContext(), "삭제되었습니다.", Toast.LENGTH_SHORT).show();
                            mAct.mAlarmContentItemArr.remove(mdeletedItem);
                            mMainAdapter.setContentItem(mAct.mAlarmContentItemArr);
                            mMainAdapter.notifyDataSetChanged();
                        }
                    } else if (notiDeleted) {
                        Toast.makeText(getContext(), "삭제에 실패했습니다.\n다시 시도해주세요", Toast.LENGTH_SHORT).show();
                    }
                    // Reset after every status response so the next read mark is not taken for a
                    // delete.
                    notiDeleted = false;
                } break;

                case CommonInfo.EMOTICON_ICON_TOUCH_EVENT:
                {
                    // Touches are ignored while a pull to refresh runs, because the list is being
                    // replaced.
                    if(SwipeRefreshCheck()) return;
                    try {
                        // msg.obj carries the popup anchor as "view" and the touched
                        // BoardGroupItem as "item". Exceptions are ignored.
                        HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;

                        quickAction.show((View) map.get("view"));
                        BoardGroupItem item = (BoardGroupItem) map.get("item");
                        sSection = Util.nvl(item.getSection());
                        sSectionIdx = Util.nvl(item.getSectionIdx());
                        sBoardGroupCd = Util.nvl(item.getGroupCd());
                        sBoardGroupNm = Util.nvl(item.getGroupNm());
                        sBoardCustCd = Util.nvl(item.getCustId());
                        // Stored after showing the popup. They are read only when the user picks a
                        // reaction, which happens later.
                        sBoardCustNm = Util.nvl(item.getCustNm());

                    } catch (Exception e) {
                    }
                } break;


                case CommonInfo.BOARD_ICON_TOUCH_EVENT:
                {
                    if(SwipeRefreshCheck()) return;
                    try {
                        HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;


                        quickAction2.show((View) map.get("view"));
                        BoardGroupItem item = (BoardGroupItem) map.get("item");
                        sSection = Util.nvl(item.getSection());
                        sSectionIdx = Util.nvl(item.getSectionIdx());
                        sBoardGroupCd = Util.nvl(item.getGroupCd());
                        sBoardGroupNm = Util.nvl(item.getGroupNm());
                        sBoardCustCd = Util.nvl(item.getCustId());
                        sBoardCustNm = Util.nvl(item.getCustNm());
                        // The section message is passed on to the new post screen by
                        // quickAction2's second choice.
                        sSectionMsg = Util.nvl(item.getSectionMsg());

                    } catch (Exception e) {
                    }
                } break;

                // arg1 is the item index. It is remembered with notiDeleted so the status response
                // removes the right item.
                case CommonInfo.NOTI_DELETE_TOUCH: {
                    notiDeleted = true;
                    mdeletedItem = msg.arg1;
                    // The delete request shows a progress dialog, unlike a read mark.
                    KIDSLOVE_M_NOTI_STATUS(true, mAct.mAlarmContentItemArr.get(msg.arg1).getSectionIdx());
                } break;

                case CommonInfo.ITEM_TOUCH_EVENT: {
                    // Ignored during a pull to refresh. Otherwise arg1 is passed on as the data
                    // index.
                    if(SwipeRefreshCheck()) return;

                    listViewOnItemClickListener(msg.arg1);
                } break;

                // Reached only when easy pay was "Y" in onCreateView. It rebuilds the notice list
                // from the rows, then adds the headers and sets the adapter, then adds the empty
                // header and footer.
                case CommonInfo.KIDSLOVE_S_PAYINFO_NOTI: {
                    mServerRetryCount = 0;
                    progressDismiss();
                    ArrayList<HashMap<String, String>> resultMap = new ArrayList<HashMap<String, String>>();
                    ArrayList<ArrayList<String>> paramValues = new ArrayList<ArrayList<String>>();
                    HashMap<String, Object> payInfoListMap = (HashMap<String, Object>) msg.obj;
                    resultMap.addAll((ArrayList<HashMap<String, String>>) payInfoListMap.get("rowSet"));
                    paramValues.addAll((ArrayList<ArrayList<String>>) payInfoListMap.get("outPutSet"));

                    mPayNotiArr.clear();

                    for (int x = 0; x < resultMap.size(); x++) {

                        PayNotiItem p = new PayNotiItem();
                        p.setIdx(resultMap.get(x).get("idx"));
                        p.setGroupCd(resultMap.get(x).get("group_cd"));
                        p.setGroupNm(resultMap.get(x).get("group_nm"));

                        p.setCustCd(resultMap.get(x).get("cust_cd"));
                        p.setCustNm(resultMap.get(x).get("cust_nm"));

                        p.setBasicYn(resultMap.get(x).get("basic_yn"));
                        p.setBasic(resultMap.get(x).get("basic"));
                        p.setPayment(resultMap.get(x).get("payment"));
                        p.setPayMonth(resultMap.get(x).get("pay_month"));

                        p.setPayDay(resultMap.get(x).get("pay_day"));
                        p.setStatus(resultMap.get(x).get("status"));
                        p.setEasyPayStatus(resultMap.get(x).get("easy_pay_status"));

                        mPayNotiArr.add(p);
                    }

                    setPayNotiHeader(mPayNotiArr);
                    setHeaderFooter();


                } break;

                // 컨텐츠 공유/연락처저장
                case CommonInfo.SHARE_ICON_TOUCH_EVENT: {
                    // msg.obj carries "item_type" as an Integer and the ContentItem as "item". A
                    // bad cast or missing key is caught and nothing opens.
                    try {
                        Map<String, Object> map = (HashMap<String, Object>) msg.obj;
                        int item_type = (Integer) map.get("item_type");
                        ContentItem item = (ContentItem) map.get("item");

                        Intent intent = new Intent(getActivity(), ShareActivity.class);
                        intent.putExtra("parentName", "RenewalSubActivity");
                        // Opens ShareActivity with share type "S" and this activity's name as the
                        // parent.
                        intent.putExtra("share_type", "S");
                        intent.putExtra("item_type", item_type);
                        intent.putExtra("item", item);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                    }
                } break;
            }
        }
    };

    /**
     * Counts consecutive failed requests. Every success case in mHandler sets it back to 0.
     */
    private int mServerRetryCount = 0;
    /**
     * Keeps a second failure message from being handled while the retry dialog is already open.
     */
    private boolean serverErrAlertShow = false;
    /**
     * Retries silently while fewer than SERVER_RETRY_MAX_COUNT failures have been counted, then
     * asks the user. If the maximum were 3, the first three failures each resend after 1 second
     * and the fourth opens the dialog, because the post-increment compares 3 > 0, 1, 2 and then 3.
     * Any exception inside is ignored.
     */
    private void serverConnectError(String msg, final ParamData paramData) {
        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount++) {
                // Cleared at once so the next failure of the silent retry is handled again.
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        // Skipped if a success reset the count during the 1-second wait.
                        if (mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                }, 1000);
            } else {
                // The count restarts, and the progress dialog and swipe spinner are stopped before
                // the prompt shows.
                mServerRetryCount = 0;
                progressDismiss();
                try {
                    if (mSwipeRefreshLayout != null) {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            swipeRefresDismiss();
                        }
                    }
                } catch (Exception e) {
                }
                new AlertDialog.Builder(getActivity())
                        .setMessage(msg)
                        .setPositiveButton("예",
                                new DialogInterface.OnClickListener() {
                                    // 재요청
                                    public void onClick(DialogInterface dialog,int which) {
                                        serverErrAlertShow = false;
                                        progressShow();
                                        // The global TIMEOUT_SERVER_INFO_CHANGE flag is raised
                                        // before the request is sent again.
                                        StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                                        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                                    }
                                })
                        .setNegativeButton("아니오",
                                new DialogInterface.OnClickListener() {
                                    // 종료
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Giving up unlocks paging and drops listClear.
                                        // SUB_ALARM_LIST_RELOAD keeps its value, so the next
                                        // setSubListReloadCheck call, for example from onResume,
                                        // starts the reload again.
                                        serverErrAlertShow = false;
                                        lockListView = false;
                                        listClear = false;
                                    }
                                })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                // Cancelling the dialog is handled the same way as choosing no.
                                serverErrAlertShow = false;
                                lockListView = false;
                                listClear = false;
                            }
                        }).show();
                return;
            }
        } catch (Exception e) {
        }
    }

    private void progressDismiss() {
        try {
            if (mProgressDialog != null) mProgressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses any earlier dialog first, so only one is tracked. Exceptions such as a missing
     * activity are ignored.
     */
    private void progressShow() {
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "",
                    true, true, null);
        } catch (Exception e) {
        }
    }

    /**
     * Stops the spinner. This is called from the alarm response and after the retries run out.
     */
    private void swipeRefresDismiss() {
        try {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.destroyDrawingCache();
            }
        } catch (Exception e) {
        }
    }

    /**
     * True while a pull to refresh runs. A null layout throws inside the try, and the method
     * returns false.
     */
    private boolean SwipeRefreshCheck() {
        try {
            if(mSwipeRefreshLayout.isRefreshing()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Like SwipeRefreshCheck, but also stops the spinner when it was running. The alarm request
     * already sent is not cancelled.
     */
    public boolean isSwipeRefreshing() {
        try {
            if(mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

}
