/*
 * Lists watch models (Model.GoodVOsBean) in a RecyclerView, showing each good's native name when
 * ZiApp.isZh reports Chinese and its plain name otherwise, and checks at most one row. Before any
 * tap, the check follows the selectedName given to the constructor; after a tap, it follows the
 * tapped position. setLayoutBackground switches every row between two styles: a white, full-width,
 * 50 dp row with a divider, or a dark card 70 dp tall, inset 10 dp each side, without the divider.
 * updateList replaces the data and forgets the tap but keeps the style.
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
import com.oblerex.watch.mtime.watchturntable.bean.Model;

import java.util.List;

public class HomeSearchModelAdapter extends RecyclerView.Adapter<HomeSearchModelAdapter.ViewHolder> {
    private List<Model.GoodVOsBean> goods;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * -5 means no tap yet; any negative value makes onBindViewHolder check rows by comparing names
     * with selectedName.
     */
    private int selectedPosition = -5;
    private String selectedName;
    /**
     * Chooses between the two row styles applied at the end of onBindViewHolder; false gives the
     * white style.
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

    public HomeSearchModelAdapter(Context context, List<Model.GoodVOsBean> list, String selectedName) {
        inflater = LayoutInflater.from(context);
        this.goods = list;
        this.selectedName = selectedName;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_home_search_model, parent, false);
        HomeSearchModelAdapter.ViewHolder viewHolder = new HomeSearchModelAdapter.ViewHolder(view);
        viewHolder.nameView = view.findViewById(R.id.item_model_name);
        viewHolder.layout = view.findViewById(R.id.item_layout);
        viewHolder.checkedView = view.findViewById(R.id.img_checked);
        viewHolder.lineView = view.findViewById(R.id.view_line);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The check is set from selectedPosition first, so the name match below can only add a
        // check, never remove it.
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
                    // The listener runs before the position is stored; rebinding all rows then
                    // hides the check on the previously selected row.
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }

        String name;

        // The same language choice decides both the shown text and the name compared with
        // selectedName, so selectedName must be in the current language to match.
        if (ZiApp.isZh(context)) {
            holder.nameView.setText(goods.get(position).getGoodInfo().getGoodNameNative());
            name = goods.get(position).getGoodInfo().getGoodNameNative();
        } else {
            holder.nameView.setText(goods.get(position).getGoodInfo().getGoodName());
            name = goods.get(position).getGoodInfo().getGoodName();
        }

        // Example: a caller passing "A" with no tap sees "A" checked; after tapping row 2,
        // selectedPosition is 2 and only row 2 shows the check.
        if (selectedPosition < 0 && selectedName != null && selectedName.equals(name)) {
            holder.checkedView.setVisibility(View.VISIBLE);
        }

        // Each branch sets background, both margins, height and divider visibility, so toggling
        // the style fully overwrites what the other branch left on a rebound row.
        if (blackBackground) {
            holder.layout.setBackgroundResource(R.drawable.ic_black_bg);

            // The cast requires item_layout's parent in item_home_search_model to be a
            // RelativeLayout; dp2px turns the dp sizes into pixels for this screen.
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
     * Rebinds every row so the new style reaches rows already on screen.
     */
    public void setLayoutBackground(boolean isBlack) {
        blackBackground = isBlack;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each position is its own view type, so holders are never shared between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The tap is cleared because the same index would name a different good in the new list.
     */
    public void updateList(List<Model.GoodVOsBean> goodVOsBeans) {
        goods = goodVOsBeans;
        selectedPosition = -5;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return goods.get(position);
    }

}
