/*
 * Defines the two sides of the photo-search screen: view callbacks for UI state and capture, and
 * presenter entry points for capture, album pick and recognition.
 */
package com.oblerex.watch.mtime.watchturntable.ui.home.search.photo;

import java.io.File;

public interface SearchByPhotoContract {
    interface View {

        void showIdentifySuccess();

        void showIdentifyFailed(String msg);

        void showIdentifyingTip();

        void catchSurfaceView(File photoFile);

        void initCameraView();

        void showLocalFile(String infoMsg);
    }

    interface Presenter {
        void takePhotoFromCamera();

        void takePhotoFromAlbum();

        void recognizePicture(File photoFile);
    }


}
