/*
 * Tracks a single selected index over a list of boolean flags. init appends one false flag per
 * item, then records the starting index. select moves the selection only when both the new index
 * and the current one fall within the list.
 */
package com.oblerex.watch.mtime.watchturntable.base.kit;

import java.util.ArrayList;
import java.util.List;

public class SelectHelp {
    private List<Boolean> flags = new ArrayList<>();
    private int selectedPos = -1;

    public void init(int listSize, int curSelPosition) {
        // Flags are appended, so calling init twice doubles the list.
        for (int index = 0; index < listSize; index++) {
            flags.add(false);
        }
        setSelectedPosition(curSelPosition);
    }

    public void select(int newPos) {
        // While nothing is selected (index -1), select does nothing, so init needs a valid
        // starting position.
        if (isValidPosition(newPos, flags) && isValidPosition(selectedPos, flags)) {
            flags.set(newPos, true);
            flags.set(selectedPos, false);
            selectedPos = newPos;
        }
    }

    public static boolean isValidPosition(int position, List list) {
        if (position > -1 && position < list.size()) {
            return true;
        }
        return false;
    }

    public void setSelectedPosition(int position) {
        if (SelectHelp.isValidPosition(position, flags)) {
            selectedPos = position;
        }
    }

    public int getCurrentPos() {
        return selectedPos;
    }
}
