/*
 * RecyclerView adapter that lists country calling codes. Each row shows the Chinese or the English
 * country name, chosen by ZiApp.isZh, followed by "+" and the code. Tapping the row text passes
 * the view and its position to the ClickInterface given through setOnclick. The list is used as
 * given and is read on every bind and count.
 */
package com.oblerex.watch.mtime.watchturntable.login.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.data.model.CountryCode;

import java.util.List;

public class LoginCountryAdapter extends RecyclerView.Adapter<LoginCountryAdapter.ViewHolder> {

    private List<CountryCode> countries;

    private ClickInterface clickListener;
    private Context context;
    public LoginCountryAdapter(Context context, List<CountryCode> countries) {
        this.countries = countries;
        this.context=context;

    }

    @Override
    public LoginCountryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_country, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if(ZiApp.isZh(context)){
            // For a code of "86" the row reads "<name> +86", with a single space before the plus
            // sign.
            holder.countryText.setText(String.format("%s +%s", countries.get(position).getCname(), countries.get(position).getCode()));
        }else {
            holder.countryText.setText(String.format("%s +%s", countries.get(position).getEname(), countries.get(position).getCode()));
        }
        // A new listener is attached on each bind and captures the position at bind time.
        // setOnclick must be called before any row is tapped, because the listener calls
        // clickListener directly.
        holder.countryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemBodyClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The countries list must be non-null; its size is the row count.
        return countries.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView countryText;

        public ViewHolder(View itemView) {
            super(itemView);
            countryText = (TextView) itemView.findViewById(R.id.txt_item_country);
        }
    }

    public void setOnclick(ClickInterface clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickInterface {
        void onItemBodyClick(View view, int position);
    }
}
