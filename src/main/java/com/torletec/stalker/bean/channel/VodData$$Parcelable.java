/*
 * Makes a VodData record passable through an Android Parcel by subclassing VodData and handing
 * every field read, write and copy to PGUtils.
 */
package com.torletec.stalker.bean.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.baoyz.pg.PGUtils;

public class VodData$$Parcelable extends VodData implements Parcelable {

    /**
     * Android finds this static field by name when rebuilding objects from a Parcel;
     * createFromParcel goes through the Parcel constructor below.
     */
    public static final Parcelable.Creator<VodData$$Parcelable> CREATOR = new Parcelable.Creator<VodData$$Parcelable>() {
        @Override
        public VodData$$Parcelable createFromParcel(Parcel source) {
            return new VodData$$Parcelable(source);
        }

        @Override
        public VodData$$Parcelable[] newArray(int size) {
            return new VodData$$Parcelable[size];
        }
    };

    public VodData$$Parcelable(Parcel source) {
        PGUtils.read(this, source);
    }

    /**
     * Turns a plain VodData into this parcelable form by copying its field values into the new
     * instance.
     */
    public VodData$$Parcelable(VodData vodData) {
        PGUtils.clone(vodData, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PGUtils.write(this, dest);
    }
}
