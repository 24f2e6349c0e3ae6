/*
 * Holds one record's app name and seven ad key strings behind getters only. Nothing in the class
 * assigns its fields, so each getter returns null until code outside sets them; the empty public
 * constructor lets such code create the instance.
 */
package dev.games.hunterheros.models;

/**
 * One child of the remote "Keys" node: an app's name and its ad keys.
 */
public class ImageUploadInfo {
    private String appName;
    private String ironKey;
    private String fbFullKey;
    private String fbRvKey;
    private String fbBannerKey;
    private String gFullKey;
    private String gRvKey;
    private String gBannerKey;

    public ImageUploadInfo() {
    }

    public String getAppName() {
        return appName;
    }

    public String getIronKey() {
        return ironKey;
    }

    public String getFbFullKey() {
        return fbFullKey;
    }

    public String getFbRvKey() {
        return fbRvKey;
    }

    public String getFbBannerKey() {
        return fbBannerKey;
    }

    public String getgFullKey() {
        return gFullKey;
    }

    public String getgRvKey() {
        return gRvKey;
    }

    public String getgBannerKey() {
        return gBannerKey;
    }
}
