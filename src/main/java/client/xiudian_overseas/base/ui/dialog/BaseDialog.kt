package client.xiudian_overseas.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

/**
 * A dialog that shows [initDialogLayout] and then lets the subclass set up its views in [initView].
 */
abstract class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    abstract fun initDialogLayout(): Int

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(initDialogLayout())
        initView()
    }
}
