/*
 * Static holder of the library's Realm configuration. init must run before any getRealmInstance
 * call: it initialises Realm and builds the named file's configuration, whose schema comes from
 * PushModule's classes.
 */
package com.wb.baselib.db;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The library's Realm, holding the push messages already seen.
 */
public class RealmManager {
    private static RealmConfiguration configuration;

    public static void init(Context context) {
        Realm.init(context);
        configuration = new RealmConfiguration.Builder().name("baselib.realm").modules(new PushModule()).build();
    }

    public static Realm getRealmInstance() {
        // Before init runs, the configuration is null. Each call returns a Realm instance that the
        // caller has to close.
        return Realm.getInstance(configuration);
    }
}
