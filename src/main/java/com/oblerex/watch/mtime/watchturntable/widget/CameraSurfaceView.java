/*
 * Shows a live preview from the legacy android.hardware.Camera API and captures square photos. The
 * SurfaceHolder callbacks own the camera's lifetime: surfaceCreated opens and configures it,
 * surfaceChanged starts the preview, and surfaceDestroyed releases it and clears the field, so
 * other calls need a live surface. One finger drives tap focus and two fingers drive step zoom.
 * takePicture hands the JPEG to pictureCallback, which saves, reloads, rotates, crops and
 * compresses it through Luban before reporting the file to the TakePhoto listener.
 */
package com.oblerex.watch.mtime.watchturntable.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.cydanix.zilib.ui.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;


public class CameraSurfaceView extends SurfaceView
        implements Camera.AutoFocusCallback, SurfaceHolder.Callback {

    private static final String TAG = "CameraSurfaceView";

    /**
     * Null until surfaceCreated opens it and null again after surfaceDestroyed; touch handling and
     * surfaceChanged expect it to be open.
     */
    private Camera camera;

    /**
     * Display size in pixels, captured at construction and used by configureCamera as the target
     * aspect ratio.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Pointer spacing at the previous pinch event; each move compares against it to choose a zoom
     * direction.
     */
    private float lastFingerSpacing = 1.0f;
    private Context context;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initDisplaySize(context);
        setup();
    }


    /**
     * Returns true for every event, so later moves and pointer-down events keep arriving. With one
     * pointer, any action (down, move or up) issues a new focus request. With more pointers,
     * ACTION_MASK strips the pointer index. ACTION_POINTER_DOWN then records the starting spacing,
     * and each ACTION_MOVE zooms one step and becomes the new baseline. Zoom speed therefore
     * follows the number of move events, not the distance moved.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        if (event.getPointerCount() == 1) {
            focusAt(event, camera);
        } else {
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastFingerSpacing = getFingerSpacing(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentFingerSpacing = getFingerSpacing(event);
                    if (currentFingerSpacing > lastFingerSpacing) {
                        changeZoom(true, camera);
                    } else if (currentFingerSpacing < lastFingerSpacing) {
                        changeZoom(false, camera);
                    }
                    lastFingerSpacing = currentFingerSpacing;
                    break;
            }
        }
        return true;
    }

    /**
     * Tries macro focus mode first. If setParameters rejects it, the same Parameters object, still
     * holding macro mode and the focus area, is retried with a 1920×1080 preview size, and then
     * also with a 1920×1080 picture size. A failure of that last try is ignored. The focus mode
     * read before the change is restored in the autoFocus callback.
     */
    private void focusAt(MotionEvent event, Camera camera) {

        int width = this.getWidth();
        int height = this.getHeight();

        Rect focusRect = computeFocusRect(event.getX(), event.getY(), 1.0f, width, height);

        camera.cancelAutoFocus();
        Camera.Parameters parameters = camera.getParameters();
        // Camera.Area weights run from 1 to 1000. Focus areas are set only when the device reports
        // support for at least one.
        if (parameters.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusAreas = new ArrayList<>();
            focusAreas.add(new Camera.Area(focusRect, 800));

            parameters.setFocusAreas(focusAreas);
        } else {
            Log.i(TAG, "focus areas not supported");
        }
        final String currentFocusMode = parameters.getFocusMode();

        try {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
            this.camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
            try{
                parameters.setPreviewSize(1920, 1080);
                this.camera.setParameters(parameters);
            } catch (Exception e1) {
                e1.printStackTrace();
                try{
                    parameters.setPictureSize(1920, 1080);
                    this.camera.setParameters(parameters);
                } catch (Exception e2) {
                }
            }
        }
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean b, Camera camera) {
                Camera.Parameters params = camera.getParameters();
                params.setFocusMode(currentFocusMode);
                camera.setParameters(params);
            }
        });
    }

    /**
     * Maps view pixels into the camera's -1000..1000 area space and clamps each edge separately.
     * On a 1080×1920 view, a tap at (540, 960) maps to centre (0, 0) and gives (-150, -150, 150,
     * 150). A tap at (0, 0) maps to (-1000, -1000), and clamping shrinks the result to (-1000,
     * -1000, -850, -850).
     */
    private static Rect computeFocusRect(float x, float y, float focusAreaSizeFactor, int width, int height) {

        final int areaSize = Float.valueOf(focusAreaSizeFactor * 300.0F).intValue();

        final int centerX = (int) (x / width * 2000 - 1000);
        final int centerY = (int) (y / height * 2000 - 1000);

        final RectF rect = new RectF(clamp(centerX - areaSize / 2, -1000, 1000),
                clamp(centerY - areaSize / 2, -1000, 1000),
                clamp(centerX + areaSize / 2, -1000, 1000),
                clamp(centerY + areaSize / 2, -1000, 1000));
        return new Rect(Math.round(rect.left),
                Math.round(rect.top),
                Math.round(rect.right),
                Math.round(rect.bottom));

    }

    private static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Straight-line distance between pointers 0 and 1; called only when at least two pointers are
     * down.
     */
    private static float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Moves the zoom one step within 0..getMaxZoom(); at either limit the unchanged value is
     * written back.
     */
    private void changeZoom(boolean bool, Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            int maxZoom = parameters.getMaxZoom();
            int currentZoom = parameters.getZoom();
            if (bool && currentZoom < maxZoom) {
                ++currentZoom;
            } else if (!bool && currentZoom > 0) {
                --currentZoom;
            }
            parameters.setZoom(currentZoom);
            camera.setParameters(parameters);
        } else {
            Log.i(TAG, "zoom not supported");
        }
    }


    private void initDisplaySize(Context context) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
    }

    /**
     * Opens the default camera only when none is held. An IOException from setPreviewDisplay is
     * printed and skips configureCamera, since both calls share the try.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.i(TAG, "surfaceCreated");
        if (camera == null) {
            camera = Camera.open();
            try {
                camera.setPreviewDisplay(surfaceHolder);
                configureCamera(camera, screenWidth, screenHeight);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the preview on every size or format change; this relies on surfaceCreated having
     * opened the camera.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.i(TAG, "surfaceChanged");
        camera.startPreview();
    }

    /**
     * Clears the preview callback before release, and nulls the field so the next surfaceCreated
     * opens a fresh camera.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "surfaceDestroyed");
        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.release();
        camera = null;
    }

    /**
     * Registered by configureCamera through autoFocus(this); it only logs, and only on success.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            Log.i(TAG, "onAutoFocus success=" + success);
        }
    }

    /**
     * Camera sizes are listed in landscape terms, so each list is matched against the portrait
     * screen's height over width. On a 1080×1920 screen the target is 1.777…, and a 1920×1080 size
     * matches exactly. When nothing is found, the picture size falls back to the current one and
     * the preview size is left unchanged. autoFocus runs before the final setParameters applies
     * the new values.
     */
    private void configureCamera(Camera camera, int width, int height) {
        Log.i(TAG, "setCameraParams  width=" + width + "  height=" + height);
        Camera.Parameters parameters = this.camera.getParameters();
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        float w = width;
        float h = height;
        Camera.Size picSize = getOptimalSize(supportedPictureSizes, h / w);
        if (null == picSize) {
            Log.i(TAG, "null == picSize");
            picSize = parameters.getPictureSize();
        }
        Log.i(TAG, "picSize.width=" + picSize.width + "  picSize.height=" + picSize.height);
        float picWidth = picSize.width;
        float picHeight = picSize.height;
        parameters.setPictureSize(picSize.width, picSize.height);
        int previewHeight = (int) (h * (picHeight / picWidth));
        Log.d(TAG, "activity_welcome param:" + previewHeight);
        this.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        List<Camera.Size> preSizeList = parameters.getSupportedPreviewSizes();
        Log.i(TAG, "h=" + picHeight + "   w=" + picWidth);
        Camera.Size preSize = getOptimalSize(preSizeList, h / w);
        if (null != preSize) {
            Log.i(TAG, "preSize.width=" + preSize.width + "  preSize.height=" + preSize.height);
            parameters.setPreviewSize(preSize.width, preSize.height);
        }
        parameters.setJpegQuality(100);
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        try {
            this.camera.autoFocus(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rotates the preview 90 degrees for a portrait display.
        this.camera.setDisplayOrientation(90);
        this.camera.setParameters(parameters);
    }

    private void configureCameraLayout(int width, int height) {
        Log.i(TAG, "setCameraParams  width=" + width + "  height=" + height);
        Camera.Parameters parameters = this.camera.getParameters();
        List<Camera.Size> preSizeList = parameters.getSupportedPreviewSizes();
        float h = height;
        float w = width;
        Camera.Size preSize = getOptimalSize(preSizeList, h / w);

        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        Camera.Size picSize = getOptimalSize(supportedPictureSizes, h / w);
        Log.i(TAG, "picSize.width=" + picSize.width + "  picSize.height=" + picSize.height);
        parameters.setPictureSize(picSize.width, picSize.height);
        int previewWidth = preSize.height / preSize.width * height;
        this.setLayoutParams(new FrameLayout.LayoutParams(previewWidth, height));
        if (null != preSize) {
            Log.i(TAG, "preSize.width=" + preSize.width + "  preSize.height=" + preSize.height);
            parameters.setPreviewSize(preSize.width, preSize.height);
        }
        parameters.setJpegQuality(100);
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        this.camera.cancelAutoFocus();
        this.camera.setDisplayOrientation(90);
        this.camera.setParameters(parameters);
    }

    private void setup() {

    }
    /**
     * Returns the first size whose width/height ratio lies nearest screenRatio, or null for an
     * empty list. Ties keep the earlier size, and an exact match stops the loop.
     */
    private Camera.Size getOptimalSize(List<Camera.Size> sizes, float screenRatio) {
        Log.i(TAG, "screenRatio=" + screenRatio);
        Camera.Size result = null;
        float minDiff = 100f;
        float ratio;
        for (Camera.Size size : sizes) {
            ratio = (float) size.width / size.height;
            float r = Math.abs(ratio - screenRatio);
            if (minDiff > r) {
                minDiff = r;
                result = size;
                if (minDiff == 0f) {
                    break;
                }
            }
        }
        return result;
    }
    File photoFile;
    /**
     * Called on successful compression without a null check, so set it through onFinishListener
     * before a capture finishes.
     */
    TakePhoto takePhoto;
    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            Log.i(TAG, "shutter");
        }
    };

    private Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.i(TAG, "raw");
        }
    };

    /**
     * Replaces any existing 01.jpg on external storage with the decoded image at quality 100. It
     * then reloads that file at half resolution, rotates it 90 degrees, crops a square and writes
     * it back over the same path for saveBitmapFile to compress. Without mounted storage only a
     * Toast is shown; IOExceptions are printed.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            File file = new File(Environment.getExternalStorageDirectory() + "/01.jpg");
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if(file.exists()){
                        file.delete();
                    }
                    file.createNewFile();
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));

                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();

                    Bitmap returnBit = loadBitmap(file.getAbsolutePath());

                    returnBit = rotateBitmap(returnBit, 90);

                    returnBit = centerSquareScaleBitmap(returnBit);
                    saveBitmapFile(returnBit,file.getAbsolutePath());
                } else {
                    Toast.makeText(context, "没有检测到内存卡", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Requests only the JPEG callback. Exceptions from the call, including one from a null camera,
     * are printed rather than propagated.
     */
    public void takePicture(String path){
        photoFile = new File(path);
        try{
            camera.takePicture(null, null, pictureCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onFinishListener(TakePhoto takePhoto){
        this.takePhoto = takePhoto;
    }

    public interface TakePhoto{
        void onFinished(File file);
    }

    /**
     * Both preview helpers print rather than throw, even once surfaceDestroyed has cleared the
     * camera.
     */
    public void startPreview(){
        try{
            this.camera.startPreview();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopPreview(){
        try{
            this.camera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the input to test.jpg first. It then crops from the top-left corner to the screen's
     * aspect ratio, keeping full height when the image is relatively wider than the screen and
     * full width otherwise. Last it cuts a centred square whose side is a fixed fraction of the
     * cropped width. Any failing crop returns null.
     */
    @Nullable
    public Bitmap centerSquareScaleBitmap(@Nullable Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        saveBitmap(bitmap,new File(Environment.getExternalStorageDirectory() + "/test.jpg").getAbsolutePath());
        int widthOrg;
        int heightOrg;
        Bitmap bitmapCrop = null;
        Bitmap bitmapResult = null;
        int screenWidth;
        int screenHeight;
        int edgeLength;
        int left;
        int top;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        widthOrg = bitmap.getWidth();
        heightOrg = bitmap.getHeight();
        int widthOrg1 = screenWidth * heightOrg / screenHeight;
        Log.i(TAG, "screenWidth: " + screenWidth + "screenHeight: " + screenHeight + ";" +
                "width:" + widthOrg + ";height:" + heightOrg + ";" + "widthOrg: " +
                widthOrg1);
        float scaleH = (float) heightOrg / widthOrg;
        float scaleScreen = (float) screenHeight / screenWidth;
        Log.i(TAG, "height / width: " + scaleH + ";screenHeight / screenWidth: " +
                scaleScreen);

        if (scaleH < scaleScreen) {
            Log.i(TAG, "图片宽超出了预览");
            try {
                bitmapCrop = Bitmap.createBitmap(bitmap,0, 0, widthOrg1, heightOrg);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            Log.i(TAG, "图片高超出了预览");
            int heightOrg1 = screenHeight * widthOrg / screenWidth;
            try {
                bitmapCrop = Bitmap.createBitmap(bitmap,0, 0, widthOrg, heightOrg1);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        // For a 540×960 image on a 1080×1920 screen, the ratios are equal and the else branch
        // keeps 540×960. edge is 493.92, so the side is 493, left is (540 - 493) / 2 = 23 and top
        // is (int) ((960 - 493.92) / 2) = 233.
        widthOrg = bitmapCrop.getWidth();
        heightOrg = bitmapCrop.getHeight();
        double edge = widthOrg * 0.9146666666666666;
        edgeLength = (int) edge;
        left = (widthOrg - edgeLength) / 2;
        top = (int) ((heightOrg - edge) / 2.0);


        Log.i(TAG, "screenWidth: " + screenWidth + "screenHeight: " + screenHeight +
                "widthOrg: " + widthOrg + ";" + "heightOrg:" + heightOrg + ";edgeLength:" +
                edgeLength + ";xTopLeft:" + left + ";yTopLeft:" + top);

        try {
            bitmapResult = Bitmap.createBitmap(bitmapCrop, left, top, edgeLength, edgeLength);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmapResult;
    }

    /**
     * Rotates about the centre into a bitmap with width and height swapped. Indices 2 and 5 of the
     * matrix values hold its x and y translation, so postTranslate moves the source origin to
     * (newX, newY). For a 960×540 image at 90 degrees, the translation is (750, -210) and the
     * shift is (-210, 210). Each point (x, y) then maps to (540 - y, x), placing (0, 0) at (540,
     * 0) inside a 540×960 canvas.
     */
    Bitmap rotateBitmap(Bitmap origin, int alpha) {
        int w = origin.getWidth();
        int h = origin.getHeight();
        Matrix matrix = new Matrix();

        matrix.setRotate(alpha,w/2F,h/2F);
        float newX;
        float newY;
        if(alpha == 90) {
            newX = origin.getHeight();
            newY = 0;
        } else {
            newX = origin.getHeight();
            newY = origin.getWidth();
        }
        float[] mValues = new float[9];
        matrix.getValues(mValues);
        float transX = newX - mValues[2];
        float transY = newY - mValues[5];
        matrix.postTranslate(transX, transY);

        Bitmap newBM = Bitmap.createBitmap(origin.getHeight(), origin.getWidth(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(newBM);
        canvas.drawBitmap(origin, matrix, paint);
        return newBM;
    }

    /**
     * inSampleSize 2 decodes at half width and half height.
     */
    private Bitmap loadBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = 2;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Replaces any existing file with a quality-100 JPEG and hands it to Luban. Luban compresses
     * asynchronously, then passes the result to takePhoto or toasts the error message. Any
     * exception while writing, including one from a null bitmap, shows a save-failed toast and
     * skips compression.
     */
    public void saveBitmapFile(@NonNull Bitmap bitmap, @NonNull String filename) {
        try {
            File file = new File(filename);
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
            Luban.with(getContext())
                    .load(new File(filename))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(@NonNull File file) {
                            takePhoto.onFinished(file);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            ToastUtil.showShort(getContext().getApplicationContext(), "压缩出错: " + e.getMessage());
                        }
                    }).launch();

        } catch (Exception e) {
            ToastUtil.showShort(this.getContext(), "图片保存失败");
        }
    }

    /**
     * Performs the same write as saveBitmapFile, without compression or a listener call.
     */
    public void saveBitmap(@NonNull Bitmap bitmap, @NonNull String filename) {
        try {
            File file = new File(filename);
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
        } catch (Exception e) {
            ToastUtil.showShort(this.getContext(), "图片保存失败");
        }
    }
}
