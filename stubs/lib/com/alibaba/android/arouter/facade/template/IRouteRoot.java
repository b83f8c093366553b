// Stand-in for arouter-api's IRouteRoot (com.alibaba:arouter-api 1.5.x): a module's table of groups.
package com.alibaba.android.arouter.facade.template;

import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
