/*
 * Shows a customer's push or SMS notification options as a grid of switches and keeps them in step
 * with the server. onCreateView reads the customer list and a mode flag from the arguments and
 * builds the views. It then asks the server for every customer's option row, and mSocHandler turns
 * the reply into MsgOptionItem objects. setAlarmDetail expands those into per-customer switch
 * lists for SettingOptionAdapter, and flipping a switch calls back into onOptionChanged, which
 * sends a single-column update. A separate push-allow switch stores its state in shared
 * preferences and slides the option list in or out.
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
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.SettingOptionAdapter;
import com.galrevan.exmanuser.gcm.MyFirebaseMessagingService;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.MsgOptionItem;
import com.galrevan.exmanuser.item.MsgOptionSubItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.SwitchButton;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the adapter's OnOptionChangedListener, so each switch the adapter draws reports back
 * here with the MsgOptionSubItem it was built from.
 */
public class SettingSmsFragment extends Fragment implements SettingOptionAdapter.OnOptionChangedListener {

    private View mRoot;
    private RecyclerView mRecyclerView;
    private View bottom_view;
    private ScalableLayout top_layout;
    private ScalableLayout bottom_layout;
    private TextView title_text, detail_text;
    private View back_view;

    private SwitchButton push_allow_switch;

    private SwitchButton eventSwitchButton;

    private RenewalSubActivity mAct;

    /**
     * Height of bottom_view as measured in the most recent animation frame; hideDetail writes it
     * back as the final height when its animation ends.
     */
    int nListHeight = 0;
    /**
     * Last translationY value seen by either animation, starting at 0 to match an untranslated
     * view. showDetail and hideDetail share it so each frame can turn the animator's absolute
     * value into a change since the previous frame.
     */
    float fAniUpdateValue = 0;
    /**
     * Becomes true only when the show animation ends and false only when the hide animation ends,
     * so during an animation it still holds the earlier state.
     */
    public boolean detailShow = false;

    private int nSwitchWidth = 0;
    private int nSwitchHeight = 0;

    /**
     * Cached "pushAllow" preference: 1 means on, 0 off, and -1 when the key has never been
     * written.
     */
    private int pushYn;
    private String sTokenId = "";

    /**
     * Replaced in onCreateView by the list passed in the arguments; its order fixes the order of
     * the request entries and of mMsgOptionSubArr.
     */
    public ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<>();
    /**
     * One item per row returned by the option query, flattened across all customers.
     */
    public ArrayList<MsgOptionItem> mMsgOptionArr = new ArrayList<>();
    /**
     * One inner list per entry of mCustInfoArr, at the same index; an inner list may be empty.
     */
    public ArrayList<ArrayList<MsgOptionSubItem>> mMsgOptionSubArr = new ArrayList<>();

    private String sAllChangeData = "", sFlag = "";
    private boolean uintChangeData = false;
    private boolean unitChangeCancel = false;

    private SettingOptionAdapter mAdapter;

    private MyProgressDialog mProgressDialog;

    /**
     * A retained instance keeps its fields across configuration changes, but onCreateView still
     * runs again and repeats the option query.
     */
    public SettingSmsFragment() {
        setRetainInstance(true);
    }

