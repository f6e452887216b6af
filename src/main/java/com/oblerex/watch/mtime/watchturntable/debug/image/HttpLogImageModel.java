/*
 * Plain holder for one image record from HTTP logs: a type string, with constants for four size
 * classes, and a file path. Neither value is checked, and both can be replaced after construction.
 */
package com.oblerex.watch.mtime.watchturntable.debug.image;

/**
 * 记录http日志中的图片：类型与文件路径
 */
public class HttpLogImageModel {
    public static final String TYPE_BIG = "BIG";
    public static final String TYPE_MID = "MID";
    public static final String TYPE_SMALL = "SMALL";
    public static final String TYPE_ICON = "ICON";


    private String filePath;
    private String type;

    /**
     * The type comes first and the path second, which is the reverse of the order in which the
     * fields are declared.
     */
    public HttpLogImageModel(String type, String filePath) {
        this.type = type;
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
