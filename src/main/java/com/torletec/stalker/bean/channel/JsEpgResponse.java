/*
 * Realm-persisted page of Epg entries in data, plus four int counters total_items, max_page_items,
 * selected_item and cur_page, each stored under a snake_case field but reached through a camelCase
 * getter and setter.
 */
package com.torletec.stalker.bean.channel;

import io.realm.RealmList;
import io.realm.RealmObject;

public class JsEpgResponse extends RealmObject{
    /**
     * The int fields default to 0, so an unset counter cannot be told apart from a real zero.
     */
    private int total_items;

    private int max_page_items;

    private int selected_item;

    private int cur_page;

    /**
     * Unlike the counters, data stays null until setData is called, so getData callers must handle
     * null.
     */
    private RealmList<Epg> data;

    public JsEpgResponse() {
    }

    public void setTotalItems(int totalItems){
        this.total_items = totalItems;
    }
    public int getTotalItems(){
        return this.total_items;
    }

    public void setMaxPageItems(int maxPageItems){
        this.max_page_items = maxPageItems;
    }
    public int getMaxPageItems(){
        return this.max_page_items;
    }

    public void setSelectedItem(int selectedItem){
        this.selected_item = selectedItem;
    }
    public int getSelectedItem(){
        return this.selected_item;
    }

    public void setCurPage(int curPage){
        this.cur_page = curPage;
    }
    public int getCurPage(){
        return this.cur_page;
    }

    public RealmList<Epg> getData() {
        return data;
    }

    public void setData(RealmList<Epg> data) {
        this.data = data;
    }

}
