/*
 * Implements the parameter table over an optional manager: reads return "" and writes do nothing
 * while that manager is null.
 */
package client.torsavan_overseas.base.db

import android.content.Context

/**
 * 通用参数表
 */
abstract class ParamDaoImpl(context: Context) : ParamDao(context) {

    override fun getValue(key: String) : String {
        return if (dataSheetManager == null) "" else dataSheetManager!!.query(key)
    }

    override fun setValue(key: String, value: String) {
        dataSheetManager?.add(key, value)
    }

    override fun clearValue(key: String) {
        dataSheetManager?.clearData(key)
    }

    /**
     * Returns false both when the manager is null and when find gives false or null.
     */
    override fun contains(key: String): Boolean {
        return dataSheetManager?.find(key) == true
    }



}
