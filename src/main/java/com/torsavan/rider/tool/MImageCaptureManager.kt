/*
 * Prepares a camera capture by creating an empty timestamped JPEG file in the app's storage,
 * recording its path in currentPhotoPath and returning an ACTION_IMAGE_CAPTURE intent that writes
 * into that file through a FileProvider URI. The caller starts the intent and reads
 * currentPhotoPath once the photo is taken.
 */
package com.torsavan.rider.tool

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 拍照: 生成图片文件并返回相机意图, 文件路径在 currentPhotoPath
 */
class MImageCaptureManager(private val activity: Activity) {
    var currentPhotoPath: String? = null

    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // getExternalFilesDir returns null when external storage is unavailable, so the file then
        // goes to internal files.
        val storageDir = activity.getExternalFilesDir("Pictures") ?: activity.filesDir
        val image = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir)
        // Each call overwrites the path, so only the latest file is remembered.
        currentPhotoPath = image.absolutePath
        return image
    }

    @Throws(IOException::class)
    fun dispatchTakePictureIntent(): Intent {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The authority must match a provider declared as packageName + ".provider", or
        // getUriForFile throws.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", createImageFile())
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        return intent
    }
}
