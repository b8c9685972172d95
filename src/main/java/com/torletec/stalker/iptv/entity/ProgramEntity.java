/*
 * Describes one live program as a Realm record keyed by id: stream URL and type, tvg name and
 * group, logo, a type id and a favourite value. Its fields are public and are also exposed through
 * getters and setters. ProgramEntity$$Parcelable extends it for Parcel transport.
 */
package com.torletec.stalker.iptv.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ProgramEntity extends RealmObject {
	public String streaming_url;
	public String stream_type;
	public String tvg_name;
	public String tvg_group_name;
	public String logo;
	/**
	 * Realm primary key, so id must be unique among stored programs.
	 */
	@PrimaryKey
	public int id;
	public int type_id;
	/**
	 * The favourite value is an int, not a boolean, and the shown code places no limit on it.
	 */
	public int fav;

	public ProgramEntity(String streaming_url, String stream_type, String tvg_name, String tvg_group_name, String logo, int id, int type_id, int fav) {
		super();
		this.streaming_url = streaming_url;
		this.stream_type = stream_type;
		this.tvg_name = tvg_name;
		this.tvg_group_name = tvg_group_name;
		this.logo = logo;
		this.id = id;
		this.type_id = type_id;
		this.fav = fav;
	}

	/**
	 * Realm needs this no-argument constructor. The strings start as null, and id and type_id
	 * start at 0, until they are set.
	 */
	public ProgramEntity()
	{
		super();
		//计划使用无参构造new Program的时候，默认fav为0
	}

	public String getStreaming_url() {
		return streaming_url;
	}

	public void setStreaming_url(String streaming_url) {
		this.streaming_url = streaming_url;
	}

	public String getStream_type() {
		return stream_type;
	}

	public void setStream_type(String stream_type) {
		this.stream_type = stream_type;
	}

	public String getTvg_name() {
		return tvg_name;
	}

	public void setTvg_name(String tvg_name) {
		this.tvg_name = tvg_name;
	}

	public String getTvg_group_name() {
		return tvg_group_name;
	}

	public void setTvg_group_name(String tvg_group_name) {
		this.tvg_group_name = tvg_group_name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public int getFav() {
		return fav;
	}

	public void setFav(int fav) {
		this.fav = fav;
	}

}
