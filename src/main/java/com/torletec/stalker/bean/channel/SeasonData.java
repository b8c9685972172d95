/*
 * Stores one season record as a Realm model. Every public getter and setter goes through a
 * realmGet$ or realmSet$ accessor instead of touching a field, and the accessors defined here just
 * read or write the private fields; that indirection lets a RealmObjectProxy subclass, whose
 * context the constructor injects, serve values from the database while a plain instance keeps
 * them in memory. A group of string getters replaces a stored null with "N/A" or "", so a getter
 * and its matching realmGet$ can disagree for the same object. Integer fields have no missing
 * marker and read 0 until set.
 */
package com.torletec.stalker.bean.channel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.SeasonDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class SeasonData extends RealmObject implements SeasonDataRealmProxyInterface {
    /**
     * On an object built with new and never filled, these int fields hold Java's default 0, so
     * getSeason_number() and getEpisode_count() return 0 rather than signalling that no value was
     * set.
     */
    private int season_number;
    private int episode_count;
    private String overview;
    private String cover;
    private String cover_big;

    /**
     * Realm treats this field as the primary key, so within one Realm no two stored SeasonData
     * objects can share an id value; the public getter never exposes null here (see getId), but on
     * a plain instance the field itself may be null.
     */
    @PrimaryKey
    private String id;
    private String owner;

    private String name;

    private String old_name;

    private String o_name;

    private String fname;

    private String description;

    private String pic;
    private int cost;
    private String time;

    private String file;

    private String path;

    private String protocol;

    private String rtsp_url;
    private int censored;
    /**
     * Raw bytes with no text conversion anywhere in this class; the getter and setter pass the
     * array reference straight through, so with the plain accessors below, editing the returned
     * array edits this object's state.
     */
    private byte[] series;
    private int volume_correction;

    /**
     * category_id is a String while genre_id and genre_id_1 to genre_id_4 are int; comparing a
     * category with a genre needs an explicit conversion.
     */
    private String category_id;
    private int genre_id;
    private int genre_id_1;
    private int genre_id_2;
    private int genre_id_3;
    private int hd;
    private int genre_id_4;

    /**
     * Only the first cat_genre_id is a String; cat_genre_id_2 to cat_genre_id_4 are int, so these
     * four cannot be handled by one loop or one typed helper without converting.
     */
    private String cat_genre_id_1;
    private int cat_genre_id_2;
    private int cat_genre_id_3;
    private int cat_genre_id_4;
    private String director;
    private String actors;
    private String year;
    private int accessed;
    private int status;
    private int disable_for_hd_devices;
    private String added;
    /**
     * count and the vote_* fields are plain ints whose setters overwrite rather than add, so
     * incrementing means reading, adding and writing back, e.g. setCount(getCount() + 1).
     */
    private int count;
    private int count_first_0_5;
    private int count_second_0_5;
    private int vote_sound_good;
    private int vote_sound_bad;
    private int vote_video_good;
    private int vote_video_bad;
    private String rate;
    private String last_rate_update;
    private String last_played;
    private int for_sd_stb;
    private String rating_imdb;
    private String rating_count_imdb;
    private String rating_last_update;
    private String age;
    private int high_quality;
    private String rating_kinopoisk;
    private String comments;
    private int low_quality;
    private int is_movie;
    private int is_series;
    private int year_end;
    private String autocomplete_provider;
    private String screenshots;
    private int lock;
    private int fav;
    private int for_rent;
    private String screenshot_uri;
    private String genres_str;
    private String cmd;
    private String week_and_more;
    private int has_files;
    /**
     * Exposed publicly as getVod_playNum/setVod_playNum rather than getPlayNum, while the accessor
     * pair keeps the field's own name, realmGet$playNum/realmSet$playNum.
     */
    private int playNum;

    /**
     * Runs for plain instances, for SeasonData$$Parcelable and for any proxy subclass; only when
     * this object really is a RealmObjectProxy is its Realm object context injected, so an object
     * made with new stays unmanaged and its values live in the fields below.
     */
    public SeasonData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * air_date has accessors like the other fields but no fallback: a null air date is returned as
     * null.
     */
    public String getAir_date() {
        return realmGet$air_date();
    }

    public void setAir_date(String air_date) {
        realmSet$air_date(air_date);
    }

    /**
     * Declared among the methods rather than with the other fields; Java gives a field's position
     * no meaning, so it is stored and accessed the same way as the rest.
     */
    private String air_date;

    public int getEpisode_count() {
        return realmGet$episode_count();
    }

    public void setEpisode_count(int episode_count) {
        realmSet$episode_count(episode_count);
    }

    public String getOverview() {
        return realmGet$overview();
    }

    public void setOverview(String overview) {
        realmSet$overview(overview);
    }

    /**
     * Reads 0 for a season whose number was never set, the same value a real season 0 would give.
     */
    public int getSeason_number() {
        return realmGet$season_number();
    }

    public void setSeason_number(int season_number) {
        realmSet$season_number(season_number);
    }

    /**
     * cover and cover_big are returned raw and may be null.
     */
    public String getCover() {
        return realmGet$cover();
    }

    public void setCover(String cover) {
        realmSet$cover(cover);
    }

    public String getCover_big() {
        return realmGet$cover_big();
    }

    public void setCover_big(String cover_big) {
        realmSet$cover_big(cover_big);
    }

    /**
     * Never returns null: a null id is replaced by a fixed literal, so setId(null) followed by
     * getId() gives that literal while realmGet$id() still gives null; code that must detect an
     * unset id should call realmGet$id().
     */
    public String getId() {
        String id;
        // The accessor is called twice on the non-null path, once to test and once to read, so any
        // overriding realmGet$id runs twice.
        if (realmGet$id() != null)
            id = realmGet$id();
        else
            id = "42345";
        return id;
    }

    /**
     * Passing null stores null; getId will then return its fallback literal rather than the null
     * just written.
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    public String getOwner() {
        return realmGet$owner();
    }

    public void setOwner(String owner) {
        realmSet$owner(owner);
    }

    /**
     * A null name becomes "N/A", so a stored "N/A" and a missing name look the same through this
     * getter; presence checks should use realmGet$name() instead.
     */
    public String getName() {
        String name;
        if (realmGet$name() != null)
            name = realmGet$name();
        else
            name = "N/A";
        return name;
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getOld_name() {
        return realmGet$old_name();
    }

    public void setOld_name(String old_name) {
        realmSet$old_name(old_name);
    }

    public String getO_name() {
        return realmGet$o_name();
    }

    public void setO_name(String o_name) {
        realmSet$o_name(o_name);
    }

    public String getFname() {
        return realmGet$fname();
    }

    public void setFname(String fname) {
        realmSet$fname(fname);
    }

    /**
     * Falls back to "N/A" exactly as getName does: setDescription(null) followed by
     * getDescription() yields "N/A", not null.
     */
    public String getDescription() {
        String description;
        if (realmGet$description() != null)
            description = realmGet$description();
        else
            description = "N/A";
        return description;
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    /**
     * pic has no fallback, unlike getPath, and may return null.
     */
    public String getPic() {
        return realmGet$pic();
    }

    public void setPic(String pic) {
        realmSet$pic(pic);
    }

    public int getCost() {
        return realmGet$cost();
    }

    public void setCost(int cost) {
        realmSet$cost(cost);
    }

    /**
     * A null time reads as "N/A"; because the value is text, any parsing of this result must
     * handle that literal as well as real time strings.
     */
    public String getTime() {
        String time;
        if (realmGet$time() != null) {
            time = realmGet$time();
        } else {
            time = "N/A";
        }
        return time;
    }

    public void setTime(String time) {
        realmSet$time(time);
    }

    /**
     * Falls back to "" rather than "N/A", so getFile().isEmpty() covers both a null and an empty
     * stored file.
     */
    public String getFile() {
        String file;
        if (realmGet$file() != null) {
            file = realmGet$file();
        } else {
            file = "";
        }
        return file;
    }

    public void setFile(String file) {
        realmSet$file(file);
    }

    /**
     * Unlike getFile, a null path becomes "N/A", so isEmpty() on getPath() will not detect a
     * missing path; use realmGet$path() or compare with the literal.
     */
    public String getPath() {
        String path;
        if (realmGet$path() != null) {
            path = realmGet$path();
        } else {
            path = "N/A";
        }
        return path;
    }

    public void setPath(String path) {
        realmSet$path(path);
    }

    /**
     * No fallback: protocol and rtsp_url pass null through unchanged.
     */
    public String getProtocol() {
        return realmGet$protocol();
    }

    public void setProtocol(String protocol) {
        realmSet$protocol(protocol);
    }

    public String getRtsp_url() {
        return realmGet$rtsp_url();
    }

    public void setRtsp_url(String rtsp_url) {
        realmSet$rtsp_url(rtsp_url);
    }

    public int getCensored() {
        return realmGet$censored();
    }

    public void setCensored(int censored) {
        realmSet$censored(censored);
    }

    /**
     * Returns whatever realmGet$series() returns, with no copy made here; with the plain accessor
     * that is the field's own array.
     */
    public byte[] getSeries() {
        return realmGet$series();
    }

    /**
     * Stores the caller's array reference through realmSet$series; on a plain instance later edits
     * to that array show up in this object.
     */
    public void setSeries(byte[] series) {
        realmSet$series(series);
    }

    public int getVolume_correction() {
        return realmGet$volume_correction();
    }

    public void setVolume_correction(int volume_correction) {
        realmSet$volume_correction(volume_correction);
    }

    /**
     * category_id has no fallback and may be null, unlike display strings such as genres_str.
     */
    public String getCategory_id() {
        return realmGet$category_id();
    }

    public void setCategory_id(String category_id) {
        realmSet$category_id(category_id);
    }

    public int getGenre_id() {
        return realmGet$genre_id();
    }

    public void setGenre_id(int genre_id) {
        realmSet$genre_id(genre_id);
    }

    public int getGenre_id_1() {
        return realmGet$genre_id_1();
    }

    public void setGenre_id_1(int genre_id_1) {
        realmSet$genre_id_1(genre_id_1);
    }

    public int getGenre_id_2() {
        return realmGet$genre_id_2();
    }

    public void setGenre_id_2(int genre_id_2) {
        realmSet$genre_id_2(genre_id_2);
    }

    public int getGenre_id_3() {
        return realmGet$genre_id_3();
    }

    public void setGenre_id_3(int genre_id_3) {
        realmSet$genre_id_3(genre_id_3);
    }

    public int getHd() {
        return realmGet$hd();
    }

    public void setHd(int hd) {
        realmSet$hd(hd);
    }

    public int getGenre_id_4() {
        return realmGet$genre_id_4();
    }

    public void setGenre_id_4(int genre_id_4) {
        realmSet$genre_id_4(genre_id_4);
    }

    /**
     * Returns a String, unlike cat_genre_id_2 to cat_genre_id_4, and passes null through.
     */
    public String getCat_genre_id_1() {
        return realmGet$cat_genre_id_1();
    }

    public void setCat_genre_id_1(String cat_genre_id_1) {
        realmSet$cat_genre_id_1(cat_genre_id_1);
    }

    public int getCat_genre_id_2() {
        return realmGet$cat_genre_id_2();
    }

    public void setCat_genre_id_2(int cat_genre_id_2) {
        realmSet$cat_genre_id_2(cat_genre_id_2);
    }

    public int getCat_genre_id_3() {
        return realmGet$cat_genre_id_3();
    }

    public void setCat_genre_id_3(int cat_genre_id_3) {
        realmSet$cat_genre_id_3(cat_genre_id_3);
    }

    public int getCat_genre_id_4() {
        return realmGet$cat_genre_id_4();
    }

    public void setCat_genre_id_4(int cat_genre_id_4) {
        realmSet$cat_genre_id_4(cat_genre_id_4);
    }

    /**
     * Null becomes "N/A"; getActors below follows the same rule.
     */
    public String getDirector() {
        String director;
        if (realmGet$director() != null) {
            director = realmGet$director();
        } else {
            director = "N/A";
        }
        return director;
    }

    public void setDirector(String director) {
        realmSet$director(director);
    }

    public String getActors() {
        String actors;
        if (realmGet$actors() != null) {
            actors = realmGet$actors();
        } else {
            actors = "N/A";
        }
        return actors;
    }

    public void setActors(String actors) {
        realmSet$actors(actors);
    }

    /**
     * Returns text with "N/A" for null, while year_end further down is an int that reads 0 when
     * unset.
     */
    public String getYear() {
        String year;
        if (realmGet$year() != null) {
            year = realmGet$year();
        } else {
            year = "N/A";
        }
        return year;
    }

    public void setYear(String year) {
        realmSet$year(year);
    }

    public int getAccessed() {
        return realmGet$accessed();
    }

    public void setAccessed(int accessed) {
        realmSet$accessed(accessed);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public int getDisable_for_hd_devices() {
        return realmGet$disable_for_hd_devices();
    }

    public void setDisable_for_hd_devices(int disable_for_hd_devices) {
        realmSet$disable_for_hd_devices(disable_for_hd_devices);
    }

    /**
     * added is returned raw and may be null; there is no "N/A" fallback for it.
     */
    public String getAdded() {
        return realmGet$added();
    }

    public void setAdded(String added) {
        realmSet$added(added);
    }

    public int getCount() {
        return realmGet$count();
    }

    public void setCount(int count) {
        realmSet$count(count);
    }

    public int getCount_first_0_5() {
        return realmGet$count_first_0_5();
    }

    public void setCount_first_0_5(int count_first_0_5) {
        realmSet$count_first_0_5(count_first_0_5);
    }

    public int getCount_second_0_5() {
        return realmGet$count_second_0_5();
    }

    public void setCount_second_0_5(int count_second_0_5) {
        realmSet$count_second_0_5(count_second_0_5);
    }

    public int getVote_sound_good() {
        return realmGet$vote_sound_good();
    }

    public void setVote_sound_good(int vote_sound_good) {
        realmSet$vote_sound_good(vote_sound_good);
    }

    public int getVote_sound_bad() {
        return realmGet$vote_sound_bad();
    }

    public void setVote_sound_bad(int vote_sound_bad) {
        realmSet$vote_sound_bad(vote_sound_bad);
    }

    public int getVote_video_good() {
        return realmGet$vote_video_good();
    }

    public void setVote_video_good(int vote_video_good) {
        realmSet$vote_video_good(vote_video_good);
    }

    public int getVote_video_bad() {
        return realmGet$vote_video_bad();
    }

    public void setVote_video_bad(int vote_video_bad) {
        realmSet$vote_video_bad(vote_video_bad);
    }

    /**
     * rate and last_rate_update, like the IMDb count and rating update fields, are Strings
     * returned raw and possibly null.
     */
    public String getRate() {
        return realmGet$rate();
    }

    public void setRate(String rate) {
        realmSet$rate(rate);
    }

    public String getLast_rate_update() {
        return realmGet$last_rate_update();
    }

    public void setLast_rate_update(String last_rate_update) {
        realmSet$last_rate_update(last_rate_update);
    }

    /**
     * A missing last_played reads as "", which every caller takes for "never played" (as
     * VodData.getLast_played does).
     */
    public String getLast_played() {
        String last_played;
        if (realmGet$last_played() != null) {
            last_played = realmGet$last_played();
        } else {
            last_played = "";
        }
        return last_played;
    }

    public void setLast_played(String last_played) {
        realmSet$last_played(last_played);
    }

    public int getFor_sd_stb() {
        return realmGet$for_sd_stb();
    }

    public void setFor_sd_stb(int for_sd_stb) {
        realmSet$for_sd_stb(for_sd_stb);
    }

    /**
     * Only rating_imdb among the rating strings gets the "N/A" fallback; getRating_count_imdb,
     * getRating_kinopoisk and getRating_last_update return null when unset.
     */
    public String getRating_imdb() {
        String rating_imdb;
        if (realmGet$rating_imdb() != null) {
            rating_imdb = realmGet$rating_imdb();
        } else {
            rating_imdb = "N/A";
        }
        return rating_imdb;
    }

    public void setRating_imdb(String rating_imdb) {
        realmSet$rating_imdb(rating_imdb);
    }

    public String getRating_count_imdb() {
        return realmGet$rating_count_imdb();
    }

    public void setRating_count_imdb(String rating_count_imdb) {
        realmSet$rating_count_imdb(rating_count_imdb);
    }

    public String getRating_last_update() {
        return realmGet$rating_last_update();
    }

    public void setRating_last_update(String rating_last_update) {
        realmSet$rating_last_update(rating_last_update);
    }

    /**
     * age is text with no fallback and may be null.
     */
    public String getAge() {
        return realmGet$age();
    }

    public void setAge(String age) {
        realmSet$age(age);
    }

    public int getHigh_quality() {
        return realmGet$high_quality();
    }

    public void setHigh_quality(int high_quality) {
        realmSet$high_quality(high_quality);
    }

    public String getRating_kinopoisk() {
        return realmGet$rating_kinopoisk();
    }

    public void setRating_kinopoisk(String rating_kinopoisk) {
        realmSet$rating_kinopoisk(rating_kinopoisk);
    }

    public String getComments() {
        return realmGet$comments();
    }

    public void setComments(String comments) {
        realmSet$comments(comments);
    }

    public int getLow_quality() {
        return realmGet$low_quality();
    }

    public void setLow_quality(int low_quality) {
        realmSet$low_quality(low_quality);
    }

    /**
     * is_series and is_movie are separate ints that read 0 until set, and nothing here keeps them
     * consistent with each other.
     */
    public int getIs_series() {
        return realmGet$is_series();
    }

    public void setIs_series(int is_series) {
        realmSet$is_series(is_series);
    }

    /**
     * An int, so an unset end year reads 0 rather than "N/A" as getYear would.
     */
    public int getYear_end() {
        return realmGet$year_end();
    }

    public void setYear_end(int year_end) {
        realmSet$year_end(year_end);
    }

    /**
     * autocomplete_provider is returned raw and may be null.
     */
    public String getAutocomplete_provider() {
        return realmGet$autocomplete_provider();
    }

    public void setAutocomplete_provider(String autocomplete_provider) {
        realmSet$autocomplete_provider(autocomplete_provider);
    }

    /**
     * screenshots and screenshot_uri are separate String fields with separate accessors; setting
     * one leaves the other unchanged.
     */
    public String getScreenshots() {
        return realmGet$screenshots();
    }

    public void setScreenshots(String screenshots) {
        realmSet$screenshots(screenshots);
    }

    public int getIs_movie() {
        return realmGet$is_movie();
    }

    public void setIs_movie(int is_movie) {
        realmSet$is_movie(is_movie);
    }

    public int getLock() {
        return realmGet$lock();
    }

    public void setLock(int lock) {
        realmSet$lock(lock);
    }

    public int getFav() {
        return realmGet$fav();
    }

    public void setFav(int fav) {
        realmSet$fav(fav);
    }

    public int getFor_rent() {
        return realmGet$for_rent();
    }

    public void setFor_rent(int for_rent) {
        realmSet$for_rent(for_rent);
    }

    public String getScreenshot_uri() {
        return realmGet$screenshot_uri();
    }

    public void setScreenshot_uri(String screenshot_uri) {
        realmSet$screenshot_uri(screenshot_uri);
    }

    /**
     * Null becomes "N/A"; genres_str is the only genre-related getter with a fallback, while the
     * numeric genre ids read 0 and category_id passes null through.
     */
    public String getGenres_str() {
        String genres_str;
        if (realmGet$genres_str() != null) {
            genres_str = realmGet$genres_str();
        } else {
            genres_str = "N/A";
        }
        return genres_str;
    }

    public void setGenres_str(String genres_str) {
        realmSet$genres_str(genres_str);
    }

    /**
     * Same null-to-"" rule as getFile and getLast_played, written as a single if/else return; the
     * accessor is called twice when the value is present.
     */
    public String getCmd() {
        if (realmGet$cmd() != null) return realmGet$cmd();
        else return "";
    }

    public void setCmd(String cmd) {
        realmSet$cmd(cmd);
    }

    /**
     * week_and_more is returned raw and may be null.
     */
    public String getWeek_and_more() {
        return realmGet$week_and_more();
    }

    public void setWeek_and_more(String week_and_more) {
        realmSet$week_and_more(week_and_more);
    }

    public int getHas_files() {
        return realmGet$has_files();
    }

    public void setHas_files(int has_files) {
        realmSet$has_files(has_files);
    }

    /**
     * Named with a Vod_ prefix though it reads playNum, so a search for getPlayNum will not find
     * it.
     */
    public int getVod_playNum() {
        return realmGet$playNum();
    }

    public void setVod_playNum(int playNum) {
        realmSet$playNum(playNum);
    }

    /**
     * The realmGet$ methods from here on return the raw field with no fallback; they are what the
     * public getters above call, and on a RealmObjectProxy an overriding version reads from the
     * database instead.
     */
    @Override
    public int realmGet$accessed() {
        return accessed;
    }

    @Override
    public String realmGet$actors() {
        return actors;
    }

    @Override
    public String realmGet$added() {
        return added;
    }

    @Override
    public String realmGet$age() {
        return age;
    }

    @Override
    public String realmGet$air_date() {
        return air_date;
    }

    @Override
    public String realmGet$autocomplete_provider() {
        return autocomplete_provider;
    }

    @Override
    public String realmGet$cat_genre_id_1() {
        return cat_genre_id_1;
    }

    @Override
    public int realmGet$cat_genre_id_2() {
        return cat_genre_id_2;
    }

    @Override
    public int realmGet$cat_genre_id_3() {
        return cat_genre_id_3;
    }

    @Override
    public int realmGet$cat_genre_id_4() {
        return cat_genre_id_4;
    }

    @Override
    public String realmGet$category_id() {
        return category_id;
    }

    @Override
    public int realmGet$censored() {
        return censored;
    }

    @Override
    public String realmGet$cmd() {
        return cmd;
    }

    @Override
    public String realmGet$comments() {
        return comments;
    }

    @Override
    public int realmGet$cost() {
        return cost;
    }

    @Override
    public int realmGet$count() {
        return count;
    }

    @Override
    public int realmGet$count_first_0_5() {
        return count_first_0_5;
    }

    @Override
    public int realmGet$count_second_0_5() {
        return count_second_0_5;
    }

    @Override
    public String realmGet$cover() {
        return cover;
    }

    @Override
    public String realmGet$cover_big() {
        return cover_big;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$director() {
        return director;
    }

    @Override
    public int realmGet$disable_for_hd_devices() {
        return disable_for_hd_devices;
    }

    @Override
    public int realmGet$episode_count() {
        return episode_count;
    }

    @Override
    public int realmGet$fav() {
        return fav;
    }

    @Override
    public String realmGet$file() {
        return file;
    }

    @Override
    public String realmGet$fname() {
        return fname;
    }

    @Override
    public int realmGet$for_rent() {
        return for_rent;
    }

    @Override
    public int realmGet$for_sd_stb() {
        return for_sd_stb;
    }

    @Override
    public int realmGet$genre_id() {
        return genre_id;
    }

    @Override
    public int realmGet$genre_id_1() {
        return genre_id_1;
    }

    @Override
    public int realmGet$genre_id_2() {
        return genre_id_2;
    }

    @Override
    public int realmGet$genre_id_3() {
        return genre_id_3;
    }

    @Override
    public int realmGet$genre_id_4() {
        return genre_id_4;
    }

    @Override
    public String realmGet$genres_str() {
        return genres_str;
    }

    @Override
    public int realmGet$has_files() {
        return has_files;
    }

    @Override
    public int realmGet$hd() {
        return hd;
    }

    @Override
    public int realmGet$high_quality() {
        return high_quality;
    }

    /**
     * Returns the id exactly as stored, null included, which getId hides behind its fallback
     * literal.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$is_movie() {
        return is_movie;
    }

    @Override
    public int realmGet$is_series() {
        return is_series;
    }

    /**
     * Raw last_played, which may be null; only the public getter turns that null into "".
     */
    @Override
    public String realmGet$last_played() {
        return last_played;
    }

    @Override
    public String realmGet$last_rate_update() {
        return last_rate_update;
    }

    @Override
    public int realmGet$lock() {
        return lock;
    }

    @Override
    public int realmGet$low_quality() {
        return low_quality;
    }

    /**
     * Raw name; a null here is what makes getName return "N/A".
     */
    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$o_name() {
        return o_name;
    }

    @Override
    public String realmGet$old_name() {
        return old_name;
    }

    @Override
    public String realmGet$overview() {
        return overview;
    }

    @Override
    public String realmGet$owner() {
        return owner;
    }

    @Override
    public String realmGet$path() {
        return path;
    }

    @Override
    public String realmGet$pic() {
        return pic;
    }

    @Override
    public int realmGet$playNum() {
        return playNum;
    }

    @Override
    public String realmGet$protocol() {
        return protocol;
    }

    @Override
    public String realmGet$rate() {
        return rate;
    }

    @Override
    public String realmGet$rating_count_imdb() {
        return rating_count_imdb;
    }

    /**
     * Raw rating_imdb; getRating_imdb turns a null here into "N/A".
     */
    @Override
    public String realmGet$rating_imdb() {
        return rating_imdb;
    }

    @Override
    public String realmGet$rating_kinopoisk() {
        return rating_kinopoisk;
    }

    @Override
    public String realmGet$rating_last_update() {
        return rating_last_update;
    }

    @Override
    public String realmGet$rtsp_url() {
        return rtsp_url;
    }

    @Override
    public String realmGet$screenshot_uri() {
        return screenshot_uri;
    }

    @Override
    public String realmGet$screenshots() {
        return screenshots;
    }

    @Override
    public int realmGet$season_number() {
        return season_number;
    }

    /**
     * Hands back the field's array itself, so the caller shares it with this object.
     */
    @Override
    public byte[] realmGet$series() {
        return series;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$time() {
        return time;
    }

    @Override
    public int realmGet$volume_correction() {
        return volume_correction;
    }

    @Override
    public int realmGet$vote_sound_bad() {
        return vote_sound_bad;
    }

    @Override
    public int realmGet$vote_sound_good() {
        return vote_sound_good;
    }

    @Override
    public int realmGet$vote_video_bad() {
        return vote_video_bad;
    }

    @Override
    public int realmGet$vote_video_good() {
        return vote_video_good;
    }

    @Override
    public String realmGet$week_and_more() {
        return week_and_more;
    }

    @Override
    public String realmGet$year() {
        return year;
    }

    @Override
    public int realmGet$year_end() {
        return year_end;
    }

    /**
     * The realmSet$ methods from here on assign the argument directly with no validation, trimming
     * or copying: null strings are accepted and later read back through any getter fallback, and
     * any int, negative included, is stored as given.
     */
    @Override
    public void realmSet$accessed(int accessed) {
        this.accessed = accessed;
    }

    @Override
    public void realmSet$actors(String actors) {
        this.actors = actors;
    }

    @Override
    public void realmSet$added(String added) {
        this.added = added;
    }

    @Override
    public void realmSet$age(String age) {
        this.age = age;
    }

    @Override
    public void realmSet$air_date(String air_date) {
        this.air_date = air_date;
    }

    @Override
    public void realmSet$autocomplete_provider(String autocomplete_provider) {
        this.autocomplete_provider = autocomplete_provider;
    }

    @Override
    public void realmSet$cat_genre_id_1(String cat_genre_id_1) {
        this.cat_genre_id_1 = cat_genre_id_1;
    }

    @Override
    public void realmSet$cat_genre_id_2(int cat_genre_id_2) {
        this.cat_genre_id_2 = cat_genre_id_2;
    }

    @Override
    public void realmSet$cat_genre_id_3(int cat_genre_id_3) {
        this.cat_genre_id_3 = cat_genre_id_3;
    }

    @Override
    public void realmSet$cat_genre_id_4(int cat_genre_id_4) {
        this.cat_genre_id_4 = cat_genre_id_4;
    }

    @Override
    public void realmSet$category_id(String category_id) {
        this.category_id = category_id;
    }

    @Override
    public void realmSet$censored(int censored) {
        this.censored = censored;
    }

    /**
     * Storing null or "" here looks the same through getCmd, which returns "" for both.
     */
    @Override
    public void realmSet$cmd(String cmd) {
        this.cmd = cmd;
    }

    @Override
    public void realmSet$comments(String comments) {
        this.comments = comments;
    }

    @Override
    public void realmSet$cost(int cost) {
        this.cost = cost;
    }

    @Override
    public void realmSet$count(int count) {
        this.count = count;
    }

    @Override
    public void realmSet$count_first_0_5(int count_first_0_5) {
        this.count_first_0_5 = count_first_0_5;
    }

    @Override
    public void realmSet$count_second_0_5(int count_second_0_5) {
        this.count_second_0_5 = count_second_0_5;
    }

    @Override
    public void realmSet$cover(String cover) {
        this.cover = cover;
    }

    @Override
    public void realmSet$cover_big(String cover_big) {
        this.cover_big = cover_big;
    }

    /**
     * Storing "" keeps an empty description, which getDescription returns as "" rather than "N/A";
     * only null triggers the fallback.
     */
    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$director(String director) {
        this.director = director;
    }

    @Override
    public void realmSet$disable_for_hd_devices(int disable_for_hd_devices) {
        this.disable_for_hd_devices = disable_for_hd_devices;
    }

    @Override
    public void realmSet$episode_count(int episode_count) {
        this.episode_count = episode_count;
    }

    @Override
    public void realmSet$fav(int fav) {
        this.fav = fav;
    }

    @Override
    public void realmSet$file(String file) {
        this.file = file;
    }

    @Override
    public void realmSet$fname(String fname) {
        this.fname = fname;
    }

    @Override
    public void realmSet$for_rent(int for_rent) {
        this.for_rent = for_rent;
    }

    @Override
    public void realmSet$for_sd_stb(int for_sd_stb) {
        this.for_sd_stb = for_sd_stb;
    }

    @Override
    public void realmSet$genre_id(int genre_id) {
        this.genre_id = genre_id;
    }

    @Override
    public void realmSet$genre_id_1(int genre_id_1) {
        this.genre_id_1 = genre_id_1;
    }

    @Override
    public void realmSet$genre_id_2(int genre_id_2) {
        this.genre_id_2 = genre_id_2;
    }

    @Override
    public void realmSet$genre_id_3(int genre_id_3) {
        this.genre_id_3 = genre_id_3;
    }

    @Override
    public void realmSet$genre_id_4(int genre_id_4) {
        this.genre_id_4 = genre_id_4;
    }

    @Override
    public void realmSet$genres_str(String genres_str) {
        this.genres_str = genres_str;
    }

    @Override
    public void realmSet$has_files(int has_files) {
        this.has_files = has_files;
    }

    @Override
    public void realmSet$hd(int hd) {
        this.hd = hd;
    }

    @Override
    public void realmSet$high_quality(int high_quality) {
        this.high_quality = high_quality;
    }

    /**
     * Plain assignment of the primary key field; on a plain instance nothing here checks that the
     * new id is unique or non-null.
     */
    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$is_movie(int is_movie) {
        this.is_movie = is_movie;
    }

    @Override
    public void realmSet$is_series(int is_series) {
        this.is_series = is_series;
    }

    /**
     * Any string is stored as is; a null stored here reads as "" only through getLast_played.
     */
    @Override
    public void realmSet$last_played(String last_played) {
        this.last_played = last_played;
    }

    @Override
    public void realmSet$last_rate_update(String last_rate_update) {
        this.last_rate_update = last_rate_update;
    }

    @Override
    public void realmSet$lock(int lock) {
        this.lock = lock;
    }

    @Override
    public void realmSet$low_quality(int low_quality) {
        this.low_quality = low_quality;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$o_name(String o_name) {
        this.o_name = o_name;
    }

    @Override
    public void realmSet$old_name(String old_name) {
        this.old_name = old_name;
    }

    @Override
    public void realmSet$overview(String overview) {
        this.overview = overview;
    }

    @Override
    public void realmSet$owner(String owner) {
        this.owner = owner;
    }

    @Override
    public void realmSet$path(String path) {
        this.path = path;
    }

    @Override
    public void realmSet$pic(String pic) {
        this.pic = pic;
    }

    /**
     * setVod_playNum writes playNum through this method.
     */
    @Override
    public void realmSet$playNum(int playNum) {
        this.playNum = playNum;
    }

    @Override
    public void realmSet$protocol(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public void realmSet$rate(String rate) {
        this.rate = rate;
    }

    @Override
    public void realmSet$rating_count_imdb(String rating_count_imdb) {
        this.rating_count_imdb = rating_count_imdb;
    }

    @Override
    public void realmSet$rating_imdb(String rating_imdb) {
        this.rating_imdb = rating_imdb;
    }

    @Override
    public void realmSet$rating_kinopoisk(String rating_kinopoisk) {
        this.rating_kinopoisk = rating_kinopoisk;
    }

    @Override
    public void realmSet$rating_last_update(String rating_last_update) {
        this.rating_last_update = rating_last_update;
    }

    @Override
    public void realmSet$rtsp_url(String rtsp_url) {
        this.rtsp_url = rtsp_url;
    }

    @Override
    public void realmSet$screenshot_uri(String screenshot_uri) {
        this.screenshot_uri = screenshot_uri;
    }

    @Override
    public void realmSet$screenshots(String screenshots) {
        this.screenshots = screenshots;
    }

    /**
     * No range check: a zero or negative season number is stored as given.
     */
    @Override
    public void realmSet$season_number(int season_number) {
        this.season_number = season_number;
    }

    /**
     * Keeps the caller's array reference itself, so the caller and this object share it.
     */
    @Override
    public void realmSet$series(byte[] series) {
        this.series = series;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$time(String time) {
        this.time = time;
    }

    @Override
    public void realmSet$volume_correction(int volume_correction) {
        this.volume_correction = volume_correction;
    }

    @Override
    public void realmSet$vote_sound_bad(int vote_sound_bad) {
        this.vote_sound_bad = vote_sound_bad;
    }

    @Override
    public void realmSet$vote_sound_good(int vote_sound_good) {
        this.vote_sound_good = vote_sound_good;
    }

    @Override
    public void realmSet$vote_video_bad(int vote_video_bad) {
        this.vote_video_bad = vote_video_bad;
    }

    @Override
    public void realmSet$vote_video_good(int vote_video_good) {
        this.vote_video_good = vote_video_good;
    }

    @Override
    public void realmSet$week_and_more(String week_and_more) {
        this.week_and_more = week_and_more;
    }

    @Override
    public void realmSet$year(String year) {
        this.year = year;
    }

    /**
     * As with every realmSet$ here, nothing assigns a default, so year_end stays 0 until this is
     * called.
     */
    @Override
    public void realmSet$year_end(int year_end) {
        this.year_end = year_end;
    }
}
