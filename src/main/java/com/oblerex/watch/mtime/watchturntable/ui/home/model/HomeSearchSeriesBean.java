/*
 * Holds a series name and its letters string for home search results. Both are plain fields with
 * no validation and stay null until set.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.model;

public class HomeSearchSeriesBean {
    private String name;
    private String letters;

    public String getName() {
        return name;
    }

    public void setName(String seriesName) {
        this.name = seriesName;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }
}
