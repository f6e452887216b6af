package com.oblerex.watch.mtime.watchturntable.bean;

import com.oblerex.watch.mtime.watchturntable.data.model.SearchResult;

/**
 * The models of a series: a goods search result.
 */
public class Model extends SearchResult {
}
