/*
 * Pages through FoodMenuItem entries in a ViewPager, one page per entry, each page showing a day
 * label. Each page is inflated on demand in instantiateItem. There, every dish string is split
 * into a name and an allergy part, and the parsed list goes to a new WeeklyFoodDetailAdapter for
 * the page's inner RecyclerView. setFoodItem must be called before the pager first asks getCount,
 * because the list starts null. destroyItem and isViewFromObject use the page View itself as the
 * key object.
 */
package com.galrevan.exmanuser.adapter_recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.FoodMenuItem;
import com.galrevan.exmanuser.item.WeeklyFoodDetailItem;

import java.util.ArrayList;

public class WeeklyFoodListAdapter extends PagerAdapter {

    Context mContext;
    ArrayList<FoodMenuItem> foodListItemRes;

    public WeeklyFoodListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * This stores the reference only, so after a change the caller must call notifyDataSetChanged
     * for the pager to rebuild its pages.
     */
    public void setFoodItem(ArrayList<FoodMenuItem> foodListItemRes) {
        this.foodListItemRes = foodListItemRes;
    }

    @Override
    public int getCount() {
        return foodListItemRes.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.item_weekly_food, container, false);

        final TextView dayDate = (TextView) view.findViewById(R.id.week_day_txt);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.food_list_view);

        dayDate.setText(foodListItemRes.get(position).getFoodDay());

        /*
        리스트에 표시할 식단 문자열 어레이
         */
        String[] stringArr = foodListItemRes.get(position).getFoodArr();

        /*
        weekly food detail item 리스트
         */
        ArrayList<WeeklyFoodDetailItem> detailItem = new ArrayList<>();

        /*
        * 각 스트링 지정해주고, 필요한 부분만 substring으로 가져와서 따로 지정해준다음
        * 알러지 항목이 있다면 괄호부터의 text 지정 & 없다면 ""로 대체
        * */
        for (String s : stringArr) {
            String strFood;
            String strAllergy;

            //자르고 싶은 부분이 포함되어 있는지 확인.
            boolean isIncluded = s.contains(" (");

            //포함되어 있다면 substring으로 자르기 & 필요한 부분만 잘린 새 strAllergy에 따로 저장.
            if (isIncluded) {
                // The string is split at the first " (". For example, "Beef soup<br/> (milk, egg)"
                // gives strFood "Beef soup<br/>" and strAllergy " (milk, egg)". The replacements
                // below turn these into "Beefsoup" and "(milk,egg)", and every space is removed,
                // including spaces inside the dish name.
                strFood = s.substring(0, s.indexOf(" ("));
                strAllergy = s.substring(s.indexOf(" ("));
                strFood = strFood.replace("<br/>", "");
                strFood = strFood.replace(" ", "");

                strAllergy = strAllergy.replace("<br/>", "");
                strAllergy = strAllergy.replace(" ", "");

                // detail item에 strFood, strAllergy둘다 전달해준다.
                detailItem.add(new WeeklyFoodDetailItem(strFood, strAllergy));

            } else {
                // A string without " (" is kept as it is, with any "<br/>" or spaces. Its allergy
                // is set to "", which WeeklyFoodDetailAdapter treats as having no allergy row.
                strFood = s;
                detailItem.add(new WeeklyFoodDetailItem(strFood, ""));
            }
        }

        // A new detail adapter is built each time the page is instantiated, from the strings
        // parsed just above.
        WeeklyFoodDetailAdapter foodDetailAdapter = new WeeklyFoodDetailAdapter(mContext, detailItem);
        recyclerView.setAdapter(foodDetailAdapter);

        // PagerAdapter requires instantiateItem to add the page to the container itself. inflate
        // was called with attachToRoot false, so this is the only place the page is attached.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This removes the View that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The identity check works because instantiateItem returns the page View itself as its
        // key.
        return view == (View) o;
    }
}
