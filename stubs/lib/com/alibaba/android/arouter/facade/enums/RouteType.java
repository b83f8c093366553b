// Stand-in for arouter-annotation's RouteType (com.alibaba:arouter-annotation 1.0.x): the route
// kinds the committed route tables name.
package com.alibaba.android.arouter.facade.enums;

public enum RouteType {
    ACTIVITY
}
