/*
 * Holds one captured HTTP exchange for the debug log, stamped with its creation time. setUrl is
 * the hub: it derives api, queryParams and apiAlias from the URL through java.net.URI and
 * HttpApiStore. getEnvrionment and getReadableTime compute their values on each call and do not
 * store them.
 */
package com.oblerex.watch.mtime.watchturntable.debug.http;

import com.cydanix.zilib.util.common.StringConverter;
import com.oblerex.watch.mtime.watchturntable.data.remote.RemoteSource;

import java.io.Serializable;
import java.net.URI;

public class HttpLogModel implements Serializable {

    /**
     * Strings start as "", so getters return non-null until a setter stores null.
     */
    private String methond = "";
    private String url = "";
    private String hostname = "";
    private String api = "";
    private String params = "";
    private String responseStr = "";
    private int httpCode;
    private String msg = "";
    private String header = "";
    private String detailHead = "";
    private String bizCode = "";
    private String queryParams = "";

    /**
     * 接口名称
     */
    public String apiAlias;
    /**
     * 产生时间
     */
    private long timeStamp = System.currentTimeMillis();


    public HttpLogModel() {
    }

    public String getMethond() {
        return methond;
    }

    public void setMethond(String methond) {
        this.methond = methond;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        // URI.create throws on a malformed or null URL after url has already been assigned,
        // leaving the derived fields stale. For example, a path of /app/goods with the query
        // page=1 yields an api of "/app/goods".
        this.api = URI
                .create(url)
                .getPath();
        // Overwrites any earlier setQueryParams value. URI.getQuery returns null when the URL has
        // no query, so queryParams can become null here.
        parseQueryParams(url);
        //获取接口的别名
        this.apiAlias = HttpApiStore.getApiAlias(api);
    }

    private void parseQueryParams(String url) {
        queryParams = URI.create(url).getQuery();
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        // Leaves apiAlias as computed by the last setUrl, and a later setUrl overwrites this
        // value.
        this.api = api;
    }

    public String getResponseStr() {
        return responseStr;
    }

    public void setResponseStr(String responseStr) {
        this.responseStr = responseStr;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }


    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }


    public String getEnvrionment() {
        // The checks run in the order test, pre-release, production, and the first true one wins.
        // The result reflects RemoteSource at call time, not when the request was captured.
        if (RemoteSource.isTestServer()) {
            return "测试环境";
        }
        if (RemoteSource.isPreServer()) {
            return "预发环境";
        }
        if (RemoteSource.isProductServer()) {
            return "正式/生产环境";
        }
        return "未知环境";
    }


    public static void main(String[] args) {
        System.out.println("https://dev.watchapp.example/v1-1/app/user-goods-source/statistics".contains("//dev."));
    }

    public String getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(String queryParams) {
        this.queryParams = queryParams;
    }

    public String getDetailHead() {
        return detailHead;
    }

    public void setDetailHead(String detailHead) {
        this.detailHead = detailHead;
    }


    public long getTimeStamp() {
        return timeStamp;
    }

    public String getReadableTime() {
        return StringConverter.DATE.getDateWithDHMS(timeStamp);
    }

    public String getApiAlias() {
        return apiAlias;
    }

    public void setApiAlias(String apiAlias) {
        this.apiAlias = apiAlias;
    }
}
