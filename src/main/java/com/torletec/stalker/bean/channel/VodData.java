/*
 * Holds one video-on-demand record as a Realm object keyed by its string id, with a getter and a
 * setter for each field. Several string getters put a fixed value in place of null: "N/A" for text
 * shown to users, an empty string for file, last_played, rating_imdb and screenshot_uri, and fixed
 * literals for id, category_id and added. The other getters return the stored value, which may be
 * null. Setters store whatever they are given, null included, so a fallback appears only on
 * reading. VodData$$Parcelable extends this class to carry the same fields through an Android
 * Parcel.
 */
package com.torletec.stalker.bean.channel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class VodData extends RealmObject {

    @PrimaryKey
    private String id;

    /**
     * Read and written only through getVod_playNum and setVod_playNum, whose names do not match
     * the field name.
     */
    private int playNum;

    /**
     * getOwner has no fallback, so an owner that was never set reads back as null.
     */
    private String owner;   //user acount

    /**
     * The int fields below hold 0 until a setter runs, so a stored 0 cannot be told apart from a
     * value that was never supplied.
     */
    private int accessed;
    /**
     * String fields may be null; only some of the getters below replace null, and each field's
     * getter must be checked before relying on a non-null result.
     */
    private String actors;
    private String added;
    private String age;
    private String autocomplete_provider;
    private String cat_genre_id_1;
    private int cost;
    private int cat_genre_id_2;
    private int cat_genre_id_3;
    private int cat_genre_id_4;
    private String category_id;
    private int censored;
    private String description;
    private String director;
    private int disable_for_hd_devices;
    private String file;
    private String fname;
    private int for_sd_stb;
    private int genre_id;
    private int genre_id_1;
    private int genre_id_2;
    private int genre_id_3;
    private int genre_id_4;
    private int low_quality;
    private String name;
    private String pic;
    private String time;
    private String year;
    private String protocol;
    private String rtsp_url;
    private String cmd;
    private int volume_correction;
    private int high_quality;
    private int status;
    private int hd;

    private String screenshot_uri;
    private String genres_str;
    private String o_name;
    private int fav;
    private String path;

    private String week_and_more;
    private String old_name;
    private int is_movie;
    private int is_series;
    private int count;
    private int count_first_0_5;
    private int count_second_0_5;
    private int lock;
    private int for_rent;
    private String rate;
    private int vote_sound_bad;
    private int vote_sound_good;
    private int vote_video_bad;
    private int vote_video_good;
    private String rating_imdb;
    private String rating_kinopoisk;
    private String rating_count_imdb;
    private String rating_last_update;
    private String comments;
    private String screenshots;
    private int year_end;
    private String last_played;
    private String last_rate_update;
    private int has_files;

    /**
     * Realm needs a public no-argument constructor to create instances when it reads rows; fields
     * start as null or 0.
     */
    public VodData() {
    }

    /**
     * Returns "12345" when id is null but leaves the field itself null, so every record without an
     * id reports the same value from this getter.
     */
    public String getId() {
        if (id != null) {
            return id;
        } else {
            return "12345";
        }
    }

    /**
     * id is the Realm primary key, so set it before the object is stored rather than changing it
     * on a stored record.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * Falls back to "N/A" so views can show the name without a null check; setName(null) is still
     * accepted and stored.
     */
    public String getName() {
        if (name != null) {
            return name;
        } else {
            return "N/A";
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOld_name() {
        return old_name;
    }

    public void setOld_name(String old_name) {
        this.old_name = old_name;
    }

    public String getO_name() {
        return o_name;
    }

    public void setO_name(String o_name) {
        this.o_name = o_name;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    /**
     * A missing description reads as "N/A", the same text a server could send, so the two cases
     * look alike to callers.
     */
    public String getDescription() {
        if (description != null) {
            return description;
        } else {
            return "N/A";
        }
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    /**
     * A null time reads as "N/A"; code that parses time as a number must handle that text.
     */
    public String getTime() {
        if (time != null) {
            return time;
        } else {
            return "N/A";
        }
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Unlike the display fields, a null file yields an empty string, so callers test isEmpty()
     * rather than compare against "N/A".
     */
    public String getFile() {
        if (file != null) {
            return file;
        } else {
            return "";
        }
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * A missing path reads as "N/A" rather than an empty string, which differs from getFile.
     */
    public String getPath() {
        if (path != null) {
            return path;
        } else {
            return "N/A";
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * protocol, rtsp_url and cmd have no fallback and come back null when unset, so code using
     * them must handle null itself.
     */
    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getRtsp_url() {
        return rtsp_url;
    }

    public void setRtsp_url(String rtsp_url) {
        this.rtsp_url = rtsp_url;
    }

    public int getCensored() {
        return censored;
    }

    public void setCensored(int censored) {
        this.censored = censored;
    }

    public int getVolume_correction() {
        return volume_correction;
    }

    public void setVolume_correction(int volume_correction) {
        this.volume_correction = volume_correction;
    }

    /**
     * Returns "66666" when category_id is null; the stored field stays null.
     */
    public String getCategory_id() {
        if (category_id != null) {
            return category_id;
        } else {
            return "66666";
        }
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public int getGenre_id() {
        return genre_id;
    }

    public void setGenre_id(int genre_id) {
        this.genre_id = genre_id;
    }

    public int getGenre_id_1() {
        return genre_id_1;
    }

    public void setGenre_id_1(int genre_id_1) {
        this.genre_id_1 = genre_id_1;
    }

    public int getGenre_id_2() {
        return genre_id_2;
    }

    public void setGenre_id_2(int genre_id_2) {
        this.genre_id_2 = genre_id_2;
    }

    public int getGenre_id_3() {
        return genre_id_3;
    }

    public void setGenre_id_3(int genre_id_3) {
        this.genre_id_3 = genre_id_3;
    }

    public int getHd() {
        return hd;
    }

    public void setHd(int hd) {
        this.hd = hd;
    }

    public int getGenre_id_4() {
        return genre_id_4;
    }

    public void setGenre_id_4(int genre_id_4) {
        this.genre_id_4 = genre_id_4;
    }

    /**
     * cat_genre_id_1 is a String while cat_genre_id_2 to cat_genre_id_4 are int, so the four
     * cannot be handled as one type.
     */
    public String getCat_genre_id_1() {
        return cat_genre_id_1;
    }

    public void setCat_genre_id_1(String cat_genre_id_1) {
        this.cat_genre_id_1 = cat_genre_id_1;
    }

    public int getCat_genre_id_2() {
        return cat_genre_id_2;
    }

    public void setCat_genre_id_2(int cat_genre_id_2) {
        this.cat_genre_id_2 = cat_genre_id_2;
    }

    public int getCat_genre_id_3() {
        return cat_genre_id_3;
    }

    public void setCat_genre_id_3(int cat_genre_id_3) {
        this.cat_genre_id_3 = cat_genre_id_3;
    }

    public int getCat_genre_id_4() {
        return cat_genre_id_4;
    }

    public void setCat_genre_id_4(int cat_genre_id_4) {
        this.cat_genre_id_4 = cat_genre_id_4;
    }

    /**
     * A null director reads as "N/A".
     */
    public String getDirector() {
        if (director != null) {
            return director;
        } else {
            return "N/A";
        }

    }

    public void setDirector(String director) {
        this.director = director;
    }

    /**
     * A null actors list reads as "N/A", as one string with no splitting.
     */
    public String getActors() {
        if (actors != null) {
            return actors;
        } else {
            return "N/A";
        }
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    /**
     * year is a String while year_end is an int, so comparing them needs parsing, and a null year
     * reads as "N/A", which does not parse as a number.
     */
    public String getYear() {
        if (year != null) {
            return year;
        } else {
            return "N/A";
        }
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getAccessed() {
        return accessed;
    }

    public void setAccessed(int accessed) {
        this.accessed = accessed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDisable_for_hd_devices() {
        return disable_for_hd_devices;
    }

    public void setDisable_for_hd_devices(int disable_for_hd_devices) {
        this.disable_for_hd_devices = disable_for_hd_devices;
    }

    /**
     * A null added yields a fixed date-time literal instead of null, so callers that compare or
     * parse this value always get a non-null string.
     */
    public String getAdded() {
        if (added != null) {
            return added;
        } else {
            return "1970-01-01 11:11:11";
        }
    }

    public void setAdded(String added) {
        this.added = added;
    }


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount_first_0_5() {
        return count_first_0_5;
    }

    public void setCount_first_0_5(int count_first_0_5) {
        this.count_first_0_5 = count_first_0_5;
    }

    public int getCount_second_0_5() {
        return count_second_0_5;
    }

    public void setCount_second_0_5(int count_second_0_5) {
        this.count_second_0_5 = count_second_0_5;
    }

    public int getVote_sound_good() {
        return vote_sound_good;
    }

    public void setVote_sound_good(int vote_sound_good) {
        this.vote_sound_good = vote_sound_good;
    }

    public int getVote_sound_bad() {
        return vote_sound_bad;
    }

    public void setVote_sound_bad(int vote_sound_bad) {
        this.vote_sound_bad = vote_sound_bad;
    }

    public int getVote_video_good() {
        return vote_video_good;
    }

    public void setVote_video_good(int vote_video_good) {
        this.vote_video_good = vote_video_good;
    }

    public int getVote_video_bad() {
        return vote_video_bad;
    }

    public void setVote_video_bad(int vote_video_bad) {
        this.vote_video_bad = vote_video_bad;
    }

    /**
     * rate, last_rate_update, rating_count_imdb and rating_last_update have no fallback and can
     * return null.
     */
    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getLast_rate_update() {
        return last_rate_update;
    }

    public void setLast_rate_update(String last_rate_update) {
        this.last_rate_update = last_rate_update;
    }

    /**
     * A null last_played yields an empty string.
     */
    public String getLast_played() {
        if (last_played != null) {
            return last_played;
        } else {
            return "";
        }
    }

    public void setLast_played(String last_played) {
        this.last_played = last_played;
    }

    public int getFor_sd_stb() {
        return for_sd_stb;
    }

    public void setFor_sd_stb(int for_sd_stb) {
        this.for_sd_stb = for_sd_stb;
    }

    /**
     * A null rating_imdb yields an empty string, while rating_kinopoisk below has no fallback and
     * can return null.
     */
    public String getRating_imdb() {
        if (rating_imdb != null) {
            return rating_imdb;
        } else {
            return "";
        }

    }

    public void setRating_imdb(String rating_imdb) {
        this.rating_imdb = rating_imdb;
    }

    public String getRating_count_imdb() {
        return rating_count_imdb;
    }

    public void setRating_count_imdb(String rating_count_imdb) {
        this.rating_count_imdb = rating_count_imdb;
    }

    public String getRating_last_update() {
        return rating_last_update;
    }

    public void setRating_last_update(String rating_last_update) {
        this.rating_last_update = rating_last_update;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getHigh_quality() {
        return high_quality;
    }

    public void setHigh_quality(int high_quality) {
        this.high_quality = high_quality;
    }

    public String getRating_kinopoisk() {
        return rating_kinopoisk;
    }

    public void setRating_kinopoisk(String rating_kinopoisk) {
        this.rating_kinopoisk = rating_kinopoisk;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getLow_quality() {
        return low_quality;
    }

    public void setLow_quality(int low_quality) {
        this.low_quality = low_quality;
    }

    /**
     * is_series and is_movie are ints, not booleans; this class does not check them, so values
     * other than 0 and 1 pass through unchanged.
     */
    public int getIs_series() {
        return is_series;
    }

    public void setIs_series(int is_series) {
        this.is_series = is_series;
    }

    public int getYear_end() {
        return year_end;
    }

    public void setYear_end(int year_end) {
        this.year_end = year_end;
    }

    public String getAutocomplete_provider() {
        return autocomplete_provider;
    }

    public void setAutocomplete_provider(String autocomplete_provider) {
        this.autocomplete_provider = autocomplete_provider;
    }

    public String getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(String screenshots) {
        this.screenshots = screenshots;
    }

    public int getIs_movie() {
        return is_movie;
    }

    public void setIs_movie(int is_movie) {
        this.is_movie = is_movie;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public int getFor_rent() {
        return for_rent;
    }

    public void setFor_rent(int for_rent) {
        this.for_rent = for_rent;
    }

    /**
     * A null screenshot_uri yields an empty string rather than "N/A", so it can be tested with
     * isEmpty().
     */
    public String getScreenshot_uri() {
        if (screenshot_uri != null) {
            return screenshot_uri;
        } else {
            return "";
        }
    }

    public void setScreenshot_uri(String screenshot_uri) {
        this.screenshot_uri = screenshot_uri;
    }

    /**
     * A null genres_str reads as "N/A".
     */
    public String getGenres_str() {
        if (genres_str != null) {
            return genres_str;
        } else {
            return "N/A";
        }
    }

    public void setGenres_str(String genres_str) {
        this.genres_str = genres_str;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getWeek_and_more() {
        return week_and_more;
    }

    public void setWeek_and_more(String week_and_more) {
        this.week_and_more = week_and_more;
    }

    public int getHas_files() {
        return has_files;
    }

    public void setHas_files(int has_files) {
        this.has_files = has_files;
    }

    /**
     * Returns 0 for a record whose play count was never set.
     */
    public int getVod_playNum() {
        return playNum;
    }

    public void setVod_playNum(int playNum) {
        this.playNum = playNum;
    }
}
