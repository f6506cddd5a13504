/*
 * Wraps Glide in two ways. loadImage starts an asynchronous load into a view and passes the
 * outcome to an optional DisplayCallback. loadFromUrl and loadFromFile hand back a Bitmap
 * directly, with null for failure.
 */
package com.didi.sdk.tools.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File

/**
 * Image loading over Glide: into views with a result callback, or as bitmaps on the calling
 * (background) thread.
 */
object ImageLoader {

    /**
     * Told how a load into a view ended. Returning true means the callback has dealt with the
     * result itself, so the loader does not put it into the view.
     */
    interface DisplayCallback {
        fun onLoadFail(): Boolean

        fun onLoadSucceed(result: Drawable?): Boolean
    }

    /** Loads the URL into the view; a null view loads nothing. */
    @JvmStatic
    @JvmOverloads
    fun loadImage(imageView: ImageView?, url: String, callback: DisplayCallback? = null) {
        if (imageView == null) {
            return
        }
        // Glide.with(imageView) ties the request to the view's host, so the request stops when
        // that host is destroyed.
        var request = Glide.with(imageView).load(url)
        if (callback != null) {
            request = request.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                ): Boolean = callback.onLoadFail()

                override fun onResourceReady(
                    resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean = callback.onLoadSucceed(resource)
            })
        }
        // Loading into the same view again cancels the request still running for it.
        request.into(imageView)
    }

    /**
     * Downloads and decodes the image at no more than the given size; blocks, so call it off the
     * main thread. Null when the download or decoding fails.
     */
    @JvmStatic
    fun loadFromUrl(context: Context, url: String?, width: Int, height: Int): Bitmap? {
        if (url.isNullOrEmpty()) {
            return null
        }
        return try {
            // The application context keeps the request independent of any screen. Glide refuses
            // get() on the main thread, and that exception also ends as null here.
            Glide.with(context.applicationContext).asBitmap().load(url).submit(width, height).get()
        } catch (e: Exception) {
            null
        }
    }

    /** Decodes the file scaled down by powers of two to about the given size; null if it can't. */
    @JvmStatic
    fun loadFromFile(context: Context, file: File, width: Int, height: Int): Bitmap? {
        if (!file.isFile) {
            return null
        }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        var sampleSize = 1
        // Doubles the sample size while halving again would still leave both sides at least the
        // requested size. For example, a 4000x3000 file asked for 1000x700 goes 1, 2, 4 and stops
        // there, since 4000/8 is below 1000, so it decodes at about 1000x750. A zero or negative
        // size skips the loop and decodes at full size.
        while (width > 0 && height > 0 &&
            bounds.outWidth / (sampleSize * 2) >= width && bounds.outHeight / (sampleSize * 2) >= height
        ) {
            sampleSize *= 2
        }
        // An unreadable file leaves the bounds at -1, so the loop never runs and this decode
        // returns null.
        return BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply { inSampleSize = sampleSize })
    }
}
