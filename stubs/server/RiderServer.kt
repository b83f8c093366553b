// Stands in for the rider app's backend (the dispatch/order server behind RiderApi and ProviderApi.getTermVersion,
// and the dispatch socket of WebSocketService), which can't be had here. Built on okhttp's mockwebserver, on
// 127.0.0.1 only; state lives in memory, seeded from a JSON text (see seed.json).
package com.torsavan.rider.server

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.util.UUID

class RiderServer(seedJson: String) {
    private val seed: JSONObject = JSON.parseObject(seedJson)
    private val riders: JSONArray = seed.getJSONArray("riders") ?: JSONArray()
    private val orders: JSONArray = seed.getJSONArray("orders") ?: JSONArray()
    private val notices: JSONArray = seed.getJSONArray("announcements") ?: JSONArray()
    private val tokens = HashMap<String, JSONObject>()
    private val files = HashMap<String, ByteArray>()
    private val reports = JSONArray()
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
        return "http://127.0.0.1:${server.port}/"
    }

    fun socketUrl(): String = "ws://127.0.0.1:${server.port}/ws"

    fun shutdown() = server.shutdown()

    /** A copy of the rider with this phone (state for tests to assert on). */
    fun rider(phone: String): JSONObject? = synchronized(lock) { riders.objs().firstOrNull { it.getString("riderPhone") == phone }?.clone() as JSONObject? }

    /** A copy of the order with this skOrderId (its state, rider, photos, hand-overs). */
    fun order(skOrderId: String): JSONObject? = synchronized(lock) { orders.objs().firstOrNull { it.getString("skOrderId") == skOrderId }?.clone() as JSONObject? }

    /** The exception reports received so far. */
    fun reports(): List<JSONObject> = synchronized(lock) { reports.objs().map { it.clone() as JSONObject } }

    private val failures = HashMap<String, Pair<String, String?>>()

    /** From now on, calls of this path (as "tRider/offline") answer a failure with this code, and with no msg unless one is given. */
    fun failWith(path: String, code: String, msg: String? = null) = synchronized(lock) { failures["j/distribution/rider/$path"] = code to msg }

    private fun handle(req: RecordedRequest): MockResponse {
        val path = req.requestUrl?.encodedPath() ?: req.path ?: ""
        if (path == "/ws") return MockResponse().withWebSocketUpgrade(socketListener)
        if (path.startsWith("/files/")) {
            val bytes = files[path.removePrefix("/files/")] ?: return MockResponse().setResponseCode(404)
            return MockResponse().setHeader("Content-Type", "image/jpeg").setBody(okio.Buffer().write(bytes))
        }
        val route = routes[path.removePrefix("/")] ?: return MockResponse().setResponseCode(404)
        failures[path.removePrefix("/")]?.let { return envelope(it.first, it.second, null) }
        return try {
            val rider = if (route.open) null else riderOf(req)
            val text = if (req.getHeader("Content-Type")?.contains("multipart") == true) "" else req.body.readUtf8()
            val body = if (text.startsWith("{")) JSON.parseObject(text) else JSONObject()
            envelope("1000", "操作成功", route.run(Call(req, rider, body)))
        } catch (f: Fail) {
            envelope(f.code, f.message ?: "", null, f.subCode)
        }
    }

    private fun envelope(code: String, msg: String?, data: Any?, subCode: String? = null): MockResponse {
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
            // One session a rider: a login ends the rider's earlier tokens (a logged-out or elsewhere-logged-in token answers -41005).
            tokens.values.removeAll { it === rider }
            tokens[token] = rider
            JSONObject(true).fluentPut("token", token).fluentPut("riderId", rider.getIntValue("id"))
                .fluentPut("agentId", rider.getIntValue("agentId")).fluentPut("professionType", rider.getIntValue("professionType"))
                .fluentPut("accessTeamId", rider.getIntValue("accessTeamId"))
        }
        auth(r + "tRider/detail") { c -> riderInfo(c.rider!!) }
    }

    // ---------------- orders ----------------
    // Takeaway orders (kind 1) move in orderRiderState 0 open → 1 taken → 2 at shop → 3 delivering → 5 delivered;
    // errands (kind 2) in state 1 open → 2 taken → 3 arrived → 4 delivering → 5 done (the lists each screen reads).
    private val takeaway = listOf("0", "1", "2", "3", "5")
    private val errand = listOf("1", "2", "3", "4", "5")
    private fun steps(o: JSONObject) = if (o.getIntValue("kind") == 2) errand else takeaway
    private fun stateKey(o: JSONObject) = if (o.getIntValue("kind") == 2) "state" else "orderRiderState"
    private fun step(o: JSONObject): Int = steps(o).indexOf(o.getString(stateKey(o))).let { if (it < 0 && o.getString(stateKey(o)) == "0") 0 else it }
    private fun setStep(o: JSONObject, i: Int) { o[stateKey(o)] = steps(o)[i] }
    private val started = System.currentTimeMillis()

    init {
        for (o in orders.objs()) if (o.containsKey("deadlineMinutes")) o["deadlineAt"] = started + o.getLongValue("deadlineMinutes") * 60000
    }

    private fun Call.first(vararg names: String): String = names.map { q(it) }.firstOrNull { it.isNotEmpty() } ?: ""

    /** The order a call names (skOrderId, orderId or transCode), else a failure. */
    private fun orderOf(c: Call): JSONObject {
        val id = c.first("skOrderId", "orderId", "id", "transCode")
        return orders.objs().firstOrNull { it.getString("skOrderId") == id || it.getString("id") == id || it.getString("transCode") == id }
            ?: fail("订单不存在")
    }

    /** Where the rider says they are (the callers name the two numbers in several ways); remembered per rider. */
    private fun where(c: Call): Pair<Double, Double>? {
        val lat = c.first("riderLat", "riderLatitude", "latitude", "lon").toDoubleOrNull()
        val lng = c.first("riderLng", "riderLongitude", "longitude", "lgt").toDoubleOrNull()
        if (lat != null && lng != null && c.rider != null) positions[c.rider.getString("id")] = lat to lng
        return c.rider?.let { positions[it.getString("id")] }
    }

    private val positions = HashMap<String, Pair<Double, Double>>()

    private fun km(a: Pair<Double, Double>, lat: String?, lng: String?): Double? {
        val la = lat?.toDoubleOrNull() ?: return null
        val ln = lng?.toDoubleOrNull() ?: return null
        val r = Math.PI / 180
        val h = Math.pow(Math.sin((la - a.first) * r / 2), 2.0) + Math.cos(a.first * r) * Math.cos(la * r) * Math.pow(Math.sin((ln - a.second) * r / 2), 2.0)
        return 2 * 6371.0 * Math.asin(Math.sqrt(h))
    }

    /** The order as the app reads it (OrderBean / OrderDetailBean fields), with what is computed filled in. */
    private fun view(o: JSONObject, at: Pair<Double, Double>?): JSONObject {
        val v = JSONObject(true)
        v.putAll(o)
        for (k in listOf("records", "deadlineAt", "needTakePhoto", "needArrivePhoto")) v.remove(k)
        if (o.containsKey("deadlineAt")) v["remainingTime"] = ((o.getLongValue("deadlineAt") - System.currentTimeMillis()) / 60000).toString()
        if (at != null) km(at, o.getString("merchantLat"), o.getString("merchantLng"))?.let { v["riderDistance"] = String.format("%.2f", it); v["distance"] = v["riderDistance"] }
        // a copy: one object twice would go out as a fastjson "$ref" the app can't follow in the data it parses alone
        if (o.containsKey("orderDetailModel")) v["orderDetail"] = JSON.parse(JSON.toJSONString(o["orderDetailModel"]))
        return v
    }

    private fun page(list: List<JSONObject>, c: Call, at: Pair<Double, Double>?): JSONObject {
        val size = c.q("pageSize").toIntOrNull() ?: 10
        val current = c.q("pageCurrent").toIntOrNull() ?: 1
        val records = list.drop((current - 1) * size).take(size).map { view(it, at) }
        return JSONObject(true).fluentPut("records", records).fluentPut("total", list.size)
            .fluentPut("size", size).fluentPut("current", current).fluentPut("pages", (list.size + size - 1) / size)
    }

    private fun mine(c: Call, kind: Int) = orders.objs().filter { it.getIntValue("kind") == kind && it.getString("riderId") == c.rider!!.getString("id") }

    /** The open orders of a kind, nearest shop first when the rider's position is known, else oldest first. */
    private fun pool(c: Call, kind: Int): JSONObject {
        val at = where(c)
        val open = orders.objs().filter { it.getIntValue("kind") == kind && step(it) == 0 }
        val sorted = if (at == null) open else open.sortedBy { km(at, it.getString("merchantLat"), it.getString("merchantLng")) ?: Double.MAX_VALUE }
        return page(sorted, c, at)
    }

    /** My orders of a kind in the list the app asks for: taken (with arrived) or delivering. */
    private fun myList(c: Call, kind: Int): JSONObject {
        val wanted = c.q("state")
        val list = mine(c, kind).filter {
            val s = step(it)
            if (steps(it).indexOf(wanted) == 1) s == 1 || s == 2 else steps(it)[s] == wanted
        }
        return page(list, c, where(c))
    }

    private fun counts(c: Call): JSONObject {
        val kind = c.q("orderType").toIntOrNull() ?: 1
        val my = mine(c, kind)
        return JSONObject(true).fluentPut("pendingTakeCount", my.count { step(it) == 1 || step(it) == 2 })
            .fluentPut("deliveryCount", my.count { step(it) == 3 })
    }

    private fun grab(c: Call, kind: Int): Any? {
        val o = orderOf(c)
        where(c)
        if (o.getIntValue("kind") != kind || step(o) != 0) fail("该订单已被抢走")
        setStep(o, 1)
        o["riderId"] = c.rider!!.getString("id")
        o["takeTime"] = now()
        return null
    }

    /** One step along an order of mine: from the step before to this one, with the photo the order needs. */
    private fun advance(c: Call, to: Int): Any? {
        val o = orderOf(c)
        where(c)
        if (o.getString("riderId") != c.rider!!.getString("id")) fail("该订单不属于您")
        if (step(o) != to - 1) fail("订单状态已变更,请刷新")
        if (to == 3 && o.getBooleanValue("needTakePhoto") && o.getString("takeImgUrl").isNullOrEmpty()) fail("请先上传取货照片", "2005")
        if (to == 4 && o.getBooleanValue("needArrivePhoto") && o.getString("arriveImgUrl").isNullOrEmpty()) fail("请先上传送达照片", "2006")
        setStep(o, to)
        if (to == 2) o["arriveShopTime"] = now()
        if (to == 4) {
            o["finishTime"] = now(); o["arriveTime"] = o["finishTime"]
            o["realProfit"] = o.getString("profitMoney") ?: "0"
            val account = account(c.rider)
            account["canWithdraws"] = money(num(account.getString("canWithdraws")) + num(o.getString("profitMoney")))
        }
        return null
    }

    /** Giving up: back to the pool; counted for the week; refused while the rider's balance is in arrears. */
    private fun giveUp(c: Call): Any? {
        val o = orderOf(c)
        val rider = c.rider!!
        if (o.getString("riderId") != rider.getString("id")) fail("该订单不属于您")
        if (step(o) !in 1..2) fail("配送中的订单不能放弃")
        if (num(account(rider).getString("canWithdraws")) < 0) fail("您的账户余额已欠费,无法再放弃该订单", "3005")
        setStep(o, 0)
        o.remove("riderId")
        o.remove("takeImgUrl")
        rider.getJSONArray("cancels")?.add(System.currentTimeMillis()) ?: rider.put("cancels", JSONArray(mutableListOf<Any>(System.currentTimeMillis())))
        return null
    }

    private fun cancelsThisWeek(rider: JSONObject): Int {
        val cal = java.util.Calendar.getInstance()
        cal.firstDayOfWeek = java.util.Calendar.MONDAY
        cal.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY)
        cal.set(java.util.Calendar.HOUR_OF_DAY, 0); cal.set(java.util.Calendar.MINUTE, 0); cal.set(java.util.Calendar.SECOND, 0)
        return (rider.getJSONArray("cancels") ?: JSONArray()).count { (it as Number).toLong() >= cal.timeInMillis }
    }

    /** A relay hand-over: the order goes to [to] as a taken relay order and the leg of the rider before is recorded. */
    private fun handOver(c: Call, o: JSONObject, from: JSONObject, to: JSONObject) {
        if (o.getIntValue("kind") != 1 || step(o) !in 1..3) fail("该订单当前不能接力")
        if (from.getString("id") == to.getString("id")) fail("不能接收自己的订单")
        if (o.getIntValue("riderDeliverCount") >= o.getIntValue("maxRiderDeliverCount")) fail("该订单已达最大接力次数")
        val at = positions[from.getString("id")]
        val record = JSONObject(true).fluentPut("skOrderId", o.getString("skOrderId")).fluentPut("riderId", from.getIntValue("id"))
            .fluentPut("riderName", from.getString("riderName")).fluentPut("riderPhone", from.getString("riderPhone"))
            .fluentPut("arriveAddress", c.first("riderAddress", "address")).fluentPut("arriveLat", at?.first?.toString() ?: "")
            .fluentPut("arriveLng", at?.second?.toString() ?: "").fluentPut("arriveTime", now()).fluentPut("state", 1)
            .fluentPut("riderDeliverCount", o.getIntValue("riderDeliverCount"))
        (o.getJSONArray("records") ?: JSONArray().also { o["records"] = it }).add(record)
        o["riderDeliverCount"] = o.getIntValue("riderDeliverCount") + 1
        o["orderProperty"] = 2
        o["riderId"] = to.getString("id")
        o["riderName"] = from.getString("riderName"); o["riderPhone"] = from.getString("riderPhone"); o["riderImgUrl"] = from.getString("imgUrl") ?: ""
        setStep(o, 1)
    }

    private fun upload(c: Call): Any? {
        val type = c.req.getHeader("Content-Type") ?: ""
        val boundary = "--" + type.substringAfter("boundary=").trim('"')
        val raw = c.req.body.readByteArray()
        val text = String(raw, Charsets.ISO_8859_1)
        val head = text.indexOf(boundary)
        val start = text.indexOf("\r\n\r\n", head) + 4
        val end = text.indexOf("\r\n" + boundary, start)
        if (head < 0 || start < 4 || end < 0) fail("文件上传失败")
        val name = UUID.randomUUID().toString().replace("-", "") + ".jpg"
        files[name] = raw.copyOfRange(start, end)
        return "http://127.0.0.1:${server.port}/files/$name"
    }

    private fun orderImg(c: Call): Any? {
        val o = orderOf(c)
        if (o.getString("riderId") != c.rider!!.getString("id")) fail("该订单不属于您")
        o[if (c.q("imgType") == "1") "takeImgUrl" else "arriveImgUrl"] = c.q("imgUrl")
        return null
    }

    private fun account(rider: JSONObject): JSONObject = rider.getJSONObject("account") ?: JSONObject().also { rider["account"] = it }
    private fun num(s: String?) = s?.toDoubleOrNull() ?: 0.0
    private fun money(d: Double) = String.format("%.2f", d)
    private fun now() = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(java.util.Date())

    // ---------------- announcements: read state per rider ----------------
    private fun notice(n: JSONObject, rider: JSONObject): JSONObject {
        val read = rider.getJSONArray("readNotices") ?: JSONArray()
        return (n.clone() as JSONObject).fluentPut("readState", if (read.any { it.toString() == n.getString("id") }) 1 else 0)
    }

    private fun newest() = notices.objs().sortedByDescending { it.getString("createTime") ?: "" }

    init {
        val r = "j/distribution/rider/"
        auth(r + "order/queryOpenRelayConfig") { seed.getJSONObject("relayConfig") }
        auth(r + "order/pageCompetingOrders") { c -> if (c.rider!!.getString("workState") == "1") fail("当前休息中,不展示待抢单列表"); pool(c, 1) }
        auth(r + "tOrderRider/receive/order") { c -> grab(c, 1) }
        auth(r + "order/page") { c -> myList(c, 1) }
        auth(r + "order/count") { c -> counts(c) }
        auth(r + "order/detail") { c -> view(orderOf(c), where(c)) }
        auth(r + "order/detailByTransCode") { c ->
            val o = orders.objs().firstOrNull { it.getString("transCode") == c.q("transCode") } ?: fail("未查询到该订单")
            view(o, where(c))
        }
        auth(r + "tOrderRider/arrive") { c -> advance(c, 2) }
        auth(r + "tOrderRider/distribution") { c -> advance(c, 3) }
        auth(r + "tOrderRider/success") { c -> advance(c, 4) }
        auth(r + "tOrderRider/candle") { c -> giveUp(c) }
        auth(r + "order/cancel/count") { c -> JSONObject().fluentPut("cancelCountOfWeek", cancelsThisWeek(c.rider!!)) }
        auth(r + "tOrderRider/replay/receive") { c ->
            val o = orderOf(c)
            val from = riders.objs().firstOrNull { it.getString("id") == o.getString("riderId") } ?: fail("该订单当前不能接力")
            where(c); handOver(c, o, from, c.rider!!); null
        }
        auth(r + "tOrderRider/replay/success") { c ->
            val o = orderOf(c)
            if (o.getString("riderId") != c.rider!!.getString("id")) fail("该订单不属于您")
            // Operation 8 changes the delivery address; it hands nothing over.
            if (c.q("operationType") == "8") { where(c); o["hostDeliveryAddress"] = c.q("hostDeliveryAddress"); return@auth null }
            val code = c.q("qrCode")
            val to = riders.objs().firstOrNull { code.isNotEmpty() && (it.getString("riderCode") == code || it.getString("id") == code || it.getString("riderPhone") == code) }
                ?: fail("无效的骑手二维码")
            where(c); handOver(c, o, c.rider, to); null
        }
        auth(r + "order/record") { c -> orderOf(c).getJSONArray("records") ?: JSONArray() }
        auth(r + "file/upload") { c -> upload(c) }
        auth(r + "tOrderRider/uploadOrderImg") { c -> orderImg(c) }
        auth(r + "tOrderException/report") { c ->
            orderOf(c)
            if (c.q("exceptionType").isEmpty()) fail("请选择异常类型")
            reports.add(JSONObject(true).fluentPut("riderId", c.rider!!.getString("id")).fluentPut("skOrderId", c.q("skOrderId"))
                .fluentPut("exceptionType", c.q("exceptionType")).fluentPut("exceptionRemark", c.q("exceptionRemark")).fluentPut("time", now()))
            null
        }
        auth(r + "systemNotice/unread") { c -> newest().map { notice(it, c.rider!!) }.firstOrNull { it.getIntValue("readState") == 0 } }
        auth(r + "systemNotice/page") { c ->
            val list = newest()
            val size = c.q("pageSize").toIntOrNull() ?: 10
            val current = c.q("pageCurrent").toIntOrNull() ?: 1
            JSONObject(true).fluentPut("records", list.drop((current - 1) * size).take(size).map { notice(it, c.rider!!) }).fluentPut("total", list.size)
        }
        auth(r + "systemNotice/create/log") { c ->
            val id = c.q("id")
            if (notices.objs().none { it.getString("id") == id }) fail("公告不存在")
            val read = c.rider!!.getJSONArray("readNotices") ?: JSONArray().also { c.rider["readNotices"] = it }
            if (read.none { it.toString() == id }) read.add(id)
            null
        }
    }

    // ---------------- errands: the same rules under their own paths ----------------
    init {
        val r = "j/distribution/rider/"
        val e = r + "riderRunErrandsController/"
        auth(r + "order/pageLegworkCompetingOrders") { c -> pool(c, 2) }
        auth(r + "order/pagePickUpOrDeliveryOrders") { c -> myList(c, 2) }
        auth(e + "receiveOrder") { c -> grab(c, 2) }
        auth(e + "arrive") { c -> advance(c, 2) }
        auth(e + "distribution") { c -> advance(c, 3) }
        auth(e + "success") { c -> advance(c, 4) }
        auth(e + "candle") { c -> giveUp(c) }
        auth(e + "uploadOrderImg") { c -> orderImg(c) }
    }

    // ---------------- mine: account, history, fines, withdrawals, bank card, password, WeChat ----------------
    private fun done(rider: JSONObject) = orders.objs().filter { it.getString("riderId") == rider.getString("id") && step(it) == 4 }
        .sortedByDescending { it.getString("finishTime") ?: "" }

    private fun since(field: Int): String {
        val cal = java.util.Calendar.getInstance()
        cal.firstDayOfWeek = java.util.Calendar.MONDAY
        if (field == java.util.Calendar.MONTH) cal.set(java.util.Calendar.DAY_OF_MONTH, 1) else cal.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY)
        return java.text.SimpleDateFormat("yyyy-MM-dd").format(cal.time)
    }

    private fun history(o: JSONObject): JSONObject = view(o, null).fluentPut("orderRiderId", o.getString("riderId"))
        .fluentPut("realProfit", o.getString("realProfit") ?: o.getString("profitMoney")).fluentPut("initialShareProfit", o.getString("profitMoney"))
        .fluentPut("riderMerchantDistance", o.getString("riderMerchantDistance") ?: "").fluentPut("remarks", o.getString("finishTime"))

    private val smsCodes = HashMap<String, String>()
    private val verified = HashSet<String>()

    /** The SMS code last sent for this purpose ("bank" or "withdraw") to the rider with this phone. */
    fun smsCode(phone: String, purpose: String): String? = synchronized(lock) {
        smsCodes[purpose + ":" + (riders.objs().firstOrNull { it.getString("riderPhone") == phone }?.getString("id") ?: "")]
    }

    private fun sendCode(c: Call, purpose: String): Any? {
        val code = (100000 + java.util.Random().nextInt(900000)).toString()
        smsCodes[purpose + ":" + c.rider!!.getString("id")] = code
        verified.remove(purpose + ":" + c.rider.getString("id"))
        println("RiderServer: $purpose code for ${c.first("mobile", "bankPhone")} is $code")
        return null
    }

    private fun verifyCode(c: Call, purpose: String): Any? {
        val key = purpose + ":" + c.rider!!.getString("id")
        if (smsCodes[key] == null || smsCodes[key] != c.q("code")) fail("验证码错误")
        verified.add(key)
        return null
    }

    private fun spend(c: Call, purpose: String) { if (!verified.remove(purpose + ":" + c.rider!!.getString("id"))) fail("请先完成短信验证") }

    init {
        val r = "j/distribution/rider/"
        auth(r + "tRider/offline") { c -> c.rider!!["workState"] = "1"; null }
        auth(r + "tRider/updatePwd") { c ->
            if (c.rider!!.getString("password") != c.q("oldPwd")) fail("原密码错误")
            if (c.q("newPwd").isEmpty() || c.q("newPwd") != c.q("repeatNewPwd")) fail("两次输入的新密码不一致")
            c.rider["password"] = c.q("newPwd"); null
        }
        auth(r + "tRoleAuthBind/saveRiderWechat") { c ->
            c.rider!!["bindWechat"] = true
            c.rider["wechatNickName"] = c.first("nickname", "nickName", "wechatNickName"); null
        }
        auth(r + "tRiderAccount/getRiderAccountByRiderId") { c ->
            val rider = c.rider!!
            // a rider with no account yet has no row: success with no data
            if (rider.getJSONObject("account") == null) return@auth null
            val done = done(rider)
            JSONObject(true).fluentPut("riderId", rider.getString("id")).also { it.putAll(account(rider)) }
                .fluentPut("allDistributionCount", done.size.toString())
                .fluentPut("monthDistributionCount", done.count { (it.getString("finishTime") ?: "") >= since(java.util.Calendar.MONTH) }.toString())
                .fluentPut("weekDistributionCount", done.count { (it.getString("finishTime") ?: "") >= since(java.util.Calendar.WEEK_OF_YEAR) }.toString())
        }
        auth(r + "order/getHistoryOrderList") { c ->
            val month = c.q("monthDate").replace("_", "-")
            val property = c.q("orderProperty")
            val list = done(c.rider!!).filter { (it.getString("finishTime") ?: "").startsWith(month) && (property !in listOf("1", "2") || it.getString("orderProperty") == property) }
            page(list, c, null).also { d -> d["records"] = list.drop(((c.q("pageCurrent").toIntOrNull() ?: 1) - 1) * (c.q("pageSize").toIntOrNull() ?: 10)).take(c.q("pageSize").toIntOrNull() ?: 10).map { history(it) } }
        }
        auth(r + "order/getHistoryDetail") { c -> history(orderOf(c)) }
        auth(r + "tRiderShareProfit/queryTotalProfit") { c ->
            val done = done(c.rider!!)
            JSONObject(true).fluentPut("totalOrderNum", done.size.toString()).fluentPut("profit", money(done.sumOf { num(it.getString("realProfit") ?: it.getString("profitMoney")) }))
        }
        auth(r + "order/deliveryOrderDeliveredNum") { c -> done(c.rider!!).size }
        auth(r + "tRiderShareProfit/queryProfitByTime") { c ->
            val list = done(c.rider!!).filter { (it.getString("finishTime") ?: "").startsWith(c.q("queryTime")) }.map {
                JSONObject(true).fluentPut("shareProfit", it.getString("realProfit") ?: it.getString("profitMoney")).fluentPut("initialShareProfit", it.getString("profitMoney"))
                    .fluentPut("orderDistance", it.getString("orderDistance")).fluentPut("realArriveTime", it.getString("finishTime")).fluentPut("state", "1")
                    .fluentPut("actualSpendMinutes", it.getString("actualSpendMinutes"))
                    .fluentPut("orderType", it.getString("orderType") ?: "").fluentPut("orderSubType", it.getString("orderSubType") ?: "").fluentPut("shareProfitTime", it.getString("finishTime"))
            }
            JSONObject(true).fluentPut("records", list).fluentPut("total", list.size)
        }
        auth(r + "order/getPunishmentList") { c ->
            val fines = (c.rider!!.getJSONArray("fines") ?: JSONArray()).objs()
            val size = c.q("pageSize").toIntOrNull() ?: 10
            val current = c.q("pageCurrent").toIntOrNull() ?: 1
            JSONObject(true).fluentPut("records", fines.drop((current - 1) * size).take(size)).fluentPut("total", fines.size)
        }
        auth(r + "tRiderShareProfit/getTotalPunishCountAndTotalPunishMoney") { c ->
            val fines = (c.rider!!.getJSONArray("fines") ?: JSONArray()).objs()
            JSONObject(true).fluentPut("totalPunishCount", fines.size).fluentPut("totalPunishMoney", money(fines.sumOf { num(it.getString("punishMoney")) }))
        }
        auth(r + "tRiderAccountWithdraws/getWithdrawsRuleByRiderId") { seed.getJSONObject("withdrawRule") }
        auth(r + "tRiderBank/queryRiderBankDetail") { c -> c.rider!!.getJSONObject("bankCard") }
        auth(r + "tRiderBank/list") { c -> JSONArray().also { a -> c.rider!!.getJSONObject("bankCard")?.let { a.add(it) } } }
        auth(r + "tRiderBank/apply/send") { c -> sendCode(c, "bank") }
        auth(r + "tRiderBank/apply/verify") { c -> verifyCode(c, "bank") }
        auth(r + "tRiderBank/binding") { c ->
            spend(c, "bank")
            if (c.q("accounts").isEmpty() || c.q("trueName").isEmpty()) fail("请填写完整的银行卡信息")
            val card = JSONObject(true)
            for (k in listOf("accounts", "bankName", "bankPhone", "bankType", "riderIdCard", "trueName")) card[k] = c.q(k)
            card["id"] = (600 + riders.indexOf(c.rider) + 1).toString(); card["createTime"] = now()
            c.rider!!["bankCard"] = card; null
        }
        auth(r + "tRiderAccountWithdraws/apply/send") { c -> sendCode(c, "withdraw") }
        auth(r + "tRiderAccountWithdraws/apply/verify") { c -> verifyCode(c, "withdraw") }
        auth(r + "tRiderAccountWithdraws/apply") { c ->
            val rider = c.rider!!
            val rule = seed.getJSONObject("withdrawRule") ?: JSONObject()
            val amount = c.q("applyWithdraws").toDoubleOrNull() ?: fail("提现金额有误")
            val account = account(rider)
            if (amount < num(rule.getString("minWithdraws")) || (rule.containsKey("maxWithdraws") && amount > num(rule.getString("maxWithdraws")))) fail("提现金额不在可提现范围内")
            if (amount > num(account.getString("canWithdraws"))) fail("可提现余额不足")
            val card = rider.getJSONObject("bankCard") ?: fail("请先绑定银行卡")
            spend(c, "withdraw")
            account["canWithdraws"] = money(num(account.getString("canWithdraws")) - amount)
            account["withdraws"] = money(num(account.getString("withdraws")) + amount)
            val records = rider.getJSONArray("withdrawals") ?: JSONArray().also { rider["withdrawals"] = it }
            records.add(0, JSONObject(true).fluentPut("riderId", rider.getString("id")).fluentPut("accountId", account.getString("id") ?: "")
                .fluentPut("accounts", card.getString("accounts")).fluentPut("bankName", card.getString("bankName")).fluentPut("bankPhone", card.getString("bankPhone"))
                .fluentPut("trueName", card.getString("trueName")).fluentPut("applyWithdraws", money(amount)).fluentPut("applyWithdrawsNumber", money(amount))
                .fluentPut("canNowWithdraws", account.getString("canWithdraws")).fluentPut("serviceCharge", rule.getString("serviceCharge") ?: "0")
                .fluentPut("state", "1").fluentPut("tranFlowId", "W" + System.currentTimeMillis()).fluentPut("withdrawsType", "1")
                .fluentPut("createTime", now()).fluentPut("updateTime", now()).fluentPut("errMsg", ""))
            null
        }
        auth(r + "tRiderAccountWithdraws/page") { c ->
            val list = (c.rider!!.getJSONArray("withdrawals") ?: JSONArray()).objs()
            val size = c.q("pageSize").toIntOrNull() ?: 10
            val current = c.q("pageCurrent").toIntOrNull() ?: 1
            JSONObject(true).fluentPut("records", list.drop((current - 1) * size).take(size)).fluentPut("total", list.size)
        }
        auth(r + "tSystemNotice/detail") { c -> notices.objs().firstOrNull { it.getString("id") == c.q("id") }?.let { notice(it, c.rider!!) } }
        auth(r + "order/findRiderExpireOrders") { c ->
            val now = System.currentTimeMillis()
            val open = orders.objs().filter { it.getString("riderId") == c.rider!!.getString("id") && step(it) in 1..3 && it.containsKey("deadlineAt") }
            fun left(o: JSONObject) = (o.getLongValue("deadlineAt") - now) / 60000.0
            JSONObject(true).fluentPut("overtimeCount", open.count { left(it) < 0 })
                .fluentPut("overtimeLeft2Minutes", open.count { left(it) in 0.0..2.0 })
                .fluentPut("overtimeLeft10Minutes", open.count { left(it) > 2 && left(it) <= 10 })
                .fluentPut("notDelivery20Minutes", open.count { step(it) < 3 && left(it) > 10 && left(it) <= 20 })
        }
    }

    // ---------------- dispatch socket ----------------
    // The app names its rider in each message (heartbeat {type "0", userId}, location {type "1", userId, latitude,
    // longitude, ...}); a rider who speaks on the socket is taking orders, and the position is remembered.
    private val sockets = HashMap<WebSocket, String>()

    private val socketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) { synchronized(lock) { sockets[webSocket] = "" } }
        override fun onMessage(webSocket: WebSocket, text: String) = synchronized(lock) {
            val m = try { JSON.parseObject(text) } catch (e: Exception) { null } ?: return@synchronized
            val id = m.getString("userId") ?: return@synchronized
            sockets[webSocket] = id
            riders.objs().firstOrNull { it.getString("id") == id }?.put("workState", "2")
            val lat = m.getString("latitude")?.toDoubleOrNull()
            val lng = m.getString("longitude")?.toDoubleOrNull()
            if (m.getString("type") == "1" && lat != null && lng != null) positions[id] = lat to lng
        }
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(1000, null) }
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) { synchronized(lock) { sockets.remove(webSocket) } }
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) { synchronized(lock) { sockets.remove(webSocket) } }
    }

    /** Sends a text to every socket of this rider (by id); the number of sockets it went to. */
    fun push(riderId: String, message: String): Int = synchronized(lock) {
        sockets.filterValues { it == riderId }.keys.count { it.send(message) }
    }

    private fun message(type: Int, o: JSONObject?) = JSONObject(true).fluentPut("type", type)
        .fluentPut("skOrderId", o?.getString("skOrderId")).fluentPut("messageOrders", listOfNotNull(o?.let { view(it, null) })).toJSONString()

    /** The last position a rider reported (socket location or an order call), as latitude to longitude. */
    fun position(phone: String): Pair<Double, Double>? = synchronized(lock) { rider(phone)?.let { positions[it.getString("id")] } }

    /** Adds an order (seed shape) to the pool and tells the riders taking orders (type 1 takeaway, 4 errand). */
    fun addOrder(orderJson: String) {
        val o = JSON.parseObject(orderJson)
        val online = synchronized(lock) {
            if (o.containsKey("deadlineMinutes")) o["deadlineAt"] = System.currentTimeMillis() + o.getLongValue("deadlineMinutes") * 60000
            if (!o.containsKey("kind")) o["kind"] = 1
            setStep(o, 0)
            orders.add(o)
            riders.objs().filter { it.getString("workState") == "2" }.map { it.getString("id") }
        }
        for (id in online) push(id, message(if (o.getIntValue("kind") == 2) 4 else 1, o))
    }

    /** The platform assigns an order to the rider with this phone (type 2 takeaway, 5 errand); a takeaway order
     *  taken from another rider is a transfer, and that rider is told (type 9). */
    fun assignOrder(skOrderId: String, phone: String) {
        val (o, id, before) = synchronized(lock) {
            val o = orders.objs().first { it.getString("skOrderId") == skOrderId }
            val rider = riders.objs().first { it.getString("riderPhone") == phone }
            val before = o.getString("riderId")
            setStep(o, 1); o["riderId"] = rider.getString("id"); o["takeOrderType"] = "2"; o["selfTake"] = 0
            Triple(o, rider.getString("id"), before)
        }
        push(id, message(if (o.getIntValue("kind") == 2) 5 else 2, o))
        if (before != null && before != id && o.getIntValue("kind") == 1) push(before, message(9, o))
    }

    /** The customer cancels an order: it leaves every list; its rider is told (7 while delivering, 8 before, 10 errand). */
    fun cancelOrder(skOrderId: String) {
        val (type, id) = synchronized(lock) {
            val o = orders.objs().first { it.getString("skOrderId") == skOrderId }
            val type = if (o.getIntValue("kind") == 2) 10 else if (step(o) == 3) 7 else 8
            o[stateKey(o)] = if (o.getIntValue("kind") == 2) "6" else "4"
            type to (o.getString("riderId") ?: "")
        }
        push(id, JSONObject(true).fluentPut("type", type).fluentPut("skOrderId", skOrderId).toJSONString())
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
