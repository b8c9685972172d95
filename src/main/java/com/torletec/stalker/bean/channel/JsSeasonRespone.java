/*
 * Realm-stored page of season results. It holds four paging counters (total_items, max_page_items,
 * selected_item and cur_page) and the SeasonData entries for the page. The camelCase accessors map
 * onto the snake_case fields.
 */
package com.torletec.stalker.bean.channel;

import io.realm.RealmList;
import io.realm.RealmObject;

public class JsSeasonRespone extends RealmObject {
    private int total_items;
    private int max_page_items;
    private int selected_item;
    private int cur_page;
    private RealmList<SeasonData> data;

    public void setTotalItems(int totalItems) {this.total_items=totalItems;}
    public int getTotalItems() {
        return total_items;
    }

    public void setMaxPageItems(int maxPageItems) {this.max_page_items=maxPageItems;}
    public int getMaxPageItems() {
        return max_page_items;
    }

    public void setSelectedItem(int selectedItem) {this.selected_item=selectedItem;}
    public int getSelectedItem() {
        return selected_item;
    }

    public void setCurPage(int curPage) {this.cur_page=curPage;}
    public int getCurPage() {
        return cur_page;
    }

    /**
     * The list is stored and returned as is, not copied, so changes made through getData affect
     * this object's list.
     */
    public void setData(RealmList<SeasonData> data) {this.data = data;}
    public RealmList<SeasonData> getData() {
        return this.data;
    }
}
