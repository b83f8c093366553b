/*
 * Returns a new anonymous ParamDaoImpl subclass over the application on every call.
 */
package client.torsavan_overseas.base.db

import android.app.Application

class ParamDaoInit {

    fun initParamDao(application: Application): ParamDao {
        return object : ParamDaoImpl(application) {}
    }
}
