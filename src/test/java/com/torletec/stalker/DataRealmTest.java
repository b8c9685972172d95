package com.torletec.stalker;

import android.app.Application;

import com.torletec.stalker.bean.channel.VodData;
import com.torletec.stalker.bean.channel.VodData$$Parcelable;
import com.torletec.stalker.bean.genres.GenresResponse;
import com.torletec.stalker.utils.RealmController;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.realm.Realm;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataRealmTest {

    @Test
    public void storesQueriesAndUpsertsRows() {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm realm = Realm.getDefaultInstance();

        // As the portal sends it: an "all" entry with alias "*" and a plain one.
        GenresResponse genres = new Gson().fromJson(
                "{\"js\":[{\"id\":\"*\",\"alias\":\"*\",\"modified\":\"\"},{\"id\":\"2\"}]}",
                GenresResponse.class);
        genres.setGenresResponseId(1);
        genres.setGenresResponseType(2);
        realm.beginTransaction();
        realm.copyToRealm(genres);
        realm.commitTransaction();

        RealmController controller = new RealmController(RuntimeEnvironment.getApplication());
        assertEquals(2, controller.getTvGenres(1, 2).size());
        assertNull(controller.getTvGenres(1, 3));
        assertTrue(controller.checkCategoryExist());
        assertEquals(1, controller.getGenres().size());
        assertEquals(1, controller.getCategory().size());

        // A parcelable copy lands in VodData's table; the upsert by id keeps one row.
        VodData movie = new VodData();
        movie.setId("7");
        realm.copyToRealmOrUpdate(new VodData$$Parcelable(movie));
        movie.setName("Seven");
        realm.copyToRealmOrUpdate(movie);
        VodData stored = realm.where(VodData.class).equalTo("id", "7").findFirst();
        assertEquals("Seven", stored.getName());
        stored.setFav(1);
        assertEquals(1, realm.where(VodData.class).equalTo("fav", 1).findAll().size());
        // last_played is null: notEqualTo matches it, and the copy is detached.
        List<VodData> played = realm.copyFromRealm(realm.where(VodData.class).notEqualTo("last_played", "").findAll());
        played.get(0).setFav(0);
        assertEquals(1, realm.where(VodData.class).findFirst().getFav());
    }
}
