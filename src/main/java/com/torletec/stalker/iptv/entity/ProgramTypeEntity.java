/*
 * Plain holder that pairs a program type's name with its id. Unlike the other entities, it is not
 * a Realm object.
 */
package com.torletec.stalker.iptv.entity;

public class ProgramTypeEntity {
	public String tvg_type_name;
	public int id;

	public ProgramTypeEntity(){

	}

	public ProgramTypeEntity(String tvg_type_name, int id) {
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

	/**
	 * With id 3 and name News, this returns "ProgramTypeEntity [tvg_type_name=News, id=3]". A null
	 * name prints as null.
	 */
	@Override
	public String toString() {
		return "ProgramTypeEntity [tvg_type_name=" + tvg_type_name + ", id="
				+ id + "]";
	}

}
