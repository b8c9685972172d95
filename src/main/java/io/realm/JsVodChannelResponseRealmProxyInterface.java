package io.realm;

import com.torletec.stalker.bean.channel.VodData;

/**
 * The accessor contract for one page of a VOD listing: paging counters and a to-many list of
 * VodData rows.
 */
public interface JsVodChannelResponseRealmProxyInterface {
    public int realmGet$total_items();
    public void realmSet$total_items(int value);

    public int realmGet$max_page_items();
    public void realmSet$max_page_items(int value);

    /**
     * selected_item and cur_page are plain ints with no range rule, so an index beyond the list
     * size is not rejected here.
     */
    public int realmGet$selected_item();
    public void realmSet$selected_item(int value);

    public int realmGet$cur_page();
    public void realmSet$cur_page(int value);

    public RealmList<VodData> realmGet$data();
    public void realmSet$data(RealmList<VodData> value);

}
