/*
 * Registers the "app" route group with ARouter by filling the router's path table: loadInto maps
 * each route path string to a RouteMeta that names the activity class to open for that path. The
 * router supplies the map and calls loadInto when it needs this group; nothing else in the class
 * keeps state between calls.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanberix.assistant.ui.activity.AloneBuyScriptActivity;
import com.lanberix.assistant.ui.activity.GameScriptListActivity;
import com.lanberix.assistant.ui.activity.HelpActivity;
import com.lanberix.assistant.ui.activity.JoinGroupActivity;
import com.lanberix.assistant.ui.activity.JoinGroupOtherActivity;
import com.lanberix.assistant.ui.activity.MainActivity;
import com.lanberix.assistant.ui.activity.MyScriptActivity;
import com.lanberix.assistant.ui.activity.OneStartUpActivity;
import com.lanberix.assistant.ui.activity.UserPageActivity;
import com.zaldetec.kaifaban.guagua.activity.CheckRunActivity;
import com.zaldetec.kaifaban.guagua.activity.ReleaseRecordActivity;
import com.zaldetec.kaifaban.guagua.activity.ReleaseScriptActivity;
import com.zaldetec.kaifaban.guagua.activity.ScriptMarketActivity;
import com.zaldetec.kaifaban.guagua.activity.developer_release;

import java.util.HashMap;
import java.util.Map;

/**
 * Every entry uses RouteType.ACTIVITY and the group name "app", and all paths begin with "/app/",
 * so paths that fit this prefix belong to this group.
 */
public class ARouter$$Group$$app implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The map key keeps the mixed-case path, while the path stored inside RouteMeta is the
        // lowercased form, for example "/app/AloneBuyScriptActivity" becomes
        // "/app/alonebuyscriptactivity". Each entry passes the same -1 and Integer.MIN_VALUE as
        // its last two arguments, and null where no parameters are declared.
        atlas.put("/app/AloneBuyScriptActivity", RouteMeta.build(RouteType.ACTIVITY, AloneBuyScriptActivity.class, "/app/alonebuyscriptactivity", "app", null, -1, Integer.MIN_VALUE));
        atlas.put("/app/GameScriptListActivity", RouteMeta.build(RouteType.ACTIVITY, GameScriptListActivity.class, "/app/gamescriptlistactivity", "app", null, -1, Integer.MIN_VALUE));
        atlas.put("/app/HelpActivity", RouteMeta.build(RouteType.ACTIVITY, HelpActivity.class, "/app/helpactivity", "app", null, -1, Integer.MIN_VALUE));
        atlas.put("/app/JoinGroupActivity", RouteMeta.build(RouteType.ACTIVITY, JoinGroupActivity.class, "/app/joingroupactivity", "app", null, -1, Integer.MIN_VALUE));
        atlas.put("/app/JoinGroupOtherActivity", RouteMeta.build(RouteType.ACTIVITY, JoinGroupOtherActivity.class, "/app/joingroupotheractivity", "app", null, -1, Integer.MIN_VALUE));
        atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainactivity", "app", null, -1, Integer.MIN_VALUE));
        atlas.put("/app/OneStartUpActivity", RouteMeta.build(RouteType.ACTIVITY, OneStartUpActivity.class, "/app/onestartupactivity", "app", null, -1, Integer.MIN_VALUE));
        atlas.put("/app/ReleaseRecordActivity", RouteMeta.build(RouteType.ACTIVITY, ReleaseRecordActivity.class, "/app/releaserecordactivity", "app", null, -1, Integer.MIN_VALUE));
        atlas.put("/app/ReleaseScriptActivity", RouteMeta.build(RouteType.ACTIVITY, ReleaseScriptActivity.class, "/app/releasescriptactivity", "app", null, -1, Integer.MIN_VALUE));
        atlas.put("/app/ScriptMarketActivity", RouteMeta.build(RouteType.ACTIVITY, ScriptMarketActivity.class, "/app/scriptmarketactivity", "app", null, -1, Integer.MIN_VALUE));
        // The key and the class differ here: the path "/app/ScriptRecentListActivity" opens
        // MyScriptActivity, so callers must use this path to reach that screen.
        atlas.put("/app/ScriptRecentListActivity", RouteMeta.build(RouteType.ACTIVITY, MyScriptActivity.class, "/app/scriptrecentlistactivity", "app", null, -1, Integer.MIN_VALUE));
        // This is the only entry with a parameter map; it declares the extra "userId" together
        // with the router's type code 4 for that value.
        atlas.put("/app/UserPageActivity", RouteMeta.build(RouteType.ACTIVITY, UserPageActivity.class, "/app/userpageactivity", "app", new HashMap<String, Integer>(){{put("userId", 4); }}, -1, Integer.MIN_VALUE));
        // Keys are plain map puts, so a second entry with the same path would replace the earlier
        // one.
        atlas.put("/app/check_run_activity", RouteMeta.build(RouteType.ACTIVITY, CheckRunActivity.class, "/app/check_run_activity", "app", null, -1, Integer.MIN_VALUE));
        atlas.put("/app/developer_release", RouteMeta.build(RouteType.ACTIVITY, developer_release.class, "/app/developer_release", "app", null, -1, Integer.MIN_VALUE));
    }
}
