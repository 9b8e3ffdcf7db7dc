/*
 * Feeds an ExpandableListView of bus route sections: each group is a RenewalBusRouteHeader read by
 * position from mRouteHeader, and its children are the RenewalBusRouteItem list stored under that
 * header in mRouteMap. Counts, ids and views all resolve a position the same way: first the header
 * at that index, then its list from the map, so the list and the map must describe the same
 * headers. Child rows draw a stop name between an upper and a lower connector whose visibility
 * depends on the stop's index within the header's stated count. Group rows show the header text
 * with its count and an arrow that follows the header's own expanded flag.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.RenewalBusRouteHeader;
import com.galrevan.exmanuser.item.RenewalBusRouteItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 정류장 확장 List 를 위해 만든 Adapter
 *
 */
public class YBusRouteSelectAdapter extends BaseExpandableListAdapter {

    public OnChildClickListener mOnChildClickListener;
    public OnGroupClickListener mOnGroupClickListener;

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.mOnChildClickListener = onChildClickListener;
    }

    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        this.mOnGroupClickListener = onGroupClickListener;
    }


    /**
     * 그룹 클릭시 이벤트 리스너
     *
     */
    public interface OnGroupClickListener {
        public boolean onGroupClick(View view, int groupPosition);
    }


    /**
     * 하위항목 클릭시 이벤트 리스너
     *
     */
    public interface OnChildClickListener {
        public boolean onChildClick(View view, int groupPosition, int childPosition);
    }


    /**
     * Keeps the given list and map by reference, so later changes the caller makes to either one
     * show up at the next redraw.
     */
    public YBusRouteSelectAdapter(Context c,
                                  ArrayList<RenewalBusRouteHeader> bGroup,
                                  HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> lData) {
        mContext = c;
        mRouteHeader = bGroup;
        mRouteMap = lData;

    }

    public YBusRouteSelectAdapter(Context c,
                                  ArrayList<RenewalBusRouteHeader> bGroup,
                                  HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> lData,
                                  Handler myHandler) {
        mContext = c;
        mRouteHeader = bGroup;
        mRouteMap = lData;
        mHandler = myHandler;

    }


    /**
     * Only the references are replaced, so the caller still has to call notifyDataSetChanged for
     * the list to redraw with the new data.
     */
    public void setData(ArrayList<RenewalBusRouteHeader> bGroup, HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> lData) {
        mRouteHeader = bGroup;
        mRouteMap = lData;
    }


    /**
     * Returns the field itself, so edits made through this map change what the adapter shows.
     */
    public HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> getMapData() {
        return mRouteMap;
    }


    /**
     * 하위 항목 ID 를 반환
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // The header object is the map key, so this lookup relies on RenewalBusRouteHeader's
        // equals and hashCode matching the key stored in the map.
        RenewalBusRouteHeader rHed = mRouteHeader.get(groupPosition);
        ArrayList<RenewalBusRouteItem> list = mRouteMap.get(rHed);

        // The item's int hashCode widens to the long id; since hasStableIds returns false, the
        // list does not count on these ids staying unique.
        return list.get(childPosition).hashCode();
    }


    /**
     * 그룹 ID 를 반환
     */
    @Override
    public long getGroupId(int groupPosition) {
        return mRouteHeader.get(groupPosition).hashCode();
    }


    /**
     * 그룹 항목의 개수를 반환
     */
    @Override
    public int getGroupCount() {
        return mRouteHeader.size();
    }


    /**
     * 하위 목록의 개수를 반환
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        // Both null checks fall back to zero, so a null header or a header missing from the map
        // gives an empty group instead of an exception.
        RenewalBusRouteHeader rHd = mRouteHeader.get(groupPosition);
        if (rHd == null) {
            return 0;
        }

        List<?> childData = mRouteMap.get(rHd);
        if (childData == null) {
            return 0;
        }

        return childData.size();
    }


    /**
     * 그룹 항목을 반환
     */
    @Override
    public RenewalBusRouteHeader getGroup(int groupPosition) {
        return mRouteHeader.get(groupPosition);
    }


    @Override
    public RenewalBusRouteItem getChild(int groupPosition, int childPosition) {
        RenewalBusRouteHeader rHed = mRouteHeader.get(groupPosition);
        ArrayList<RenewalBusRouteItem> list = mRouteMap.get(rHed);
        // A header with no map entry leaves list null, and this line then throws
        // NullPointerException.
        return list.get(childPosition);
    }

    public void setChild(int groupPosition, int childPosition, RenewalBusRouteItem newRItem) {
        RenewalBusRouteHeader rHed = mRouteHeader.get(groupPosition);
        ArrayList<RenewalBusRouteItem> list = mRouteMap.get(rHed);
        // Replaces the item inside the same list the map holds, so getChild sees it at once; the
        // row changes on screen only after the adapter is notified.
        list.set(childPosition, newRItem);
    }

    public void setChild(int groupPosition, RenewalBusRouteItem newRItem) {
        RenewalBusRouteHeader rHed = mRouteHeader.get(groupPosition);
        ArrayList<RenewalBusRouteItem> list = mRouteMap.get(rHed);
    }


    /* 그룹, 아이템 클릭 여부 설정 */


    /**
     * TRUE 의 반환값은 해당 항목이 클릭 가능하다는 의미이다.
     */
    @Override

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * 혹시 ID 가 고유하지 않다면 FALSE 를 반환한다.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }



    /*
    convertView 를 재사용하여 하위 목록의 layout 을 설정한다.
    ViewHolder 는 재사용되는 view 의 tag 에 저장된다.
    */

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View v = null;
        ViewHolderItem viewHolderItem = null;

        if (convertView == null) {
            viewHolderItem = new YBusRouteSelectAdapter.ViewHolderItem();
            LayoutInflater li = LayoutInflater.from(parent.getContext());
            // Inflated against parent for its layout params but not attached, because the list
            // attaches the row itself.
            v = li.inflate(R.layout.renewal_bus_route_list_row, parent, false);

            //뷰 홀더 객체에 각각 정의 한다.
            viewHolderItem.upView = v.findViewById(R.id.route_up_view);
            viewHolderItem.txtLocationName = (TextView) v.findViewById(R.id.route_location_txt);
            viewHolderItem.downView = v.findViewById(R.id.route_down_view);


            //뷰 홀더를 재생성 되는 view 에 tag 를 이용해서 저장한다.
            v.setTag(viewHolderItem);
        } else {
            //재사용되는 view 는 tag 에 저장된 뷰 홀더를 꺼내 쓴다.
            v = convertView;
            viewHolderItem = (YBusRouteSelectAdapter.ViewHolderItem) v.getTag();

        }

        //그룹 항목을 가져온다.
        RenewalBusRouteHeader rHeader = mRouteHeader.get(groupPosition);

        RenewalBusRouteItem rItem = getChild(groupPosition, childPosition);

        // nIndex is compared with 1 and with nCnt, so it is a 1-based position, and nCnt comes
        // from the header rather than the list size. With nCnt 3: index 1 hides the upper
        // connector, index 2 shows both, index 3 hides the lower one; nCnt 0 or 1 hides both.
        int nIndex = rItem.getnIndex();
        // Every branch below sets both connectors, because a recycled row still carries the
        // visibility from its last use.
        int nCnt = rHeader.getnChildCount();
        //header 에 전체 아이템 수
        if (0 == nCnt) {
            //비정상
            viewHolderItem.upView.setVisibility(View.INVISIBLE);
            viewHolderItem.downView.setVisibility(View.INVISIBLE);
        } else if (1 == nCnt) {
            //1개일경우 아래위가 가려지게
            viewHolderItem.upView.setVisibility(View.INVISIBLE);
            viewHolderItem.downView.setVisibility(View.INVISIBLE);
        } else if (nIndex == 1) {
            //첫만 위에는 안보이게
            viewHolderItem.upView.setVisibility(View.INVISIBLE);
            viewHolderItem.downView.setVisibility(View.VISIBLE);
        } else if (nIndex == nCnt) {
            //마지막 아래서 안보이게
            viewHolderItem.upView.setVisibility(View.VISIBLE);
            viewHolderItem.downView.setVisibility(View.INVISIBLE);
        } else {
            //그외 모두 보이게
            viewHolderItem.upView.setVisibility(View.VISIBLE);
            viewHolderItem.downView.setVisibility(View.VISIBLE);
        }

        viewHolderItem.txtLocationName.setText(rItem.getLocation_name());


        return v;
    }


    /**
     * 그룹 항목의 뷰를 반환한다. 확장 여부에 따라 화살표와 글자색이 바뀐다.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        YBusRouteSelectAdapter.ViewHolderHeader viewHolderHeader = null;
        View v = null;
        if (convertView == null) {
            viewHolderHeader = new YBusRouteSelectAdapter.ViewHolderHeader();
            LayoutInflater li = LayoutInflater.from(parent.getContext());
            v = li.inflate(R.layout.renewal_bus_route_select_list_header, parent, false);

            viewHolderHeader.imgArrow = v.findViewById(R.id.header_img);

            //List 에 의해 선택된 항목이 이미지 버튼에 의해 방해 받지않게 fasle 설정
            viewHolderHeader.imgArrow.setFocusable(false);

            viewHolderHeader.txtTitle = (TextView) v.findViewById(R.id.header_title);

            viewHolderHeader.txtSelect = (TextView) v.findViewById(R.id.header_select);

            v.setTag(viewHolderHeader);
        } else {
            v = convertView;
            viewHolderHeader = (YBusRouteSelectAdapter.ViewHolderHeader) v.getTag();
        }

        //그룹 항목을 가져온다.
        RenewalBusRouteHeader rHeader = getGroup(groupPosition);

        //그룹항목이 확장 되어 있으면
        if (rHeader.isbGroupExpanded()) {
            // Arrow and title colour follow rHeader.isbGroupExpanded() rather than the isExpanded
            // argument, so whatever expands or collapses a group must also update that flag for
            // this row to match.
            viewHolderHeader.imgArrow.setImageResource(R.drawable.rn_icon03_1);
            viewHolderHeader.txtTitle.setTextColor(Color.parseColor("#000000"));
        } else { //그렇지 않으면
            viewHolderHeader.imgArrow.setImageResource(R.drawable.rn_icon03);
            viewHolderHeader.txtTitle.setTextColor(Color.parseColor("#949393"));
        }

        viewHolderHeader.txtSelect.setVisibility(View.GONE);

        // A header whose getsText() is "A" and whose getnChildCount() is 4 shows "A(4)".
        viewHolderHeader.txtTitle.setText(rHeader.getsText() + "(" + rHeader.getnChildCount() + ")");


        return v;

    }


    /*View 객체의 재생성 제한위해 View 연합 클래스*/
    class ViewHolderItem {
        View upView;
        TextView txtLocationName;
        View downView;
    }

    class ViewHolderHeader {
        ImageView imgArrow;
        TextView txtTitle;
        TextView txtSelect;
    }


    private Context mContext;
    private ArrayList<RenewalBusRouteHeader> mRouteHeader;
    /**
     * Children per header; each list is found with the header object taken from mRouteHeader at
     * the same position.
     */
    private HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> mRouteMap;
    private LayoutInflater mInflater;
    private Handler mHandler;


}
