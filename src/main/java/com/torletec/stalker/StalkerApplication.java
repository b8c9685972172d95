/*
 * Sets up process-wide state when the app starts: a static handle to itself, AppUtils, the Dagger
 * AppComponent built from ApiModule and AppModule, and the default Realm configuration.
 * getInstance returns null until onCreate has run. Both getPreferences overloads create one shared
 * AppPreferences object on first use and return it.
 */
package com.torletec.stalker;

import android.app.Application;

import com.torletec.stalker.dagger.component.AppComponent;
import com.torletec.stalker.dagger.component.DaggerAppComponent;
import com.torletec.stalker.dagger.module.ApiModule;
import com.torletec.stalker.dagger.module.AppModule;
import com.torletec.stalker.utils.AppPreferences;
import com.torletec.stalker.utils.AppUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class StalkerApplication extends Application {

    private AppComponent mAppComponent;

    public static StalkerApplication mContext;

    public String mToken;

    private AppPreferences mAppPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext =this;

        AppUtils.init(this);

        initComponent();

        // Realm.init must come before initRealm, because building the configuration and opening an
        // instance need it.
        Realm.init(this);

        initRealm();
    }

    public static StalkerApplication getInstance(){
            return mContext;
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    //获取默认（defaultPreferences）存储
    public AppPreferences getPreferences() {
        if (mAppPreferences == null) {
          mAppPreferences = new AppPreferences(mContext);
        }
        return mAppPreferences;
    }

    // 打开指定文件名的存储，返回默认存储对象
    public AppPreferences getPreferences(String name) {
        // Returns the same default-store object as the other overload; the named store is only
        // opened through the static call below.
        if (mAppPreferences == null) {
            mAppPreferences = new AppPreferences(mContext);
        }
        AppPreferences.createOrOpenPreferences(mContext,name);
        return mAppPreferences;
    }

    private void initRealm(){

        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("default.realm")
                .schemaVersion(3)
                .migration(new MyMigration())
                .build();
        Realm.setDefaultConfiguration(config);

        // Opening and closing an instance here makes any pending migration run at startup rather
        // than on first use.
        Realm realm = Realm.getDefaultInstance();
        realm.close();
    }

    private void initComponent() {
        mAppComponent = DaggerAppComponent.builder().apiModule(new ApiModule())
                .appModule(new AppModule(this))
                .build();
    }

}
