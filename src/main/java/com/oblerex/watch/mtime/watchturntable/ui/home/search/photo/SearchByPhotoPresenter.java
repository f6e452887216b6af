/*
 * Runs the recognition pipeline for a photo: compress it with Luban, fetch an upload signature,
 * upload it with PictureUpLoader, then submit the remote URL for recognition. Each stage starts
 * the next from its success callback, and failures call showIdentifyFailed on the view. The
 * photoFile field is shared across stages: recognizePicture sets it, compression replaces it with
 * the compressed file, and takePhotoFromCamera passes its current value to the view as the capture
 * target. Most steps check isViewAttached before touching the view, since results can arrive after
 * the activity is gone.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.search.photo;

import android.support.annotation.NonNull;
import android.util.Log;

import com.cydanix.zilib.http.NetError;
import com.cydanix.zilib.http.OnDataFetch;
import com.cydanix.zilib.http.RemoteResponse;
import com.cydanix.zilib.http.Response;
import com.cydanix.zilib.mvp.BasePresenter;
import com.cydanix.zilib.util.common.DateUtils;
import com.cydanix.zilib.util.log.XLog;
import com.oblerex.watch.mtime.watchturntable.base.kit.PictureUpLoader;
import com.oblerex.watch.mtime.watchturntable.data.cache.PhotoSearchResult;
import com.oblerex.watch.mtime.watchturntable.data.model.CosSignature;
import com.oblerex.watch.mtime.watchturntable.data.model.RemoteListResponse;
import com.oblerex.watch.mtime.watchturntable.data.model.SearchResult;
import com.oblerex.watch.mtime.watchturntable.data.remote.RemoteSource;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SearchByPhotoPresenter extends BasePresenter<SearchByPhotoActivity>
        implements SearchByPhotoContract.Presenter {

    private static final String TAG = "CameraUtils";
    private File photoFile;

    /**
     * The capture file is named once per attach, from DateUtils' current time, inside the app's
     * external files directory.
     */
    @Override
    public void attachView(SearchByPhotoActivity view) {
        super.attachView(view);

        //拍照保存到这个文件中.
        photoFile = new File(view.getExternalFilesDir(null), "pic_" + DateUtils.getThisDateOfUnix(true) + ".jpg");
    }

    @Override
    public void takePhotoFromAlbum() {
        //没有接口回调
    }

    /**
     * Shows the identifying tip, then asks the view to capture into photoFile; the view calls
     * recognizePicture once the picture is saved.
     */
    @Override
    public void takePhotoFromCamera() {
        if (!isViewAttached()) return;

        getView().showIdentifyingTip();


        getView().catchSurfaceView(photoFile);


    }


    @Override
    public void recognizePicture(File photoFile) {

        this.photoFile = photoFile;

        getView().showIdentifyingTip();

        compressImage();
    }


    public void compressImage() {
        Log.i(TAG, "compress file:" + photoFile);

        // Luban uses the view as its context; onSuccess receives the compressed file, which
        // becomes photoFile and the uploader's source path.
        Luban.with(getView())
                .load(photoFile)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(@NonNull File file) {
                        photoFile = file;
                        Log.d(TAG, "compress finish:" + file);
                        Log.d(TAG, "compress finish  mFile:" + photoFile);
                        final PictureUpLoader upLoader = new PictureUpLoader(photoFile.getAbsolutePath());
                        requestCosSignature(upLoader);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isViewAttached()) {
                            getView().showIdentifyFailed(e.getMessage());
                        }
                    }
                }).launch();
    }

    /**
     * Requests an upload signature under the "AI" key, bound to the view's lifecycle; the raw
     * Response is cast to a typed RemoteResponse, and its data drives the upload.
     */
    private void requestCosSignature(final PictureUpLoader uploader) {
        if (!isViewAttached()) return;
        Log.d(TAG, "getCosSignature mFile:" + photoFile.getAbsolutePath());
        uploader.getPictureSignature(new OnDataFetch() {
            @Override
            public void onSuccess(Response response) {
                handleSignatureResponse((RemoteResponse) response);
            }

            public void handleSignatureResponse(RemoteResponse<CosSignature> response) {
                uploadToCos(response.getData(), uploader);
            }

            @Override
            public void onFail(NetError rError) {
                if (!isViewAttached()) return;
                getView().showIdentifyFailed(rError.getMessage());
            }
        }, "AI", getView().bindToLifecycle());
    }


    private void uploadToCos(CosSignature mCosSignature, final PictureUpLoader upLoader) {

        if (!isViewAttached()) return;

        PictureUpLoader.OnUploadListener uploadListener = new PictureUpLoader.OnUploadListener() {
            @Override
            public void onSuccess() {
                if (!isViewAttached()) return;
                XLog.i("upLoadQCloud", "上传成功");
                // The remote URL reaches the view before recognition, so it is already in place as
                // the "pic" extra when showIdentifySuccess fires.
                getView().showLocalFile(upLoader.getRemoteUrl());
                recognizeRemote(upLoader);
            }

            @Override
            public void onFail(final String clientMsg, final String serviceMsg) {
                XLog.w("upLoadQCloud", "上传出错： client msg =" + clientMsg + "\n service msg =" + serviceMsg);
                if (!isViewAttached()) return;
                // The failure is posted to the UI thread, and attachment is checked again inside
                // the runnable because the view can detach before it runs.
                getView().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isViewAttached()) return;
                        getView().showIdentifyFailed(clientMsg);
                    }
                });
            }
        };
        upLoader.upLoadQCloud(mCosSignature, uploadListener);
    }

    private void recognizeRemote(PictureUpLoader uploader) {
        if (!isViewAttached()) {
            return;
        }

        OnDataFetch dataFetch = new OnDataFetch() {
            @Override
            public void onSuccess(Response response) {
                handleSearchResponse((RemoteListResponse) response);
            }

            public void handleSearchResponse(RemoteListResponse<SearchResult.GoodVOsBean> arrayList) {
                if (!isViewAttached()) {
                    return;
                }
                // The view gets only a success signal; the result list itself is held by the
                // PhotoSearchResult singleton.
                PhotoSearchResult.getInstance().setResultBean(arrayList);
                getView().showIdentifySuccess();
            }

            @Override
            public void onFail(NetError rError) {
                if (!isViewAttached()) return;

                getView().showIdentifyFailed(rError.getMessage());
            }
        };

        // Recognition works from the uploaded URL, not from the local file.
        RemoteSource.recognize(uploader.getRemoteUrl(), dataFetch, getView().bindToLifecycle());
    }

}
