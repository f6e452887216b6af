package com.oblerex.watch.mtime.watchturntable.bean;

/**
 * The winder's sign-up as the server keeps it, with the watch on the winder.
 */
public class SignUpBean {
    private WatchBean watch;

    public WatchBean getWatch() {
        return watch;
    }

    /**
     * The watch on the winder, as in the user's watch list.
     */
    public static class WatchBean extends MyWatchBean {
    }
}
