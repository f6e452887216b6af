/*
 * Lists watch series in a RecyclerView with one checked row, using the same selection and styling
 * scheme as the model list. Each Series shows getSeriesNameNative when ZiApp.isZh reports Chinese
 * and getSeriesName otherwise, and that same name is compared with the selectedName passed in
 * until the user taps a row. A tap stores the row in selectedPosition and rebinds all rows.
 * setLayoutBackground toggles every row between a white, full-width, 50 dp style with a divider
 * and a dark 70 dp card with 10 dp side margins and no divider.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydanix.zilib.util.common.DimensionConvert;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.bean.Series;

import java.util.List;

public class HomeSearchSeriesAdapter extends RecyclerView.Adapter<HomeSearchSeriesAdapter.ViewHolder> {
    private List<Series> seriesList;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Negative means no tap; the value -5 is only compared against zero and against bound
     * positions.
     */
    private int selectedPosition = -5;
    private String selectedName;
    /**
     * Read on every bind; set through setLayoutBackground so the visible rows are rebound.
     */
    private boolean blackBackground = false;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        LinearLayout layout;
        ImageView checkedView;
        View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public HomeSearchSeriesAdapter(Context context, List<Series> list, String selectedName) {
        inflater = LayoutInflater.from(context);
        this.seriesList = list;
        this.selectedName = selectedName;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_home_search_series, parent, false);
        HomeSearchSeriesAdapter.ViewHolder viewHolder = new HomeSearchSeriesAdapter.ViewHolder(view);
        viewHolder.nameView = view.findViewById(R.id.item_series_name);
        viewHolder.layout = view.findViewById(R.id.item_layout);
        viewHolder.checkedView = view.findViewById(R.id.img_checked);
        viewHolder.lineView = view.findViewById(R.id.view_line);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Resetting from selectedPosition first means a row that is no longer selected loses its
        // check when it is bound again.
        holder.itemView.setSelected(selectedPosition == position);
        if (selectedPosition == position) {
            holder.checkedView.setVisibility(View.VISIBLE);
        } else {
            holder.checkedView.setVisibility(View.GONE);
        }

        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                    // Stored after the listener call, so the listener runs while selectedPosition
                    // still holds the previous row.
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }

        String name;

        // Language picks one name, used both for display and for the selectedName match below.
        if (ZiApp.isZh(context)) {
            holder.nameView.setText(seriesList.get(position).getSeriesNameNative());
            name = seriesList.get(position).getSeriesNameNative();
        } else {
            holder.nameView.setText(seriesList.get(position).getSeriesName());
            name = seriesList.get(position).getSeriesName();
        }

        // Only consulted while no row is tapped; several series sharing the matching name would
        // all show the check.
        if (selectedPosition < 0 && selectedName != null && selectedName.equals(name)) {
            holder.checkedView.setVisibility(View.VISIBLE);
        }

        // Both styles set the same properties, so switching back restores the white row's margins,
        // height and divider.
        if (blackBackground) {
            holder.layout.setBackgroundResource(R.drawable.ic_black_bg);

            // dp2px converts 10, 70 and 50 dp into pixels; the cast needs item_layout to sit in a
            // RelativeLayout in item_home_search_series.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.layout.getLayoutParams();
            layoutParams.leftMargin = DimensionConvert.dp2px(context, 10);
            layoutParams.rightMargin = DimensionConvert.dp2px(context, 10);
            layoutParams.height = DimensionConvert.dp2px(context, 70);

            holder.layout.setLayoutParams(layoutParams);
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.layout.setBackgroundColor(Color.WHITE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.layout.getLayoutParams();
            layoutParams.leftMargin = DimensionConvert.dp2px(context, 0);
            layoutParams.rightMargin = DimensionConvert.dp2px(context, 0);
            layoutParams.height = DimensionConvert.dp2px(context, 50);

            holder.layout.setLayoutParams(layoutParams);
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calls notifyDataSetChanged so rows already on screen take the new style at once.
     */
    public void setLayoutBackground(boolean isBlack) {
        blackBackground = isBlack;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The index of a tapped row would point at a different series in the new list, so the tap is
     * cleared; the background style is kept.
     */
    public void updateList(List<Series> seriesList1) {
        seriesList = seriesList1;
        selectedPosition = -5;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return seriesList.get(position);
    }

}
