/*
 * Holds one letter group of brands, with a key, a title and the brand list. The group's start
 * offset in the flat brand list is set after construction.
 */
package com.oblerex.watch.mtime.watchturntable.data.model;

import java.util.List;

public class BrandTeam {

    private final String keyWord;//A---Z或者” “
    private final String title;
    private final List<Brand> brandList;
    private int firstIndexInTotal;//在所有品牌列表中的下标 有排序过的A---Z前缀

    public String getTitle() {
        return title;
    }

    public List<Brand> getBrandList() {
        return brandList;
    }

    public BrandTeam(String keyWord, String title, List<Brand> brandList) {
        this.keyWord = keyWord;
        this.title = title;
        this.brandList = brandList;
    }

    /**
     * Throws for any index outside 0 to size-1.
     */
    public Brand get(int index) {
        return brandList.get(index);
    }

    public String getKeyWord() {
        return keyWord;
    }

    public int getFirstIndexInTotal() {
        return firstIndexInTotal;
    }

    public void setFirstIndexInTotal(int firstIndexInTotal) {
        this.firstIndexInTotal = firstIndexInTotal;
    }

    /**
     * True only when the key is exactly a single space, which BrandCollection gives to its
     * placeholder group.
     */
    public boolean isLimited() {
        return keyWord != null && keyWord.equals(" ");
    }
}
