/*
 * Registers six activity routes of the developer module into ARouter's path table when the router
 * first loads the "developer" group. Each entry maps a path key to a RouteMeta naming the activity
 * class, its lowercased path and the group, so navigating by one of these keys opens that
 * activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lanberix.developerlibrary.ui.MakeWishActivity;
import com.lanberix.developerlibrary.ui.MakeWishDetailsActivity;
import com.lanberix.developerlibrary.ui.BillInfoActivity;
import com.lanberix.developerlibrary.ui.DeveloperCenterActivity;
import com.lanberix.developerlibrary.ui.IntegralWithdrawActivity;
import com.lanberix.developerlibrary.ui.WithdrawActivity;

import java.util.Map;

/**
 * The "developer" group: every path starts with "/developer/".
 */
public class ARouter$$Group$$developer implements IRouteGroup {
    /**
     * Called with the shared route map; put overwrites any earlier entry with the same key, and
     * the six keys here are all distinct.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Arguments in order: route type, target class, lowercased path, group, no typed parameter
        // map, priority -1, and Integer.MIN_VALUE as the extra flags.
        atlas.put("/developer/MakeWishActivity", RouteMeta.build(RouteType.ACTIVITY, MakeWishActivity.class, "/developer/makewishactivity", "developer", null, -1, Integer.MIN_VALUE));
        atlas.put("/developer/MakeWishDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, MakeWishDetailsActivity.class, "/developer/makewishdetailsactivity", "developer", null, -1, Integer.MIN_VALUE));
        atlas.put("/developer/BillInfoActivity", RouteMeta.build(RouteType.ACTIVITY, BillInfoActivity.class, "/developer/billinfoactivity", "developer", null, -1, Integer.MIN_VALUE));
        atlas.put("/developer/DeveloperCenterActivity", RouteMeta.build(RouteType.ACTIVITY, DeveloperCenterActivity.class, "/developer/developercenteractivity", "developer", null, -1, Integer.MIN_VALUE));
        atlas.put("/developer/IntegralWithdrawActivity", RouteMeta.build(RouteType.ACTIVITY, IntegralWithdrawActivity.class, "/developer/integralwithdrawactivity", "developer", null, -1, Integer.MIN_VALUE));
        atlas.put("/developer/WithdrawActivity", RouteMeta.build(RouteType.ACTIVITY, WithdrawActivity.class, "/developer/withdrawactivity", "developer", null, -1, Integer.MIN_VALUE));
    }
}
