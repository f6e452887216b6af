/*
 * Sorts by a rank first (hot header 0, ordinary letters 1, "#" 2) and then by plain String order
 * among headers of equal rank.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.utils;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.ui.home.model.HomeSearchBrandBean;

import java.util.Comparator;

/**
 * Orders brands by their letter header: the hot header first, "#" last, A to Z between.
 */
public class PinyinComparator implements Comparator<HomeSearchBrandBean> {
    private static final String OTHERS = "#";

    /**
     * The hot header is read from the app's string resources once, when the comparator is built,
     * and is matched with equals against each bean's letters.
     */
    private final String hot = ZiApp.getInstance().getString(R.string.hot);

    @Override
    public int compare(HomeSearchBrandBean a, HomeSearchBrandBean b) {
        // For example, the hot header against "A" gives 0 against 1, so hot comes first; "B"
        // against "A" both rank 1, so compareTo puts "A" first.
        int byRank = Integer.compare(rank(a.getLetters()), rank(b.getLetters()));
        return byRank != 0 ? byRank : a.getLetters().compareTo(b.getLetters());
    }

    private int rank(String letters) {
        if (hot.equals(letters)) {
            return 0;
        }
        return OTHERS.equals(letters) ? 2 : 1;
    }
}
