/*
 * Connects the version popup's buttons to lambdas. When the flag is true, it stores the "Hulue"
 * marker and versionBean's insideVersion through paramDao, then runs the hulue lambda.
 */
package com.torsavan.provider.ui

import android.view.View

import client.torsavan_overseas.base.been.TermVersionBean
import client.xiudian_overseas.base.ext.paramDao
import client.xiudian_overseas.base.ui.pop.ShowVersionPopup

class VersionPopupListener(
    private val confirm: () -> Unit,
    private val versionBean: TermVersionBean,
    private val hulue: () -> Unit
) :
    ShowVersionPopup.OnClickListener {
    override fun onConfirmClick(view: View) {
        confirm()
    }

    /**
     * Only true triggers the writes; false and null skip them. A null insideVersion is written as
     * "".
     */
    override fun onHulueClick(view: View, hulue: Boolean?) {
        if (hulue == true) {
            // 设置忽略版本至项目中
            paramDao.setValue("Hulue", "1")
            paramDao.setValue("versionCode", versionBean.insideVersion ?: "")

        }
        // The parameter hulue shadows the property, so this. is needed to call the lambda, which
        // runs whatever the flag was.
        this.hulue()
    }

}
