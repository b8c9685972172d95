/*
 * Holds a category's display name and numeric id. The @JSONField names map the server keys onto
 * the public fields. fastjson converts the quoted id "3" into the int 3.
 */
package com.torletec.stalker.iptv.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A VOD or series category of the player_api server. Plain object, not a Realm model; fastjson
 * fills it from {"category_id":"3","category_name":"Action",...}.
 */
public class VodProgramTypeEntity {
	@JSONField(name = "category_name")
	public String tvg_type_name;
	@JSONField(name = "category_id")
	public int id;

	public VodProgramTypeEntity() {

	}

	public VodProgramTypeEntity(String tvg_type_name, int id) {
		super();
		this.tvg_type_name = tvg_type_name;
		this.id = id;
	}

	public String gettvg_type_name() {
		return tvg_type_name;
	}

	public void settvg_type_name(String tvg_type_name) {
		this.tvg_type_name = tvg_type_name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
