/*
 * Lists winder start and stop records, giving each row a day label, an HH:mm time and a coloured
 * state word. Each row's holder is built once with its field views looked up. Each bind then fills
 * those views from the record at that position and sets the row's bottom margin.
 */
package com.oblerex.watch.mtime.watchturntable.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydanix.zilib.util.common.DimensionConvert;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.bean.RecordBean;
import com.oblerex.watch.mtime.watchturntable.utils.TimeUtil;

import java.text.ParseException;
import java.util.List;

public class HomeRecordRecyclerAdapter extends RecyclerView.Adapter<HomeRecordRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<RecordBean.ListBean> recordList;

    public HomeRecordRecyclerAdapter(Context context, List<RecordBean.ListBean> recordList) {
        this.context = context;
        this.recordList = recordList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView dayText;
        private TextView timeText;
        private TextView stateText;
        private TextView numText;

        public ViewHolder(View view) {
            super(view);
            dayText = view.findViewById(R.id.home_record_text_day);
            timeText = view.findViewById(R.id.home_record_text_time);
            stateText = view.findViewById(R.id.home_record_text_state);
            numText = view.findViewById(R.id.home_record_text_num);
            // The revolutions view is hidden once per holder, and nothing here shows it again,
            // though each bind still fills its text.
            numText.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_record_recyclerview, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // If the day label cannot be parsed, the exception is printed and the day text keeps
        // whatever the holder showed before.
        try {
            viewHolder.dayText.setText(TimeUtil.isYeaterday(recordList.get(i).getOperateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        viewHolder.timeText.setText(TimeUtil.getDateToString(recordList.get(i).getOperateTime(), "HH:mm"));
        // The constant is compared first, so a null operate value falls into the start branch
        // instead of throwing. Any value other than "stopped" is shown as a start.
        if("stopped".equals(recordList.get(i).getOperate())){ //停止
            viewHolder.stateText.setText(context.getString(R.string.stop));
            viewHolder.stateText.setTextColor(context.getResources().getColor(R.color.home_bottom_btn_check));
            // Revs are parsed to an int and back to text, so "030" displays as "30". A non-numeric
            // or null value throws NumberFormatException, which is not caught here.
            viewHolder.numText.setText(String.format(context.getString(R.string.per_hour_num),""+Integer.parseInt(recordList.get(i).getRevs())));
        }else{ //开始
            viewHolder.numText.setText(String.format(context.getString(R.string.per_hour_num),""+Integer.parseInt(recordList.get(i).getRevs())));
            viewHolder.stateText.setTextColor(context.getResources().getColor(R.color.home_top_bg));
            viewHolder.stateText.setText(context.getString(R.string.start));
        }

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        // Same overlap rule as the watch list: -10dp between rows and 10dp under the last one.
        if (i == recordList.size() - 1) {
            layoutParams.bottomMargin = DimensionConvert.dp2px(context, 10);
        } else {
            layoutParams.bottomMargin = DimensionConvert.dp2px(context, -10);
        }
        viewHolder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }
}
