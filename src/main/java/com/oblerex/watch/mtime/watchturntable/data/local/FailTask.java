/*
 * In-memory form of a failed task kept in local storage: a text content, a list of image paths and
 * a row id. getImagesStr and setImages(String[]) convert the list to and from the single
 * comma-joined text stored in one database column. Entry names the table and columns that
 * FailTaskDbHelper and FailTaskLocalDb use.
 */
package com.oblerex.watch.mtime.watchturntable.data.local;

import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

public final class FailTask {

    public static final String SEP_SYNTAX = ",";
    private long id;
    private String content = "";
    private List<String> images = new LinkedList<>();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Joins the paths with commas and no trailing separator. For example, ["a.jpg","b.jpg"] gives
     * "a.jpg,b.jpg" and an empty list gives "".
     */
    public String getImagesStr() {
        int length = images.size();
        int lastIndex = length - 1;
        StringBuffer sb = new StringBuffer();
        if (length > 0) {
            for (int i = 0; i < lastIndex; i++) {
                sb.append(images.get(i));
                sb.append(SEP_SYNTAX);
            }
            sb.append(images.get(lastIndex));
            return sb.toString();
        }
        return sb.toString();
    }

    /**
     * Keeps the given list itself, so later changes to either the list or the task show in both.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Appends to the current list instead of replacing it, and drops null or empty entries. For
     * example, {"a","","b"} adds "a" and "b".
     */
    public void setImages(String[] imagsStr) {
        if (imagsStr != null) {
            for (String imageStr : imagsStr) {
                if (!TextUtils.isEmpty(imageStr)) {
                    images.add(imageStr);
                }
            }
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * _ID comes from BaseColumns and serves as the primary-key column.
     */
    public final class Entry implements BaseColumns {
        public static final String TABLE_NAME = "fail_task";
        public static final String COLUMN_CONTENT = "content_value";
        public static final String COLUMN_IMAGE_LIST = "image_list";

    }


}
