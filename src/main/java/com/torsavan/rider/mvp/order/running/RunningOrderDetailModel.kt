/*
 * Runs the network requests behind the running-order detail screen and hands each result to the
 * handler stored in modelHandler. Every request gets a RiderApi service from RetrofitManager and
 * goes to callBackRequest with a LoadingCallBack. Its success path passes the parsed or raw
 * response to the matching handler method, and its failure path shows the message as a toast.
 * Photo upload is the one two-stage path: Luban compresses the image first, and only the resulting
 * file is uploaded. modelHandler must be set before any of these methods runs, because the
 * callbacks read it.
 */
package com.torsavan.rider.mvp.order.running

import android.content.Context

import client.torsavan_overseas.base.been.ResponseBeen
import client.xiudian_overseas.base.net.RetrofitManager
import client.xiudian_overseas.base.net.callBackRequest
import client.xiudian_overseas.base.net.call_back.LoadingCallBack

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.torsavan.rider.api.RiderApi
import com.torsavan.rider.bean.OrderDetailBean
import com.torsavan.rider.bean.http.OrderImgBean
import com.torsavan.rider.bean.http.OrderOperationBean
import com.torsavan.rider.mvp.BaseMainModel
import com.torsavan.rider.tool.Util

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class RunningOrderDetailModel : BaseMainModel<RunningOrderDetailHandler>() {
    fun getOrderDetail(context: Context, id: String) {
        // The query is a plain map with a single key, skOrderId, holding the order id.
        val map = HashMap<String, String>()
        map["skOrderId"] = id
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java)
                .getOrderDetail(map = map),
            context,
            object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    // fastjson maps the data field straight onto OrderDetailBean, so the handler
                    // gets only the bean and never sees the response code or message.
                    val bean = JSON.parseObject<OrderDetailBean>(responseBeen.data, OrderDetailBean::class.java)
                    modelHandler.getOrderDetailH(bean)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    // The handler may be gone by the time the request fails
                    try {
                        modelHandler.showToast(msg)
                    } catch (e1: Exception) {
                    }
                }
            },
            true
        )
    }

    fun giveUpOrderM(context: Context, bean: OrderOperationBean) {
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java)
                .cancelRunningOrder(bean = bean),
            context,
            object : LoadingCallBack() {
                // The raw response goes to the handler unparsed, so the view reads the outcome
                // itself; arrive, send and start-send do the same.
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.giveUpOrderH(responseBeen)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            },
            true
        )
    }

    fun arriveOrderM(context: Context, bean: OrderOperationBean) {
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java)
                .arriveRunningOrder(bean = bean),
            context,
            object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.arriveOrderH(responseBeen)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            },
            true
        )
    }

    fun sendOrderM(context: Context, bean: OrderOperationBean) {
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java)
                .sendRunningOrder(bean = bean),
            context,
            object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.sendOrderH(responseBeen)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            },
            true
        )
    }

    fun receiveOrderM(context: Context, bean: OrderOperationBean) {
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java)
                .receiveRunningOrder(bean = bean),
            context,
            object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    // The response body is ignored, and success is reported with no data through
                    // acceptOrderH, even though the request is receiveRunningOrder.
                    modelHandler.acceptOrderH()
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            },
            true
        )
    }

    fun startSendOrderM(context: Context, bean: OrderOperationBean) {
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java)
                .startSendRunningOrder(bean = bean),
            context,
            object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.startSendOrderH(responseBeen)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            },
            true
        )
    }

    fun uploadOrderImgM(context: Context, bean: OrderImgBean) {
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java)
                .uploadOrderImg(bean = bean),
            context,
            object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    // The handler gets back the bean that was sent rather than anything from the
                    // response, so the view sees exactly what it uploaded.
                    modelHandler.uploadOrderImgH(bean)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            },
            true
        )
    }

    fun uploadImgToOssM(context: Context, imgPath: String) {
        // Compressed output is written to a rider folder inside the app's external cache
        // directory.
        val dirName = "${context.externalCacheDir.path}/rider/"
        // ignoreBy(100) sets Luban's 100 KB threshold, so an image at or below that size is passed
        // on uncompressed. launch() works asynchronously, and the upload only starts once
        // onSuccess delivers a file.
        Luban.with(context).load(imgPath).ignoreBy(100).setTargetDir(dirName)
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {

                }

                override fun onSuccess(file: File) {
                    Util.logUtil("file=${file.length()}")

                    val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                    // The file goes up as a multipart part named file, and the two log lines
                    // record the size before and after wrapping.
                    val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
                    Util.logUtil("body=${body.body().contentLength()}")
                    callBackRequest(
                        RetrofitManager.instance.setCreate(RiderApi::class.java)
                            .uploadImgToOss(file = body),
                        context,
                        object : LoadingCallBack() {
                            override fun callBackSuccess(responseBeen: ResponseBeen) {
                                // The upload counts as a success only with code "1000" and
                                // non-empty data. In that case the data text goes on as the url
                                // together with code "1000". Any other reply, for example code
                                // "1000" with empty data, reaches the handler as two empty
                                // strings, so the view can tell the outcome apart by checking for
                                // "1000".
                                if (responseBeen.code == "1000" && responseBeen.data != null && responseBeen.data.toString().isNotEmpty())
                                    modelHandler.uploadImgToOssH(responseBeen.data.toString(), "1000")
                                else modelHandler.uploadImgToOssH(
                                    "",
                                    ""
                                )
                            }

                            override fun callBackFail(e: Throwable, msg: String) {
                                // A network failure here only shows a toast and never calls
                                // uploadImgToOssH, unlike a failed compression, which does.
                                modelHandler.showToast(msg)
                            }
                        },
                        true
                    )
                }

                // A failed compression is reported as a failed upload, with both strings empty.
                override fun onError(e: Throwable) {
                    modelHandler.uploadImgToOssH("", "")
                }
            })
            .launch()
    }

    fun getRiderGiveUpOrderCountM(context: Context, orderID: String) {
        val data = HashMap<String, String>()
        // queryDateType is always "1", and orderID is not sent to the server; it is only carried
        // through to the handler so the view knows which order the count belongs to.
        data["queryDateType"] = "1"
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java)
                .getRiderGiveUpOrderCount(map = data),
            context,
            object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    val jsonObject = JSONObject.parseObject(responseBeen.data)
                    // getIntValue yields 0 when the key is absent. For example, data
                    // {"cancelCountOfWeek":3} reaches the handler as "3" with the orderID passed
                    // in.
                    val giveUpCount = jsonObject.getIntValue("cancelCountOfWeek")
                    modelHandler.getRiderGiveUpOrderCountH(giveUpCount.toString(), orderID)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            },
            true
        )
    }

}
