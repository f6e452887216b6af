/*
 * Declares an empty public class with no fields or methods.
 */
package com.oblerex.watch.mtime.watchturntable.base.common;

public class AppExceptionIntercept {
}
