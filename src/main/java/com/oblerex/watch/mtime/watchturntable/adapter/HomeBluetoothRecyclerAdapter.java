/*
 * Lists Bluetooth devices by name (or by address when the name is null) with their MAC address. A
 * status icon marks the row whose address matches the app's current device while WinderInfoManager
 * reports a connection. Each ViewHolder keeps the listener that was current when it was created,
 * so setOnItemClickListener must be called before rows are built.
 */
package com.oblerex.watch.mtime.watchturntable.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.manager.WinderInfoManager;

import java.util.List;

/**
 * 蓝牙设备选择列表 Adapter
 */

public class HomeBluetoothRecyclerAdapter extends RecyclerView.Adapter<HomeBluetoothRecyclerAdapter.ViewHolder> {

    /**
     * Stored without copying; getItemCount follows its current size.
     */
    private List<BluetoothDevice> devices;
    private Context context;
    private OnItemClickListener itemClickListener;


    public HomeBluetoothRecyclerAdapter(Context activity, List<BluetoothDevice> devices) {
        this.context = activity;
        this.devices = devices;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameText;
        private TextView macText;
        private ImageView statusIcon;
        /**
         * Captured once in the constructor, so a later setOnItemClickListener call does not reach
         * this holder.
         */
        private OnItemClickListener clickListener;

        public ViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView);
            nameText = itemView.findViewById(R.id.home_record_text_day);
            macText = itemView.findViewById(R.id.txt_mac_address);
            statusIcon = itemView.findViewById(R.id.home_is_ok);
            this.clickListener = itemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getPosition gives the holder's position at the moment of the click.
            clickListener.onItemClick(v, getPosition());

        }
    }

    @NonNull
    @Override
    public HomeBluetoothRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_bluetooth_select, parent, false);
        return new HomeBluetoothRecyclerAdapter.ViewHolder(view, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeBluetoothRecyclerAdapter.ViewHolder holder, int position) {
        // A device with no name shows its address as the name, and the MAC text is not set in that
        // case.
        if (devices.get(position).getName() != null) {
            // 默认蓝牙名称替换为应用内显示名称
            if ("Actions WP".equals(devices.get(position).getName())) {
                holder.nameText.setText(R.string.str_blue_name);
            } else {
                holder.nameText.setText(devices.get(position).getName());
            }
            // For example, "Mac: AA:BB:CC:DD:EE:FF".
            holder.macText.setText(String.format("Mac: %s",devices.get(position).getAddress()));
        } else {
            holder.nameText.setText(devices.get(position).getAddress());

        }

        // All three must hold: connected, a current device exists, and the addresses match
        // ignoring letter case.
        if (WinderInfoManager.getInstance().getIsConnected() && ZiApp.getInstance().getmCurrentDevice() != null
                && ZiApp.getInstance().getmCurrentDevice().getAddress().equalsIgnoreCase(devices.get(position).getAddress())) {
            holder.statusIcon.setVisibility(View.VISIBLE);
        } else {
            holder.statusIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is reused only for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holders pick the listener up in onCreateViewHolder, so set it before the list is shown.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
