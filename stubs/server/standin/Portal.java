/*
 * Stand-in for the IPTV portal on port 25461 (portal-one/-two, media-host(-alt), iptv-portal):
 * the Stalker /portal.php (MAC mode: a new token per handshake, every other call needs an issued
 * token and gets HTTP 200 with an empty body otherwise), the Xtream-style /player_api.php
 * (account mode), the media paths /live|movie|series/<user or MAC>/<password or token>/<id>.<ext>
 * and /images/<file>. Every reply is computed from standin.json; what it does not hold gets 404.
 * Ids: a season of series S is S*100+n, episode e of that season is (S*100+n)*100+e.
 */
package standin;

import static standin.StandInServers.array;
import static standin.StandInServers.epoch;
import static standin.StandInServers.find;
import static standin.StandInServers.json;
import static standin.StandInServers.status;
import static standin.StandInServers.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers portal requests from the JSON data and media folder it is given. handle picks a branch
 * from the request path: the Stalker calls, the player_api calls, an image file, or a media
 * stream. The only state is mTokens, shared across requests. A Stalker handshake adds a random
 * 128-bit token mapped to the account's MAC, and nothing shown removes one, so tokens pile up for
 * the life of the object. Later Stalker calls and the media check both read mTokens, so a MAC
 * client must handshake first. The player_api branch keeps no state and checks the username and
 * password on every request.
 */
final class Portal {
    private static final Pattern MAC = Pattern.compile("mac=([0-9A-Fa-f:]{17})");
    private static final Pattern CHANNEL = Pattern.compile("/ch/(\\d+)");
    private static final Pattern FILE = Pattern.compile("file_(\\d{1,12})");

    private final JsonObject mData;
    private final Path mMedia;
    /** Issued tokens and the MAC each was issued to. */
    private final Map<String, String> mTokens = new ConcurrentHashMap<>();
    private final SecureRandom mRandom = new SecureRandom();

    Portal(JsonObject data, Path media) {
        mData = data;
        mMedia = media;
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> q = StandInServers.query(ex);
        String base = StandInServers.base(ex);
        if (path.endsWith("/portal.php")) {
            stalker(ex, q, base);
        } else if (path.endsWith("/player_api.php")) {
            xtream(ex, q, base);
        } else if (path.startsWith("/images/")) {
            StandInServers.file(ex, mMedia, StandInServers.decode(path.substring(8)));
        } else {
            media(ex, path.split("/"));
        }
    }

    // ---- Stalker portal ----

    private void stalker(HttpExchange ex, Map<String, String> q, String base) throws IOException {
        String call = q.get("type") + "/" + q.get("action");
        if (call.equals("stb/handshake")) {
            JsonObject account = find(mData, "mac_accounts", "mac", mac(ex, q));
            if (account == null || !active(account)) {
                status(ex, 403);
                return;
            }
            String token = String.format("%032X", new BigInteger(128, mRandom));
            mTokens.put(token, str(account, "mac"));
            JsonObject js = new JsonObject();
            js.addProperty("token", token);
            json(ex, js(js));
            return;
        }
        String token = token(ex, q);
        String mac = token == null ? null : mTokens.get(token);
        if (mac == null) {
            // An unknown token: an empty body, which Gson reports as "End of input".
            StandInServers.send(ex, 200, "application/json", null);
            return;
        }
        // Media links carry the MAC and the token in place of user and password.
        String link = base + "/%s/" + mac.replace(":", "") + "/" + token + "/%s";
        String seriesId = q.get("movie_id");
        switch (call) {
            case "itv/get_genres":
                json(ex, js(genres("live_genres")));
                break;
            case "vod/get_categories":
                json(ex, js(genres("vod_categories")));
                break;
            case "series/get_categories":
                json(ex, js(genres("series_categories")));
                break;
            case "itv/get_ordered_list":
                list(ex, q, "live_genres", "channels", "genre", c -> channel(c, base));
                break;
            case "vod/get_ordered_list":
            case "series/get_ordered_list":
                if (seriesId != null && !seriesId.isEmpty() && !seriesId.equals("0")) {
                    seasons(ex, q, seriesId, base);
                } else if (call.startsWith("vod")) {
                    list(ex, q, "vod_categories", "movies", "category", m -> vod(m, base, false));
                } else {
                    list(ex, q, "series_categories", "series", "category", s -> vod(s, base, true));
                }
                break;
            case "itv/create_link":
                createLink(ex, q, CHANNEL, id -> find(mData, "channels", "id", id) != null
                        ? String.format(link, "live", id + ".ts") : null);
                break;
            case "vod/create_link":
                int episode = number(q.get("series"), 0);
                createLink(ex, q, FILE, id -> episode == 0
                        ? (find(mData, "movies", "id", id) != null ? String.format(link, "movie", id + "." + ext("movie")) : null)
                        : (episode(Long.parseLong(id) * 100 + episode) != null
                        ? String.format(link, "series", (Long.parseLong(id) * 100 + episode) + "." + ext("series")) : null));
                break;
            case "account_info/get_main_info":
                JsonObject info = new JsonObject();
                info.addProperty("mac", mac);
                info.addProperty("phone", str(find(mData, "mac_accounts", "mac", mac), "expires"));
                json(ex, js(info));
                break;
            default:
                status(ex, 404);
        }
    }

