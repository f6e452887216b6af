/*
 * Shows the user's saved watches as rows with a localized model name, brand and series, an
 * optional last-used time, a cover image and a check mark. The constructor reads the winder's
 * running flag and marked state from WinderInfoManager once, and those values decide what every
 * tap does. Row taps, long presses, the overflow menu and the check mark route through
 * confirmation or mark dialogs before reaching OnItemClickListener. The listener must be
 * registered with setOnItemClickListener before any row is tapped, because every handler calls it
 * directly.
 */
package com.oblerex.watch.mtime.watchturntable.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydanix.zilib.util.common.DimensionConvert;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.bean.MyWatchBean;
import com.oblerex.watch.mtime.watchturntable.data.images.ImageLoader;
import com.oblerex.watch.mtime.watchturntable.manager.WinderInfoManager;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.MyWatchDelConfirmDialog;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.MyWatchMarkDialog;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.MyWatchPop;
import com.oblerex.watch.mtime.watchturntable.utils.TimeUtil;

import java.util.List;

public class HomeMyWatchAdapter extends RecyclerView.Adapter<HomeMyWatchAdapter.ViewHolder> {
    private Context context;
    private List<MyWatchBean> watchList;
    private OnItemClickListener itemClickListener;
    private boolean isStart;
    private String watchId;
    private boolean isSelected;

