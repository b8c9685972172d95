package io.realm;

import com.torletec.stalker.bean.channel.TvData;

/**
 * The accessor contract for one page of a live-TV channel listing. It has the same four paging
 * counters as the season and VOD pages, but its list holds TvData.
 */
public interface JsTvChannelResponseRealmProxyInterface {
    public int realmGet$total_items();
    public void realmSet$total_items(int value);

    public int realmGet$max_page_items();
    public void realmSet$max_page_items(int value);

    public int realmGet$selected_item();
    public void realmSet$selected_item(int value);

    public int realmGet$cur_page();
    public void realmSet$cur_page(int value);

    /**
     * This is a to-many link. Replacing or editing it on a managed object requires an open write
     * transaction.
     */
    public RealmList<TvData> realmGet$data();
    public void realmSet$data(RealmList<TvData> value);

}
