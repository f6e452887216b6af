package com.oblerex.watch.mtime.watchturntable.bean;

/**
 * A banner of the opening ad: its picture, its jump type and the jump's details as JSON text.
 */
public class HomeBannerModel {
    private String type;
    private String cover;
    private String detail;
    private transient DetailModel detailModel;

    public String getType() {
        return type;
    }

    public String getCover() {
        return cover;
    }

    public String getDetail() {
        return detail;
    }

    public DetailModel getDetailModel() {
        return detailModel;
    }

    public void setDetailModel(DetailModel detailModel) {
        this.detailModel = detailModel;
    }

    /**
     * Where a banner leads.
     */
    public static class DetailModel {
        private String url;
        private String title;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
