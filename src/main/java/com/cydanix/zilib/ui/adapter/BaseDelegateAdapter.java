/*
 * Turns one layout resource into a single vlayout section. The constructor fixes the layout
 * helper, layout id, item count and view type. Every position reports that one view type, so each
 * row is an inflated copy of the same layout. The click listener is only stored here, for
 * subclasses to use.
 */
package com.cydanix.zilib.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.cydanix.zilib.ui.OnItemClickListener;

public class BaseDelegateAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * The -1 defaults are always replaced by the constructor, and the count stays fixed unless a
     * subclass overrides getItemCount.
     */
    private int itemCount = -1;
    private int layoutId = -1;
    private int viewType = -1;

    protected OnItemClickListener itemClickListener;

    public BaseDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutId, int itemCount, int viewType){
        this.context = context;
        this.itemCount = itemCount;
        this.layoutHelper = layoutHelper;
        this.layoutId = layoutId;
        this.viewType  = viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType in this class returns this same value, so the types match for this
        // adapter's own rows.
        if (viewType == this.viewType) {
            // Inflating with attachToRoot false lets the RecyclerView add the view itself, while
            // the parent's layout params still apply.
            View view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
            return new BaseViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {

    }

    @Override
    public int getItemViewType(int position) {
        return  viewType;
    }

    /**
     * Takes no data. With a fixed itemCount it only asks vlayout to redraw; subclasses that keep a
     * list call it after changing that list.
     */
    public void setData(){
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
    public void setItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
