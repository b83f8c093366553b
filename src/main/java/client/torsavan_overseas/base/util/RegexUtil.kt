package client.torsavan_overseas.base.util

object RegexUtil {

    fun httpReges(url: String): Boolean {
        return url.startsWith("http://")
    }

    fun httpsReges(url: String): Boolean {
        return url.startsWith("https://")
    }
}
