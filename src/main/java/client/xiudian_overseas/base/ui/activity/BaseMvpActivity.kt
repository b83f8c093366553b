package client.xiudian_overseas.base.ui.activity

import android.os.Bundle
import client.torsavan_overseas.base.util.ToastUtil
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import client.xiudian_overseas.base.mvp.view.IBaseView
import client.xiudian_overseas.base.ui.BaseActivity

/**
 * A BaseActivity with a presenter, created on first use with this activity as its view.
 */
abstract class BaseMvpActivity<V : IBaseView, P : BasePresenter<V>> : BaseActivity(), IBaseView {

    @Suppress("UNCHECKED_CAST")
    @get:JvmName("presenter")
    val presenter: P by lazy { createPresenter().also { it.view = this as V } }

    abstract fun createPresenter(): P

    fun getPresenter(): P {
        return presenter
    }

    override fun initViewInstanceState(savedInstanceState: Bundle?) {
    }

    /** A presenter's message (a failed request's msg) shown to the rider. */
    override fun showToast(msg: String) {
        ToastUtil.Toast_ShortUtil(this, msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }
}
