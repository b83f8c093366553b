// Stand-in for arouter-api's IRouteGroup (com.alibaba:arouter-api 1.5.x): a group's route table.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
