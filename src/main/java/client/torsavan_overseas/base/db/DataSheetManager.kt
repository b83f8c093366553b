/*
 * Stores string pairs in the param table of param.db at schema version 1, and each call opens
 * readableDatabase or writableDatabase as it needs. add writes or overwrites a row, query reads
 * one, find tests whether a key is present and clearData deletes it.
 */
package client.torsavan_overseas.base.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The table behind ParamDao: one row per key.
 */
class DataSheetManager(context: Context) : SQLiteOpenHelper(context, "param.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE param (param_key TEXT PRIMARY KEY, param_value TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun query(key: String): String {
        readableDatabase.rawQuery("SELECT param_value FROM param WHERE param_key = ?", arrayOf(key)).use {
            // A missing key yields an empty string, the same as a stored empty value, so use find
            // to tell the two apart.
            return if (it.moveToFirst()) it.getString(0) else ""
        }
    }

    fun add(key: String, value: String) {
        val values = ContentValues()
        values.put("param_key", key)
        values.put("param_value", value)
        // With CONFLICT_REPLACE, add("a","1") followed by add("a","2") leaves a single row holding
        // "2".
        writableDatabase.insertWithOnConflict("param", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun clearData(key: String) {
        writableDatabase.delete("param", "param_key = ?", arrayOf(key))
    }

    fun find(key: String): Boolean {
        readableDatabase.rawQuery("SELECT 1 FROM param WHERE param_key = ?", arrayOf(key)).use {
            return it.moveToFirst()
        }
    }
}
