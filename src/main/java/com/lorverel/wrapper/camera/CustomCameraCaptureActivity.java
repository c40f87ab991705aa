/*
 * Shows a live camera preview, takes one photo, lets the user review it, and then either returns
 * the photo's file path to the caller or cancels. onCreate picks a layout and a capture mode
 * depending on whether the launching intent carries the ScanProcess extra, then startCamera places
 * a CameraCapturePreview in camera_container. saveImage switches from the camera layout to the
 * review layout once the capture callback delivers a path. closePreview switches back and rebuilds
 * the camera, and submit hands imagePath back with RESULT_OK. Both layouts must contain the ids
 * looked up here, because the same ids are used whichever layout is set.
 */
package com.lorverel.wrapper.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.lorverel.wrapper.R;
import com.lorverel.wrapper.utils.VFYConstant;

import java.io.File;

public class CustomCameraCaptureActivity extends AppCompatActivity {

    private CameraCapturePreview mPreview;
    /**
     * Stays NOTDEFINED unless the launching intent carries the ScanProcess extra; in that case
     * onCreate replaces it with the extra's value.
     */
    VFYConstant.ScanProcessType scanProcessType = VFYConstant.ScanProcessType.NOTDEFINED;
    private ConstraintLayout ll_camera_view;
    private LinearLayout ll_preview;
    /**
     * Set to 0 when launched with the ScanProcess extra and 1 otherwise. startCamera turns 0 into
     * cameraFace 1 and 1 into cameraFace 0, and closePreview and submit write ScanProcess back
     * only when this is not 0.
     */
    int captureMode = 1;
    int cameraFace;
    Intent processTypeIntent = new Intent();
    /**
     * Empty until the first capture callback runs; a submit before any capture therefore returns
     * an empty path.
     */
    private String imagePath = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(VFYConstant.ScanProcess))
        {
            setContentView(R.layout.activity_custom_camera);
            ll_camera_view= findViewById(R.id.ll_camera_view);
            ll_preview = findViewById(R.id.ll_preview);

            scanProcessType = (VFYConstant.ScanProcessType) intent.getSerializableExtra(VFYConstant.ScanProcess);
            processTypeIntent.putExtra(VFYConstant.ScanProcess,scanProcessType);
            captureMode = 0;
            startCamera();
        }else{
            setContentView(R.layout.activity_custom_camera2);
            ll_camera_view= findViewById(R.id.ll_camera_view);
            ll_preview = findViewById(R.id.ll_preview);
            captureMode = 1;
            startCamera();
        }
    }

    /**
     * Each call builds a new CameraCapturePreview in camera_container, in place of the one before.
     * closePreview calls this again for a retake.
     */
    private void startCamera(){
        if (captureMode == 0){
            cameraFace = 1;
        }else{
            cameraFace = 0;
        }
        FrameLayout preview = findViewById(R.id.camera_container);
        // Removing the current preview before adding the new one keeps a single preview in the
        // container across retakes.
        preview.removeView(mPreview);
        mPreview = new CameraCapturePreview(this,cameraFace);
        preview.addView(mPreview);
    }


    public void saveImage(View view) {
        // The layout switch happens inside the callback, so the review layout appears only after
        // the preview reports a saved path.
        mPreview.takePictureCallback(path -> {
            imagePath = path;
            ll_camera_view.setVisibility(View.GONE);
            SetImage();
            ll_preview.setVisibility(View.VISIBLE);
        });
    }

    public void closeCamera(View view){
        // Cancelling returns no intent, so the caller gets neither an image path nor ScanProcess.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }


    public void SetImage(){
        // If the path is empty or the file is missing, the review image keeps whatever it showed
        // before.
        if (imagePath != null && new File(imagePath).exists()) {
            Bitmap ImageFirst = BitmapFactory.decodeFile(imagePath);
            ImageView imageView = (ImageView) findViewById(R.id.imagePreviewHolder);

            Glide.with(this).asBitmap().load(ImageFirst).into(imageView);
        }
    }

    /**
     * captureMode != 0 only on the branch without "scanprocess", where scanProcessType is still
     * NOTDEFINED, so that value is what gets written.
     */
    public void closePreview(View view) {
        ll_preview.setVisibility(View.GONE);
        ll_camera_view.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (captureMode != 0){
            intent.putExtra(VFYConstant.ScanProcess,scanProcessType);
        }
        startCamera();
    }

    public void submit(View view) {
        Intent intent = getIntent();
        // The launching intent itself is returned, so any extras it arrived with go back alongside
        // IMAGE_LOCATION.
        intent.putExtra(VFYConstant.IMAGE_LOCATION, imagePath);
        if (captureMode != 0){
            intent.putExtra(VFYConstant.ScanProcess,scanProcessType);
        }
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

}
