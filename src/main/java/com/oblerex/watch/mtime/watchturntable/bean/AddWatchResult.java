package com.oblerex.watch.mtime.watchturntable.bean;

/**
 * The watch that was added, as in the user's watch list.
 */
public class AddWatchResult extends MyWatchBean {
}
