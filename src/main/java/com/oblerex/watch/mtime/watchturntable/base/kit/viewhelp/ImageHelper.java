/*
 * Recolours an ImageView's current drawable by applying a tint to it.
 */
package com.oblerex.watch.mtime.watchturntable.base.kit.viewhelp;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ImageView;

public class ImageHelper {

    /**
     * 修改image的着色属性
     * @param imageView
     * @param color
     */
    public static void changeTintColor(ImageView imageView, int color) {
        if(imageView == null){
            return;
        }

        Drawable drawable = imageView.getDrawable();
        // mutate gives the wrapped drawable its own state, so the tint does not spread to other
        // views sharing the same drawable resource.
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable, color);
        imageView.setImageDrawable(drawable);
    }
}
