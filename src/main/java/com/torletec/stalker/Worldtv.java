/*
 * Plain data holder for three values: a background string, an APK download string and an integer
 * version code. Each value has a getter and setter that read or write it with no checks.
 */
package com.torletec.stalker;

public class Worldtv {
    private String background;
    private String apkDown;
    private int versionCode;

    public void setBackground (String background) {
        this.background = background;
    }
    public String getBackground () {
        return background;
    }

    public void setApkDown (String apkDown) {
        this.apkDown = apkDown;
    }
    public String getApkDown () {
        return apkDown;
    }

    public void setVersionCode (int versionCode) {
        this.versionCode = versionCode;
    }
    public int getVersionCode () {
        return versionCode;
    }
}
