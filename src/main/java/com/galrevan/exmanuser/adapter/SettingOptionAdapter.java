/*
 * Shows message options as one flat scrolling list in which each group of options is preceded by a
 * header naming the center and group. setData turns the nested group lists into a single mixed
 * list of header markers and option items, and getItemViewType tells them apart by type so the
 * matching holder is created and bound. Option rows carry a switch whose user changes are passed
 * to the listener given at construction, while changes made during binding are held back by a
 * flag.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.MsgOptionSubItem;
import com.galrevan.util.SwitchButton;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 메시지 설정 옵션 RecyclerView Adapter
 * - 센터명(custNm) + 그룹명(groupNm) 헤더 + 메시지 토글 옵션 항목
 */
public class SettingOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two view types; headers and options use different layouts and holders.
     */
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    private final List<Object> mItems = new ArrayList<>(); // HeaderData or MsgOptionSubItem
    private final Context mContext;
    private final OnOptionChangedListener mListener;

    /**
     * Receives the option item and its new state only for switch changes made outside bind.
     */
    public interface OnOptionChangedListener {
        void onOptionChanged(MsgOptionSubItem item, boolean isChecked);
    }

    public SettingOptionAdapter(Context context, OnOptionChangedListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * 데이터 세팅
     * @param custInfoArrList  그룹별 옵션 배열 목록 (비어 있는 그룹은 건너뜀)
     */
    public void setData(ArrayList<ArrayList<MsgOptionSubItem>> custInfoArrList) {
        // The list is rebuilt from scratch on each call, so earlier rows never linger; the outer
        // list itself must not be null, since the for-each loop dereferences it.
        mItems.clear();
        for (ArrayList<MsgOptionSubItem> groupArr : custInfoArrList) {
            if (groupArr == null || groupArr.isEmpty()) continue;
            // The header text comes from the group's first item, so every item in one group is
            // expected to share its center and group names.
            MsgOptionSubItem first = groupArr.get(0);
            // 헤더: 센터명 + 그룹명
            mItems.add(new HeaderData(first.getCustNm(), first.getGroupNm()));
            // Example: groups of 3 and 2 options give 7 rows: header, 3 options, header, 2
            // options.
            mItems.addAll(groupArr);
        }
        // A full refresh is used because the whole row list may have changed shape.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Header markers are the only HeaderData objects in the list, so anything else is treated
        // as an option row.
        return (mItems.get(position) instanceof HeaderData) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_setting_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_setting_option, parent, false);
            return new OptionViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = mItems.get(position);
        // The holder's own view type picks the cast, which matches the object at this position
        // because both come from getItemViewType.
        if (holder.getItemViewType() == VIEW_TYPE_HEADER) {
            ((HeaderViewHolder) holder).bind((HeaderData) item);
        } else if (holder.getItemViewType() == VIEW_TYPE_ITEM) {
            ((OptionViewHolder) holder).bind((MsgOptionSubItem) item);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    // ─── 헤더 데이터 ───────────────────────────────────────────────
    private static class HeaderData {
        final String custNm;
        final String groupNm;

        HeaderData(String custNm, String groupNm) {
            this.custNm = custNm;
            this.groupNm = groupNm;
        }
    }

    // ─── 헤더 ViewHolder ───────────────────────────────────────────
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvHeaderTitle;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvHeaderTitle = itemView.findViewById(R.id.tv_header_title);
        }

        /**
         * Only the center-name part of the text is colored black; the group name keeps the
         * layout's color. Example: "Seoul" and "Kids" give "Seoul Kids" with black over indexes 0
         * to 5. An empty center name gives a zero-length span.
         */
        void bind(HeaderData data) {
            // "센터명 + 그룹명" 형태, 센터명 부분만 검정색
            String fullText = Util.nvl(data.custNm) + " " + Util.nvl(data.groupNm);
            SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
            try {
                ssb.setSpan(
                        new ForegroundColorSpan(Color.BLACK),
                        0,
                        Util.nvl(data.custNm).length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            } catch (Exception ignored) {}
            tvHeaderTitle.setText(ssb);
        }
    }

    // ─── 옵션 ViewHolder ───────────────────────────────────────────
    class OptionViewHolder extends RecyclerView.ViewHolder {
        TextView tvOptionName;
        SwitchButton switchOption;

        // bind() 중 리스너 재트리거 방지 플래그
        private boolean onBind = false;

        OptionViewHolder(View itemView) {
            super(itemView);
            tvOptionName = itemView.findViewById(R.id.tv_option_name);
            switchOption = itemView.findViewById(R.id.switch_option);
        }

        /**
         * Runs for new and recycled holders alike, so the listener is replaced on each bind to
         * report the item now shown.
         */
        void bind(MsgOptionSubItem item) {
            tvOptionName.setText(item.getName());

            // 플래그로 리스너 호출을 막은 상태에서 체크 상태 세팅
            onBind = true;
            // Only the value "Y" turns the switch on; any other value leaves it off.
            switchOption.setChecked(Util.nvl(item.getMsgYn()).equals("Y"));
            onBind = false;

            switchOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A null listener simply drops the change.
                    if (!onBind && mListener != null) {
                        mListener.onOptionChanged(item, isChecked);
                    }
                }
            });
        }
    }
}
