/* Stand-in for the old Tencent COS SDK's upload request (com.tencent.cos.model): it only holds the values set. */
package com.tencent.cos.model;

public class PutObjectRequest {
    private String bucket;
    private String cosPath;
    private String srcPath;
    private String sign;

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCosPath(String cosPath) {
        this.cosPath = cosPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
