/*
 * Drives a camera-or-gallery screen that captures a watch photo, sends it off for recognition, and
 * opens the add-watch screen with the result. Live preview starts only once the camera and storage
 * permissions are granted. The shutter path hands capture to the presenter, which asks this view
 * to shoot into a file and then compresses, uploads and recognizes it. The gallery path runs pick,
 * then UCrop, then a rotated preview, then the same recognition call, across two onActivityResult
 * callbacks that share picturePath and rotation. Presenter callbacks switch between the preview
 * layout and the identifying tip, and any failure restarts the preview.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.search.photo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydanix.zilib.ui.ToastUtil;
import com.cydanix.zilib.util.photo.HUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.oblerex.watch.mtime.watchturntable.R;
import com.oblerex.watch.mtime.watchturntable.ZiApp;
import com.oblerex.watch.mtime.watchturntable.base.component.ActivityConstant;
import com.oblerex.watch.mtime.watchturntable.base.component.BaseMvpActivity;
import com.oblerex.watch.mtime.watchturntable.base.kit.PhotoUtil;
import com.oblerex.watch.mtime.watchturntable.ui.home.view.HomeAddWatchActivity;
import com.oblerex.watch.mtime.watchturntable.widget.CameraSurfaceView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SearchByPhotoActivity extends BaseMvpActivity<SearchByPhotoPresenter> implements SearchByPhotoContract.View {

    private static final String TAG = "SearchByPhotoActivity";
    /**
     * onActivityResult checks this request code first; a result for it only restarts the preview
     * and skips all other handling.
     */
    private static final int REQUEST_CODE_CAMERA = 0x403;
    CameraSurfaceView cameraSurfaceView;
    TextView identifyingTipView;
    ImageButton takeButton;
    TextView albumButton;
    RelativeLayout bottomLayout;

    ImageView resultImageView;
    RelativeLayout resultLayout;
    TextView titleTextView;

    /**
     * Path of the image to recognize: set from the gallery query, then replaced by the crop
     * output, and read later by the delayed recognition task.
     */
    String picturePath;
    /**
     * Both the shutter path and the crop path set this true before recognition starts;
     * showIdentifySuccess opens the add-watch screen only when it is set.
     */
    private boolean shouldRecognize;
    private PhotoUtil photoUtil;
    /**
     * Receives the uploaded image's remote URL through showLocalFile and is passed as the "pic"
     * extra on success.
     */
    private String localFilePath;
    private SurfaceHolder surfaceHolder;

    /**
     * Read from the gallery's orientation column on pick and applied only when the cropped result
     * is shown, so it must survive between the two activity results; it is reset to 0 on each
     * pick, so a path found without the media query is shown unrotated.
     */
    private int rotation = 0;//图像旋转角度

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_camera_photo;
    }

    @Override
    protected void onInitView(@Nullable Bundle savedInstanceState) {
        // Views must be bound before checkPermission, which may start the preview on
        // cameraSurfaceView right away.
        bindViews();
        photoUtil = new PhotoUtil();

        checkPermission();
    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected void initImmerisionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }


    /**
     * When both permissions are already held, the preview starts at once; otherwise a request with
     * code 1 is sent and onRequestPermissionsResult finishes the setup.
     */
    public void checkPermission() {
        //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //用户已经同意该权限
            Log.i("tag", "已申请权限");
            initSurfaceHolder();
            initCameraView();
        } else {
            //申请授权。第一个参数是要申请权限的上下文，第二个参数是一个String数组，
            // 表示你要申请的权限，REQUEST_CODE是请求码
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA
                    , android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // The first entry of grantResults corresponds to CAMERA, the first permission in the
            // request.
            case 1:
                //如果用户同意授权
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("tag", "同意申请");
                    initSurfaceHolder();
                    // The callback is added only after the permission dialog, when the surface may
                    // already exist, so the creation event is forwarded by hand to start the
                    // camera on it.
                    cameraSurfaceView.surfaceCreated(surfaceHolder);
                    initCameraView();
                } else {
                    //如果用户不同意授权
                    Log.i("tag", "拒绝申请");
                    Toast.makeText(this, getResources().getString(R.string.common_refuse_permission_msg), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Registers the view as its own holder callback, so CameraSurfaceView receives the surface
     * create, change and destroy events.
     */
    private void initSurfaceHolder() {
        //开启预览
        surfaceHolder = cameraSurfaceView.getHolder();
        surfaceHolder.addCallback(cameraSurfaceView);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
    }

    @Override
    protected void initData() {

    }

    @Override
    public SearchByPhotoPresenter createPresenter() {
        return new SearchByPhotoPresenter();
    }


    private void bindViews() {
        cameraSurfaceView = (CameraSurfaceView) findViewById(R.id.cameraSurfaceView);
        identifyingTipView = (TextView) findViewById(R.id.tvIdentifyingAICamera);
        takeButton = (ImageButton) findViewById(R.id.btnAICameraTake);
        albumButton = (TextView) findViewById(R.id.btnAICameraAlbum);
        bottomLayout = (RelativeLayout) findViewById(R.id.rlAICameraBottom);
        resultImageView = (ImageView) findViewById(R.id.ivResultPicture);
        resultLayout = (RelativeLayout) findViewById(R.id.rlResultPicture);
        titleTextView = (TextView) findViewById(R.id.tvToolbarTitle);
        takeButton.setOnClickListener(clickListener);
        albumButton.setOnClickListener(clickListener);
    }

    /**
     * Both buttons share this listener; onViewClicked dispatches on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClicked(v);
        }
    };

    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btnAICameraAlbum:
                // The preview stays halted while the gallery is open; initCameraView restarts it
                // when the pick or crop is cancelled or fails.
                cameraSurfaceView.stopPreview();
                openAlbum();
                break;
            case R.id.btnAICameraTake:
                if (getPresenter() != null) {
                    shouldRecognize = true;
                    getPresenter().takePhotoFromCamera();
                }

                break;
        }

    }

    /**
     * Request code 12371 routes the picked image into handlePickOrCropResult.
     */
    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(
                Intent.createChooser(intent, "选择图片"), 12371);
    }


    /**
     * Restores the capture state: buttons shown, tip and result image hidden, aim prompt in the
     * title, and camera preview running. It is used on start, after failures and on returning from
     * other screens.
     */
    @Override
    public void initCameraView() {
        bottomLayout.setVisibility(View.VISIBLE);
        identifyingTipView.setVisibility(View.GONE);
        resultImageView.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.INVISIBLE);
        titleTextView.setText(R.string.tip_camera_aim_frame);

        cameraSurfaceView.startPreview();
    }

    /**
     * Any failure in compression, upload or recognition lands here and returns the screen to live
     * preview; the message itself is not shown.
     */
    @Override
    public void showIdentifyFailed(String msg) {
        initCameraView();

    }


    @Override
    public void showLocalFile(String infoMsg) {
        localFilePath = infoMsg;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showIdentifyingTip() {
        bottomLayout.setVisibility(View.GONE);
        identifyingTipView.setVisibility(View.VISIBLE);
    }

    /**
     * The capture writes to the file the presenter supplied; the finish listener then hands the
     * saved file back to the presenter for compression, upload and recognition.
     */
    @Override
    public void catchSurfaceView(File photoFile) {
        cameraSurfaceView.takePicture(photoFile.getAbsolutePath());
        Log.d(TAG, "catchSurfaceView file:" + photoFile.getAbsolutePath() + "   exist:" + photoFile.exists());
        cameraSurfaceView.onFinishListener(new CameraSurfaceView.TakePhoto() {
            @Override
            public void onFinished(File file) {
                //压缩图片并上传

                if (getPresenter() != null) {
                    getPresenter().recognizePicture(file);
                }

            }
        });

    }

    private void startCrop(@NonNull Uri uri) {
        File mFile = new File(getExternalFilesDir(null), "pic_camera" + ".jpg");
        Log.i("startCrop: ", "mFile: " + mFile.getAbsolutePath());
        try {

            if (!mFile.exists()) {
                mFile.createNewFile();
            } else {
                mFile.delete();
                mFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.i("startCrop: ", "startCrop: " + uri.getPath());

        UCrop uCrop = UCrop.of(uri, getCropOutputUri(mFile));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE,
                UCropActivity.ROTATE, UCropActivity.ALL);
        options.setHideBottomControls(true);
        options.setToolbarTitle("裁剪");
        options.setFreeStyleCropEnabled(true);
        uCrop.withOptions(options);
        uCrop.withAspectRatio(1, 1);
        uCrop.useSourceImageAspectRatio();
        uCrop.start(this);

    }

    //Android 7.0 及以上通过 FileProvider 获取 Uri
    private Uri getCropOutputUri(File file) {
        if (file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getApplicationContext(), "com.cydanix.watch.fileProvider", file);
            Log.i("startCrop: ", "getUriForFile" + uri.getPath());
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAMERA) {
            initCameraView();
            return;
        }

        // resultCode 1000 closes this screen whatever the request code.
        if (resultCode == 1000) {
            finish();
            return;
        }

        // On success both handlers run, and each one acts only on its own request code.
        if (resultCode == RESULT_OK) {
            cameraSurfaceView.stopPreview();
            handlePickOrCropResult(requestCode, resultCode, data);
            handleHomeAddWatchResult(requestCode, resultCode, data);
        } else {
            //返回时候恢复照相
            initCameraView();
        }

        // An error result has already taken the else branch above, so the preview is restarted
        // before the error toast appears.
        if (resultCode == UCrop.RESULT_ERROR) {
            showCropError(data);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void handleHomeAddWatchResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Returning OK from the add-watch screen restarts the preview that onActivityResult
        // stopped just before this call.
        if (requestCode == ActivityConstant.Request.PIC_RECOGNITION && resultCode == RESULT_OK) {
            SearchByPhotoActivity.this.initCameraView();
        }
    }

    private void handlePickOrCropResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 12371) {
            if (data != null) {
                Uri dataUri = data.getData();
                // Queries the file path and the stored orientation together; the cursor is
                // expected to hold a row once moved to its first position.
                String[] pojo = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.ORIENTATION};
                Cursor cursor = getContentResolver().query(dataUri, pojo, null, null, null);
                rotation = 0;
                if (cursor != null) {
                    cursor.moveToFirst();
                    picturePath = cursor.getString(cursor.getColumnIndex(pojo[0]));
                    rotation = cursor.getInt(cursor.getColumnIndex(pojo[1]));
                    cursor.close();
                } else {
                    // When the resolver returns no cursor, HUtils resolves the path and rotation
                    // stays 0.
                    picturePath = HUtils.getRealPathFromUriAboveApi19(ZiApp.getInstance(), dataUri);
                }
                // The crop result comes back under UCrop.REQUEST_CROP and is handled in the branch
                // below.
                photoUtil.startUcrop(SearchByPhotoActivity.this, "file://" + picturePath);
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                final Uri resultUri = UCrop.getOutput(data);
                // If UCrop returns no output URI, picturePath keeps the originally picked path.
                if (resultUri != null) {
                    picturePath = resultUri.getPath();
                }

                Log.d(TAG, "pic uri:" + resultUri + "  a:" + picturePath);
                if (picturePath != null) {
                    Bitmap uriToBitmap = BitmapFactory.decodeFile(picturePath);

                    Matrix matrix = new Matrix();
                    int width = uriToBitmap.getWidth();
                    int height = uriToBitmap.getHeight();
                    //setRotate为旋转角度
                    matrix.setRotate(rotation);
                    uriToBitmap = Bitmap.createBitmap(uriToBitmap, 0, 0, width, height, matrix, true);
                    resultLayout.setVisibility(View.VISIBLE);
                    resultImageView.setImageBitmap(uriToBitmap);
                    resultImageView.setVisibility(View.VISIBLE);
                    //图像裁剪完毕
                }

                showIdentifyingTip();
                if (getPresenter() != null) {
                    shouldRecognize = true;
                    // Recognition starts one second after the preview is shown, and the runnable
                    // reads picturePath only when it runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getPresenter().recognizePicture(new File(picturePath));
                        }
                    }, 1000l);


                }

            }
        }
    }

    /**
     * Shows UCrop's error message, or a generic toast when the result carries no throwable.
     */
    private void showCropError(@NonNull Intent data) {
        final Throwable cropError = UCrop.getError(data);
        if (cropError != null) {
            Toast.makeText(SearchByPhotoActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(SearchByPhotoActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cuts a square whose side is 0.7733 of the width, centred horizontally and starting 0.2133 of
     * the height down. For 1080x1920 the side is 835, x is (1080-835)/2 = 122 and y is 409, so the
     * square covers rows 409 to 1243. If the square runs past the bottom, createBitmap throws, the
     * trace is printed and null is returned, as for a null input.
     */
    @Nullable
    public Bitmap centerSquareScaleBitmap(@Nullable Bitmap bitmap) {

        if (bitmap == null)
            return null;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int length = (int) (width * 0.7733333333333333);
        int x = (width - length) / 2;

        //按高度比例计算竖直方向上的裁剪起点
        int y = (int) (height * 0.213333);

        Bitmap bitmap1 = null;
        try {
            bitmap1 = Bitmap.createBitmap(bitmap, x, y, length, length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmap1;
    }

    private Bitmap decodeSampledBitmap(String bitmapPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = 2;
        return BitmapFactory.decodeFile(bitmapPath, options);
    }

    /**
     * Replaces any file at path with a full-quality JPEG of the bitmap, then starts Luban
     * compression on it. picturePath is set to the compressed file only later, when the
     * asynchronous onSuccess fires. Errors while writing or starting compression are caught and
     * toasted, and compression errors are toasted by the listener.
     */
    public void saveBitmapFile(@NonNull Bitmap bitmap, @NonNull String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }


            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();

            Luban.with(this)
                    .load(new File(path))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(@NonNull File file) {
                            picturePath = file.getAbsolutePath();
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            ToastUtil.showShort(getApplicationContext(), "压缩出错: " + e.getMessage());
                        }
                    }).launch();
        } catch (Exception e) {
            ToastUtil.showShort(getApplicationContext(), "保存出错: " + e.getMessage());
        }
    }


    /**
     * Opens the add-watch screen with the remote image URL and the caller's "from_my" flag, then
     * finishes this activity whether or not the screen was opened.
     */
    @Override
    public void showIdentifySuccess() {
        if (shouldRecognize) {
            Intent intent = new Intent(this, HomeAddWatchActivity.class);
            intent.putExtra("pic", localFilePath);
            intent.putExtra("from_my", getIntent().getBooleanExtra("from_my", false));
            startActivityForResult(intent, ActivityConstant.Request.PIC_RECOGNITION);
        }
        finish();
    }
}
