/*
 * Maps request path strings to readable Chinese labels for the debug HTTP log. HttpLogModel.setUrl
 * passes a URL's path to getApiAlias and stores the label it gets back. The table is filled once
 * when the class loads and is then read through a plain HashMap lookup. A path that is not an
 * exact key gets the fixed unknown-API label instead of null.
 */
package com.oblerex.watch.mtime.watchturntable.debug.http;

import java.util.HashMap;
import java.util.Map;

public class HttpApiStore {

    /**
     * Public and mutable, so any caller can add or replace entries at run time, and lookups see
     * the change at once. It must stay declared above the static block: static initializers run in
     * text order, and the block would otherwise find map still null.
     */
    public static Map<String, String> map = new HashMap<>();

    static {
        // Runs once on class load, so the table is full before the first getApiAlias call can read
        // it.
        initApiAliases();
    }

    /**
     * 获取Api名称
     */
    public static String getApiAlias(String api) {
        // Matching is whole-string equality with no prefix, suffix or slash normalisation, so
        // "/app/goods" and "app/goods" are different keys. A null api also falls through to the
        // label below, since no null key is ever stored.
        String alias = map.get(api);
        if (alias == null) {
            return "未知API";
        }
        return alias;
    }

    /**
     * A put with a key that already exists replaces the earlier label, so the order of these calls
     * decides which label wins on a repeat.
     */
    private static void initApiAliases() {
        map.put("app/user/getSign", "获取COS签名");
        map.put("app/sendSms", "发送短信验证码");
        map.put("app/tokens", "用户Token登录");
        map.put("app/userLoginOut", "用户退出登录");
        map.put("app/getSysParam", "获取版本信息等参数");
        map.put("app/user/getUserInfo", "获取用户信息");

        map.put("app/goods/searchConditions", "获取所有搜索条件(旧寻表)");
        map.put("app/imgRecognition", "图片识别");

        map.put("app/goods", "搜索表款列表");
        map.put("app/goods-count", "获取表款个数");

        map.put("app/user/getSystemAvatar", "获取系统默认头像列表");
        map.put("app/user/saveUserAvatar", "保存用户头像");
        map.put("app/user/saveUserInfo", "保存用户信息");

        map.put("app/userEnquiry/getMyEnquiryList", "我的询价列表");
        map.put("app/userEnquiry/getMyEndEnquiryList", "我的询价列表(已结束)");

        map.put("app/follow/getFollowGoods", "我的关注表款列表");

        map.put("app/sku/skuDetail", "SKU详情");


        map.put("app/GoodsSource/getOpenGoodsSourceInfo", "公开的货源列表");
        map.put("app/GoodsSource/getNewOpenGoodsSourceInfo", "(新)公开的货源列表");


        map.put("app/bizPrice/getBizPriceInfoList", "收到的报价列表");
        map.put("app/bizPrice/getAcceptPriceList", "接受的报价列表");
        map.put("app/bizPrice/checkNewBizPriceInfo", "(新)接受的报价列表");


        map.put("app/userEnquiry/acceptGoodsPrice", "接受一个报价");
        map.put("app/bizPrice/noInterestPrice", "对报价不感兴趣");
        map.put("app/userEnquiry/endEnquiryPrice", "用户结束询价");
        map.put("app/userEnquiry/openEnquiry", "用户开启询价");

        map.put("app/userEnquiry/getHistoryEnquiryList", "用户询价历史记录");
        map.put("app/userEnquiry/refreshEnquiry", "用户刷新询价");
        map.put("app/follow/onFollowGoods", "关注一个表款");
        map.put("app/follow/cancelFollowGoods", "取消关注一个表款");
        map.put("app/userEnquiry/remindBizSourcePrice", "提醒商家报价");
        map.put("app/ugc/addUserUgc", "发表UGC");
        map.put("app/ugc/userUgcList", "获取 UGC列表");
        map.put("app/pgc/userPgcList", "获取 PGC列表");
        map.put("app/pgc/userPgcDetail", "获取 PGC详情");

        map.put("app/create/coverCreateList", "获取封面创作列表(PGC)");
        map.put("app/create/mySelfFollowCreateList", "我关注的创作列表(PGC)");
        map.put("app/create/recommend-creation", "推荐的创作列表(PGC)");


        map.put("app/ugc/myselfUgcList", "我发布的UGC列表");
        map.put("app/create/laudCreateList", "我点赞的创作");


        map.put("app/ugc/userCommentList", "获取 UGC的评论列表");
        map.put("app/ugc/addUserComment", "发表评论");
        map.put("app/ugc/addSonComment", "发表 子评论");
        map.put("app/ugc/updateUgcLaud", "对UGC 点赞/取消点赞");
        map.put("app/ugc/updatePgcLaud", "对PGC 点赞/取消点赞");
        map.put("app/ugc/delUserComment", "删除评论");
        map.put("app/ugc/delUserUgc", "删除UGC");

        map.put("app/ugc/getUserMsgList", "获取我的消息列表");
        map.put("app/user/getUserMsgList", "我收到的消息列表");

        map.put("app/user/getMyselfFollowList", "我关注的用户列表");
        map.put("app/user/getFollowMeList", "关注我的用户列表");

        map.put("app/user/addUserFollow", "关注用户");
        map.put("app/user/cancelUserFollow", "取消关注用户");


        map.put("app/create/mainUserInfo", "获取某个用户信息");
        map.put("app/create/mainCreateList", "获取某个用户的创作列表");

        map.put("app/goods/series/", "获取手表系列(根据品牌ID)");
        map.put("app/watch-video/save", "(图片识别)提交腕表信息");

        map.put("app/user/user-tip-off", "举报(UGC/PGC/评论)");
        map.put("app/user/user-tip-off/category", "获取举报类别列表");

        // The "cms/" and "common/" prefixes are part of the key text, like "app/" elsewhere, and
        // must appear in the looked-up path for a match.
        map.put("cms/goods/keyword/list", "获取推荐关键字列表");

        map.put("app/huilv/list", "获取对人民币汇率列表");

        map.put("app/user/recommend-user", "推荐用户");

        map.put("app/account/registry", "注册");
        map.put("app/account/update", "更新用户信息");
        // Shares its label with "app/sendSms" above, so a label alone does not identify which
        // endpoint was called.
        map.put("app/account/sendCode", "发送短信验证码");
        map.put("app/account/login", "登录");
        map.put("app/account/forget", "忘记密码");

        map.put("app/user-subjects/page", "获取话题列表");
        // Differs from "app/user-subjects/" below only by the trailing slash, and each matches
        // only its own exact text.
        map.put("app/user-subjects", "获取(简易)话题列表(在发布UGC时)");
        map.put("app/user-subjects/page/expired", "获取已过期的话题列表");

        map.put("app/user-subjects/page/recommend", "获取推荐的话题列表");
        map.put("app/user-subjects/", "获取话题详情");

        map.put("app/ugc/list-by-user-subjectid", "获取话题相关的UGC列表");
        map.put("app/user-subjects/default-subject", "获取默认的话题");

        map.put("app/user/account-info", "获取用户当前总余额（活动）");
        map.put("app/user/task-detail", "获取用户登录天数（活动）");
        map.put("app/user-task-detail/update-show-red-package", "登录七天已显示通知后端");

        map.put("app/share/config/android", "获取android 微信公众平台Key和Value");

        map.put("common/ui/search", "获取寻表筛选条件");

        map.put("app/goods-brand-tags/list", "获取品牌馆标签");
        map.put("app/goods-brand/tags/", "根据标签获取品牌");
        map.put("app/goods-brand/", "手表品牌详情");
        map.put("app/goods-brand/follow", "关注品牌");

        map.put("app/goods-brand/{brandId}/brand-ugc", "表款相关动态");
        map.put("app/goods-brand/brand-pgc", "表款相关PGC(精选)");

        map.put("app/pgc/list-by-tag", "标签下的pgc");
        map.put("app/user-subjects/count-by-tag/", "标签对应的数量");
        map.put("app/pgc/page", "(品牌)相关的pgc");
    }

}
