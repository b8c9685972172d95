/*
 * Keeps process-wide, in-memory session state in one lazily created instance: server URLs, MAC,
 * account deadline, the selected genre id and type, a token list and cached live, VOD and series
 * lists. Other code reads and writes these through plain getters and setters with no locking, so
 * only creating the instance is thread-guarded. Getters hand out the stored collections
 * themselves, and setters replace the references. The token list follows a convention: its first
 * element is the index of the current token, which getCurrentToken reads.
 */
package com.torletec.stalker.utils;

import android.text.TextUtils;

import com.torletec.stalker.bean.genres.GenresResponse;
import com.torletec.stalker.bean.genres.JSResponse;
import com.torletec.stalker.iptv.entity.ProgramEntity;
import com.torletec.stalker.iptv.entity.VodProgramEntity;
import com.torletec.stalker.iptv.entity.VodProgramTypeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppSingleton {

    /**
     * volatile so a thread that sees a non-null value in getInstance also sees the fully
     * constructed object.
     */
    private static volatile AppSingleton singleton;

    private String baseUrl;
    private String mac;
    private String appBaseUrl;
    private String accountValidDeadline;
    private String v_host;
    private int genresId;
    private int genresType;
    /**
     * Element 0 is not a token but the index, as a decimal string, of the current token within
     * this same list.
     */
    private List<String> mTokenList = new ArrayList<>();
    private ArrayList<JSResponse> typeList = new ArrayList<JSResponse>();
    private Map<String, Boolean> mLoadFlagList = new HashMap<String, Boolean>();

    private String vodHotTypeId;

    private String seriesHotTypeId;

    /**
     * Starts as an empty response, but setGenresResponseClear sets it to null, so callers cannot
     * assume non-null.
     */
    private GenresResponse genresResponse = new GenresResponse();


    private ArrayList<VodProgramEntity> allVodList = new ArrayList<VodProgramEntity>();
    private ArrayList<VodProgramEntity> allSeriesList = new ArrayList<VodProgramEntity>();

    private ArrayList<VodProgramTypeEntity> seriesTypeList = new ArrayList<VodProgramTypeEntity>();
    private ArrayList<ProgramEntity> allLiveList = new ArrayList<ProgramEntity>();

    private AppSingleton() { }

    /**
     * Double-checked locking: the outer check avoids locking once created, and the inner check
     * stops two threads that both saw null from each creating one.
     */
    public static AppSingleton getInstance() {
        if (singleton == null) {
            synchronized (AppSingleton.class) {
                if (singleton == null) {
                    singleton = new AppSingleton();
                }
            }
        }

        return singleton;
    }

    /**
     * Returns the stored list itself, so changes by the caller alter the shared cached state.
     */
    public ArrayList<VodProgramTypeEntity> getSeriesTypeList() {
        return seriesTypeList;
    }

    public void setSeriesTypeList(ArrayList<VodProgramTypeEntity> seriesTypeList) {
        this.seriesTypeList = seriesTypeList;
    }

    public ArrayList<VodProgramEntity> getAllVodList() {
        return allVodList;
    }

    public void setAllVodList(ArrayList<VodProgramEntity> allVodList) {
        this.allVodList = allVodList;
    }

    public ArrayList<VodProgramEntity> getAllSeriesList() {
        return allSeriesList;
    }

    public void setAllSeriesList(ArrayList<VodProgramEntity> allSeriesList) {
        this.allSeriesList = allSeriesList;
    }

    public ArrayList<ProgramEntity> getAllLiveList() {
        return allLiveList;
    }

    public void setAllLiveList(ArrayList<ProgramEntity> allLiveList) {
        this.allLiveList = allLiveList;
    }

    public List<String> getTokenList() {
        return mTokenList;
    }

    public void setTokenList(List<String> mTokenList) {
        this.mTokenList = mTokenList;
    }

    public ArrayList<JSResponse> getTypeList() {
        return typeList;
    }

    public void setTypeList(ArrayList<JSResponse> typeList) {
        this.typeList = typeList;
    }

    public Map<String, Boolean> getLoadFlagList() {
        return mLoadFlagList;
    }

    public void setLoadFlagList(Map<String, Boolean> mLoadFlagList) {
        this.mLoadFlagList = mLoadFlagList;
    }

    // The first entry holds the index of the current token within the list
    public String getCurrentToken() {
        // For ["2", "x", "y"] the first entry parses to 2 and "y" is returned; with "0" the index
        // string itself comes back. An empty list throws IndexOutOfBoundsException and a
        // non-numeric first entry throws NumberFormatException.
        return mTokenList.get(Integer.valueOf(mTokenList.get(0)));
    }

    public GenresResponse getGenresResponse() {
        return genresResponse;
    }

    public void setGenresResponse(GenresResponse genresResponse) {
        this.genresResponse = genresResponse;
    }

    /**
     * After this, getGenresResponse returns null until setGenresResponse is called again.
     */
    public void setGenresResponseClear() {
        this.genresResponse = null;
    }

    public int getGenresId() {
        return genresId;
    }

    public void setGenresId(int genresId) {
        this.genresId = genresId;
    }

    public int getGenresType() {
        return genresType;
    }

    public void setGenresType(int genresType) {
        this.genresType = genresType;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAppBaseUrl() {
        return appBaseUrl;
    }

    public void setAppBaseUrl(String appBaseUrl) { this.appBaseUrl = appBaseUrl; }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getAccountValidDeadline() {
        return accountValidDeadline;
    }

    public void setAccountValidDeadline(String accountValidDeadline) {
        this.accountValidDeadline = accountValidDeadline;
    }

    public String getVHost() {
        return v_host;
    }

    public void setVHost(String v_host) {
        this.v_host = v_host;
    }

    /**
     * Both null and "" come back as "-1", so callers always get a non-empty id.
     */
    public String getVodHotTypeId() {
        if (TextUtils.isEmpty(vodHotTypeId)) return "-1";
        return vodHotTypeId;
    }

    public void setVodHotTypeId(String hotTypeId) {
        this.vodHotTypeId = hotTypeId;
    }

    /**
     * Same "-1" fallback as getVodHotTypeId, applied to the series id.
     */
    public String getSeriesHotTypeId() {
        if (TextUtils.isEmpty(seriesHotTypeId)) return "-1";
        return seriesHotTypeId;
    }

    public void setSeriesHotTypeId(String hotTypeId) {
        this.seriesHotTypeId = hotTypeId;
    }

}
