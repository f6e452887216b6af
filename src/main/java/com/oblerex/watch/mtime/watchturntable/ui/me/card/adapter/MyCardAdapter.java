/*
 * A ViewPager adapter: instantiateItem inflates a page for the card at a position, fills its
 * model, MAC, guarantee state and remaining turns, and adds it to the container. The page view
 * itself is the key that isViewFromObject matches and destroyItem removes.
 */
package com.oblerex.watch.mtime.watchturntable.ui.me.card.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.bean.MyCardList;

import java.util.List;

/**
 * One page per card: the winder it belongs to, its state, and the turns it has left.
 */
public class MyCardAdapter extends PagerAdapter {
    private final Context context;
    private final List<MyCardList> cards;

    public MyCardAdapter(Context context, List<MyCardList> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the pager only sees changes to it after
        // notifyDataSetChanged.
        return cards.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, because the page is added to the container explicitly below,
        // as PagerAdapter expects.
        View page = LayoutInflater.from(context).inflate(R.layout.item_my_card, container, false);
        MyCardList card = cards.get(position);
        ((TextView) page.findViewById(R.id.txt_card_model)).setText(card.getModel());
        ((TextView) page.findViewById(R.id.txt_card_device)).setText(card.getDevice());
        ((TextView) page.findViewById(R.id.txt_card_state)).setText(card.getGuaranteeStatusText());
        ((TextView) page.findViewById(R.id.txt_card_revs)).setText(String.valueOf(card.getRemainRevs()));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
