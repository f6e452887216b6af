package com.oblerex.watch.mtime.watchturntable.data.model;

/**
 * A default avatar that the server offers; the app reads none of its fields.
 */
public class SystemAvatar {
}
