/*
 * Holds one update record: appName and value are public, while appLink can only be read through
 * its getter.
 */
package dev.games.hunterheros.models;

/**
 * One child of the remote "Upload" node: value "1" flags an update of the app at appLink.
 */
public class UploadInfo {
    public String appName;
    public String value;
    private String appLink;

    public UploadInfo() {
    }

    public String getAppLink() {
        return appLink;
    }
}
