/*
 * Pairs a Brand object with a letters string for home search results. Both fields are set and read
 * through plain getters and setters with no checks.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.model;

import com.oblerex.watch.mtime.watchturntable.bean.Brand;

public class HomeSearchBrandBean {

    private Brand brand;

    private String letters;

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
