// Stand-in for arouter-api's ARouter (com.alibaba:arouter-api 1.5.x). The real one finds its route
// tables by scanning the APK's dex files; this one loads the app module's committed root table
// (com.alibaba.android.arouter.routes.ARouter$$Root$$app) and its groups, and starts the activity
// routed for a path (compared case-insensitively) with the postcard's extras.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter::";
    private static final String ROOT_TABLE = "com.alibaba.android.arouter.routes.ARouter$$Root$$app";
    private static final ARouter INSTANCE = new ARouter();
    private static boolean logging;
    private static boolean debuggable;
    private static Application application;
    private static final Map<String, RouteMeta> routes = new HashMap<>();

    private ARouter() {
    }

    /**
     * Unlike ARouter, whose getInstance throws an InitException until init has run, this stub
     * hands out the instance at any time; without init, navigation only logs that no route
     * matches.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static synchronized void openLog() {
        logging = true;
    }

    public static synchronized void openDebug() {
        debuggable = true;
    }

    public static synchronized void init(Application app) {
        application = app;
        routes.clear();
        try {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            ((IRouteRoot) Class.forName(ROOT_TABLE).newInstance()).loadInto(groups);
            for (Class<? extends IRouteGroup> group : groups.values()) {
                Map<String, RouteMeta> atlas = new HashMap<>();
                group.newInstance().loadInto(atlas);
                for (Map.Entry<String, RouteMeta> e : atlas.entrySet()) {
                    routes.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter: cannot load " + ROOT_TABLE, e);
        }
        if (logging) Log.i(TAG, "init: " + routes.size() + " routes" + (debuggable ? " (debug)" : ""));
    }

    /**
     * ARouter's build throws when the path is empty or does not start with a slash, while this
     * stub accepts any path.
     */
    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** The app declares no @Autowired fields, so there is nothing to fill in. */
    public void inject(Object thiz) {
        if (logging) Log.i(TAG, "inject " + thiz.getClass().getName() + ": no @Autowired fields");
    }

    public void navigation(Postcard postcard) {
        RouteMeta meta = routes.get(postcard.getPath().toLowerCase(Locale.ROOT));
        if (meta == null || application == null) {
            Log.w(TAG, "There is no route match the path [" + postcard.getPath() + "]");
            return;
        }
        Intent intent = new Intent(application, meta.getDestination());
        intent.putExtras(postcard.getExtras());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (logging) Log.i(TAG, "navigation " + postcard.getPath() + " -> " + meta.getDestination().getName());
        application.startActivity(intent);
    }
}
