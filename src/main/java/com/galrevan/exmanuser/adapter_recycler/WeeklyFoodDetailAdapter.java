/*
 * Shows one day's dishes, one row per WeeklyFoodDetailItem, with an allergy line under a dish only
 * when that dish has allergy text. WeeklyFoodListAdapter builds the item list for each pager page
 * and passes it in here, and this adapter never changes it. Binding reads the food text and the
 * allergy string from the item at the position.
 */
package com.galrevan.exmanuser.adapter_recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.WeeklyFoodDetailItem;

import java.util.ArrayList;

public class WeeklyFoodDetailAdapter extends RecyclerView.Adapter {

    Context context;
    ArrayList<WeeklyFoodDetailItem> items;

    public WeeklyFoodDetailAdapter(Context context, ArrayList<WeeklyFoodDetailItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_weekly_food_detail_list, parent, false);
        WeeklyFoodDetailViewHolder weeklyFoodDetailViewHolder = new WeeklyFoodDetailViewHolder(convertView);

        return weeklyFoodDetailViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WeeklyFoodDetailViewHolder vh = (WeeklyFoodDetailViewHolder) holder;
        // The food text is set on every bind so a recycled holder never keeps an older dish.
        vh.food.setText(items.get(position).getFoodStr());

        /*
        items 중 allergy가 "" 가 아닌 것들은 알러지를 포함하고 있다는 뜻 -> 알러지 text를 보여준다.
        그렇게 위해 allergy linear layout의 visibility를 바꾼 뒤 text 설정.
         */
        if (!items.get(position).getAllergy().equals("")) {
            // This method switches the allergy layout on here and off for other rows; a null
            // allergy would throw on the check above.
            vh.allergyLay.setVisibility(View.VISIBLE);
            // The allergy text comes from WeeklyFoodListAdapter with spaces removed, for example
            // "(milk,egg)".
            vh.allergyText.setText(items.get(position).getAllergy());
        } else {
            // The old allergy text stays in allergyText while it is hidden, and it is overwritten
            // when the row is next bound with an allergy.
            vh.allergyLay.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // This is the number of dishes for this page, and the list is fixed at construction.
        return items.size();
    }

    public class WeeklyFoodDetailViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView food;
        public TextView allergyText;
        public LinearLayout foodLay;
        public LinearLayout allergyLay;

        public WeeklyFoodDetailViewHolder(View itemView) {
            super(itemView);

            // Views are found once per holder from item_weekly_food_detail_list and reused on
            // every bind.
            food = (TextView) itemView.findViewById(R.id.food_detail_text);
            allergyText = (TextView) itemView.findViewById(R.id.allergy_detail_text);
            foodLay = (LinearLayout) itemView.findViewById(R.id.food_detail_lay);
            allergyLay = (LinearLayout) itemView.findViewById(R.id.food_detail_allergy_lay);
        }
    }

}
