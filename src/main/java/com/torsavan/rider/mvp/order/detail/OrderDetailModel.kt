/*
 * Sends each order-detail request to RiderApi through callBackRequest with a LoadingCallBack. A
 * successful response goes to the matching OrderDetailHandler method on modelHandler, and a
 * failure message goes to showToast. The only state the methods share is modelHandler from
 * BaseMainModel, so that handler must be attached before any request returns. Image uploads take
 * two steps: uploadImgToOssM compresses the file with Luban and then posts it as multipart, and
 * uploadOrderImgM sends an OrderImgBean. The trailing flag to callBackRequest is true for every
 * request except those two uploads.
 */
package com.torsavan.rider.mvp.order.detail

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

class OrderDetailModel : BaseMainModel<OrderDetailHandler>() {

    /**
     * type selects both the endpoint and the query keys. With 1, id is sent as skOrderId to
     * getOrderDetail. With 2, id is sent as transCode to getOrderDetailByCode. With 3, id and
     * orderRiderId are sent to getHistoryOrderDetail. orderRiderId is read only for type 3. For
     * any other type no request is made and no handler method is ever called.
     */
    fun getOrderDetail(context: Context, id: String, type: Int, orderRiderId: String) {
        val map = mutableMapOf<String, String>()
        if (type == 1) {
            map["skOrderId"] = id
            callBackRequest(
                RetrofitManager.instance.setCreate(RiderApi::class.java).getOrderDetail(map = map),
                context, object : LoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        // The data string is parsed into OrderDetailBean here, so the handler
                        // receives a typed bean rather than the raw response.
                        val bean: OrderDetailBean? =
                            JSON.parseObject(responseBeen.data, OrderDetailBean::class.java)
                        // The non-null assertion means getOrderDetailH only ever sees a bean; a
                        // null parse result throws here instead.
                        modelHandler.getOrderDetailH(bean!!)
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        // Any exception from showToast is swallowed in the detail and send-record
                        // callbacks. The operation methods further down call showToast without
                        // this guard.
                        try {
                            modelHandler.showToast(msg)
                        } catch (e: Exception) {
                        }
                    }
                }, true
            )
        } else if (type == 2) {
            map["transCode"] = id
            callBackRequest(
                RetrofitManager.instance.setCreate(RiderApi::class.java)
                    .getOrderDetailByCode(map = map),
                context, object : LoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        val bean: OrderDetailBean? =
                            JSON.parseObject(responseBeen.data, OrderDetailBean::class.java)
                        modelHandler.getOrderDetailH(bean!!)
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        try {
                            modelHandler.showToast(msg)
                        } catch (e: Exception) {
                        }
                    }
                }, true
            )
        } else if (type == 3) {
            map["skOrderId"] = id
            map["orderRiderId"] = orderRiderId
            callBackRequest(
                RetrofitManager.instance.setCreate(RiderApi::class.java)
                    .getHistoryOrderDetail(map = map),
                context, object : LoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        val bean: OrderDetailBean? =
                            JSON.parseObject(responseBeen.data, OrderDetailBean::class.java)
                        modelHandler.getOrderDetailH(bean!!)
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        try {
                            modelHandler.showToast(msg)
                        } catch (e: Exception) {
                        }
                    }
                }, true
            )
        }
    }

    /**
     * The send record is not parsed: the whole ResponseBeen is handed to getOrderSendRecordH, and
     * the handler reads its data.
     */
    fun getOrderSendRecordM(context: Context, skOrderId: String) {
        val map = mutableMapOf<String, String>()
        map["skOrderId"] = skOrderId
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java).getOrderSendRecord(map = map),
            context, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.getOrderSendRecordH(responseBeen)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    try {
                        modelHandler.showToast(msg)
                    } catch (e: Exception) {
                    }
                }
            }, true
        )
    }

    /**
     * Like arriveOrderM, sendOrderM, sendRelayOrderM and startSendOrderM, this posts the
     * OrderOperationBean as the request body and forwards the unparsed response to its own handler
     * method.
     */
    fun giveUpOrderM(context: Context, bean: OrderOperationBean) {
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java).cancelOrder(bean = bean),
            context, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.giveUpOrderH(responseBeen)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            }, true
        )
    }

    fun arriveOrderM(context: Context, bean: OrderOperationBean) {
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java).arriveOrder(bean = bean),
            context, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.arriveOrderH(responseBeen)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            }, true
        )
    }

    fun sendOrderM(context: Context, bean: OrderOperationBean) {
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java).sendOrder(bean = bean),
            context, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.sendOrderH(responseBeen)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            }, true
        )
    }

    /**
     * This is the relay variant of sendOrderM: it uses the same bean shape on a different endpoint
     * and reports through sendRelayOrderH.
     */
    fun sendRelayOrderM(context: Context, bean: OrderOperationBean) {
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java).sendRelayOrder(bean = bean),
            context, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.sendRelayOrderH(responseBeen)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            }, true
        )
    }

    /**
     * type 1 calls receiveOrder and type 2 calls receiveRelayOrder. Both end in the argument-less
     * acceptOrderH, so the handler cannot tell them apart from the callback. Any other type sends
     * nothing.
     */
    fun receiveOrderM(context: Context, bean: OrderOperationBean, type: Int) {
        if (type == 1) {
            callBackRequest(
                RetrofitManager.instance.setCreate(RiderApi::class.java).receiveOrder(bean = bean),
                context, object : LoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        modelHandler.acceptOrderH()
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler.showToast(msg)
                    }
                }, true
            )
        } else if (type == 2) {
            callBackRequest(
                RetrofitManager.instance.setCreate(RiderApi::class.java)
                    .receiveRelayOrder(bean = bean),
                context, object : LoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        modelHandler.acceptOrderH()
                    }

                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler.showToast(msg)
                    }
                }, true
            )
        }
    }

    fun startSendOrderM(context: Context, bean: OrderOperationBean) {
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java).startSendOrder(bean = bean),
            context, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.startSendOrderH(responseBeen)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            }, true
        )
    }

    /**
     * On success the handler receives the same bean that was sent, not anything from the response.
     */
    fun uploadOrderImgM(context: Context, bean: OrderImgBean) {
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java).uploadOrderImg(bean = bean),
            context, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    modelHandler.uploadOrderImgH(bean)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            },false)
    }

    /**
     * Compression output goes into a "rider" folder under the app's external cache dir.
     */
    fun uploadImgToOssM(context: Context,imgPath:String){
        val baseDir=context.externalCacheDir.path+"/rider/"
        Util.logUtil("baseDir="+baseDir)
        // ignoreBy(100) tells Luban to leave images under 100 KB uncompressed. Nothing runs until
        // launch() at the end of the chain, and the upload starts only from onSuccess, so the
        // server always receives the compressed copy.
        Luban.with(context).load(imgPath).ignoreBy(100).setTargetDir(baseDir).setCompressListener(object :
            OnCompressListener {
            override fun onStart() {
            }
            override fun onSuccess(file: File?) {
                Util.logUtil("file="+file!!.length())
                // The compressed file is wrapped as a form part named "file" that carries the
                // file's own name.
                val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
                Util.logUtil("body="+body.body().contentLength())
                val api=RetrofitManager.instance.setCreate(RiderApi::class.java)
                callBackRequest(api.uploadImgToOss(file = body),context,object : LoadingCallBack() {
                    override fun callBackSuccess(responseBeen: ResponseBeen) {
                        // An upload counts as successful only if the code is "1000" and data is
                        // non-empty. In that case the data string, used as the uploaded image's
                        // address, is passed along with "1000". Any other response passes two
                        // empty strings, the same as a compression error, so callers should check
                        // the code argument.
                        if(responseBeen.code=="1000"&&responseBeen.data!=null&&responseBeen.data.length>0){
                            modelHandler.uploadImgToOssH(responseBeen.data.toString(),"1000")
                        }else{
                            modelHandler.uploadImgToOssH("","")
                        }
                    }

                    // A network failure only shows a toast and does not call uploadImgToOssH, so
                    // the handler gets no result for that case.
                    override fun callBackFail(e: Throwable, msg: String) {
                        modelHandler.showToast(msg)
                    }
                },false)
            }
            // A failed compression is reported as a failed upload, with both strings empty.
            override fun onError(e: Throwable?) {
                modelHandler.uploadImgToOssH("","")
            }
        }).launch()
    }

    /**
     * orderID is not sent to the server. It and type are carried through to the handler so the
     * caller can act on the right order once the count arrives. type is sent as queryDateType
     * text, for example 2 becomes "2".
     */
    fun getRiderGiveUpOrderCountM(context: Context, orderID: String, type: Int) {
        val map = mutableMapOf<String, String>()
        map["queryDateType"] = type.toString()
        callBackRequest(
            RetrofitManager.instance.setCreate(RiderApi::class.java)
                .getRiderGiveUpOrderCount(map = map),
            context, object : LoadingCallBack() {
                override fun callBackSuccess(responseBeen: ResponseBeen) {
                    // The count is read from cancelCountOfWeek; fastjson's getIntValue yields 0
                    // when the key is absent. The number is passed on as a string, for example 3
                    // becomes "3".
                    val count = JSONObject.parseObject(responseBeen.data)
                        .getIntValue("cancelCountOfWeek")
                    modelHandler.getRiderGiveUpOrderCountH(count.toString(), orderID, type)
                }

                override fun callBackFail(e: Throwable, msg: String) {
                    modelHandler.showToast(msg)
                }
            }, true
        )
    }
}