    /**
     * The arguments must be present and carry "custInfoArr"; missing int keys read as 0, and a
     * missing "flag" behaves as SMS mode because setupViews compares it through Util.nvl.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (getActivity() instanceof RenewalSubActivity) {
            mAct = (RenewalSubActivity) getActivity();
        }

        mRoot = inflater.inflate(R.layout.setting_sms_fragment, container, false);

        Bundle mBundle = getArguments();

        nSwitchWidth = mBundle.getInt("switchWidth");
        nSwitchHeight = mBundle.getInt("switchHeight");

        sFlag = mBundle.getString("flag");

        mCustInfoArr = mBundle.getParcelableArrayList("custInfoArr");

        // Views and the adapter must exist before the query is sent, because the reply path calls
        // mAdapter.setData and reads push_allow_switch.
        setupViews();

        // 서버와 스위치 정보 동기화
        KIDSLOVE_S_CUST_OPTION();

        return mRoot;
    }

    /**
     * Binds the views, sets the title from the mode, restores the push-allow switch from
     * preferences, and sets up a two-column grid for the options.
     */
    private void setupViews() {
        mRecyclerView = mRoot.findViewById(R.id.recycler_view_options);
        bottom_view = mRoot.findViewById(R.id.bottom_view);
        top_layout = mRoot.findViewById(R.id.top_layout);
        bottom_layout = mRoot.findViewById(R.id.bottom_layout);
        title_text = mRoot.findViewById(R.id.title_text);
        back_view = mRoot.findViewById(R.id.back_view);
        detail_text = mRoot.findViewById(R.id.detail_text);

        // Only the exact value "PUSH" selects push mode; any other value, including null, gives
        // the SMS title.
        if (Util.nvl(sFlag).equals("PUSH")) {
            title_text.setText("푸쉬 알림 설정");
        }
        else {
            title_text.setText("문자 알림 설정");
        }

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
        // With no stored value, -1 falls through to an unchecked switch below.
        pushYn = sharedPreferences.getInt("pushAllow", -1);
        sTokenId = sharedPreferences.getString("gcm_id", "");

        push_allow_switch = mRoot.findViewById(R.id.push_allow_switch);
        push_allow_switch.setBackDrawableRes(R.drawable.miui_back_drawable);
        push_allow_switch.setThumbDrawableRes(R.drawable.miui_thumb_drawable);
        // The checked state is set before the listener is attached, so restoring it neither writes
        // the preference nor re-registers with the server.
        push_allow_switch.setChecked(pushYn == 1 ? true : false);

        // Stores the new state as 1 or 0, re-sends the registration with the cached token, then
        // shows or hides the option list. The same switch controls the list in both PUSH and SMS
        // mode.
        push_allow_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("pushAllow", isChecked ? 1 : 0);
                // commit writes synchronously, so the new value is already stored when the
                // registration call below runs.
                editor.commit();

                MyFirebaseMessagingService.sendRegistrationToServer(getActivity(), sTokenId, "SettingSmsFragment");

                if (isChecked) {
                    bottom_layout.setVisibility(View.VISIBLE);
                    showDetail();
                } else {
                    bottom_layout.setVisibility(View.GONE);
                    hideDetail();
                }
            }
        });

        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        // Passing this fragment as the listener is what routes switch changes to onOptionChanged.
        mAdapter = new SettingOptionAdapter(getActivity(), this);

        GridLayoutManager glm = new GridLayoutManager(getActivity(), 2);
        // The grid has two columns. View type 0 takes both columns, and every other type takes
        // one. For example, a header followed by four switches lays out as one full-width row and
        // then two rows of two.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                switch (mAdapter.getItemViewType(position)) {
                    case 0:
                        return 2;
                    case 1:
                    default:
                        return 1;
                }
            }
        });
        mRecyclerView.setLayoutManager(glm);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Maps the switch state to "Y" or "N" and sends an update for the single column named by the
     * item's flag.
     */
    @Override
    public void onOptionChanged(MsgOptionSubItem mOption, boolean curState) {

        if (unitChangeCancel){
            unitChangeCancel = false;
            return;
        }

        // For example, turning album off in push mode sends group code, customer id, "push_alb_yn"
        // and "N".
        String sState = curState ? "Y" : "N";

        uintChangeData = curState;

        KIDSLOVE_U_CUST_OPTION(mOption.getGroupCd(), mOption.getCustId(), mOption.getFlag(), sState);
    }

    /**
     * Builds one switch list per customer from mCustInfoArr and the fetched option rows. It
     * appends to mMsgOptionSubArr without clearing it, so the caller must clear it first or every
     * customer's list would appear twice.
     */
    private void setAlarmDetail() {
        {

            // One inner list is added for every customer, even when it stays empty, which keeps
            // mMsgOptionSubArr aligned by index with mCustInfoArr.
            for (int i = 0; i < mCustInfoArr.size(); i++) {
                ArrayList<MsgOptionSubItem> mSubOptionArr = new ArrayList<>();

                // An enabled attendance feature yields two switches, attendance and going home,
                // both read from the same option row.
                boolean attend = Util.nvl(mCustInfoArr.get(i).getAttend()).equals("Y");
                if (attend) {
                    for (int j = 0; j < mMsgOptionArr.size(); j++) {
                        // Customer ids are compared through Util.nvl, so a null id matches an
                        // empty one. Only the first matching row is used. A customer with no
                        // matching row gets no switches, whatever its feature flags.
                        if (Util.nvl(mCustInfoArr.get(i).getCustId()).equals(Util.nvl(mMsgOptionArr.get(j).getCustId()))) {
                            MsgOptionSubItem item = new MsgOptionSubItem();
                            item.setGroupCd(mMsgOptionArr.get(j).getGroupCd());
                            item.setGroupNm(mCustInfoArr.get(i).getGroupNm());
                            item.setCustNm(mCustInfoArr.get(i).getCustNm());
                            item.setCustId(mMsgOptionArr.get(j).getCustId());
                            // The flag carries the column name with a push_ or sms_ prefix,
                            // matching the keys read in handler case KIDSLOVE_S_CUST_OPTION. The
                            // update request later sends it back as-is.
                            if (Util.nvl(sFlag).equals("PUSH")) {
                                item.setFlag("push_att_yn");
                                item.setMsgYn(mMsgOptionArr.get(j).getPushAttYn());
                            }
                            else {
                                item.setFlag("sms_att_yn");
                                item.setMsgYn(mMsgOptionArr.get(j).getSmsAttYn());
                            }

                            item.setName("출석");
                            mSubOptionArr.add(item);

                            MsgOptionSubItem item2 = new MsgOptionSubItem();
                            item2.setGroupCd(mMsgOptionArr.get(j).getGroupCd());
                            item2.setGroupNm(mCustInfoArr.get(i).getGroupNm());
                            item2.setCustNm(mCustInfoArr.get(i).getCustNm());
                            item2.setCustId(mMsgOptionArr.get(j).getCustId());
                            if (Util.nvl(sFlag).equals("PUSH")) {
                                item2.setFlag("push_hom_yn");
                                item2.setMsgYn(mMsgOptionArr.get(j).getPushHomYn());
                            }
                            else {
                                item2.setFlag("sms_hom_yn");
                                item2.setMsgYn(mMsgOptionArr.get(j).getSmsHomYn());
                            }

                            item2.setName("귀가");
                            mSubOptionArr.add(item2);

                            break;
                        }
                    }
                }

                // Each block from here on repeats the same lookup for one more feature flag. For a
                // customer with attend and album set to "Y", the list is attendance, going home
                // and album, in that order.
                boolean alarm = Util.nvl(mCustInfoArr.get(i).getAlarm()).equals("Y");
                if (alarm) {
                    for (int j = 0; j < mMsgOptionArr.size(); j++) {
                        if (Util.nvl(mCustInfoArr.get(i).getCustId()).equals(Util.nvl(mMsgOptionArr.get(j).getCustId()))) {
                            MsgOptionSubItem item = new MsgOptionSubItem();
                            item.setGroupCd(mMsgOptionArr.get(j).getGroupCd());
                            item.setGroupNm(mCustInfoArr.get(i).getGroupNm());
                            item.setCustNm(mCustInfoArr.get(i).getCustNm());
                            item.setCustId(mMsgOptionArr.get(j).getCustId());
                            if (Util.nvl(sFlag).equals("PUSH")) {
                                item.setFlag("push_not_yn");
                                item.setMsgYn(mMsgOptionArr.get(j).getPushNotYn());
                            }
                            else {
                                item.setFlag("sms_not_yn");
                                item.setMsgYn(mMsgOptionArr.get(j).getSmsNotYn());
                            }

                            item.setName("알림");
                            mSubOptionArr.add(item);

                            break;
                        }
                    }
                }

                boolean album = Util.nvl(mCustInfoArr.get(i).getAlbum()).equals("Y");
                if (album) {
                    for (int j = 0; j < mMsgOptionArr.size(); j++) {
                        if (Util.nvl(mCustInfoArr.get(i).getCustId()).equals(Util.nvl(mMsgOptionArr.get(j).getCustId()))) {
                            MsgOptionSubItem item = new MsgOptionSubItem();
                            item.setGroupCd(mMsgOptionArr.get(j).getGroupCd());
                            item.setGroupNm(mCustInfoArr.get(i).getGroupNm());
                            item.setCustNm(mCustInfoArr.get(i).getCustNm());
                            item.setCustId(mMsgOptionArr.get(j).getCustId());
                            if (Util.nvl(sFlag).equals("PUSH")) {
                                item.setFlag("push_alb_yn");
                                item.setMsgYn(mMsgOptionArr.get(j).getPushAlbYn());
                            }
                            else {
                                item.setFlag("sms_alb_yn");
                                item.setMsgYn(mMsgOptionArr.get(j).getSmsAlbYn());
                            }

                            item.setName("앨범");
                            mSubOptionArr.add(item);

                            break;
                        }
                    }
                }

                boolean schedule = Util.nvl(mCustInfoArr.get(i).getSchedule()).equals("Y");
                if (schedule) {
                    for (int j = 0; j < mMsgOptionArr.size(); j++) {
                        if (Util.nvl(mCustInfoArr.get(i).getCustId()).equals(Util.nvl(mMsgOptionArr.get(j).getCustId()))) {
                            MsgOptionSubItem item = new MsgOptionSubItem();
                            item.setGroupCd(mMsgOptionArr.get(j).getGroupCd());
                            item.setGroupNm(mCustInfoArr.get(i).getGroupNm());
                            item.setCustNm(mCustInfoArr.get(i).getCustNm());
                            item.setCustId(mMsgOptionArr.get(j).getCustId());
                            if (Util.nvl(sFlag).equals("PUSH")) {
                                item.setFlag("push_acd_yn");
                                item.setMsgYn(mMsgOptionArr.get(j).getPushAcdYn());
                            }
                            else {
                                item.setFlag("sms_acd_yn");
                                item.setMsgYn(mMsgOptionArr.get(j).getSmsAcdYn());
                            }

                            item.setName("일정");
                            mSubOptionArr.add(item);

                            break;
                        }
                    }
                }

                boolean board = Util.nvl(mCustInfoArr.get(i).getBoard()).equals("Y");
                if (board) {
                    for (int j = 0; j < mMsgOptionArr.size(); j++) {
                        if (Util.nvl(mCustInfoArr.get(i).getCustId()).equals(Util.nvl(mMsgOptionArr.get(j).getCustId()))) {
                            MsgOptionSubItem item = new MsgOptionSubItem();
                            item.setGroupCd(mMsgOptionArr.get(j).getGroupCd());
                            item.setGroupNm(mCustInfoArr.get(i).getGroupNm());
                            item.setCustNm(mCustInfoArr.get(i).getCustNm());
                            item.setCustId(mMsgOptionArr.get(j).getCustId());
                            if (Util.nvl(sFlag).equals("PUSH")) {
                                item.setFlag("push_qst_yn");
                                item.setMsgYn(mMsgOptionArr.get(j).getPushQstYn());
                            }
                            else {
                                item.setFlag("sms_qst_yn");
                                item.setMsgYn(mMsgOptionArr.get(j).getSmsQstYn());
                            }

                            item.setName("문의");
                            mSubOptionArr.add(item);

                            break;
                        }
                    }
                }

                boolean bus = Util.nvl(mCustInfoArr.get(i).getBus()).equals("Y");
                if (bus) {
                    for (int j = 0; j < mMsgOptionArr.size(); j++) {
                        if (Util.nvl(mCustInfoArr.get(i).getCustId()).equals(Util.nvl(mMsgOptionArr.get(j).getCustId()))) {
                            MsgOptionSubItem item = new MsgOptionSubItem();
                            item.setGroupCd(mMsgOptionArr.get(j).getGroupCd());
                            item.setGroupNm(mCustInfoArr.get(i).getGroupNm());
                            item.setCustNm(mCustInfoArr.get(i).getCustNm());
                            item.setCustId(mMsgOptionArr.get(j).getCustId());
                            if (Util.nvl(sFlag).equals("PUSH")) {
                                item.setFlag("push_dms_yn");
                                item.setMsgYn(mMsgOptionArr.get(j).getPushDmsYn());
                            }
                            else {
                                item.setFlag("sms_dms_yn");
                                item.setMsgYn(mMsgOptionArr.get(j).getSmsDmsYn());
                            }

                            item.setName("통학버스");
                            mSubOptionArr.add(item);

                            break;
                        }
                    }
                }

                boolean measure = Util.nvl(mCustInfoArr.get(i).getMeasure()).equals("Y");
                if (measure) {
                    for (int j = 0; j < mMsgOptionArr.size(); j++) {
                        if (Util.nvl(mCustInfoArr.get(i).getCustId()).equals(Util.nvl(mMsgOptionArr.get(j).getCustId()))) {
                            MsgOptionSubItem item = new MsgOptionSubItem();
                            item.setGroupCd(mMsgOptionArr.get(j).getGroupCd());
                            item.setGroupNm(mCustInfoArr.get(i).getGroupNm());
                            item.setCustNm(mCustInfoArr.get(i).getCustNm());
                            item.setCustId(mMsgOptionArr.get(j).getCustId());
                            if (Util.nvl(sFlag).equals("PUSH")) {
                                item.setFlag("push_rlt_yn");
                                item.setMsgYn(mMsgOptionArr.get(j).getPushRltYn());
                            }
                            else {
                                item.setFlag("sms_rlt_yn");
                                item.setMsgYn(mMsgOptionArr.get(j).getSmsRltYn());
                            }

                            item.setName("체력측정");
                            mSubOptionArr.add(item);

                            break;
                        }
                    }
                }

                // The list is added after all seven feature checks, so its position in
                // mMsgOptionSubArr matches customer i.
                mMsgOptionSubArr.add(mSubOptionArr);
            }

            // The adapter receives the whole nested list at once, after every customer has been
            // processed.
            mAdapter.setData(mMsgOptionSubArr);

            // The progress started by KIDSLOVE_S_CUST_OPTION is closed here, not in handler case
            // KIDSLOVE_S_CUST_OPTION.
            progressDismiss();

            // The switch's current state decides whether the detail is shown.
            if (push_allow_switch.isChecked()) {
                bottom_layout.setVisibility(View.VISIBLE);
                showDetail();
            } else {
                bottom_layout.setVisibility(View.GONE);
                hideDetail();
            }
        }
    }

    private void setAlarmDetailView() {

    }

    /**
     * Makes the list visible, then slides bottom_view down by the list's height over 300 ms,
     * shrinking bottom_view's height by the same amount frame by frame.
     */
    private void showDetail() {
        {
            mRecyclerView.setVisibility(View.VISIBLE);

            // Deferred with post so it runs after the newly visible list has been laid out; before
            // layout, getHeight would return 0 and the animation would not move.
            mRecyclerView.post(new Runnable()
            {
                @Override
                public void run() {
                    AnimatorSet animatorSet = new AnimatorSet();
                    // With a single value, the animator runs from bottom_view's current
                    // translationY to the list height.
                    ObjectAnimator aniTransY = ObjectAnimator.ofFloat(bottom_view, "translationY", (float) mRecyclerView.getHeight());
                    aniTransY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Change since the previous frame. For example, frame values of 40
                            // then 100 give changes of 40 and 60, so the height shrinks by 40 and
                            // then by 60.
                            float aniAddValue = (float) animation.getAnimatedValue() - fAniUpdateValue;
                            fAniUpdateValue = (float) animation.getAnimatedValue();

                            FrameLayout.LayoutParams swLayoutParam = (FrameLayout.LayoutParams) bottom_view.getLayoutParams();

                            nListHeight = bottom_view.getMeasuredHeight();

                            // The cast to int drops any fraction of the change on each frame.
                            swLayoutParam.height = nListHeight - (int)aniAddValue;
                            bottom_view.setLayoutParams(swLayoutParam);
                        }
                    });
                    animatorSet.playTogether(aniTransY);
                    animatorSet.setDuration(300);
                    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Set only when the animation finishes, not when it starts.
                            detailShow = true;
                        }
                    });

                    animatorSet.start();
                }
            });
        }

    }

    /**
     * Reverses showDetail: slides bottom_view back to translationY 0 and grows its height by each
     * frame's change, then hides the list when done. Unlike showDetail it starts at once, without
     * waiting for a layout pass.
     */
    private void hideDetail() {
        {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator aniTransY = ObjectAnimator.ofFloat(bottom_view, "translationY", 0f);
            aniTransY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    float temp = (float) animation.getAnimatedValue();

                    // The order is reversed because translation now falls. Going from 100 to 40
                    // gives a positive change of 60, which is added to the height.
                    float aniAddValue = fAniUpdateValue - temp;
                    fAniUpdateValue = (float) animation.getAnimatedValue();

                    FrameLayout.LayoutParams swLayoutParam = (FrameLayout.LayoutParams) bottom_view.getLayoutParams();

                    nListHeight = bottom_view.getMeasuredHeight();

                    swLayoutParam.height = nListHeight + (int) aniAddValue;

                    bottom_view.setLayoutParams(swLayoutParam);
                }
            });
            animatorSet.playTogether(aniTransY);
            animatorSet.setDuration(300);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The list is hidden only after the slide ends, so it stays visible while
                    // bottom_view moves back over it.
                    detailShow = false;

                    mRecyclerView.setVisibility(View.GONE);

                    FrameLayout.LayoutParams swLayoutParam = (FrameLayout.LayoutParams) bottom_view.getLayoutParams();

                    // Restores the height measured in the last update frame.
                    swLayoutParam.height = nListHeight;

                    bottom_view.setLayoutParams(swLayoutParam);

                }
            });

            animatorSet.start();
        }
    }

    /* get알림 설정 */
    private void KIDSLOVE_S_CUST_OPTION() {
        // The progress dialog opened here is closed by setAlarmDetail once the reply has been
        // turned into switches.
        progressShow();

        ArrayList<String> spArr = new ArrayList<>();
        ArrayList<Integer> libArr = new ArrayList<>();
        ArrayList<Integer> subArr = new ArrayList<>();
        ArrayList<ArrayList<String>> allParams = new ArrayList<>();
        // spArr, libArr, subArr and allParams are parallel lists. Entry i of each describes the
        // call made for customer i, so two customers give two calls to the same procedure in one
        // request.
        for (int i = 0; i < mCustInfoArr.size(); i++) {
            spArr.add("dbo.KIDSLOVE_S_CUST_OPTION");
            libArr.add(18);
            subArr.add(1);
            ArrayList<String> paramArr = new ArrayList<>();
            paramArr.add(mCustInfoArr.get(i).getGroupCd());
            paramArr.add(mCustInfoArr.get(i).getCustId());
            paramArr.add("C");
            paramArr.add("push,sms option select");
            paramArr.add("");

            allParams.add(paramArr);
        }

        ParamData mParamData = new ParamData();
        // KIDSLOVE_S_CUST_OPTION is the msg.what that mSocHandler uses to route this response.
        mParamData.setReturnFlag(CommonInfo.KIDSLOVE_S_CUST_OPTION);
        // With a multi return type, the handler reads msg.obj as a map holding "rowSet" and
        // "outPutSet".
        mParamData.setReturnType(CommonInfo.RETURN_TYPE_MULTI);
        mParamData.setMultiSpArr(spArr);
        mParamData.setMultiParamArr(allParams);
        mParamData.setMultiFieldCountArr(libArr);
        mParamData.setMultiOutputCountArr(subArr);

        // Building the request is all that is done with it; the reply arrives later on mSocHandler
        // under the return flag set above.
        new HttpClientRequest_RX(mSocHandler, getActivity(), mParamData);
    }

    /* 알림설정 아이템 선택시 update */
    private void KIDSLOVE_U_CUST_OPTION(String groupCode, String custId, String flag, String value) {
        // Opens a progress dialog that the KIDSLOVE_U_CUST_OPTION handler case closes.
        progressShow();

        // Parameter order is group code, customer id, "C", column flag, "Y" or "N", a description
        // and an empty string. The flag and value come straight from the switch item.
        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(groupCode);
        paramArr.add(custId);
        paramArr.add("C");
        // 알림,SMS 구분
        paramArr.add(flag);
        paramArr.add(value);
        paramArr.add("push,sms option update");
        paramArr.add("");

        ParamData mParamData = new ParamData();
        mParamData.setSP("dbo.KIDSLOVE_U_CUST_OPTION");
        mParamData.setReturnFlag(CommonInfo.KIDSLOVE_U_CUST_OPTION);
        mParamData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        mParamData.setParamArr(paramArr);

        new HttpClientRequest_RX(mSocHandler, getActivity(), mParamData);
    }

    /* 전체 알림 업데이트 */
    private void KIDSLOVE_U_CUST_OPTION_ALL(String pushFlag, String value) {
        progressShow();

        String sGroupCd = "", sCustId = "";
        for (int i = 0; i < mCustInfoArr.size(); i++) {
            if (!Util.nvl(sGroupCd).equals("")) {
                sGroupCd += ",";
            }
            if (!Util.nvl(sCustId).equals("")) {
                sCustId += ",";
            }

            sGroupCd += mCustInfoArr.get(i).getGroupCd();
            sCustId += mCustInfoArr.get(i).getCustId();
        }

        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add("C");
        // 알림,SMS 구분
        paramArr.add(pushFlag);
        paramArr.add(value);
        paramArr.add("push,sms option update");
        paramArr.add("");
        paramArr.add(StaticObj.PHONE_NUMBER);

        ParamData mParamData = new ParamData();
        mParamData.setSP("dbo.KIDSLOVE_U_CUST_OPTION_ALL_V2");
        mParamData.setReturnFlag(CommonInfo.KIDSLOVE_U_CUST_OPTION_ALL);
        mParamData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        mParamData.setParamArr(paramArr);

        new HttpClientRequest_RX(mSocHandler, getActivity(), mParamData);
    }

    /**
     * Runs on the main looper, so every case may touch views directly. msg.what selects the case:
     * the three error codes share one path, and each request type has its own.
     */
    private Handler mSocHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the activity has gone or is finishing are dropped,
            // including any progress dismissal they would have done.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            switch (msg.what) {
                case CommonInfo.SERVER_TIME_OUT:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_CONNECT_ERROR:
                    // Several failures arriving together produce only one retry or dialog until
                    // the flag is cleared again.
                    if (!serverErrAlertShow) {

                        serverErrAlertShow = true;

                        String strMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";

                        if (msg.what == CommonInfo.PARAMETER_ERROR) {
                            strMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        }

                        // For error codes, msg.obj is the original request, kept so that exactly
                        // the same call can be sent again.
                        ParamData tempData = (ParamData) msg.obj;

                        serverConnectError(strMsg, tempData);
                    }
                    break;

                case CommonInfo.KIDSLOVE_S_CUST_OPTION: // 서버와 스위치 동기화
                    // A successful reply resets the retry counter, which also cancels any pending
                    // delayed retry; see serverConnectError.
                    mServerRetryCount = 0;

                    // Both lists are cleared before refilling because setAlarmDetail appends to
                    // mMsgOptionSubArr.
                    mMsgOptionArr.clear();
                    mMsgOptionSubArr.clear();

                    ArrayList<ArrayList<HashMap<String ,Object>>> rowSetArr = new ArrayList<>();
                    ArrayList<ArrayList<String>> outPutSetArr = new ArrayList<>();

                    // msg.obj is a ParamData for the error codes and a HashMap for
                    // KIDSLOVE_S_CUST_OPTION, so the cast must follow msg.what.
                    HashMap<String, Object> returnArr = (HashMap<String, Object>) msg.obj;
                    rowSetArr.addAll((ArrayList<ArrayList<HashMap<String, Object>>>)returnArr.get("rowSet"));
                    outPutSetArr.addAll((ArrayList<ArrayList<String>>)returnArr.get("outPutSet"));

                    // Rows from every customer's call are flattened into one list; setAlarmDetail
                    // later finds each customer's row by id.
                    for (int i = 0; i < rowSetArr.size(); i++) {
                        ArrayList<HashMap<String, Object>> rowSet = rowSetArr.get(i);
                        for (int j = 0; j < rowSet.size(); j++) {
                            MsgOptionItem item = new MsgOptionItem();
                            item.setGroupCd((String)rowSetArr.get(i).get(j).get("group_cd"));
                            // The customer id is read from the "cust_cd" column.
                            item.setCustId((String)rowSetArr.get(i).get(j).get("cust_cd"));
                            item.setPushAttYn((String)rowSetArr.get(i).get(j).get("push_att_yn"));
                            item.setPushHomYn((String)rowSetArr.get(i).get(j).get("push_hom_yn"));
                            item.setPushRltYn((String)rowSetArr.get(i).get(j).get("push_rlt_yn"));
                            item.setPushNotYn((String)rowSetArr.get(i).get(j).get("push_not_yn"));
                            item.setPushQstYn((String)rowSetArr.get(i).get(j).get("push_qst_yn"));
                            item.setPushDmsYn((String)rowSetArr.get(i).get(j).get("push_dms_yn"));
                            item.setPushAcdYn((String)rowSetArr.get(i).get(j).get("push_acd_yn"));
                            item.setPushAlbYn((String)rowSetArr.get(i).get(j).get("push_alb_yn"));
                            item.setSmsAttYn((String)rowSetArr.get(i).get(j).get("sms_att_yn"));
                            item.setSmsHomYn((String)rowSetArr.get(i).get(j).get("sms_hom_yn"));
                            item.setSmsRltYn((String)rowSetArr.get(i).get(j).get("sms_rlt_yn"));
                            item.setSmsNotYn((String)rowSetArr.get(i).get(j).get("sms_not_yn"));
                            item.setSmsQstYn((String)rowSetArr.get(i).get(j).get("sms_qst_yn"));
                            item.setSmsDmsYn((String)rowSetArr.get(i).get(j).get("sms_dms_yn"));
                            item.setSmsAcdYn((String)rowSetArr.get(i).get(j).get("sms_acd_yn"));
                            item.setSmsAlbYn((String)rowSetArr.get(i).get(j).get("sms_alb_yn"));

                            mMsgOptionArr.add(item);
                        }
                    }

                    // Building the switches also closes this request's progress dialog and shows
                    // or hides the list.
                    setAlarmDetail();

                    break;

                case CommonInfo.KIDSLOVE_U_CUST_OPTION: // 스위치 선택시 변경 업데이트

                    // The progress dialog is closed whether or not the update succeeded.
                    mServerRetryCount = 0;
                    progressDismiss();
                    // arg1 equal to 1 means the update succeeded; any other value shows the
                    // failure alert.
                    if (msg.arg1 != 1) {
                        try {

                            // Any exception from building or showing the dialog is swallowed, so a
                            // failed alert does not stop the handler.
                            new AlertDialog.Builder(getActivity())
                                    .setMessage("저장에 실패했습니다.\n다시 시도해주세요")
                                    .setPositiveButton(android.R.string.ok, null).show();
                        }
                        catch (Exception e) {

                        }
                    }

                    break;

                case CommonInfo.KIDSLOVE_U_CUST_OPTION_ALL: // 전체 선택 시

                    mServerRetryCount = 0;
                    progressDismiss();
                    if (msg.arg1 != 1) {
                        if (Util.nvl(sAllChangeData).equals("Y")) {
                        }

                        try {

                            new AlertDialog.Builder(getActivity())
                                    .setMessage("저장에 실패했습니다.\n다시 시도해주세요")
                                    .setPositiveButton(android.R.string.ok, null).show();
                        }
                        catch (Exception e) {

                        }
                    }

                    break;
            }
        }
    };

    /**
     * Number of automatic retries made since the last successful reply.
     */
    private int mServerRetryCount = 0;
    /**
     * True while an error is being handled, so that only one error at a time starts a retry or
     * dialog.
     */
    private boolean serverErrAlertShow = false;

    /**
     * First retries the failed request automatically after one second, up to
     * StaticObj.SERVER_RETRY_MAX_COUNT times, and then asks the user whether to try again.
     */
    private void serverConnectError(String serverMsg, final ParamData mParamData) {

        try {
            // If the maximum were 2, the first two failures each schedule a retry. The third
            // failure finds the counter at 2 and shows the dialog instead.
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;

                // Cleared here so that a failure of the retried request can be handled again.
                serverErrAlertShow = false;

                mSocHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the retry is about to run: if a successful reply has reset
                        // the counter to 0 in the meantime, the request is not sent.
                        if (mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mSocHandler, getActivity(), mParamData);
                        }
                    }
                }, 1000);
            } else {
                // Resetting the counter gives the next round of failures the full number of
                // automatic retries again.
                mServerRetryCount = 0;

                progressDismiss();

                new AlertDialog.Builder(getActivity())
                        .setMessage(serverMsg)
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                serverErrAlertShow = false;

                                progressShow();

                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;

                                // Resends the same ParamData, so the reply returns under the same
                                // msg.what as the original request.
                                new HttpClientRequest_RX(mSocHandler, getActivity(), mParamData);
                            }
                        }).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        serverErrAlertShow = false;

                        serverErrorSwitchCancel(mParamData);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                        serverErrAlertShow = false;

                        serverErrorSwitchCancel(mParamData);
                    }
                }).show();
            }
        } catch (Exception e) {

        }
    }

    private void serverErrorSwitchCancel(ParamData mParamData) {

        if (!Util.nvl(mParamData.getSP()).equals("dbo.KIDSLOVE_U_CUST_OPTION")
                && Util.nvl(mParamData.getSP()).equals("dbo.KIDSLOVE_U_CUST_OPTION_ALL_V2")) {
            if (Util.nvl(sAllChangeData).equals("Y")) {


            }
        }
    }

    /**
     * Closes the current progress dialog if there is one; exceptions from dismissing are
     * swallowed.
     */
    private void progressDismiss() {
        // progress 종료
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {}
    }

    /**
     * Dismisses any dialog still open before creating a new one, so mProgressDialog always refers
     * to the latest dialog. Exceptions from creating it are swallowed, leaving the field as it
     * was.
     */
    private void progressShow() {
        // progress 시작

        progressDismiss();

        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e) {

        }
    }
}
