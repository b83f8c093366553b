// Stands in for the rider app's backend (the dispatch/order server behind RiderApi and ProviderApi.getTermVersion,
// and the dispatch socket of WebSocketService), which can't be had here. Built on okhttp's mockwebserver, on
// 127.0.0.1 only; state lives in memory, seeded from a JSON text (see seed.json).
package com.torsavan.rider.server

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.util.UUID

class RiderServer(seedJson: String) {
    private val seed: JSONObject = JSON.parseObject(seedJson)
    private val riders: JSONArray = seed.getJSONArray("riders") ?: JSONArray()
    private val tokens = HashMap<String, JSONObject>()
    private val server = MockWebServer()
    private val lock = Any()

    /** Thrown by a handler to answer a failure envelope. */
    private class Fail(val code: String, msg: String, val subCode: String? = null) : Exception(msg)

    /** A request as the handlers see it: its rider (after the token check), query and JSON body. */
    private class Call(val req: RecordedRequest, val rider: JSONObject?, val body: JSONObject) {
        fun q(name: String): String = req.requestUrl?.queryParameter(name) ?: body.getString(name) ?: ""
    }

    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(lock) { handle(request) }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return server.url("/").toString()
    }

    fun socketUrl(): String = "ws://127.0.0.1:${server.port}/ws"

    fun shutdown() = server.shutdown()

    /** A copy of the rider with this phone (state for tests to assert on). */
    fun rider(phone: String): JSONObject? = synchronized(lock) { riders.objs().firstOrNull { it.getString("riderPhone") == phone }?.clone() as JSONObject? }

    private fun handle(req: RecordedRequest): MockResponse {
        val path = req.requestUrl?.encodedPath() ?: req.path ?: ""
        val route = routes[path.removePrefix("/")] ?: return MockResponse().setResponseCode(404)
        return try {
            val rider = if (route.open) null else riderOf(req)
            val text = if (req.getHeader("Content-Type")?.contains("json") == true) req.body.readUtf8() else ""
            val body = if (text.startsWith("{")) JSON.parseObject(text) else JSONObject()
            envelope("1000", "操作成功", route.run(Call(req, rider, body)))
        } catch (f: Fail) {
            envelope(f.code, f.message ?: "", null, f.subCode)
        }
    }

    private fun envelope(code: String, msg: String, data: Any?, subCode: String? = null): MockResponse {
        val o = JSONObject(true)
        o["code"] = code; o["msg"] = msg; o["data"] = data
        if (subCode != null) o["subCode"] = subCode
        return MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(JSON.toJSONString(o))
    }

    private fun riderOf(req: RecordedRequest): JSONObject {
        val token = req.getHeader("Authorization")?.removePrefix("Bearer ")?.trim() ?: ""
        return tokens[token] ?: throw Fail("-41005", "登录已过期,请重新登录")
    }

    private class Route(val open: Boolean, val run: (Call) -> Any?)

    private val routes = HashMap<String, Route>()
    private fun open(path: String, run: (Call) -> Any?) { routes[path] = Route(true, run) }
    private fun auth(path: String, run: (Call) -> Any?) { routes[path] = Route(false, run) }

    private fun JSONArray.objs(): List<JSONObject> = map { it as JSONObject }
    private fun fail(msg: String, subCode: String? = null): Nothing = throw Fail("1001", msg, subCode)

    init {
        val r = "j/distribution/rider/"
        // ---- start, login, rider ----
        open(r + "tDistributionTermVersion/getVersion") { c ->
            seed.getJSONObject("termVersions")?.getJSONObject(c.q("termCode"))
        }
        open(r + "tRider/login") { c ->
            val rider = riders.objs().firstOrNull { it.getString("riderPhone") == c.q("phone") }
                ?: fail("账号不存在")
            if (rider.getString("password") != c.q("password")) fail("密码错误")
            val token = UUID.randomUUID().toString().replace("-", "")
            tokens[token] = rider
            JSONObject(true).fluentPut("token", token).fluentPut("riderId", rider.getIntValue("id"))
                .fluentPut("agentId", rider.getIntValue("agentId")).fluentPut("professionType", rider.getIntValue("professionType"))
                .fluentPut("accessTeamId", rider.getIntValue("accessTeamId"))
        }
        auth(r + "tRider/detail") { c -> riderInfo(c.rider!!) }
    }

    private fun riderInfo(rider: JSONObject): JSONObject {
        val o = JSONObject(true)
        o.putAll(rider)
        for (k in listOf("password", "account", "bankCard", "fines", "readNotices")) o.remove(k)
        val account = rider.getJSONObject("account") ?: JSONObject()
        o["withdraws"] = account.getString("withdraws") ?: "0"
        o["canWithdraws"] = account.getString("canWithdraws") ?: "0"
        o["profitAmount"] = account.getString("profitAmount") ?: "0"
        return o
    }
}
