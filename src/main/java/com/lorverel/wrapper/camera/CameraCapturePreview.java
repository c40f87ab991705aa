package com.lorverel.wrapper.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera preview for CustomCameraCaptureActivity. cameraFace 0 opens the back camera and 1 the
 * front one. The camera is open while the surface exists and is released once a picture was taken,
 * so a retake's new preview can open it again.
 */
public class CameraCapturePreview extends SurfaceView implements SurfaceHolder.Callback {

    public interface PictureCallback {
        void onPictureSaved(String path);
    }

    private final int cameraFace;
    private Camera camera;
    private boolean pictureTaken;

    public CameraCapturePreview(Context context, int cameraFace) {
        super(context);
        this.cameraFace = cameraFace;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (pictureTaken)
            return;
        // Camera ids are matched by facing; without a match the id is taken to equal cameraFace.
        int id = cameraFace;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFace) {
                id = i;
                break;
            }
        }
        try {
            camera = Camera.open(id);
            int degrees = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
            boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            // The JPEG carries the rotation that makes it upright (as EXIF or in its pixels); the
            // front preview is mirrored, hence its opposite display rotation.
            int rotation = front ? (info.orientation + degrees) % 360 : (info.orientation - degrees + 360) % 360;
            camera.setDisplayOrientation(front ? (360 - rotation) % 360 : rotation);
            Camera.Parameters params = camera.getParameters();
            params.setRotation(rotation);
            camera.setParameters(params);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseCamera();
        super.onDetachedFromWindow();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Takes one picture, writes the JPEG to the cache directory and reports its path on the UI
     * thread. Nothing is reported when the camera is not open or the file cannot be written.
     */
    public void takePictureCallback(final PictureCallback callback) {
        if (camera == null)
            return;
        camera.takePicture(null, null, (data, cam) -> {
            pictureTaken = true;
            releaseCamera();
            File file = new File(getContext().getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> callback.onPictureSaved(file.getAbsolutePath()));
        });
    }
}
