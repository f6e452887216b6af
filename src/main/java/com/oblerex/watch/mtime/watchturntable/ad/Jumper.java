/*
 * Routes a tapped home banner according to its type. jump parses the banner's detail JSON through
 * TransactionUtil.parseDetail, and only the URL type then opens the detail's URL and title through
 * ActLauncher with the colour "#ffffff". Every other type is parsed and then does nothing. The
 * static checks let callers test for the SHARE and NONE types.
 */
package com.oblerex.watch.mtime.watchturntable.ad;

import android.app.Activity;

import com.oblerex.watch.mtime.watchturntable.bean.HomeBannerModel;
import com.oblerex.watch.mtime.watchturntable.data.helper.ActLauncher;

/**
 * 根据Banner 类型跳转到不同位置
 */
public class Jumper {

    // 普通URL链接
    private static final String URL_TYPE = "URL";

    private static final String SPECIAL_SALE_TYPE = "SPECIAL_SALE";

    private static final String PGC_TYPE = "PGC";

    private static final String UGC_TYPE = "UGC";

    private static final String SHARE_TYPE = "SHARE";

    // 无
    private static final String NONE_TYPE = "NONE";

    /**
     * 判断当前类型是否为SHARE类型
     *
     * @param type
     */
    public static boolean isShareType(String type) {
        // Case-sensitive exact match; null is not SHARE.
        return type != null && type.equals(SHARE_TYPE);
    }

    public static boolean isNoneType(String type) {
        // A null type counts as NONE.
        return type == null || type.equals(NONE_TYPE);
    }

    /**
     * 跳转到 不同类型
     *
     * @param activity
     * @param bannerModel
     */
    public static void jump(Activity activity, HomeBannerModel bannerModel) {
        // A null banner or a null parsed detail ends the jump without effect.
        if (bannerModel == null) {
            return;
        }

        String typeStr = bannerModel.getType();

        // Parsing happens before the type check, so malformed detail JSON throws from Gson even
        // for types that jump would ignore.
        HomeBannerModel.DetailModel detailModel = TransactionUtil.parseDetail(bannerModel.getDetail());
        if (detailModel == null) {
            return;
        }

        // Case-sensitive, so a type of "url" leads nowhere.
        if (URL_TYPE.equals(typeStr)) {
            jumpURL(activity, detailModel.getUrl(),detailModel.getTitle());
        }
    }

    /**
     * 跳转到 URL 入口
     *
     * @param activity
     * @param url
     * @param title
     */
    public static void jumpURL(Activity activity, String url, String title) {
        ActLauncher.goToLoadURL(activity,url,title,"#ffffff");
    }

}
