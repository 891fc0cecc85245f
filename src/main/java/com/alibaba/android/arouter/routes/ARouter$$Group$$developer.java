package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanberix.developerlibrary.ui.MakeWishActivity;
import com.lanberix.developerlibrary.ui.MakeWishDetailsActivity;

import java.util.Map;

/**
 * The "developer" group: every path starts with "/developer/".
 */
public class ARouter$$Group$$developer implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/developer/MakeWishActivity", RouteMeta.build(RouteType.ACTIVITY, MakeWishActivity.class, "/developer/makewishactivity", "developer", null, -1, Integer.MIN_VALUE));
        atlas.put("/developer/MakeWishDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, MakeWishDetailsActivity.class, "/developer/makewishdetailsactivity", "developer", null, -1, Integer.MIN_VALUE));
    }
}
