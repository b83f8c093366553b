/*
 * Central place for server addresses and URL helpers. The debug flags pick baseUrl once when the
 * object initializes, getUrlByToken appends the stored token as a query parameter, and the two
 * customBaseUrl functions coerce a user-entered host to a single scheme.
 */
package client.xiudian_overseas.base.net

import client.xiudian_overseas.base.ext.paramDao
import client.xiudian_overseas.base.net.exception.HttpException
import client.xiudian_overseas.base.net.exception.HttpsException
import client.torsavan_overseas.base.util.RegexUtil

object UrlUtil {

    /************** 是否为调试环境 **************/
    val debug = false
    val preProduction = false

    val production = true

    val debug_180 = false

    // Exactly one of debug / debug_180 set selects the test server
    val baseUrl: String = if ((debug && !debug_180) || (debug_180 && !debug)) {
        "http://test-api.example"
    } else {
        "https://prod-api.example"
    }

    //获取token
    fun getUrlByToken(url:String):String{
        // Takes the part after the first space of the stored value, so "Bearer abc" yields "abc";
        // a value with no space throws.
        val token=paramDao.getValue("Token").split(" ")[1]
        return "${url}?token=${token}"
    }


    /**自定义IP*/
    var customIP: String = ""


    /**
     * 测试服务
     */
    var debugUrl: String = "https://test-api.example"




    /**自定义http baseUrl*/
    fun customBaseUrl_Http(url: String): String {
        return if (RegexUtil.httpReges(url)) {
            url
        } else {
            if (RegexUtil.httpsReges(url)) throw HttpsException()
            else "http://$url/"
        }
    }

    fun customBaseUrl_Https(url: String): String {
        // Mirror of the http variant with the schemes swapped.
        return if (RegexUtil.httpReges(url)) {
            throw HttpException()
        } else {
            if (RegexUtil.httpsReges(url)) url
            else "https://$url/"
        }
    }

    var webSocketUrl: String = "ws://test-socket.example/ws"
    var webReleaseSocketUrl: String = "ws://prod-socket.example/ws"

    var backUrl:String = "backend.example"

    //图片地址
    var imageUrl:String = "https://image-store.example"
    //传图地址
     var upLoadImage:String = "https://image-store.example"

}
