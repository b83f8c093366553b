/*
 * Saves images to the device's DCIM folder on a background thread, either as a list of network
 * images downloaded one by one or as a single bitmap already in memory. Both entry points put
 * their inputs into the object's shared fields, show an indeterminate progress dialog and start a
 * thread. That thread writes each bitmap through saveFile, sets mSaveMessage and posts one empty
 * message to messageHandler when done. Because the state is shared, a second call before the first
 * thread finishes replaces the context, list and bitmap that the first thread reads.
 */
package com.torsavan.provider.util

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.UUID

/**
 * 保存图片
 */

object DownloadSaveImg {
    private val TAG = "PictureActivity"
    private var mSaveDialog: ProgressDialog? = null
    /**
     * Holds the image being written: the caller's bitmap for a single save, or each decoded
     * download in turn for a batch.
     */
    private var mBitmap: Bitmap? = null
    private var context:Context?=null
    private var filePath:List<String>? = mutableListOf()
    /**
     * Overwritten after every image, so it reflects only the last one attempted.
     */
    private var mSaveMessage:String? = "失败"

    //下载多张的runnable
    private val saveFileRunnable = object:Runnable{
        override fun run() {
            filePath?.forEach {
                try {
                    // Null or empty entries are skipped without touching mSaveMessage.
                    if(!TextUtils.isEmpty(it)){
                        val url = URL(it)
                        val inputStream = url.openStream() //Any size/type input stream
                        // decodeStream returns null for data it cannot decode; saveFile then
                        // throws on bm!!, and the general catch reports the entry as failed.
                        mBitmap = BitmapFactory.decodeStream(inputStream)
                        inputStream.close()
                        saveFile(mBitmap,context = context);
                        mSaveMessage = "图片已保存到您的相册！";
                    }
                } catch ( e:IOException) {
                    mSaveMessage = "图片保存失败！"
                    e.printStackTrace();
                }catch (e:Exception){
                    mSaveMessage = "图片保存失败！"
                    e.printStackTrace()
                }
            }
            // One message is posted after all entries, and mSaveMessage then holds only the last
            // non-empty entry's result.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    }

    //保存一张的runnable
    private val saveBitmapRunnable: Runnable = object : Runnable {
        override fun run() {
            try {
                // A null context makes context!! throw, which lands in the catch and sets the
                // failure message.
                saveFile(mBitmap,context = context!!)
                mSaveMessage = "图片已保存到您的相册！";
            } catch (e: java.lang.Exception) {
                mSaveMessage = "图片保存失败！"
                e.printStackTrace();
            }
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    }

    private val messageHandler:Handler = object:Handler(){

    }

    //批量保存文件（网络图片）
    fun donwloadImg(contexts: Context?, filePaths: List<String>?){
        context = contexts
        filePath = filePaths
        mSaveDialog = ProgressDialog.show(contexts, "保存图片", "图片正在保存中，请稍等...", true);
        Thread(saveFileRunnable).start()
    }

    //文件的保存（本地图片）
    fun downloadImg(contexts: Context?, bitmap: Bitmap){
        context = contexts
        mBitmap = bitmap
        mSaveDialog = ProgressDialog.show(contexts, "保存图片", "图片正在保存中，请稍等...", true);
        Thread(saveBitmapRunnable).start()
    }

    //文件的保存
    @Throws(IOException::class)
    fun saveFile( bm: Bitmap?, mSaveMessage:String? = "",context:Context?) {
        // A non-empty argument overrides the shared result text, but the runnables pass none and
        // assign their own message after the call returns.
        if(!mSaveMessage.isNullOrEmpty()) this.mSaveMessage = mSaveMessage
        var filePath = ""
        val dirFile = File(Environment.getExternalStorageDirectory().path)
        if (!dirFile.exists()) {
            dirFile.mkdir()
        }
        // A random UUID name keeps repeated saves from overwriting each other.
        val fileName = UUID.randomUUID().toString() + ".jpg"
        val brand = Build.BRAND //获取手机品牌
        // contains is case-sensitive, so a brand matches only with this exact casing. Both matched
        // brands write to DCIM/Camera, and all others write to DCIM itself.
        filePath = if (brand.contains("xiaomi")) { // 小米手机
            Environment.getExternalStorageDirectory().path + "/DCIM/Camera/" + fileName
        } else if (brand.contains("Huawei")) { //华为手机
            Environment.getExternalStorageDirectory().path + "/DCIM/Camera/" + fileName
        } else { //其他手机品牌
            Environment.getExternalStorageDirectory().path + "/DCIM/" + fileName
        }
        val file = File(filePath)
        val fos = BufferedOutputStream(FileOutputStream(file))
        // A null bm throws NullPointerException here, after the output file has already been
        // opened. A bitmap that is present is written as JPEG at quality 80.
        bm!!.compress(Bitmap.CompressFormat.JPEG, 80, fos)
        fos.flush()
        fos.close()

        // 通知图库更新
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        // The media scanner broadcast makes the file show in the gallery; it is skipped when context
        // is null.
        intent.data = Uri.fromFile(file)
        context?.sendBroadcast(intent)
    }


}
