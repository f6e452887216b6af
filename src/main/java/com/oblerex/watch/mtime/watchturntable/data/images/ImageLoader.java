/*
 * Loads images into ImageViews with Glide, first turning relative paths into full URLs through
 * assembleUrl. Some overloads also record the requested URL in HttpLogImageCache, tagged BIG for
 * full images or SMALL for thumbnails. The overloads differ in placeholders, memory-cache
 * skipping, thumbnail previews and decoded size. There are also helpers to gray out an ImageView
 * and to save a bitmap as a JPEG that the media scanner then indexes.
 */
package com.oblerex.watch.mtime.watchturntable.data.images;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cydanix.zilib.util.common.Closer;
import com.cydanix.zilib.util.log.XLog;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.debug.image.HttpLogImageCache;
import com.oblerex.watch.mtime.watchturntable.debug.image.HttpLogImageModel;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageLoader {
    /** The setting that points relative picture paths at a host; the default is the host the app names. */
    public static final String MEDIA_PROPERTY = "watch.media";


    /**
     * A null url returns without touching the view, so it keeps what it showed before. Two error
     * drawables are set, and the later errorHolder replaces the gray one in the options Glide
     * uses.
     */
    public static  void load(Context context ,String url,  @DrawableRes int placeHolder, int errorHolder,
                               ImageView imageView, boolean isSkipMemory) {
        if (url == null) return;

        url = assembleUrl(url, false);
        RequestOptions options = new RequestOptions()
                .error(R.drawable.bg_simple_gray)
                .placeholder(placeHolder)
                .error(errorHolder)
                .skipMemoryCache(isSkipMemory)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Applies only errorHolder and full disk caching, then records the assembled URL under BIG in
     * the debug image log.
     */
    public static  void load(Context context ,String url,  @DrawableRes int placeHolder, int errorHolder,
                               ImageView imageView) {
        if (url == null) return;
        url = assembleUrl(url, false);
        RequestOptions options = new RequestOptions()
                .error(errorHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(imageView);
        HttpLogImageCache.add(new HttpLogImageModel("BIG", url));
    }

    /**
     * Delegates with the memory cache enabled.
     */
    public static  void load(Context context ,String url,  ImageView imageView) {
        load(context, url, imageView, false);
    }

    public static void load(Context context ,String url,  ImageView imageView, boolean isSkipMemory) {
        if (url == null) return;
        url = assembleUrl(url, false);
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(isSkipMemory)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // thumbnail(0.1f) shows a copy at a tenth of the full size while the full image is still
        // loading.
        Glide.with(context).load(url).apply(options).thumbnail(0.1f).into(imageView);
        HttpLogImageCache.add(new HttpLogImageModel("BIG", url));
    }

    /**
     * Paths under /storage/emulated/ come back from assembleUrl unchanged, so device files load
     * straight from disk; any other relative path still gets the media host.
     */
    public static  void loadLocal(Context context ,String url,   ImageView imageView ) {
        if (url == null) return;

        url = assembleUrl(url, false);
        RequestOptions options = new RequestOptions()
                .error(R.drawable.bg_simple_gray)
                .placeholder(R.drawable.bg_simple_gray)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(imageView);
    }


    public static  void loadLocal(Context context ,int resId, ImageView imageView ) {
        // A resource id of 0 is treated as no image and leaves the view untouched.
        if (resId == 0) return;
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(resId).apply(options).into(imageView);
    }

    public static  void loadThumbnail(Context context, String url, ImageView imageView, int width, int height) {
        loadThumbnail(context, url, imageView, width, height, false);
    }

    /**
     * Resizes the view so the image spans the given width minus both horizontal margins, keeping
     * its aspect ratio. The view's current layout params are changed, so the view must already
     * have them.
     */
    public static void loadFullWidth(final Context context , String url, final ImageView imageView, final int width) {
        url = assembleUrl(url, false);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource,@Nullable Transition transition) {
                // The target is raw, so the resource arrives as Object and is cast to Drawable for
                // the sizing step.
                fitDrawableToWidth((Drawable) resource, transition);
            }

            public void fitDrawableToWidth(@NonNull Drawable drawable,
                                           @Nullable Transition<? super Drawable> transition) {
                int origWidth = drawable.getIntrinsicWidth();
                int origHeight = drawable.getIntrinsicHeight();
                ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
                int imageMarginHorizontal = context.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin) * 2;
                int imageWidth = width - imageMarginHorizontal;
                // Multiplying before dividing keeps the integer result accurate. For example,
                // width 1080 with 16px margins gives 1048; an 800x600 drawable then gets height
                // 600*1048/800 = 786.
                int imageHeight = origHeight * imageWidth / origWidth;
                imageParams.height = imageHeight;
                imageParams.width = imageWidth;
                imageView.setLayoutParams(imageParams);
                imageView.setImageDrawable(drawable);
            }


        });
    }

    /**
     * Sets the saturation to 0, so any ImageView passed in is drawn in grayscale.
     */
    public static void setColorFilter(ImageView checkBox) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
        checkBox.setColorFilter(grayColorFilter);
    }


    public static String assembleUrl(String originUrl, boolean shouldResize) {
      return assembleUrl(originUrl, shouldResize, false);
    }

    /**
     * Full http(s) URLs and null are returned as they are. Other input gets a leading slash, and
     * unless it is under /storage/emulated/ it is prefixed with the host from the watch.media
     * system property or the default host. For example, "a/b.jpg" with shouldResize true and
     * isFreeTaskImage false becomes host + "/a/b.jpg/zip".
     */
    public static String assembleUrl(String originalUrl , boolean shouldResize , boolean isFreeTaskImage) {
        if (originalUrl == null) {
            return originalUrl;
        }

        if (originalUrl.startsWith("http")) {
            return originalUrl;
        }

        // The slash is added before the storage check, so "storage/emulated/0/x.jpg" is also kept
        // as a local path.
        if (!originalUrl.startsWith("/")) {
            originalUrl = "/" + originalUrl;
        }
        if (originalUrl.startsWith("/storage/emulated/")) return originalUrl;

        // The property is read on every call, so changing it takes effect for the next load.
        String assembledUrl = System.getProperty(MEDIA_PROPERTY, "http://media.example") + originalUrl;

        return shouldResize ? assembledUrl + (isFreeTaskImage ? "/one" : "/zip") : assembledUrl;
    }

    /**
     * Uses the resized URL. It caches on disk only the decoded and resized result, and it decodes
     * at exactly widthPixel by heightPixel whatever the view's size.
     */
    public static  void loadThumbnail(Context context, String url, ImageView imageView, int widthPixel,
                                        int heightPixel, boolean isSkipMemory) {
        if (url == null) return;

        url = assembleUrl(url, true);
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.no_watch_default)
                .placeholder(R.drawable.bg_simple_gray)
                .skipMemoryCache(isSkipMemory)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(widthPixel, heightPixel);

        Glide.with(context).load(url).apply(options).into(imageView);
        HttpLogImageCache.add(new HttpLogImageModel("SMALL", url));
    }

    public static  void loadThumbnail(Context context, String url, ImageView imageView) {
        // The thumbnail is square, with both sides set from the thumbnail_width_middle dimension.
        int width = context.getResources().getDimensionPixelOffset(R.dimen.thumbnail_width_middle);
        int height  = width;
        loadThumbnail(context, url, imageView, width, height, false);
    }

    /**
     * Writes the bitmap as JPEG at quality 100, replacing any existing file, and then asks the
     * media scanner to index it. Exceptions are printed and the result is false.
     */
    public static boolean saveBitmap(@NonNull Bitmap map,@NonNull String storePath) {
        BufferedOutputStream bos = null;
        try {
            File target = new File(storePath);
            File dir = target.getParentFile();
            // If the single-level mkdir fails, mkdirs also creates any missing parent directories.
            if (!dir.exists() && !dir.mkdir()) {
                dir.mkdirs();
            }
            XLog.e("WatchDa", "saveBitmap dir:" + dir.getAbsolutePath() + " exist:" + dir.exists());
            // An existing file is deleted and created again, so the JPEG never lands on top of
            // older, longer content.
            if (!target.exists()) {
                target.createNewFile();
            } else {
                target.delete();
                target.createNewFile();
            }
            bos = new BufferedOutputStream(new FileOutputStream(target));
            map.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            Uri uri = Uri.fromFile(target);
            // The broadcast goes through the application context and asks the media scanner to
            // index the new file.
            ZiApp.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return true;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            Closer.close(bos);
        }
    }
}
