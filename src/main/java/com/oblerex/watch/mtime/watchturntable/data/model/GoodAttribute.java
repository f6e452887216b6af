package com.oblerex.watch.mtime.watchturntable.data.model;

/**
 * An attribute of a goods source; the app reads none of its fields.
 */
public class GoodAttribute {
}
