package org.pgsqlite;

import android.app.Activity;

import com.facebook.react.shell.MainReactPackage;

/**
 * Stand-in for the React Native SQLite plug-in package. The real one is built for the real
 * bridge, which does not run here, so this one hands over no modules.
 */
public class SQLitePluginPackage extends MainReactPackage {

    /**
     * The activity is ignored here.
     */
    public SQLitePluginPackage(Activity activity) {
    }
}