    public HomeMyWatchAdapter(Context context,List<MyWatchBean> watchList){
        this.context=context;
        this.watchList=watchList;
        // These flags are read once per adapter. A later change in WinderInfoManager is not seen
        // by isStart or isSelected until a new adapter is built, although the watch id checks in
        // onBindViewHolder query the manager each time.
        isStart= WinderInfoManager.getInstance().getIsStart();
        watchId=WinderInfoManager.getInstance().getWatchId();
        isSelected=WinderInfoManager.getInstance().getIsSelected();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView numText;
        private TextView nameText;
        private TextView lastTimeText;
        private ImageView moreImage;
        private ImageView isOkImage;
        private ImageView bgImage;

        public ViewHolder(View view) {
            super(view);
            numText=view.findViewById(R.id.home_my_text_num);
            nameText=view.findViewById(R.id.home_my_text_name);
            lastTimeText=view.findViewById(R.id.home_my_text_last_time);
            moreImage=view.findViewById(R.id.home_my_watch_more);
            isOkImage=view.findViewById(R.id.home_my_watch_is_ok);
            bgImage=view.findViewById(R.id.home_my_bg);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_home_my_watch,viewGroup,false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // In a Chinese locale the rows use the native-language names, and otherwise the default
        // names.
        if(ZiApp.isZh(context)){
            viewHolder.numText.setText(watchList.get(position).getGoodNameNative());
            viewHolder.nameText.setText(String.format("%s %s", watchList.get(position).getBrandNameNative(), watchList.get(position).getSeriesNameNative()));
        }else{
            viewHolder.numText.setText(watchList.get(position).getGoodName());
            viewHolder.nameText.setText(String.format("%s %s", watchList.get(position).getBrandName(), watchList.get(position).getSeriesName()));
        }
        // Only a positive last start time gets a label. Zero or less hides the view with GONE,
        // which also clears text left over from a recycled holder.
        if(watchList.get(position).getLastStartTime()>0){
            viewHolder.lastTimeText.setVisibility(View.VISIBLE);
            viewHolder.lastTimeText.setText(String.format(context.getString(R.string.use_time_last), TimeUtil.getTimeFormatText(context,watchList.get(position).getLastStartTime())));
        }else{
            viewHolder.lastTimeText.setVisibility(View.GONE);
        }

        ImageLoader.load(context, watchList.get(position).getCoverImg(), viewHolder.bgImage);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        // The last row gets a 10dp bottom margin and every other row gets -10dp, so neighbours
        // overlap by 10dp. With three watches, positions 0 and 1 get -10dp and position 2 gets
        // 10dp. Both branches set the margin because holders are recycled between positions.
        if (position == watchList.size() -1) {
            layoutParams.bottomMargin = DimensionConvert.dp2px(context, 10);
        } else {
            layoutParams.bottomMargin = DimensionConvert.dp2px(context, -10);
        }
        viewHolder.itemView.setLayoutParams(layoutParams);

        //整个条目点击
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the winder is running, picking a different watch, or the current unmarked
                // one, asks for confirmation through toClickItem. Picking the current marked watch
                // opens the mark dialog instead. When the winder is idle, the tap goes straight to
                // onItemClick.
                if(isStart){//有转表器正在使用
                    // The comparison uses the manager's current watch id rather than the snapshot
                    // taken in the constructor.
                    if(!watchList.get(position).getId().equals(WinderInfoManager.getInstance().getWatchId())){//选择的是一块新表
                        toClickItem(context,position);
                    }else{//选择的是正在使用的那块表
                        //判断是否被标记
                        if(isSelected){//正在使用且是标记的表
                            setMark(context);
                        }else{//正在使用，但是没有被标记
                            toClickItem(context,position);
                        }
                    }
                }else{
                    itemClickListener.onItemClick(position);
                }

            }
        });

        //长按手表条目，删除
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press so the ordinary click handler does not
                // also fire.
                toDelete(context,position);
                return true;
            }
        });

        //判断那个手表被标记
        if(watchList.get(position).getId().equals(WinderInfoManager.getInstance().getWatchId())){//此时使用的表是该手表
            if(isSelected){//选中状态
                viewHolder.isOkImage.setVisibility(View.VISIBLE);
            }else{
                viewHolder.isOkImage.setVisibility(View.GONE);
            }

            if(isStart){

            }
        }else{
            viewHolder.isOkImage.setVisibility(View.GONE);
        }

        // The overflow popup passes edit straight to the listener. Delete goes through the same
        // confirmation as a long press.
        viewHolder.moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyWatchPop pop=new MyWatchPop(context);
                pop.showPop(view)
                        .setOnItemClick(new MyWatchPop.OnItemClick() {
                            @Override
                            public void onLayoutClickEdit() {
                                itemClickListener.onItemEditWatch(position);
                            }

                            @Override
                            public void onLayoutClickDel() {
                                toDelete(context,position);

                            }

                            @Override
                            public void onDisMiss() {

                            }
                        });
            }
        });

        // When the winder is running, tapping the mark opens the mark dialog. Otherwise it reports
        // onItemNoSelected with no prompt.
        viewHolder.isOkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isStart){
                    setMark(context);
                }else{
                    itemClickListener.onItemNoSelected();
                }
            }
        });
    }

    /**
     * Asks whether to use this watch. Confirm dismisses the dialog and then passes the position
     * captured at bind time to onItemClick, while cancel only dismisses.
     */
    public void toClickItem(final Context context, final int position){
        final MyWatchDelConfirmDialog dialog=new MyWatchDelConfirmDialog(context,context.getString(R.string.is_this_watch_user_model),context.getString(R.string.yes),context.getString(R.string.cancel));
        dialog.show();
        dialog.setClicklistener(new MyWatchDelConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                itemClickListener.onItemClick(position);
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same confirm pattern as toClickItem. Only a confirmed choice reaches onItemDeleteWatch, so
     * the listener owns the actual removal from the list.
     */
    public void toDelete(final Context context, final int position){
        final MyWatchDelConfirmDialog dialog=new MyWatchDelConfirmDialog(context,context.getString(R.string.delect_this_watch),context.getString(R.string.ok),context.getString(R.string.cancel));
        dialog.show();
        dialog.setClicklistener(new MyWatchDelConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                itemClickListener.onItemDeleteWatch(position);
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Offers three outcomes for the marked watch: add a new watch through onItemAddWatch, skip
     * recording this time through onItemNoSelected, or cancel. Add notifies the listener before
     * dismissing, and the other two dismiss first.
     */
    public void setMark(Context context){
        final MyWatchMarkDialog dialog=new MyWatchMarkDialog(context, context.getString(R.string.is_not_this_watch),context.getString(R.string.yes_add_new_watch),context.getString(R.string.do_not_record_this_time),context.getString(R.string.cancel));
        dialog.show();
        dialog.setClicklistener(new MyWatchMarkDialog.ClickListenerInterface() {
            @Override
            public void doConfirmAdd() {
                itemClickListener.onItemAddWatch();
                dialog.dismiss();
            }

            @Override
            public void doConfirmNo() {
                dialog.dismiss();
                itemClickListener.onItemNoSelected();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * The count comes from the caller's list, which the adapter keeps and reads again on every
     * bind.
     */
    @Override
    public int getItemCount() {
        return watchList.size();
    }

    /**
     * Callbacks receive adapter positions where a row is involved. onItemAddWatch and
     * onItemNoSelected are not tied to a row.
     */
    public interface OnItemClickListener {
        void onItemEditWatch(int pos);
        void onItemAddWatch();
        void onItemDeleteWatch(int pos);
        void onItemNoSelected();
        void onItemClick(int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
