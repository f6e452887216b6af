/*
 * Holds shared String and int constants in groups: start-action tags, request codes, command
 * names, intent extra keys, query parameter names and refresh delays. None of it has behaviour.
 * Keeping the values in one place means every user reads the same literal, so a sender and a
 * receiver match only when both use the same constant.
 */
package com.oblerex.watch.mtime.watchturntable.base.component;

public final class ActivityConstant {

    /**
     * Most values equal their field names. UGC holds "FROM_UGC", so compare against the constant
     * rather than the field name.
     */
    public static final class StartAction {

        /** 忘记密码*/
        public static final String FIND_PASSWORD="FIND_PASSWORD";
        /**设置密码*/
        public static final String SET_PASSWORD="SET_PASSWORD";
        /**标签搜索*/
        public static final String SEARCH_BY_TAG="SEARCH_BY_TAG";
        /**关键词搜索*/
        public static final String SEARCH_BY_WORD="SEARCH_BY_WORD";
        /** 从当前 自己的橱窗 发布页 发布*/
        public static final String UGC="FROM_UGC";
        /** 从我的货源 新增*/
        public static final String NEW_GOOD_SOURCE ="NEW_GOOD_SOURCE";
        /** 我的货源 */
        public static final String GOOD_SOURCE="GOOD_SOURCE";
    }
    /**
     * The codes in use are 11, 1012, 1013, 2010 to 2012, 3011, 4001, 4002, 5001 to 5003, 6001 to
     * 6003 and 7001 to 7003. All of them are distinct, and a new code should not reuse one if
     * results are told apart by code.
     */
    public static final class Request {

        /**
         * This is the only request code below 1000.
         */
        public static final int REQ_LOGIN = 11;

        /**
         * 询价中点击去登录返回
         */
        public static final int LOGIN_FAST = 6002;
        /**
         * REGISTER, LOGIN_FAST and FORGET_PSD share the 6001 to 6003 block but are declared out of
         * numeric order.
         */
        public static final int REGISTER = 6001;
        public static final int FORGET_PSD =6003;

        /**
         * 品牌选择
         */
        public static final int SELECT_BRAND = 1013;
        /**
         * 标签值选择
         */
        public static final int SELECT_TAG_VALUE = 1012;
        /**
         * 款式选择
         */
        public static final int SELECT_MODEL =5001 ;
        /**
         * 系列选择
         */
        public static final int SELECT_SERIES =5002 ;
        /**
         * 价格选择
         */
        public static final int SELECT_PRICE =5003 ;


        /**
         * 修改用户名
         */
        public static final int USER_CHANGE_NICKNAME=2010 ;

        /**
         * 修改用户头像
         */
        public static final int USER_CHANGE_AVATAR=2011 ;

        /**
         * 跳转到文字弹框
         */
        public static final int TO_INPUT_WORD=2012 ;

        /**
         * 寻购报价相册
         */
        public static final int PICK_PHOTOS_FROM_ALBUM=4001 ;
        /**
         * 报价台复拍
         */
        public static final int CHECK_IMAGE=4002 ;
        /**
         * 寻购推荐清单
         */
        public static final int PIC_RECOGNITION = 3011;


        /**
         * The selling-watch selections use the 7001 to 7003 block.
         */
        public static final int SELL_WATCH_SELECT_BRAND = 7001;
        public static final int SELL_WATCH_SELECT_IMAGE = 7002;
        public static final int SELL_WATCH_SELECT_LOCATION = 7003;

    }

    /**
     * Each value is the same text as its field name.
     */
    public static final class Command {

        public static final String GO_LOGIN = "GO_LOGIN";
        public static final String RELOAD_SKU_UI = "RELOAD_SKU_UI";
        public static final String STOP_ENQUIRY = "STOP_ENQUIRY";
        public static final String PULL_REFRESH_SKU = "PULL_REFRESH_SKU";
        public static final String SHOW_SLIDE_MENU="SHOW_SLIDE_MENU";



    }

