package client.xiudian_overseas.base.mvp.presenter

import client.xiudian_overseas.base.mvp.model.BaseModel
import client.xiudian_overseas.base.mvp.view.IBaseView

/**
 * Joins a view with its models; the view is attached by BaseMvpActivity / BaseMvpFragment.
 */
abstract class BasePresenter<V : IBaseView> {

    var view: V? = null

    fun <M : BaseModel<*>> createModel(model: M): M {
        return model
    }
}
