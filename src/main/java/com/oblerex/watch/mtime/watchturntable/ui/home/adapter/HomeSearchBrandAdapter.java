/*
 * Shows brand search results in a RecyclerView, one row per HomeSearchBrandBean with its native
 * and Latin names, and marks at most one row as checked. Before any tap, the check follows the
 * selectedName passed in, matched against the native name when ZiApp.isZh reports Chinese and
 * against the plain name otherwise. After a tap, selectedPosition takes over and the whole list
 * rebinds. updateList swaps the data and forgets the tap, and the two section helpers map first
 * letters to rows for an alphabetic index.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.ui.home.model.HomeSearchBrandBean;

import java.util.List;

public class HomeSearchBrandAdapter extends RecyclerView.Adapter<HomeSearchBrandAdapter.ViewHolder> {
    private List<HomeSearchBrandBean> brands;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * -5 marks that no row has been tapped; any negative value lets onBindViewHolder fall back to
     * matching selectedName.
     */
    private int selectedPosition = -5;
    private String selectedName;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView cnNameView, enNameView;
        LinearLayout layout;
        ImageView checkedView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public HomeSearchBrandAdapter(Context context, List<HomeSearchBrandBean> list, String selectedName) {
        inflater = LayoutInflater.from(context);
        this.brands = list;
        this.selectedName = selectedName;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_home_search_brand, parent, false);
        HomeSearchBrandAdapter.ViewHolder viewHolder = new HomeSearchBrandAdapter.ViewHolder(view);
        viewHolder.cnNameView = view.findViewById(R.id.item_brand_cn_name);
        viewHolder.enNameView = view.findViewById(R.id.item_brand_en_name);
        viewHolder.layout = view.findViewById(R.id.item_layout);
        viewHolder.checkedView = view.findViewById(R.id.img_checked);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The check is reset from selectedPosition on every bind, before the name match below may
        // turn it on again.
        holder.itemView.setSelected(selectedPosition == position);
        if (selectedPosition == position) {
            holder.checkedView.setVisibility(View.VISIBLE);
        } else {
            holder.checkedView.setVisibility(View.GONE);
        }

        if (onItemClickListener != null) {
            // The listener is told first, then the tapped row is stored and every row rebinds so
            // the old check disappears; position is the value captured when this row was bound.
            holder.itemView.setOnClickListener(view -> {
                onItemClickListener.onItemClick(holder.itemView, position);
                selectedPosition = position;
                notifyDataSetChanged();
            });
        }

        holder.cnNameView.setText(brands.get(position).getBrand().getBrandNameNative());
        holder.enNameView.setText(brands.get(position).getBrand().getBrandName());

        String name;
        if (ZiApp.isZh(context)) {
            name = brands.get(position).getBrand().getBrandNameNative();
        } else {
            name = brands.get(position).getBrand().getBrandName();
        }

        // Example: with selectedName "X" and no tap yet, a row whose current-language name is "X"
        // shows the check; once any row is tapped, selectedPosition is not negative and this match
        // is skipped.
        if (selectedPosition < 0 && selectedName != null && selectedName.equals(name)) {
            holder.checkedView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returning the position gives each row its own view type, so a holder is only ever reused for
     * the same row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The tapped row is forgotten, since its index means another brand in the new list.
     */
    public void updateList(List<HomeSearchBrandBean> brandBeans) {
        brands = brandBeans;
        selectedPosition = -5;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return brands.get(position);
    }

    /**
     * Returns the char code of the first letter, such as 65 for "A"; unlike getPositionForSection
     * it does not upper-case.
     */
    public int getSectionForPosition(int position) {
        return brands.get(position).getLetters().charAt(0);
    }

    /**
     * Returns the first row whose upper-cased first letter equals section, or -1; an empty letters
     * string throws.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = brands.get(i).getLetters().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }
}
