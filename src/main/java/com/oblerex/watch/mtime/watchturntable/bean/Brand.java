package com.oblerex.watch.mtime.watchturntable.bean;

/**
 * A watch brand of the brand list: the catalog's brand.
 */
public class Brand extends com.oblerex.watch.mtime.watchturntable.data.model.Brand {
}
