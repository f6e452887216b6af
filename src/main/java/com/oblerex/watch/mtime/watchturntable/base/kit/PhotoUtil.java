/*
 * Runs an image pick, camera capture and crop flow through startActivityForResult: pickPhoto or
 * takePhoto starts it, the caller passes every result to onResult, which sends a picked or
 * captured image to the system crop intent and, on the crop's own result, decodes the cropped
 * image into a Bitmap. The camera and crop files sit in the external storage root, and tempFile
 * with PHOTO_FILE_NAME carry the camera file from takePhoto to onResult. Every file URI goes
 * through getUriForFile, which switches to a FileProvider from API 24. The startUcrop and
 * getUCropIntent methods form a separate path that hands an image to the UCrop library and writes
 * into the activity's cache directory.
 */
package com.oblerex.watch.mtime.watchturntable.base.kit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PhotoUtil {

    /**
     * The three request codes are distinct so onResult can tell which step has finished; the
     * caller has to forward them unchanged.
     */
    public static final int PICK_PHOTO = 12371;     //相册
    //用于保存拍照图片的文件
    @Nullable
    public File tempFile;
    /**
     * onResult reopens the camera file by this name; takePhoto sets it to the name it is given.
     */
    public String PHOTO_FILE_NAME = "temp_photo.jpg";
    public static final int CROP_PHOTO = 12372;     //裁剪
    public static final int TAKE_PHOTO = 12373;     //拍照
    /** The crop's output, which cropImage names and onResult reads. */
    private static final String CROP_FILE_NAME = "crop_image.jpg";
    /**
     * Used both as the aspect ratio and as the output pixel size in the crop intent, and they stay
     * 0 until setCropPhotoSize is called.
     */
    private int cropAspectX;
    private int cropAspectY;

    public void setPHOTO_FILE_NAME(final String PHOTO_FILE_NAME) {
        this.PHOTO_FILE_NAME = PHOTO_FILE_NAME;
    }

    public PhotoUtil() {
    }

    /**
     * Creates an empty camera file right away when storage is mounted, replacing any file of that
     * name; without storage tempFile stays null.
     */
    public PhotoUtil(final String PHOTO_FILE_NAME) {
        this.PHOTO_FILE_NAME = PHOTO_FILE_NAME;
        if (hasSdcard()) {
            tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
            try {
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void cropImage(@NonNull Activity activity, final Uri uri) {
        // The crop target is emptied on every call, so a crop from an earlier run is never read
        // back as this run's result.
        File imagePath = new File(Environment.getExternalStorageDirectory(), CROP_FILE_NAME);
        String path = imagePath.getAbsolutePath();
        try {
            if (imagePath.exists()) {
                imagePath.delete();
            }
            imagePath.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri imageUri = getUriForFile(ZiApp.getInstance(), imagePath);
        // outputX and outputY reuse the aspect values, so setCropPhotoSize(300, 300) asks for a
        // 300 x 300 square.
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the input can be a content URI, and the crop activity needs read access
            // to it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", cropAspectX);
        intent.putExtra("aspectY", cropAspectY);
        intent.putExtra("outputX", cropAspectX);
        intent.putExtra("outputY", cropAspectY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Keeps the bitmap out of the result intent, so the result is picked up from the output
        // file instead.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); //不进行人脸识别

        // The output URI gets read and write access for every activity that can handle the crop
        // intent, since the flag on the intent covers only read access.
        List<ResolveInfo> resInfoList = ZiApp.getInstance().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            ZiApp.getInstance().grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        activity.startActivityForResult(intent, CROP_PHOTO);
    }

    public void startUcrop(@NonNull Activity activity, String sourceUri) {
        // All three UCrop entry points write to the same cache file, so each crop overwrites the
        // previous one.
        Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), "SampleCropImage.jpg"));
        UCrop uCrop = UCrop.of(Uri.parse(sourceUri), destinationUri);

        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(
                UCropActivity.SCALE,
                UCropActivity.ROTATE,
                UCropActivity.ALL
        );
        int toolBarColor = ActivityCompat.getColor(activity, R.color.blue);
        int statusBarColor = ActivityCompat.getColor(activity, R.color.blue);
        options.setToolbarColor(toolBarColor);
        options.setStatusBarColor(statusBarColor);
        uCrop = uCrop.withOptions(options);
        uCrop.start(activity);
    }

    public void startUcrop(@NonNull Activity activity, String sourceUri, float x, float y) {
        Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), "SampleCropImage.jpg"));
        // withAspectRatio(x, y) locks the crop frame to x:y, which the two-argument overload
        // leaves free.
        UCrop uCrop = UCrop.of(Uri.parse(sourceUri), destinationUri)
                .withAspectRatio(x, y);

        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(
                UCropActivity.SCALE,
                UCropActivity.ROTATE,
                UCropActivity.ALL
        );
        int toolBarColor = ActivityCompat.getColor(activity, R.color.blue);
        int statusBarColor = ActivityCompat.getColor(activity, R.color.blue);
        options.setToolbarColor(toolBarColor);
        options.setStatusBarColor(statusBarColor);
        uCrop = uCrop.withOptions(options);
        uCrop.start(activity);
    }

    public Intent getUCropIntent(@NonNull Activity activity, String sourceUri) {
        Uri destinationUri = Uri.fromFile(new File(activity.getCacheDir(), "SampleCropImage.jpg"));
        UCrop uCrop = UCrop.of(Uri.parse(sourceUri), destinationUri);

        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(
                UCropActivity.SCALE,
                UCropActivity.ROTATE,
                UCropActivity.ALL
        );
        int toolBarColor = ActivityCompat.getColor(activity, R.color.blue);
        int statusBarColor = ActivityCompat.getColor(activity, R.color.blue);
        options.setToolbarColor(toolBarColor);
        options.setStatusBarColor(statusBarColor);
        uCrop = uCrop.withOptions(options);
        // Returns the configured intent without starting it, leaving the launch and its request
        // code to the caller.
        return uCrop.getIntent(activity);
    }

    public void setCropPhotoSize(int x, int y) {
        cropAspectX = x;
        cropAspectY = y;
    }

    public void pickPhoto(@NonNull Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, PICK_PHOTO);
    }

    @Nullable
    public Bitmap onResult(@NonNull Activity activity, int requestCode, int resultCode, @Nullable Intent data) {

        // Any result other than RESULT_OK, including a cancelled crop, ends the flow with null.
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }

        // The pick and camera steps only launch the crop and return null; the Bitmap arrives on
        // the later CROP_PHOTO call.
        if (requestCode == PICK_PHOTO) {
            if (data != null) {
                cropImage(activity, data.getData());
            }
        } else if (requestCode == TAKE_PHOTO) {
            if (hasSdcard()) {
                // Rebuilt from PHOTO_FILE_NAME, the name passed to takePhoto.
                tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                Uri uri = getUriForFile(activity, tempFile);
                cropImage(activity, uri);
            } else {
                Toast.makeText(activity, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == CROP_PHOTO) {
            if (data != null) {
                // A bitmap carried in the data extra is used first when one is present.
                Bitmap img = data.getParcelableExtra("data");
                if (img != null) {
                    return img;
                }
            }
            // With return-data off, the crop is in the EXTRA_OUTPUT file that cropImage named.
            return BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), CROP_FILE_NAME).getAbsolutePath());
        }

        return null;
    }

    public void takePhoto(@NonNull Activity activity, @NonNull final String photoName) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Recorded so onResult rebuilds the same file; without storage the intent gets no
        // EXTRA_OUTPUT, and onResult shows a toast instead of cropping.
        PHOTO_FILE_NAME = photoName;
        if (hasSdcard()) {
            tempFile = new File(Environment.getExternalStorageDirectory(), photoName);
            try {
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Uri uri = getUriForFile(activity, tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        activity.startActivityForResult(intent, TAKE_PHOTO);
    }

    public static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            // Null arguments fail here with a plain NullPointerException before either URI path
            // runs.
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.cydanix.watch.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Storage counts as available only in the MEDIA_MOUNTED state, so a read-only mount
        // reports false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
}
