/*
 * Holds the route path strings for four screens, each starting with a slash and having two
 * segments.
 */
package client.torsavan_overseas.base.common

object RouteConstants {
    /**
     * 主页
     */
    const val mainActivity = "/ui/MainActivity"

    /**
     * 登陆页
     */
    const val loginActivity = "/login/loginActivity"
    /**
     * 扫码页面
     */
    const val scanActivity = "/home/scanActivity"
    /**
     * 网页页面
     */
    const val webActivity = "/home/WebActivity"
}
