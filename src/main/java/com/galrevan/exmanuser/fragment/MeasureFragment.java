/*
 * Shows one child's measurement and routes taps to result, list and height screens in the hosting
 * RenewalSubActivity. onCreateView reads mItem from the arguments, labels and enables the seven
 * page buttons, and sends KIDSLOVE_PAPS_S_CUST_RESULT_LIST when the item lacks an auth key. The
 * reply reaches mHandler on the main thread, which writes the auth key, sequence and date into the
 * same mItem and updates the date text and buttons. openResult builds each page's URL from
 * whatever mItem holds at tap time.
 */
package com.galrevan.exmanuser.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.item.MeasureItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The physical-activity (measurement) menu of one child: the child and measure date of the
 * "measureItem" argument, and seven result pages (StaticObj.MEASURE_URL1..7), each opened in
 * MeasureResultFragment with that measurement's auth key and sequence. The list button opens the
 * child's earlier measurements, the height button the child's height prediction. A child opened
 * without its measurement (home tile, news, push) gets its newest one from the server (8025).
 */
public class MeasureFragment extends Fragment {

    /**
     * TOUCH_IDS, TEXT_IDS, TITLES and URLS are parallel: index i is one page's button, label,
     * title and path, so all four need the same length and order.
     */
    private static final int[] TOUCH_IDS = { R.id.measure_sub_touch1, R.id.measure_sub_touch2, R.id.measure_sub_touch3,
            R.id.measure_sub_touch4, R.id.measure_sub_touch5, R.id.measure_sub_touch6, R.id.measure_sub_touch7 };
    private static final int[] TEXT_IDS = { R.id.measure_sub_text1, R.id.measure_sub_text2, R.id.measure_sub_text3,
            R.id.measure_sub_text4, R.id.measure_sub_text5, R.id.measure_sub_text6, R.id.measure_sub_text7 };
    private static final String[] TITLES = { "체형", "종합 리포트", "종합 결과", "체력", "줄넘기", "추천 운동", "영양" };
    private static final String[] URLS = { StaticObj.MEASURE_URL1, StaticObj.MEASURE_URL2, StaticObj.MEASURE_URL3,
            StaticObj.MEASURE_URL4, StaticObj.MEASURE_URL5, StaticObj.MEASURE_URL6, StaticObj.MEASURE_URL7 };

    private MeasureItem mItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.measure_fragment, container, false);
        // Null when there are no arguments or no "measureItem" entry; the screen then shows the
        // no-record message with every page button disabled.
        mItem = getArguments() == null ? null : (MeasureItem) getArguments().getParcelable("measureItem");

        TextView name = root.findViewById(R.id.cust_name_text);
        TextView date = root.findViewById(R.id.date_text);
        if (mItem != null) {
            name.setText(Util.nvl(mItem.getCustNm()));
            date.setText(Util.nvl(mItem.getMeasureDate()));
        } else {
            name.setText("");
            date.setText("체력측정 내역이 없습니다.");
        }

        for (int i = 0; i < TOUCH_IDS.length; i++) {
            // A final copy of i for the listener, so each button opens its own index, e.g. the
            // first button opens TITLES[0] with URLS[0].
            final int index = i;
            ((TextView) root.findViewById(TEXT_IDS[i])).setText(TITLES[i]);
            View touch = root.findViewById(TOUCH_IDS[i]);
            // Enabled whenever an item exists, even before a missing auth key arrives; mHandler
            // later enables or disables them by whether one was found.
            touch.setEnabled(mItem != null);
            touch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openResult(index);
                }
            });
        }

        root.findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParentFragmentManager().popBackStack();
            }
        });
        root.findViewById(R.id.measure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation methods live on RenewalSubActivity, so in any other host these
                // taps do nothing.
                if (getActivity() instanceof RenewalSubActivity) {
                    ((RenewalSubActivity) getActivity()).goMeasureListFragment();
                }
            }
        });
        root.findViewById(R.id.height_prediction_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem != null && getActivity() instanceof RenewalSubActivity) {
                    ((RenewalSubActivity) getActivity()).goHeightPredictionFragment("키성장 도우미", mItem, mItem.getMeasureDate());
                }
            }
        });
        // Runs only with a non-null item, because the request reads mItem's cust id.
        if (mItem != null && Util.nvl(mItem.getAuthKey()).equals("")) {
            KIDSLOVE_PAPS_S_CUST_RESULT_LIST();
        }
        return root;
    }

    private void KIDSLOVE_PAPS_S_CUST_RESULT_LIST() {
        ArrayList<ArrayList<String>> params = new ArrayList<>();
        params.add(new ArrayList<>(Arrays.asList(mItem.getCustId(), "1")));
        ParamData paramData = new ParamData();
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_PAPS_S_CUST_RESULT_LIST);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_MULTI);
        paramData.setMultiSpArr(new ArrayList<>(Arrays.asList("dbo.KIDSLOVE_PAPS_S_CUST_RESULT_LIST")));
        paramData.setMultiParamArr(params);
        paramData.setMultiOutputCountArr(new ArrayList<>(Arrays.asList(0)));
        paramData.setMultiFieldCountArr(new ArrayList<>(Arrays.asList(0)));
        // mHandler accepts the reply only when msg.what equals the return flag set above.
        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /** The newest measurement (the server's first row; empty values when the child has none). */
    @SuppressWarnings("unchecked")
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A null view means the fragment's view is gone before the reply came; returning then
            // skips every update, mItem included.
            if (msg.what != CommonInfo.KIDSLOVE_PAPS_S_CUST_RESULT_LIST || getView() == null) return;
            // msg.obj maps "rowSet" to a list of result sets, each a list of row maps; this takes
            // the first row of the first set.
            HashMap<String, String> row = ((ArrayList<ArrayList<HashMap<String, String>>>) ((HashMap<String, Object>) msg.obj).get("rowSet")).get(0).get(0);
            mItem.setAuthKey(row.get("auth_key"));
            mItem.setRegSeq(row.get("reg_seq"));
            mItem.setMeasureDate(row.get("measure_date"));
            // Measured means the auth key came back non-blank; e.g. an empty auth_key keeps the
            // no-record message and disables all seven buttons.
            boolean measured = !Util.nvl(mItem.getAuthKey()).equals("");
            ((TextView) getView().findViewById(R.id.date_text)).setText(measured ? mItem.getMeasureDate() : "체력측정 내역이 없습니다.");
            for (int id : TOUCH_IDS) getView().findViewById(id).setEnabled(measured);
        }
    };

    private void openResult(int index) {
        if (mItem == null || !(getActivity() instanceof RenewalSubActivity)) {
            return;
        }
        // Each value goes through Uri.encode, so an auth key "a b" is sent as auth_key=a%20b; the
        // four query parameters follow the page path from URLS[index].
        String url = StaticObj.serviceDomain + URLS[index] + "?auth_key=" + Uri.encode(Util.nvl(mItem.getAuthKey()))
                + "&seq=" + Uri.encode(Util.nvl(mItem.getRegSeq())) + "&group_cd=" + Uri.encode(Util.nvl(mItem.getGroupCd()))
                + "&cust_cd=" + Uri.encode(Util.nvl(mItem.getCustId()));
        ((RenewalSubActivity) getActivity()).goMeasureResultFragment(TITLES[index], url, mItem.getAuthKey(), mItem.getRegSeq(),
                mItem.getGroupCd(), mItem.getGroupNm(), mItem.getCustId(), mItem.getCustNm(), mItem.getMeasureDate());
    }
}
