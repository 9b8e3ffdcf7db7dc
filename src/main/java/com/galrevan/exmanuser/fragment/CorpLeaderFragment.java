/*
 * Shows a list of leader items passed in the fragment arguments, titled with the group name, with
 * a back view that pops the fragment back stack. onCreateView needs arguments holding "groupNm"
 * and "corpLeaderArr", and it starts every item collapsed. When the list is empty, a header with
 * an image and a message is added. The adapter shares mHandler and posts CAREER_SHOW_EVENT with a
 * row position to expand or collapse that row. After an expansion the handler waits 100 ms and
 * then scrolls so the grown row fits inside the list.
 */
package com.galrevan.exmanuser.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.adapter.CorpLeaderAdapter;
import com.galrevan.exmanuser.item.CorpLeaderItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class CorpLeaderFragment extends Fragment {

    private String sGroupCd, sGroupNm;
    private View mRoot;
    private ListView listView;
    private CorpLeaderAdapter adapter;
    private ArrayList<CorpLeaderItem> mCorpLeaderArr = new ArrayList<>();
    private RenewalSubActivity mAct;
    private ScalableLayout headerView;

    public CorpLeaderFragment() {
        // Retaining the instance keeps this object, and its fields, across configuration changes
        // of the host activity.
        setRetainInstance(true);
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // mAct stays null when the host is any other activity.
        if (getActivity() instanceof RenewalSubActivity) mAct = (RenewalSubActivity) getActivity();
        mRoot = inflater.inflate(R.layout.corp_leader_fragment, container, false);

        Bundle bundle = getArguments();
        sGroupCd = bundle.getString("groupCd");
        sGroupNm = bundle.getString("groupNm");
        mCorpLeaderArr = bundle.getParcelableArrayList("corpLeaderArr");

        View mBackView = mRoot.findViewById(R.id.back_view);
        TextView mTitleView = (TextView) mRoot.findViewById(R.id.title_text);
        listView = (ListView) mRoot.findViewById(R.id.listview);

        // Clears any expanded state carried in the parcelled items, so the list always opens fully
        // collapsed.
        for (int i = 0; i < mCorpLeaderArr.size(); i++) mCorpLeaderArr.get(i).setSubVisible(false);

        // The header is attached before setAdapter and only for an empty list, so a non-empty list
        // never shows the empty message.
        if (mCorpLeaderArr.size() == 0) {
            setHeader();
            Util.setListViewHeader(headerView);
        }

        adapter = new CorpLeaderAdapter(getActivity(), mCorpLeaderArr, mHandler);
        listView.setAdapter(adapter);

        mTitleView.setText(sGroupNm);
        mBackView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CorpLeaderFragment.this.getFragmentManager().popBackStack();
            }
        });

        return mRoot;
    }

    /**
     * Collapses the empty-list header to zero scaled height; headerView is only set once setHeader
     * has run.
     */
    private void setListViewHeaderClear() {
        headerView.setScaleHeight(0);
    }

    private void setHeader() {
        // Any failure while building the header is swallowed, and the list is then shown without
        // it.
        try {
            // Children are placed in units of a 1080-wide base that ScalableLayout scales to the
            // real width.
            headerView = new ScalableLayout(getActivity(), 1080, 0);

            View headerImg = new View(getActivity());
            headerImg.setBackgroundResource(R.drawable.ic_empty);
            // The image is centred horizontally: 365 + 350 / 2 = 540, half of 1080.
            headerView.addView(headerImg, 365, 150, 350, 265);

            TextView headerText = new TextView(getActivity());
            headerText.setGravity(Gravity.CENTER);
            headerText.setText("작성되어있는 지도자 정보가 없습니다.");
            headerText.setTextColor(Color.parseColor("#777777"));
            // The text spans the full width and starts at y 415, right where the image ends (150 +
            // 265).
            headerView.addView(headerText, 0, 415, 1080, 100);
            headerView.setScale_TextSize(headerText, 42);

            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            listView.addHeaderView(headerView);
            listView.setHeaderDividersEnabled(false);
        } catch (Exception e) {
        }
    }

    /**
     * CAREER_SHOW_EVENT toggles the detail of row arg1. CAREER_NULL_EVENT reports that the leader
     * has no career entries. Messages that arrive after the activity is gone are dropped.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (getActivity() == null || getActivity().isFinishing()) return;

            switch (msg.what) {
                case CommonInfo.CAREER_SHOW_EVENT: {
                    // arg1 is the adapter position of the touched row, and it indexes
                    // mCorpLeaderArr directly.
                    final int position = msg.arg1;
                    int pViewHeight = 0;
                    int posV = 0;

                    if (!mCorpLeaderArr.get(position).isSubVisible()) {
                        mCorpLeaderArr.get(position).setSubVisible(true);
                        adapter.notifyDataSetChanged();

                        //클릭한 없어진 뷰 높이 판단후 해당 뷰 하단에 위치하도록 설정
                        for (int i = 0; i < listView.getChildCount(); i++) {
                            View vTv = listView.getChildAt(i).findViewById(R.id.name_text);
                            pViewHeight = vTv.getHeight();
                            if (vTv.getTag().toString().equals(Integer.toString(position))) {
                                posV = i;
                                break;
                            }
                        }

                        try {
                            final int posV_ = posV;
                            final int pViewHeight_ = pViewHeight;

                            // The 100 ms delay lets the list lay out the expanded row before its
                            // top and height are measured.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    int listH = listView.getHeight();
                                    // Scrolls only when the row's bottom is below the list's
                                    // bottom. For example, with list height 1000, row top 700, row
                                    // height 500 and name text height 120, the bottom is 1200.
                                    // Since 1000 - 500 = 500 is not below 120, the row is placed
                                    // at top 380, leaving 120 free below it. A row of height 950
                                    // would instead be moved to the top.
                                    if (listH < listView.getChildAt(posV_).getTop() + listView.getChildAt(posV_).getHeight()) {
                                        if ((listH - listView.getChildAt(posV_).getHeight()) < pViewHeight_) {  //리스트뷰 끝에서 선택했을때 기존 텍스트뷰 공간만큼 위쪽이 안비면 맨아래로 이동하도록
                                            listView.setSelection(position);
                                        } else {
                                            listView.setSelectionFromTop(position, listH - pViewHeight_ - listView.getChildAt(posV_).getHeight());
                                        }
                                    }
                                }
                            }, 100);
                        } catch (Exception e) {
                        }
                    } else {
                        // A second touch on an expanded row collapses it, with no scrolling.
                        mCorpLeaderArr.get(position).setSubVisible(false);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }

                case CommonInfo.CAREER_NULL_EVENT:
                    Toast.makeText(getContext(), "등록된 경력사항이 없습니다.", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
