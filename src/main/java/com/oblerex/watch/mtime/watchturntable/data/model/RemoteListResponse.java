package com.oblerex.watch.mtime.watchturntable.data.model;

import com.cydanix.zilib.http.RemoteResponse;

import java.util.List;

/**
 * An envelope whose data is a list.
 */
public class RemoteListResponse<T> extends RemoteResponse<List<T>> {
}