    private static JsonObject js(JsonElement content) {
        JsonObject reply = new JsonObject();
        reply.add("js", content);
        return reply;
    }

    private static String mac(HttpExchange ex, Map<String, String> q) {
        if (q.containsKey("mac")) {
            return q.get("mac");
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        Matcher m = MAC.matcher(cookie == null ? "" : cookie);
        return m.find() ? m.group(1) : "";
    }

    private static String token(HttpExchange ex, Map<String, String> q) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : q.get("token");
    }

    private static boolean active(JsonObject account) {
        return epoch(str(account, "expires")) > System.currentTimeMillis() / 1000;
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private String ext(String kind) {
        String file = str(mData.getAsJsonObject("media"), kind);
        return file.substring(file.lastIndexOf('.') + 1);
    }

    /** The "*" genre first, then the data's categories, as Stalker genre objects. */
    private JsonArray genres(String list) {
        JsonArray genres = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("id", "*");
        all.addProperty("title", "All");
        genres.add(all);
        for (JsonElement e : mData.getAsJsonArray(list)) {
            genres.add(e.getAsJsonObject().deepCopy());
        }
        for (int i = 0; i < genres.size(); i++) {
            JsonObject g = genres.get(i).getAsJsonObject();
            g.addProperty("alias", str(g, "title").toLowerCase());
            g.addProperty("number", i);
            g.addProperty("censored", g.has("censored") ? g.get("censored").getAsInt() : 0);
            g.addProperty("active_sub", true);
            g.addProperty("modified", "");
        }
        return genres;
    }

    /** One page of the items in the asked category ("*" = all), sized by max_page_items. */
    private void list(HttpExchange ex, Map<String, String> q, String categories, String items, String key,
                      Function<JsonObject, JsonObject> shape) throws IOException {
        String category = q.containsKey("genre") ? q.get("genre") : q.getOrDefault("category", "*");
        if (!category.equals("*") && find(mData, categories, "id", category) == null) {
            status(ex, 404);
            return;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : mData.getAsJsonArray(items)) {
            if (category.equals("*") || str(e.getAsJsonObject(), key).equals(category)) {
                found.add(shape.apply(e.getAsJsonObject()));
            }
        }
        page(ex, q, found);
    }

    private void page(HttpExchange ex, Map<String, String> q, List<JsonObject> items) throws IOException {
        int size = mData.get("max_page_items").getAsInt();
        int p = Math.max(1, number(q.get("p"), 1));
        JsonObject js = new JsonObject();
        js.addProperty("total_items", items.size());
        js.addProperty("max_page_items", size);
        js.addProperty("selected_item", 0);
        js.addProperty("cur_page", p);
        js.add("data", array(items.subList(Math.min((p - 1) * size, items.size()), Math.min(p * size, items.size()))));
        json(ex, js(js));
    }

    private JsonObject channel(JsonObject c, String base) {
        String id = str(c, "id");
        String cmd = "ffmpeg " + base + "/ch/" + id;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", str(c, "name"));
        o.addProperty("number", String.valueOf(indexOf("channels", c) + 1));
        o.addProperty("cmd", cmd);
        o.addProperty("tv_genre_id", str(c, "genre"));
        o.addProperty("logo", base + "/images/" + str(c, "logo"));
        o.addProperty("censored", "0");
        o.addProperty("hd", "0");
        for (String zero : new String[] {"fav", "lock", "locked", "archive", "pvr", "use_http_tmp_link", "enable_tv_archive"}) {
            o.addProperty(zero, 0);
        }
        o.addProperty("status", 1);
        o.addProperty("open", 1);
        JsonObject source = new JsonObject();
        source.addProperty("id", id);
        source.addProperty("ch_id", id);
        source.addProperty("priority", "0");
        source.addProperty("url", cmd);
        source.addProperty("status", "1");
        JsonArray cmds = new JsonArray();
        cmds.add(source);
        o.add("cmds", cmds);
        return o;
    }

    private int indexOf(String list, JsonObject item) {
        JsonArray a = mData.getAsJsonArray(list);
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    /** A movie or series as a Stalker VodData; int fields as numbers. */
    private JsonObject vod(JsonObject m, String base, boolean series) {
        String id = str(m, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", str(m, "name"));
        o.addProperty("o_name", str(m, "name"));
        o.addProperty("description", str(m, "description"));
        o.addProperty("director", str(m, "director"));
        o.addProperty("actors", str(m, "actors"));
        o.addProperty("year", str(m, "year"));
        o.addProperty("time", str(m, "time"));
        o.addProperty("added", m.has("added") ? str(m, "added") : "2024-01-01 00:00:00");
        o.addProperty("category_id", str(m, "category"));
        o.addProperty("genres_str", str(m, "genres"));
        o.addProperty("rating_imdb", str(m, "rating"));
        o.addProperty("screenshot_uri", base + "/images/" + str(m, "image"));
        o.addProperty("cmd", series ? "" : "/media/file_" + id + "." + ext("movie"));
        o.addProperty("last_played", "");
        o.addProperty("is_series", series ? 1 : 0);
        o.addProperty("is_movie", series ? 0 : 1);
        for (String one : new String[] {"has_files", "status", "hd"}) {
            o.addProperty(one, 1);
        }
        for (String zero : new String[] {"fav", "lock", "censored", "for_rent"}) {
            o.addProperty(zero, 0);
        }
        return o;
    }

    /** The seasons of one series as SeasonData, named "Season N", with their episode numbers. */
    private void seasons(HttpExchange ex, Map<String, String> q, String seriesId, String base) throws IOException {
        JsonObject s = find(mData, "series", "id", seriesId);
        if (s == null) {
            status(ex, 404);
            return;
        }
        List<JsonObject> seasons = new ArrayList<>();
        JsonArray list = s.getAsJsonArray("seasons");
        for (int n = 1; n <= list.size(); n++) {
            String id = String.valueOf(Long.parseLong(seriesId) * 100 + n);
            int count = list.get(n - 1).getAsJsonArray().size();
            JsonObject o = vod(s, base, true);
            o.addProperty("id", id);
            o.addProperty("name", "Season " + n);
            o.addProperty("cmd", "/media/file_" + id + "." + ext("series"));
            o.addProperty("season_number", n);
            o.addProperty("episode_count", count);
            JsonArray numbers = new JsonArray();
            for (int e = 1; e <= count; e++) {
                numbers.add(e);
            }
            o.add("series", numbers);
            o.addProperty("overview", str(s, "description"));
            o.addProperty("cover", base + "/images/" + str(s, "image"));
            o.addProperty("cover_big", base + "/images/" + str(s, "image"));
            o.addProperty("air_date", str(s, "year"));
            seasons.add(o);
        }
        page(ex, q, seasons);
    }

    /** The series that holds an episode id, or null. */
    private JsonObject episode(long episodeId) {
        JsonObject s = find(mData, "series", "id", String.valueOf(episodeId / 10000));
        int season = (int) (episodeId / 100 % 100);
        int e = (int) (episodeId % 100);
        if (s == null || season < 1 || season > s.getAsJsonArray("seasons").size() || e < 1) {
            return null;
        }
        return e > s.getAsJsonArray("seasons").get(season - 1).getAsJsonArray().size() ? null : s;
    }

    /** create_link: the id named in the cmd becomes "ffmpeg <media URL>", or 404. */
    private void createLink(HttpExchange ex, Map<String, String> q, Pattern pattern, Function<String, String> url)
            throws IOException {
        Matcher m = pattern.matcher(q.getOrDefault("cmd", ""));
        String link = m.find() ? url.apply(m.group(1)) : null;
        if (link == null) {
            status(ex, 404);
            return;
        }
        JsonObject js = new JsonObject();
        js.addProperty("id", m.group(1));
        js.addProperty("cmd", "ffmpeg " + link);
        js.addProperty("load", "");
        js.addProperty("error", "");
        json(ex, js(js));
    }

    // ---- Xtream-style player_api ----

    private JsonObject user(Map<String, String> q) {
        JsonObject account = find(mData, "user_accounts", "username", q.getOrDefault("username", ""));
        return account != null && str(account, "username").equals(q.get("username"))
                && str(account, "password").equals(q.get("password")) ? account : null;
    }

    private void xtream(HttpExchange ex, Map<String, String> q, String base) throws IOException {
        JsonObject account = user(q);
        String action = q.get("action");
        if (action == null) {
            login(ex, account, base);
            return;
        }
        if (account == null || !active(account)) {
            status(ex, 401);
            return;
        }
        String category = q.get("category_id");
        switch (action) {
            case "get_live_categories":
                json(ex, categories("live_genres"));
                break;
            case "get_vod_categories":
                json(ex, categories("vod_categories"));
                break;
            case "get_series_categories":
                json(ex, categories("series_categories"));
                break;
            case "get_live_streams":
                streams(ex, category, "live_genres", "channels", "genre", (c, o) -> {
                    o.addProperty("stream_type", "live");
                    o.addProperty("stream_id", Integer.parseInt(str(c, "id")));
                    o.addProperty("stream_icon", base + "/images/" + str(c, "logo"));
                    o.addProperty("epg_channel_id", "");
                    o.addProperty("category_id", str(c, "genre"));
                });
                break;
            case "get_vod_streams":
                streams(ex, category, "vod_categories", "movies", "category", (m, o) -> {
                    o.addProperty("stream_type", "movie");
                    o.addProperty("stream_id", Integer.parseInt(str(m, "id")));
                    o.addProperty("stream_icon", base + "/images/" + str(m, "image"));
                    o.addProperty("rating", str(m, "rating"));
                    o.addProperty("added", String.valueOf(epoch(str(m, "added"))));
                    o.addProperty("category_id", str(m, "category"));
                    o.addProperty("container_extension", ext("movie"));
                });
                break;
            case "get_series":
                streams(ex, category, "series_categories", "series", "category", (s, o) -> {
                    o.addProperty("series_id", Integer.parseInt(str(s, "id")));
                    o.addProperty("cover", base + "/images/" + str(s, "image"));
                    seriesInfo(s, o);
                });
                break;
            case "get_vod_info":
                vodInfo(ex, find(mData, "movies", "id", q.getOrDefault("vod_id", "")), base);
                break;
            case "get_series_info":
                seriesInfo(ex, find(mData, "series", "id", q.getOrDefault("series_id", "")), base);
                break;
            default:
                status(ex, 404);
        }
    }

    /** Login from the account and the clock: auth 1 only for a known, unexpired account. */
    private void login(HttpExchange ex, JsonObject account, String base) throws IOException {
        JsonObject user = new JsonObject();
        if (account == null) {
            user.addProperty("auth", 0);
        } else {
            user.addProperty("username", str(account, "username"));
            user.addProperty("auth", active(account) ? 1 : 0);
            user.addProperty("status", active(account) ? "Active" : "Expired");
            user.addProperty("exp_date", String.valueOf(epoch(str(account, "expires"))));
        }
        JsonObject server = new JsonObject();
        server.addProperty("url", base.replaceAll("^http://|:\\d+$", ""));
        server.addProperty("port", String.valueOf(StandInServers.PORTAL_PORT));
        server.addProperty("timestamp_now", System.currentTimeMillis() / 1000);
        JsonObject reply = new JsonObject();
        reply.add("user_info", user);
        reply.add("server_info", server);
        json(ex, reply);
    }

    private JsonArray categories(String list) {
        JsonArray categories = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray(list)) {
            JsonObject c = new JsonObject();
            c.addProperty("category_id", str(e.getAsJsonObject(), "id"));
            c.addProperty("category_name", str(e.getAsJsonObject(), "title"));
            c.addProperty("parent_id", 0);
            categories.add(c);
        }
        return categories;
    }

    private interface Shape {
        void fill(JsonObject item, JsonObject out);
    }

    /** The items of one category (all without category_id) as a player_api array. */
    private void streams(HttpExchange ex, String category, String categories, String items, String key, Shape shape)
            throws IOException {
        if (category != null && find(mData, categories, "id", category) == null) {
            status(ex, 404);
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : mData.getAsJsonArray(items)) {
            JsonObject item = e.getAsJsonObject();
            if (category == null || str(item, key).equals(category)) {
                JsonObject o = new JsonObject();
                o.addProperty("num", out.size() + 1);
                o.addProperty("name", str(item, "name"));
                shape.fill(item, o);
                out.add(o);
            }
        }
        json(ex, out);
    }

    private static String duration(String minutes) {
        int m = number(minutes, 0);
        return String.format("%02d:%02d:00", m / 60, m % 60);
    }

    private void vodInfo(HttpExchange ex, JsonObject m, String base) throws IOException {
        if (m == null) {
            status(ex, 404);
            return;
        }
        JsonObject info = new JsonObject();
        info.addProperty("name", str(m, "name"));
        info.addProperty("movie_image", base + "/images/" + str(m, "image"));
        info.addProperty("plot", str(m, "description"));
        info.addProperty("cast", str(m, "actors"));
        info.addProperty("director", str(m, "director"));
        info.addProperty("genre", str(m, "genres"));
        info.addProperty("releasedate", str(m, "year"));
        info.addProperty("rating", str(m, "rating"));
        info.addProperty("duration", duration(str(m, "time")));
        info.addProperty("duration_secs", number(str(m, "time"), 0) * 60);
        JsonObject movie = new JsonObject();
        movie.addProperty("stream_id", Integer.parseInt(str(m, "id")));
        movie.addProperty("name", str(m, "name"));
        movie.addProperty("added", String.valueOf(epoch(str(m, "added"))));
        movie.addProperty("category_id", str(m, "category"));
        movie.addProperty("container_extension", ext("movie"));
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        reply.add("movie_data", movie);
        json(ex, reply);
    }

    private static void seriesInfo(JsonObject s, JsonObject o) {
        o.addProperty("plot", str(s, "description"));
        o.addProperty("cast", str(s, "actors"));
        o.addProperty("director", str(s, "director"));
        o.addProperty("genre", str(s, "genres"));
        o.addProperty("releaseDate", str(s, "year"));
        o.addProperty("last_modified", String.valueOf(epoch(str(s, "added"))));
        o.addProperty("rating", str(s, "rating"));
        o.addProperty("category_id", str(s, "category"));
    }

    private void seriesInfo(HttpExchange ex, JsonObject s, String base) throws IOException {
        if (s == null) {
            status(ex, 404);
            return;
        }
        String image = base + "/images/" + str(s, "image");
        JsonObject info = new JsonObject();
        info.addProperty("name", str(s, "name"));
        info.addProperty("cover", image);
        seriesInfo(s, info);
        info.addProperty("rating_5based", Double.parseDouble(str(s, "rating")) / 2);
        info.addProperty("backdrop_path", image);
        JsonArray seasons = new JsonArray();
        JsonObject episodes = new JsonObject();
        JsonArray list = s.getAsJsonArray("seasons");
        for (int n = 1; n <= list.size(); n++) {
            long seasonId = Long.parseLong(str(s, "id")) * 100 + n;
            JsonArray titles = list.get(n - 1).getAsJsonArray();
            JsonObject season = new JsonObject();
            season.addProperty("air_date", str(s, "year"));
            season.addProperty("episode_count", titles.size());
            season.addProperty("id", seasonId);
            season.addProperty("name", "Season " + n);
            season.addProperty("overview", str(s, "description"));
            season.addProperty("season_number", n);
            season.addProperty("cover", image);
            season.addProperty("cover_big", image);
            seasons.add(season);
            JsonArray eps = new JsonArray();
            for (int e = 1; e <= titles.size(); e++) {
                JsonObject ep = new JsonObject();
                ep.addProperty("id", String.valueOf(seasonId * 100 + e));
                ep.addProperty("episode_num", e);
                ep.addProperty("title", titles.get(e - 1).getAsString());
                ep.addProperty("container_extension", ext("series"));
                ep.addProperty("custom_sid", "");
                ep.addProperty("added", String.valueOf(epoch(str(s, "added"))));
                ep.addProperty("season", n);
                ep.addProperty("direct_source", "");
                JsonObject epInfo = new JsonObject();
                epInfo.addProperty("duration", duration(str(s, "time")));
                epInfo.addProperty("duration_secs", number(str(s, "time"), 0) * 60);
                epInfo.addProperty("movie_image", image);
                ep.add("info", epInfo);
                eps.add(ep);
            }
            episodes.add(String.valueOf(n), eps);
        }
        JsonObject reply = new JsonObject();
        reply.add("seasons", seasons);
        reply.add("info", info);
        reply.add("episodes", episodes);
        json(ex, reply);
    }

    // ---- media ----

    /** /<live|movie|series>/<user or MAC>/<password or token>/<id>.<ext>, for an active account or an issued token. */
    private void media(HttpExchange ex, String[] s) throws IOException {
        if (s.length != 5 || !s[1].matches("live|movie|series")) {
            status(ex, 404);
            return;
        }
        String a = StandInServers.decode(s[2]);
        String b = StandInServers.decode(s[3]);
        Map<String, String> credentials = new HashMap<>();
        credentials.put("username", a);
        credentials.put("password", b);
        JsonObject account = user(credentials);
        if (!a.equalsIgnoreCase(mTokens.getOrDefault(b, "-").replace(":", "")) && (account == null || !active(account))) {
            status(ex, 403);
            return;
        }
        String id = s[4].contains(".") ? s[4].substring(0, s[4].indexOf('.')) : s[4];
        JsonObject item;
        if (s[1].equals("live")) {
            item = find(mData, "channels", "id", id);
        } else if (s[1].equals("movie")) {
            item = find(mData, "movies", "id", id);
        } else {
            item = id.matches("\\d{1,15}") ? episode(Long.parseLong(id)) : null;
        }
        if (item == null) {
            status(ex, 404);
            return;
        }
        // Every channel streams the same file, the one named under "live" in the data's media
        // object, and the stream ends once that file is written; a real portal streams each
        // channel's own feed.
        if (s[1].equals("live")) {
            // A live stream has no end: it goes out chunked, without a length, and plays until stopped.
            ex.getResponseHeaders().set("Content-Type", "video/mp2t");
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(Files.readAllBytes(mMedia.resolve(str(mData.getAsJsonObject("media"), "live"))));
            }
            return;
        }
        if (item.has("time")) {
            // The running time, for a player that cannot read it from these placeholder bytes.
            ex.getResponseHeaders().set("X-Content-Duration", String.valueOf(number(str(item, "time"), 0) * 60));
        }
        // Each movie and each episode gets the one file named for its kind in the data's media
        // object, whatever the id. Only the duration header follows the item; for an episode that
        // item is the whole series, so the header carries the series' time. A real portal serves
        // the content of the chosen title.
        StandInServers.file(ex, mMedia, str(mData.getAsJsonObject("media"), s[1]));
    }
}
