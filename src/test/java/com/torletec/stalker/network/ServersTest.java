package com.torletec.stalker.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.EOFException;
import java.io.StringReader;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.StandInServers;

/** Plain HTTP against the stand-ins until the app's RetrofitHelper and presenters are in the build. */
public class ServersTest {
    private static final String PORTAL = "http://portal-one.example:25461/";
    private final OkHttpClient mClient = new OkHttpClient();

    @BeforeClass
    public static void up() throws Exception {
        StandInServers.start();
    }

    @AfterClass
    public static void down() throws Exception {
        StandInServers.stop();
    }

    private String get(String url, String token) throws Exception {
        Request.Builder r = new Request.Builder().url(url).header("Cookie", "mac=00:1A:79:12:34:56");
        if (token != null) {
            r.header("Authorization", "Bearer " + token);
        }
        return mClient.newCall(r.build()).execute().body().string();
    }

    @Test
    public void macHandshakeThenGenresAndChannelPage() throws Exception {
        String token = new JsonParser().parse(get(PORTAL + "portal.php?type=stb&action=handshake", null))
                .getAsJsonObject().getAsJsonObject("js").get("token").getAsString();
        String genres = get(PORTAL + "portal.php?type=itv&action=get_genres", token);
        assertTrue(genres, genres.contains("\"id\":\"*\"") && genres.contains("HOT CH"));
        JsonObject page = new JsonParser().parse(get(PORTAL + "portal.php?type=itv&action=get_ordered_list&genre=1&p=2", token))
                .getAsJsonObject().getAsJsonObject("js");
        assertEquals(4, page.get("total_items").getAsInt());
        assertEquals("Market Watch", page.getAsJsonArray("data").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void accountLoginAndCategories() throws Exception {
        String login = PORTAL + "player_api.php?username=demo&password=demo1234";
        JsonObject user = new JsonParser().parse(get(login, null)).getAsJsonObject().getAsJsonObject("user_info");
        assertEquals("1", user.get("auth").getAsString());
        assertTrue(get(login + "&action=get_vod_categories", null).contains("\"category_name\":\"HOT CLUB\""));
    }

    @Test(expected = EOFException.class)
    public void unknownTokenGivesAnEmptyBody() throws Exception {
        String body = get(PORTAL + "portal.php?type=itv&action=get_genres", "0123");
        new Gson().getAdapter(JsonObject.class).read(new JsonReader(new StringReader(body)));
    }
}
