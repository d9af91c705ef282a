package com.lanlezo.indoormapsdk.presentation.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * The SDK's image view; it can also load a remote image into itself.
 */
class SPWImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * Loads baseUrl followed by path with Glide, e.g. ("", a full thumbnail URL). An empty result
     * leaves the view as Glide's failed load does.
     */
    fun downloadImage(baseUrl: String, path: String) {
        Glide.with(context)
            .load(baseUrl + path)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
            .into(this)
    }
}
