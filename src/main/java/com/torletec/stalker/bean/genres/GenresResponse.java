/*
 * Realm-stored wrapper of one reply's list of JSResponse items. The list has only a getter, so it
 * comes from parsing. Only the two client-set fields have setters, and they are set before
 * storing.
 */
package com.torletec.stalker.bean.genres;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A genre or category list reply ({"js":[...]}). genresResponseId and genresResponseType are set by
 * the client when the list is stored (AppConstants.genresId / genresType); they are not in the JSON.
 */
public class GenresResponse extends RealmObject {

    private int genresResponseId;
    private int genresResponseType;
    private RealmList<JSResponse> js;

    /**
     * Realm needs this public no-argument constructor.
     */
    public GenresResponse() {
    }

    public void setGenresResponseId(int genresResponseId) {
        this.genresResponseId = genresResponseId;
    }

    public void setGenresResponseType(int genresResponseType) {
        this.genresResponseType = genresResponseType;
    }

    public RealmList<JSResponse> getJs() {
        return js;
    }
}
