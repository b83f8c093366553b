package client.torsavan_overseas.base.util

import client.xiudian_overseas.base.ext.paramDao

/**
 * Clears the signed-in rider's data kept by the base library.
 */
object ActivityDateManager {

    fun cleanUserDate() {
        paramDao.clearValue("Token")
        paramDao.clearValue("rider_info")
    }
}