    /**
     * Values mostly repeat the field name, with two exceptions: ID maps to "ID_COMMON" and ACCOUNT
     * maps to "PHONE_OR_MAIL". An extra is found only when the writer and the reader use the same
     * constant.
     */
    public static final class IntentExtraKey {

        /**
         * 项目key
         */
        public static final String ID = "ID_COMMON";
        /**
         * 序号
         */
        public static final String POSITION = "POSITION";
        public static final String USER_ENQUIRY_ID = "USER_ENQUIRY_ID";
        public static final String SHARE_IS_FULL = "SHARE_IS_FULL";

        public static final String SHARE_STATE_COLOR = "SHARE_STATE_COLOR";


        public static final String FROM = "FROM";
        public static final String PAGE = "PAGE";
        public static final String SHOW_TOOLBAR = "SHOW_TOOLBAR";

        public static final String VIDEO_LIST = "VIDEO_LIST";



        public static final String TAG_NAME = "TAG_NAME";

        public static final String MARKET_SCENE_ID = "MARKET_SCENE_ID";

        public static final String LOOK_TIME = "LOOK_TIME";
        public static final String OWN = "OWN";

        public static final String SEARCH_TAG_ID = "SEARCH_TAG_ID";

        public static final String SEARCH_WORD = "SEARCH_WORD";

        public static final String SEARCH_BRAND = "SEARCH_BRAND";

        public static final String SEARCH_SERIES = "SEARCH_SERIES";

        public static final String VIDEO_ID= "VIDEO_ID";

        public static final String IMAGE_LIST_INDEX = "IMAGE_LIST_INDEX";

        /**
         * 规格ID
         */
        public static final String GOODS_ID = "GOODS_ID";


        /**
         * BLE_NAME and MAC_ADDRESS are plain keys whose text equals their names.
         */
        public static final String BLE_NAME = "BLE_NAME";
        public static final String MAC_ADDRESS = "MAC_ADDRESS";

        public static final String FROM_MY_CREATE = "FROM_MY_CREATE";

        /**
         * 系列Id
         */
        public static final String SERIES_ID = "SERIES_ID";
        public static final String MODEL = "MODEL";

        public static final String BRAND_ID = "BRAND_ID";

        /**
         * 品牌名
         */
        public static final String BRAND_NAME = "BRAND_NAME";

        /**
         * 是否锁表
         */
        public static final String LOCK = "LOCK";
        /**
         * 是否售罄
         */
        public static final String SOLD_OUT = "SOLD_OUT";

        /**
         * URL 跳转参数
         */
        public static final String URL = "URL";

        public static final String TITLE = "TITLE";
        /**
         * 专题type
         */
        public static final String SUBJECT_TYPE = "SUBJECT_TYPE";
        /**
         * 专题 ID
         */
        public static final String SUBJECT_ID = "SUBJECT_ID";
        /**
         * PGC ID
         */
        public static final String PGC_ID = "PGC_ID";
        public static final String SUBJECT_NAME = "SUBJECT_NAME";
        public static final String NICKNAME = "NICKNAME";
        public static final String AVATAR = "AVATAR";
        /**
         * The key text is "PHONE_OR_MAIL", not "ACCOUNT".
         */
        public static final String ACCOUNT = "PHONE_OR_MAIL";
        public static final String USER_ID = "USER_ID";
        public static final String TOKEN = "TOKEN";
        public static final String PRICE_ONE = "PRICE_ONE";
        public static final String PRICE_TWO = "PRICE_TWO";


    }
    /**
     * Unlike the other groups, these values are in lower camel case.
     */
    public static final class QuerryKey {

        public static final String UGC_ID = "ugcId";
        /**
         * 规格ID
         */
        public static final String GOOD_ID= "goodId";

        public static final String PGC_ID = "pgcId";


        /**
         * The field name is spelled POSISTION, while the key text is "position".
         */
        public static final String POSISTION = "position";
    }
    /**
     * Two int delays, 200 and 500, so the token-ready delay is 2.5 times the plain one.
     */
    public static final class Refresh{
        public static final int DELAY_MILLIS=200 ;

        public static final int DELAY_MILLIS_TOKEN_READY=500 ;
    }
}
