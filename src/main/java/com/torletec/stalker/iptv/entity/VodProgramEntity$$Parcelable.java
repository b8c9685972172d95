/*
 * Carries a VodProgramEntity across an Android Parcel. The entity constructor clones a source
 * object into this subclass, writeToParcel writes it out, and CREATOR rebuilds it through the
 * Parcel constructor.
 */
package com.torletec.stalker.iptv.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.baoyz.pg.PGUtils;

public class VodProgramEntity$$Parcelable extends VodProgramEntity implements Parcelable {
    public static final Creator<VodProgramEntity$$Parcelable> CREATOR = new Creator<VodProgramEntity$$Parcelable>() {
        @Override
        public VodProgramEntity$$Parcelable createFromParcel(Parcel source) {
            return new VodProgramEntity$$Parcelable(source);
        }

        @Override
        public VodProgramEntity$$Parcelable[] newArray(int size) {
            return new VodProgramEntity$$Parcelable[size];
        }
    };

    public VodProgramEntity$$Parcelable(Parcel parcel) {
        PGUtils.read(this, parcel);
    }

    public VodProgramEntity$$Parcelable(VodProgramEntity vodProgramEntity) {
        PGUtils.clone(vodProgramEntity, this);
    }

    /**
     * Returning 0 declares that the parcel holds no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        PGUtils.write(this, parcel);
    }
}
