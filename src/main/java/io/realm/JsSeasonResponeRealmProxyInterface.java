/*
 * The accessor contract for one page of a season listing: four int paging counters and a to-many
 * list of SeasonData rows.
 */
package io.realm;

import com.torletec.stalker.bean.channel.SeasonData;

public interface JsSeasonResponeRealmProxyInterface {
    /**
     * Nothing here ties total_items, max_page_items, cur_page and selected_item together. Any
     * consistency between them rests with the code that sets them.
     */
    public int realmGet$total_items();
    public void realmSet$total_items(int value);

    public int realmGet$max_page_items();
    public void realmSet$max_page_items(int value);

    public int realmGet$selected_item();
    public void realmSet$selected_item(int value);

    public int realmGet$cur_page();
    public void realmSet$cur_page(int value);

    public RealmList<SeasonData> realmGet$data();
    public void realmSet$data(RealmList<SeasonData> value);

}
