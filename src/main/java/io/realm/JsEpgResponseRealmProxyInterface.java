/*
 * Declares Realm accessors for one page of EPG results: paging counters and a selected_item value,
 * all int, plus the page's Epg entries as a RealmList.
 */
package io.realm;

import com.torletec.stalker.bean.channel.Epg;

public interface JsEpgResponseRealmProxyInterface {
    public int realmGet$total_items();
    public void realmSet$total_items(int value);
    public int realmGet$max_page_items();
    public void realmSet$max_page_items(int value);
    public int realmGet$cur_page();
    public void realmSet$cur_page(int value);
    public int realmGet$selected_item();
    public void realmSet$selected_item(int value);
    public RealmList<Epg> realmGet$data();
    public void realmSet$data(RealmList<Epg> value);
}
