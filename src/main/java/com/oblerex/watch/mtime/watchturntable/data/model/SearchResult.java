/*
 * Holds the models a search returns: each entry pairs a model's info, with its brand and series,
 * and a score that PhotoSearchResult.sortList orders by, highest first.
 */
package com.oblerex.watch.mtime.watchturntable.data.model;

import com.oblerex.watch.mtime.watchturntable.bean.Series;

import java.util.List;

/**
 * Watch models found by a search, each with its brand and series.
 */
public class SearchResult {
    /**
     * Stays null if the data has no goodVOs, not an empty list.
     */
    private List<GoodVOsBean> goodVOs;

    public List<GoodVOsBean> getGoodVOs() {
        return goodVOs;
    }

    /**
     * One model found; score tells how near a picture search found it.
     */
    public static class GoodVOsBean {
        private GoodInfoBean goodInfo;
        /**
         * A primitive, so a missing score reads as 0.0 and such an entry sorts after any positive
         * score in sortList.
         */
        private double score;

        public GoodInfoBean getGoodInfo() {
            return goodInfo;
        }

        public void setGoodInfo(GoodInfoBean goodInfo) {
            this.goodInfo = goodInfo;
        }

        public double getScore() {
            return score;
        }

        /**
         * A watch model.
         */
        public static class GoodInfoBean {
            private String id;
            private String goodName;
            private String goodNameNative;
            private String imageDefault;
            /**
             * The brand and series come whole inside each model, not as ids to look up.
             */
            private Brand brandInfo;
            private Series seriesInfo;

            public String getId() {
                return id;
            }

            public String getGoodName() {
                return goodName;
            }

            public String getGoodNameNative() {
                return goodNameNative;
            }

            /**
             * Only the native name can be changed after the model is read.
             */
            public void setGoodNameNative(String goodNameNative) {
                this.goodNameNative = goodNameNative;
            }

            public String getImageDefault() {
                return imageDefault;
            }

            public Brand getBrandInfo() {
                return brandInfo;
            }

            public Series getSeriesInfo() {
                return seriesInfo;
            }
        }
    }
}
