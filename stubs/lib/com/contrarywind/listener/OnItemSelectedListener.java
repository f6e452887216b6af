/* Stand-in for WheelView (com.contrarywind): told the index that the wheel settles on. */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
