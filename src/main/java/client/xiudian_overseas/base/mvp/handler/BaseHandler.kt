package client.xiudian_overseas.base.mvp.handler

/**
 * What a model hands back to its presenter; every callback has an empty default body.
 */
interface BaseHandler {
    fun showToast(msg: String) {}

    fun singleHandler(msg: String, isSingle: Boolean) {}
}
