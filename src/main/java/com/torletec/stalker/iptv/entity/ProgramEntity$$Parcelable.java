/*
 * Makes ProgramEntity parcelable. The entity constructor copies an existing program into this
 * subclass, writeToParcel flattens it into a Parcel, and CREATOR turns a received Parcel back into
 * an instance.
 */
package com.torletec.stalker.iptv.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.baoyz.pg.PGUtils;

public class ProgramEntity$$Parcelable extends ProgramEntity implements Parcelable {
    public static final Creator<ProgramEntity$$Parcelable> CREATOR = new Creator<ProgramEntity$$Parcelable>() {
        @Override
        public ProgramEntity$$Parcelable createFromParcel(Parcel source) {
            return new ProgramEntity$$Parcelable(source);
        }

        @Override
        public ProgramEntity$$Parcelable[] newArray(int size) {
            return new ProgramEntity$$Parcelable[size];
        }
    };

    public ProgramEntity$$Parcelable(Parcel parcel) {
        PGUtils.read(this, parcel);
    }

    public ProgramEntity$$Parcelable(ProgramEntity programEntity) {
        PGUtils.clone(programEntity, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not passed on, so the object is written the same way whether or not it
     * is a return value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        PGUtils.write(this, parcel);
    }
}
