/*
 * Upgrades the Realm schema one version at a time from the stored version. Each if-block moves the
 * schema one step forward and increments oldVersion, so a database at version 0 passes through all
 * three blocks in a single call. Version 0 gains the VodProgramEntity, EpisodeEntity and
 * ProgramEntity tables and extra SeasonData columns. Version 1 adds VodProgramEntity.added, and
 * version 2 turns playNum into text and adds EpisodeEntity.duration. newVersion is only logged;
 * the steps end at 3, which matches the schemaVersion set in StalkerApplication.
 */
package com.torletec.stalker;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class MyMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();

        Log.d("zq","oldVersion = "+oldVersion+", newVersion = "+newVersion);

        // Version 0 creates three tables from scratch and adds columns to SeasonData, so this step
        // assumes SeasonData already exists in the version 0 schema.
        if (oldVersion == 0) {

            // Field names, types and the primary key must match the model class, or Realm rejects
            // the schema when the database is opened.
            schema.create("VodProgramEntity")
                    .addField("vod_id",int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("vod_streaming_url",String.class)
                    .addField("vod_name",String.class)
                    .addField("vod_show_name",String.class)
                    .addField("vod_group_name",String.class)
                    .addField("stream_type",String.class)
                    .addField("vod_logo",String.class )
                    .addField("vod_type_id",int.class)
                    .addField("isTVserial",boolean.class)
                    .addField("playdate",String.class)
                    .addField("playtime",String.class)
                    .addField("playNum",int.class)
                    .addField("container_extension",String.class)
                    .addField("vod_stream_type",String.class)
                    .addField("fav",int.class)
                    .addField("rating",String.class)
                    .addField("duration",String.class)
                    .addField("genre",String.class)
                    .addField("releasedate",String.class)
                    .addField("director",String.class)
                    .addField("plot",String.class)
                    .addField("cast",String.class);

            schema.create("EpisodeEntity")
                    .addField("id",int.class,FieldAttribute.PRIMARY_KEY)
                    .addField("episodeNum",int.class)
                    .addField("title",String.class)
                    .addField("containerExtension",String.class)
                    .addField("customSid",String.class)
                    .addField("added",String.class)
                    .addField("season",int.class)
                    .addField("directSource",String.class)
                    .addField("playUrl",String.class);
            schema.create("ProgramEntity")
                    .addField("id",int.class,FieldAttribute.PRIMARY_KEY)
                    .addField("streaming_url",String.class)
                    .addField("stream_type",String.class)
                    .addField("tvg_name",String.class)
                    .addField("tvg_group_name",String.class)
                    .addField("logo",String.class)
                    .addField("type_id",int.class)
                    .addField("fav",int.class);

            //往SeasonData表中新增字段
            schema.get("SeasonData")
                    .addField("air_date", String.class)
                    .addField("episode_count", int.class)
                    .addField("overview", String.class)
                    .addField("season_number", int.class)
                    .addField("cover", String.class)
                    .addField("cover_big", String.class);

            // Moving to 1 here lets the next block run in the same call for databases that started
            // at 0.
            oldVersion++;
        }
        if (oldVersion == 1) {
            schema.get("VodProgramEntity")
                    .addField("added", String.class);
            // The version 2 block below also runs for databases that started at 0 or 1.
            oldVersion++;
        }

        // playNum changes from int to String by adding a temporary column, copying each row's
        // count into it as text, dropping the old one and renaming the new one.
        if (oldVersion == 2) {

            // The order is required: playCount must exist before transform writes to it, and
            // playNum can be removed only after every row has been read, otherwise the counts are
            // lost.
            schema.get("VodProgramEntity")
                    .addField("playCount",String.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            // Runs once for each existing row; for example, a playNum of 7 becomes
                            // the string "7" in playCount.
                            obj.setString("playCount", String.valueOf(obj.getInt("playNum")));
                        }
                    })
                    .removeField("playNum").renameField("playCount","playNum");

            schema.get("EpisodeEntity").
                    addField("duration",String.class);
            // Leaves oldVersion at 3, the last version this migration knows.
            oldVersion++;
        }
    }

}
