/*
 * Registers the two activity routes of the "user" group, authentication and login, into ARouter's
 * path table when that group is first loaded.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.drasalia.usercenter.ui.AuthenticateActivity;
import com.drasalia.usercenter.ui.LoginActivity;

import java.util.Map;

/**
 * The "user" group: every path starts with "/user/".
 */
public class ARouter$$Group$$user implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The map key keeps the declared case while the stored path is lowercased; null means no
        // typed parameters.
        atlas.put("/user/AuthenticateActivity", RouteMeta.build(RouteType.ACTIVITY, AuthenticateActivity.class, "/user/authenticateactivity", "user", null, -1, Integer.MIN_VALUE));
        atlas.put("/user/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/loginactivity", "user", null, -1, Integer.MIN_VALUE));
    }
}
