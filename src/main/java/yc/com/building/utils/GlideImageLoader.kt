/*
 * Banner image loader that hands each path to Glide, which center-crops to the view and then
 * rounds the corners with radius 15, so the rounding fits the cropped bounds.
 */
package yc.com.building.utils

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.youth.banner.loader.ImageLoader

import com.bumptech.glide.load.resource.bitmap.CenterCrop

import yc.com.building.R

class GlideImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        // DATA disk caching keeps the downloaded source rather than the transformed bitmap, and a
        // failed load shows the placeholder.
        Glide.with(context).load(path).apply(RequestOptions().transform(CenterCrop(), RoundedCorners(15)).error(R.mipmap.kk_pic_placeholder).diskCacheStrategy(DiskCacheStrategy.DATA)).into(imageView)
    }
}
