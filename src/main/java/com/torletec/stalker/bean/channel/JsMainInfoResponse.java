/*
 * Realm-stored record of a MAC string and a phone string, with a plain getter and setter for each.
 */
package com.torletec.stalker.bean.channel;

import io.realm.RealmObject;

public class JsMainInfoResponse extends RealmObject {

    private String mac;
    private String phone;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
