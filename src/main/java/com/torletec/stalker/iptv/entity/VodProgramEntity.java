/*
 * Stores one on-demand title as a Realm record keyed by vod_id. It holds names, group, stream URL
 * and logo, descriptive text such as genre, plot and cast, play date, time and count strings, a
 * series flag and a favourite value. The fields are private, and each has one getter and setter
 * that reads or writes it directly, with no checks. Several accessor names differ from their field
 * names, so Realm queries, which use field names, must name the field and not the accessor.
 * VodProgramEntity$$Parcelable subclasses it for Parcel transport.
 */
package com.torletec.stalker.iptv.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class VodProgramEntity extends RealmObject {

	/**
	 * The series flag is exposed through getTVserial and setTVserial rather than accessors named
	 * after the field, and it defaults to false.
	 */
	private boolean isTVserial;

	private String added;

	public String getAdded() {
		return added;
	}

	public void setAdded(String added) {
		this.added = added;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getGenre() {
		return genre;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public String getReleasedate() {
		return releasedate;
	}

	public void setReleasedate(String releasedate) {
		this.releasedate = releasedate;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getPlot() {
		return plot;
	}

	public void setPlot(String plot) {
		this.plot = plot;
	}

	public String getCast() {
		return cast;
	}

	public void setCast(String cast) {
		this.cast = cast;
	}

	private String vod_streaming_url;
	private String vod_name;
	private String vod_show_name;
	private String vod_group_name;
	/**
	 * stream_type and vod_stream_type are separate fields with separate accessors, so setting one
	 * leaves the other unchanged.
	 */
	private String stream_type;

	private String duration;
	private String genre;
	private String releasedate;
	private String director;
	private String plot;
	private String cast;

	private String vod_logo;
	/**
	 * Realm primary key. Code reads and writes it through getId and setId, but queries must still
	 * name vod_id.
	 */
	@PrimaryKey
	private int vod_id;
	private int vod_type_id;
	/**
	 * playdate, playtime and playNum are reached through getVod_playdate, getVod_playtime and
	 * getVod_playNum and their setters. All three are kept as strings.
	 */
	private String playdate;
	private String playtime;
	private String playNum;
	private String container_extension;
	private String vod_stream_type;
	private String rating;

	/**
	 * The favourite value is an int that stays 0 until setFav is called.
	 */
	private int fav;

	/**
	 * Realm needs this no-argument constructor to create instances, and every field starts at its
	 * Java default.
	 */
	public VodProgramEntity() {
		super();
	}

	public boolean getTVserial() {
		return isTVserial;
	}

	public void setTVserial(boolean TVserial) {
		isTVserial = TVserial;
	}

	public String getVod_playdate() {
		return playdate;
	}

	public void setVod_playdate(String playdate) {
		this.playdate = playdate;
	}

	public String getVod_playtime() {
		return playtime;
	}

	public void setVod_playtime(String playtime) {
		this.playtime = playtime;
	}

	public String getVod_playNum() {
		return playNum;
	}

	public void setVod_playNum(String playNum) {
		this.playNum = playNum;
	}

	public String getContainer_extension() {
		return container_extension;
	}

	public void setContainer_extension(String container_extension) {
		this.container_extension = container_extension;
	}

	public String getVod_stream_type() {
		return vod_stream_type;
	}

	public void setVod_stream_type(String vod_stream_type) {
		this.vod_stream_type = vod_stream_type;
	}

	public int getFav() {
		return fav;
	}

	public void setFav(int fav) {
		this.fav = fav;
	}

	public String getVod_streaming_url() {
		return vod_streaming_url;
	}

	public void setVod_streaming_url(String vod_streaming_url) {
		this.vod_streaming_url = vod_streaming_url;
	}

	public String getVod_name() {
		return vod_name;
	}

	public void setVod_name(String vod_name) {
		this.vod_name = vod_name;
	}

	public String getVod_show_name() {
		return vod_show_name;
	}

	public void setVod_show_name(String vod_show_name) {
		this.vod_show_name = vod_show_name;
	}

	public String getVod_group_name() {
		return vod_group_name;
	}

	public void setVod_group_name(String vod_group_name) {
		this.vod_group_name = vod_group_name;
	}

	public String getStream_type() {
		return stream_type;
	}

	public void setStream_type(String stream_type) {
		this.stream_type = stream_type;
	}

	public String getVod_logo() {
		return vod_logo;
	}

	public void setVod_logo(String vod_logo) {
		this.vod_logo = vod_logo;
	}

	public int getId() {
		return vod_id;
	}

	public void setId(int vod_id) {
		this.vod_id = vod_id;
	}

	public int getVod_type_id() {
		return vod_type_id;
	}

	public void setVod_type_id(int vod_type_id) {
		this.vod_type_id = vod_type_id;
	}


	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}
}
