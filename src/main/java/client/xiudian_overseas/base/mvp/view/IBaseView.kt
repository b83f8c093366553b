package client.xiudian_overseas.base.mvp.view

/**
 * 描述　　　:IBaseView View基类  所有View继承IView
 */

interface IBaseView {
    //显示加载弹窗
    fun showLoading(){}

    /**
     * 隐藏加载弹窗
     */
    fun hideLoading(){}

    /**
     * 错误信息
     */
    fun onError(){}

    /**
     * Like the others, this has an empty default body, so a view overrides only the callbacks it
     * uses.
     */
    fun showToast(msg: String){}

    fun singleView(msg: String,single:Boolean){}
}
