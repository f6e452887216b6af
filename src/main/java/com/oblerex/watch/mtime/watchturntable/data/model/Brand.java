/*
 * A data holder for one catalog brand: its names in two forms, logo, origin, index letter and the
 * hot flag.
 */
package com.oblerex.watch.mtime.watchturntable.data.model;

/**
 * A watch brand of the catalog; hot is "true" for a brand shown first.
 */
public class Brand {
    /**
     * All fields are strings and stay null until set or filled from data.
     */
    private String id;
    private String brandName;
    private String brandNameNative;
    private String brandLogo;
    private String madeIn;
    private String letter;
    /**
     * hot is kept as a String, so a check must compare text such as "true", not a boolean.
     */
    private String hot;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandNameNative() {
        return brandNameNative;
    }

    public void setBrandNameNative(String brandNameNative) {
        this.brandNameNative = brandNameNative;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public void setMadeIn(String madeIn) {
        this.madeIn = madeIn;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getHot() {
        return hot;
    }
}
