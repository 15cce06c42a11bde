/*
 * Launches the system camera to write a photo to a fixed file in app-specific external storage. It
 * then hands the camera's result straight back to whoever started it. The file is shared through a
 * FileProvider URI so the camera can write to it.
 */
package com.ixlevik.air.app.screens.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import app.ui.base.BaseActivity;
import androidx.core.content.FileProvider;
import app.devicesetup2.Logger;

import java.io.File;

public class BaseLaunchCameraActivity extends BaseActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The caller gets the camera's result code and data unchanged.
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation launches the camera. After recreation it instead reports success
        // if the temp photo file already exists.
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File picture = new File(getExternalFilesDir(null), "uhoo_temp_photo.jpg");
            Uri pictureUri = FileProvider.getUriForFile(getApplicationContext(), "com.uhooair.provider", picture);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
            startActivityForResult(intent, 10101);
        } else {
            try {
                File filesDir = new File(getExternalFilesDir(null).toString());
                File[] files = filesDir.listFiles();
                for (File file : files) {
                    if (file.getName().equals("uhoo_temp_photo.jpg")) {
                        // If the file is not found, no result is set here.
                        setResult(RESULT_OK);
                        break;
                    }
                }
            }catch(Exception e){
                Logger.printTrace(e);
            }
            finish();
        }
    }
}
