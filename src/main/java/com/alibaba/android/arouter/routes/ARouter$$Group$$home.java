/*
 * Registers one route in the home group: the path /home/WebActivity maps to WebActivity as an
 * activity, so navigating by that path opens it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torsavan.rider.ui.activity.WebActivity;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/WebActivity", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/home/webactivity", "home", null, -1, -2147483648));
  }
}
