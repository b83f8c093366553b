/*
 * Stores and reads user fields through paramDao. setUserInfo writes each map entry in turn, so an
 * empty map writes nothing.
 */
package client.torsavan_overseas.base.common

import client.xiudian_overseas.base.ext.paramDao

object UserInfoUtil {
    fun setUserInfo(map:HashMap<String,String>){
        map.forEach { (key, value) ->
            paramDao.setValue(key,value)
        }
    }

    fun getUserInfo(key:String):String{
        return paramDao.getValue(key)
    }
}
