/*
 * Loads an image URL through Glide as a bitmap and sets it on a NiceImageView with a corner radius
 * of 10; null or empty URLs are ignored.
 */
package com.torsavan.provider.util

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.shehuan.niv.NiceImageView

object KotlinPictureUtil {

    fun loadImage(v: NiceImageView?, url: String?, context: Context) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    v?.setImageBitmap(resource)
                    // The radius is applied only once the bitmap arrives, and a null view simply
                    // drops the result.
                    v?.setCornerRadius(10)
                }
            })
        }
    }
}
