/*
 * Plain holder of one catalogue entry, filled through its setters by whatever parses the
 * catalogue. Fields start as 0 and null, and no setter checks its value, so an id outside 0..4 or
 * a null URL is kept as given.
 */
package com.torletec.stalker;

/**
 * One app of the mall catalogue: an {@code <app id="N">} element of mall.xml with its label,
 * icon URL and apk URL. The id (0..4) picks the catalogue tab.
 */
public class DataBean {
    private int id;
    private String label;
    private String icon;
    private String apk;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getApk() {
        return apk;
    }

    public void setApk(String apk) {
        this.apk = apk;
    }
}
