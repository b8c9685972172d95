/*
 * The accessor contract for a full season record. It covers catalogue ids, names, media paths,
 * quality and rental flags, ratings, votes and play tracking. It declares every field VodData
 * declares, plus cover, cover_big, season_number, episode_count, air_date, overview and a binary
 * series field. Each pair reads or writes one column, and on a managed object every setter must
 * run inside a write transaction.
 */
package io.realm;

public interface SeasonDataRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);

    /**
     * cat_genre_id_1 is a String while cat_genre_id_2 to 4 are ints, so the four cannot be handled
     * by one loop or one comparison without converting the first.
     */
    public String realmGet$cat_genre_id_1();
    public void realmSet$cat_genre_id_1(String value);

    public int realmGet$cat_genre_id_2();
    public void realmSet$cat_genre_id_2(int value);

    public int realmGet$cat_genre_id_3();
    public void realmSet$cat_genre_id_3(int value);

    public int realmGet$cat_genre_id_4();
    public void realmSet$cat_genre_id_4(int value);

    public String realmGet$name();
    public void realmSet$name(String value);

    public String realmGet$o_name();
    public void realmSet$o_name(String value);

    /**
     * name, o_name, fname and old_name are separate String columns. Setting one never changes
     * another.
     */
    public String realmGet$fname();
    public void realmSet$fname(String value);

    /**
     * time is kept as text, so any arithmetic on it needs parsing first.
     */
    public String realmGet$time();
    public void realmSet$time(String value);

    public String realmGet$file();
    public void realmSet$file(String value);

    /**
     * censored is an int here, matching the int it has in JSResponse, but TvData keeps it as a
     * String.
     */
    public int realmGet$censored();
    public void realmSet$censored(int value);

    public String realmGet$path();
    public void realmSet$path(String value);

    public int realmGet$for_sd_stb();
    public void realmSet$for_sd_stb(int value);

    public String realmGet$comments();
    public void realmSet$comments(String value);

    public String realmGet$pic();
    public void realmSet$pic(String value);

    /**
     * status and disable_for_hd_devices are ints with no range declared here.
     */
    public int realmGet$status();
    public void realmSet$status(int value);

    public int realmGet$disable_for_hd_devices();
    public void realmSet$disable_for_hd_devices(int value);

    /**
     * genre_id stands alone beside the numbered genre_id_1 to 4 and the cat_genre_id group. All
     * are independent columns.
     */
    public int realmGet$genre_id();
    public void realmSet$genre_id(int value);

    public String realmGet$old_name();
    public void realmSet$old_name(String value);

    public String realmGet$description();
    public void realmSet$description(String value);

    /**
     * added is a String, so ordering by it compares text, not time.
     */
    public String realmGet$added();
    public void realmSet$added(String value);

    /**
     * count is an int here, while TvData stores its count as a String.
     */
    public int realmGet$count();
    public void realmSet$count(int value);

    public String realmGet$protocol();
    public void realmSet$protocol(String value);

    public String realmGet$rtsp_url();
    public void realmSet$rtsp_url(String value);

    /**
     * year is a String but year_end is an int, so comparing the two requires parsing year.
     */
    public String realmGet$year();
    public void realmSet$year(String value);

    public int realmGet$year_end();
    public void realmSet$year_end(int value);

    /**
     * cover and cover_big exist on SeasonData but not on VodData.
     */
    public String realmGet$cover();
    public void realmSet$cover(String value);

    public String realmGet$cover_big();
    public void realmSet$cover_big(String value);

    /**
     * is_movie is an int flag, unlike the boolean active_sub in JSResponse.
     */
    public int realmGet$is_movie();
    public void realmSet$is_movie(int value);

    public String realmGet$autocomplete_provider();
    public void realmSet$autocomplete_provider(String value);

    /**
     * volume_correction is an int here but a String in TvData.
     */
    public int realmGet$volume_correction();
    public void realmSet$volume_correction(int value);

    public String realmGet$category_id();
    public void realmSet$category_id(String value);

    /**
     * hd, low_quality and high_quality are separate int columns. No rule here keeps them mutually
     * exclusive.
     */
    public int realmGet$hd();
    public void realmSet$hd(int value);

    public int realmGet$low_quality();
    public void realmSet$low_quality(int value);

    /**
     * for_rent and cost are ints, so a fractional price cannot be stored.
     */
    public int realmGet$for_rent();
    public void realmSet$for_rent(int value);

    public int realmGet$cost();
    public void realmSet$cost(int value);

    public int realmGet$high_quality();
    public void realmSet$high_quality(int value);

    /**
     * genre_id_1 to 4 are four fixed int columns rather than a list, so a fifth genre has nowhere
     * to go.
     */
    public int realmGet$genre_id_1();
    public void realmSet$genre_id_1(int value);

    public int realmGet$genre_id_2();
    public void realmSet$genre_id_2(int value);

    public int realmGet$genre_id_3();
    public void realmSet$genre_id_3(int value);

    public int realmGet$genre_id_4();
    public void realmSet$genre_id_4(int value);

    /**
     * The four vote counters are independent ints with no overflow guard. Incrementing past the
     * largest int wraps to a negative value.
     */
    public int realmGet$vote_sound_good();
    public void realmSet$vote_sound_good(int value);

    public int realmGet$vote_video_good();
    public void realmSet$vote_video_good(int value);

    public int realmGet$vote_video_bad();
    public void realmSet$vote_video_bad(int value);

    public int realmGet$vote_sound_bad();
    public void realmSet$vote_sound_bad(int value);

    /**
     * season_number is an int and exists only on SeasonData, not on VodData.
     */
    public int realmGet$season_number();
    public void realmSet$season_number(int value);

    public String realmGet$actors();
    public void realmSet$actors(String value);

    public String realmGet$director();
    public void realmSet$director(String value);

    public String realmGet$screenshots();
    public void realmSet$screenshots(String value);

    /**
     * rating_imdb and rating_kinopoisk are Strings, so any numeric sorting needs parsing.
     */
    public String realmGet$rating_imdb();
    public void realmSet$rating_imdb(String value);

    public String realmGet$screenshot_uri();
    public void realmSet$screenshot_uri(String value);

    public int realmGet$accessed();
    public void realmSet$accessed(int value);

    public String realmGet$rating_kinopoisk();
    public void realmSet$rating_kinopoisk(String value);

    public String realmGet$week_and_more();
    public void realmSet$week_and_more(String value);

    public String realmGet$genres_str();
    public void realmSet$genres_str(String value);

    public String realmGet$last_rate_update();
    public void realmSet$last_rate_update(String value);

    public int realmGet$has_files();
    public void realmSet$has_files(int value);

    public String realmGet$rating_last_update();
    public void realmSet$rating_last_update(String value);

    /**
     * cmd is a single String column. TvData instead keeps cmd, cmd_1 to 3 and a cmds list.
     */
    public String realmGet$cmd();
    public void realmSet$cmd(String value);

    /**
     * rating_count_imdb and rate are Strings even though their names read as numbers.
     */
    public String realmGet$rating_count_imdb();
    public void realmSet$rating_count_imdb(String value);

    public String realmGet$rate();
    public void realmSet$rate(String value);

    /**
     * count_first_0_5 and count_second_0_5 are separate int counters.
     */
    public int realmGet$count_first_0_5();
    public void realmSet$count_first_0_5(int value);

    /**
     * lock is an int. TvData also carries a separate locked int next to its own lock.
     */
    public int realmGet$lock();
    public void realmSet$lock(int value);

    public String realmGet$age();
    public void realmSet$age(String value);

    /**
     * fav is an int, so the same field can be stored on SeasonData, VodData, TvData and the
     * program entry alike.
     */
    public int realmGet$fav();
    public void realmSet$fav(int value);

    /**
     * is_series, like is_movie, is an int flag, and nothing here prevents both from being set.
     */
    public int realmGet$is_series();
    public void realmSet$is_series(int value);

    /**
     * episode_count and air_date belong only to SeasonData.
     */
    public int realmGet$episode_count();
    public void realmSet$episode_count(int value);

    public String realmGet$air_date();
    public void realmSet$air_date(String value);

    public int realmGet$count_second_0_5();
    public void realmSet$count_second_0_5(int value);

    public String realmGet$owner();
    public void realmSet$owner(String value);

    /**
     * overview is a plain String column with no length limit declared here.
     */
    public String realmGet$overview();
    public void realmSet$overview(String value);

    /**
     * last_played is a String and playNum an int. Nothing here updates them together.
     */
    public String realmGet$last_played();
    public void realmSet$last_played(String value);

    /**
     * playNum has no overflow guard of its own.
     */
    public int realmGet$playNum();
    public void realmSet$playNum(int value);

    /**
     * series is a byte array column. Nothing in this contract describes its layout.
     */
    public byte[] realmGet$series();
    public void realmSet$series(byte[] value);

}
