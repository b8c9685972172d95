/*
 * Reads genre and category records from the default Realm. A lazily created shared instance opens
 * that Realm once in its constructor, and every query runs on it, so results follow Realm's rule
 * that an instance belongs to the thread that opened it. GenresResponse records are looked up by
 * genre id and type, and JSResponse records are split into genres and categories by their modified
 * and active_sub fields. Lists are returned as Realm query results, not copies.
 */
package com.torletec.stalker.utils;

import android.app.Application;
import android.util.Log;

import com.torletec.stalker.bean.genres.GenresResponse;
import com.torletec.stalker.bean.genres.JSResponse;
import com.torletec.stalker.constants.AppConstants;

import io.realm.Realm;

import java.util.List;

public class RealmController {

    private static final String TAG = "RealmController";
    private static RealmController instance;
    private Realm realm;

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized RealmController getInstance() {

        if (instance == null) {
            instance = new RealmController();
        }
        return instance;
    }

    private RealmController() {
        realm = Realm.getDefaultInstance();
    }

    /**
     * Opens its own default Realm and does not become the instance that getInstance returns.
     */
    public RealmController(Application application) {
        realm = Realm.getDefaultInstance();
    }

    public Realm getRealm() {

        return realm;
    }

    public List<JSResponse> getAllCategory() {

        List<JSResponse> categoryList = realm.where(JSResponse.class).findAll();
        return categoryList;
    }

    public List<JSResponse> getTvGenres(int genresId, int genresType) {

        // The same query is built up to three times; the size check decides, and on a match the js
        // list of the first result is returned, otherwise null.
        if (realm.where(GenresResponse.class).equalTo(AppConstants.genresId, genresId)
                .equalTo(AppConstants.genresType, genresType).findAll() != null &&
                realm.where(GenresResponse.class).equalTo(AppConstants.genresId, genresId)
                        .equalTo(AppConstants.genresType, genresType).findAll().size() > 0) {
            List<JSResponse> genres = realm.where(GenresResponse.class).equalTo(AppConstants.genresId, genresId)
                    .equalTo(AppConstants.genresType, genresType).findAll().get(0).getJs();
            return genres;
        } else return null;
    }

    public List<JSResponse> getGenres() {

        // Genres are records whose modified equals "" or whose active_sub is true.
        List<JSResponse> genres = realm.where(JSResponse.class).equalTo("modified", "").or()
                .equalTo("active_sub", true).findAll();
        return genres;
    }

    public boolean checkGenresExist(int genresId, int genresType) {
        Log.i(TAG, "checkGenresExist(): " + "genresId = " + genresId + " genresType = " + genresType);

        // findFirst yields null when no record matches both the id and the type.
        GenresResponse response = realm.where(GenresResponse.class)
                .equalTo(AppConstants.genresId, genresId).equalTo(AppConstants.genresType, genresType).findFirst();

        if (response == null)
            return false;

        Log.i(TAG, "getJSResponse(): " + response.getJs().size());

        return true;
    }

    public List<JSResponse> getCategory() {

        // Categories are records whose modified is null and whose active_sub is not true.
        List<JSResponse> genres = realm.where(JSResponse.class).isNull("modified")
                .notEqualTo("active_sub", true).findAll();
        return genres;
    }

    public boolean checkCategoryExist() {

        // Returns true once any JSResponse with alias "*" is stored.
        JSResponse response = realm.where(JSResponse.class).equalTo("alias", "*").findFirst();
        return response != null;
    }

}
