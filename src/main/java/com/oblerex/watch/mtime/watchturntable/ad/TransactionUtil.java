/*
 * Type checks for banner strings, plus a parser that turns a banner's detail string into a
 * DetailModel with Gson after stripping its backslashes.
 */
package com.oblerex.watch.mtime.watchturntable.ad;

import com.google.gson.Gson;
import com.oblerex.watch.mtime.watchturntable.bean.HomeBannerModel;

/**
 * 转换工具类
 */
public class TransactionUtil {
    private static final String QUOTE_TYPE = "QUOTE";

    private static final String DISCOUNT_TYPE = "DISCOUNT";

    /**
     * 判断当前类型是否为DISCOUNT类型
     *
     * @param type
     */
    public static boolean isTaiziSpecial(String type) {
        // Case-sensitive exact match; null gives false.
        return type != null && type.equals(DISCOUNT_TYPE);
    }

    /**
     * 判断当前类型是否为QUOTE 及 空类型
     *
     * @param type
     */
    public static boolean isQuoteSpecial(String type) {
        // Unlike isTaiziSpecial, a null type counts as a match here.
        return type == null || type.equals(QUOTE_TYPE);
    }


    /**
     * 去掉反斜杠后解析详情 JSON 字符串
     *
     * @param jobs
     */
    public static HomeBannerModel.DetailModel parseDetail(String jobs) {
        if (jobs == null) {
            return null;
        }
        // Every backslash is removed, so {\"url\":\"a\"} becomes {"url":"a"}. Backslashes inside
        // values are dropped too.
        String jobCore = jobs.replace("\\", "");
        Gson gson = new Gson();
        // Gson returns null for an empty string and throws JsonSyntaxException for malformed JSON.
        return gson.fromJson(jobCore, HomeBannerModel.DetailModel.class);
    }
}
