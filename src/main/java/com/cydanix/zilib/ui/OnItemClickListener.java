package com.cydanix.zilib.ui;

/**
 * Listener for clicks on the items of a BaseDelegateAdapter; the adapters only hold it.
 */
public interface OnItemClickListener {
}
