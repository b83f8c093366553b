/*
 * Lists the operations a key/value store must offer; subclasses reach storage through
 * dataSheetManager, which each instance opens over the given context.
 */
package client.torsavan_overseas.base.db

import android.content.Context

/**
 * 通用参数表: key/value settings kept in the app's database.
 */
abstract class ParamDao(context: Context) {

    protected var dataSheetManager: DataSheetManager? = DataSheetManager(context)

    abstract fun getValue(key: String): String

    abstract fun setValue(key: String, value: String)

    abstract fun clearValue(key: String)

    abstract fun contains(key: String): Boolean
}
