/*
 * Stand-in for the ImagePicker library (not served): how the picker draws images; the app gives
 * an implementation (GlideImageLoader) through ImagePicker.setImageLoader.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    /** Draws the image file at path into imageView, sized about width x height pixels. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /** Frees cached bitmaps; called when the picker screen closes. */
    void clearMemoryCache();
}
