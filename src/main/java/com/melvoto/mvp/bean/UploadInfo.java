/*
 * Read-only content of the upload-info answer, filled by Gson: where uploaded images go and the
 * temporary credentials to put them there. All six values stay strings exactly as the server sends
 * them. Nothing here parses or checks expiration.
 */
package com.melvoto.mvp.bean;

import java.io.Serializable;

/**
 * 上传信息：图片的 bucket 与目录，以及临时 STS 凭证（OSS）。
 */
public class UploadInfo implements Serializable {

    private String imagesBucket;
    private String imagesUploadPath;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;

    public String getImagesBucket() {
        return imagesBucket;
    }

    public String getImagesUploadPath() {
        return imagesUploadPath;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }
}
