package com.oblerex.watch.mtime.watchturntable.data.model;

/**
 * A search option of the goods search; the app reads none of its fields.
 */
public class SearchTag {
}
