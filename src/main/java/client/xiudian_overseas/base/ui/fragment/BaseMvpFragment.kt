/*
 * Runs a fixed setup once the view exists: EventBus registration if needed, then argumentsParam
 * (only when arguments exist), initViewInstanceState and initView, in that order. lazyLoad runs
 * once, on the first onResume, and onDestroyView undoes the registration.
 */
package client.xiudian_overseas.base.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import client.torsavan_overseas.base.util.ToastUtil
import client.xiudian_overseas.base.mvp.presenter.BasePresenter
import client.xiudian_overseas.base.mvp.view.IBaseView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * A fragment with a presenter (created on first use with this fragment as its view), registered
 * with EventBus while it has @Subscribe methods.
 */
abstract class BaseMvpFragment<V : IBaseView, P : BasePresenter<V>> : Fragment(), IBaseView {

    @Suppress("UNCHECKED_CAST")
    @get:JvmName("presenter")
    val presenter: P by lazy { createPresenter().also { it.view = this as V } }

    /**
     * This flag is never reset, so a view rebuilt from the back stack gets initView again but not
     * lazyLoad.
     */
    private var isLoaded = false

    abstract fun createPresenter(): P

    abstract fun initLayoutRes(): Int

    abstract fun initView(view: View)

    abstract fun initViewInstanceState(savedInstanceState: Bundle?)

    abstract fun lazyLoad()

    abstract fun argumentsParam(arguments: Bundle)

    fun getPresenter(): P {
        return presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(initLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // declaredMethods lists only the methods declared on the runtime subclass itself, so
        // @Subscribe methods inherited from a parent class do not trigger registration.
        if (javaClass.declaredMethods.any { it.isAnnotationPresent(Subscribe::class.java) }) {
            EventBus.getDefault().register(this)
        }
        arguments?.let { argumentsParam(it) }
        initViewInstanceState(savedInstanceState)
        initView(view)
    }

    /** A presenter's message (a failed request's msg) shown to the rider. */
    override fun showToast(msg: String) {
        ToastUtil.Toast_ShortUtil(requireContext(), msg)
    }

    override fun onResume() {
        super.onResume()
        if (!isLoaded) {
            isLoaded = true
            lazyLoad()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Registration is tied to the view, so a recreated view can register again without
        // EventBus rejecting a second register.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.view = null
    }
}
