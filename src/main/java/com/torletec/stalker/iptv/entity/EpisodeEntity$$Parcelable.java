/*
 * Wraps EpisodeEntity so it can cross an Android Parcel. The copying constructor fills a new
 * instance from an existing entity, writeToParcel flattens it, and CREATOR rebuilds it through the
 * Parcel constructor.
 */
package com.torletec.stalker.iptv.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.baoyz.pg.PGUtils;

public class EpisodeEntity$$Parcelable extends EpisodeEntity implements Parcelable {
    public static final Creator<EpisodeEntity$$Parcelable> CREATOR = new Creator<EpisodeEntity$$Parcelable>() {
        @Override
        public EpisodeEntity$$Parcelable createFromParcel(Parcel source) {
            return new EpisodeEntity$$Parcelable(source);
        }

        @Override
        public EpisodeEntity$$Parcelable[] newArray(int size) {
            return new EpisodeEntity$$Parcelable[size];
        }
    };

    /**
     * CREATOR reaches this constructor. It has to consume fields in the same order writeToParcel
     * wrote them, or every later field is misread.
     */
    public EpisodeEntity$$Parcelable(Parcel parcel) {
        PGUtils.read(this, parcel);
    }

    public EpisodeEntity$$Parcelable(EpisodeEntity episodeEntity) {
        PGUtils.clone(episodeEntity, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        PGUtils.write(this, parcel);
    }
}
