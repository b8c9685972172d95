/*
 * Wraps a SeasonData in an Android Parcelable subclass, delegating the copy-in, parcel write and
 * parcel read of its state to PGUtils; CREATOR rebuilds instances through the Parcel constructor,
 * which must consume what writeToParcel produced.
 */
package com.torletec.stalker.bean.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.baoyz.pg.PGUtils;

public class SeasonData$$Parcelable extends SeasonData
    implements Parcelable
{

    public SeasonData$$Parcelable(SeasonData seasonData)
    {
        PGUtils.clone(seasonData, this);
    }


    public void writeToParcel(Parcel out, int flags)
    {
        PGUtils.write(this, out);
    }

    public SeasonData$$Parcelable(Parcel source) {
        PGUtils.read(this, source);
    }

    public int describeContents()
    {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<SeasonData$$Parcelable> CREATOR = new Parcelable.Creator<SeasonData$$Parcelable>()
    {
        public SeasonData$$Parcelable createFromParcel(Parcel in)
        {
            return new SeasonData$$Parcelable(in);
        }

        public SeasonData$$Parcelable[] newArray(int size)
        {
            return new SeasonData$$Parcelable[size];
        }
    };

}
