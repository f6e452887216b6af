package com.oblerex.watch.mtime.watchturntable.bean;

import java.util.List;

/**
 * A page of a watch's winding records.
 */
public class RecordBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One start or stop of the winder: when, and at how many turns per day.
     */
    public static class ListBean {
        private String operate;
        private long operateTime;
        private String revs;

        public String getOperate() {
            return operate;
        }

        public long getOperateTime() {
            return operateTime;
        }

        public String getRevs() {
            return revs;
        }
    }
}
