/*
 * Binds each WellPermissionItem to an inflated row in a RecyclerView. The list is kept as passed,
 * so getItemCount reads its current size on every call. Whether a reason is open or closed lives
 * only in the row's views. Every bind shows the reason again if it has text, so a collapsed row
 * that is recycled by scrolling comes back expanded.
 */
package com.galrevan.permission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.R;

import java.util.ArrayList;

/**
 * Lists the permission rows (new_wellpermission_item): the title, and under it the reason, which a
 * tap on the row hides or shows again (the permission_item_show mark is selected while shown). Rows with no reason show the title only.
 */
public class WellPermissionListAdapter extends RecyclerView.Adapter<WellPermissionListAdapter.ViewHolder> {
    private final Context mContext;
    private final ArrayList<WellPermissionItem> mItems;

    public WellPermissionListAdapter(Context context, ArrayList<WellPermissionItem> items) {
        mContext = context;
        mItems = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.new_wellpermission_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        WellPermissionItem item = mItems.get(position);
        holder.title.setText(item.getPermissionTitle());
        holder.description.setText(item.getPermissionDescription());
        // Null and "" both count as no reason: the text is gone, the mark is unselected and taps
        // do nothing.
        final boolean hasText = item.getPermissionDescription() != null && item.getPermissionDescription().length() > 0;
        holder.description.setVisibility(hasText ? View.VISIBLE : View.GONE);
        holder.show.setSelected(hasText);
        // A new listener is set on every bind and captures this holder and this row's hasText, so
        // a recycled holder never keeps the previous row's rule.
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasText) {
                    // The next state is read from the current visibility, so each tap flips it.
                    boolean open = holder.description.getVisibility() != View.VISIBLE;
                    holder.description.setVisibility(open ? View.VISIBLE : View.GONE);
                    holder.show.setSelected(open);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;
        final View click;
        final View show;

        /**
         * Looks up the four views once per inflated row so binding does not search the layout
         * again.
         */
        ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.permission_title);
            description = v.findViewById(R.id.description_text);
            show = v.findViewById(R.id.permission_item_show);
            click = v.findViewById(R.id.permission_list_click);
        }
    }
}
