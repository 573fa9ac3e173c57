package renrenex.prinetro.photoeditor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.prinetro.photocollage.prinetro.Exit_Activity;
import com.prinetro.photocollage.prinetro.R;

import renrenex.prinetro.multiple.ImagePickerActivity;
import renrenex.prinetro.tablayout.util.Utils;

/**
 * The launcher: leads to the collage picker, the saved collages and the privacy page, and asks for
 * the storage permissions the picker and saving rely on.
 */
public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Both permissions are asked on every creation with request code 1. The buttons do not
        // wait for the answer.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        findViewById(R.id.collage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker appends to selectedPhotos, so a new collage starts from an empty list.
                Utils.selectedPhotos.clear();
                startActivity(new Intent(HomeActivity.this, ImagePickerActivity.class));
            }
        });
        findViewById(R.id.my_creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the saved collages. DisplayImage returns there by starting it again.
                startActivity(new Intent(HomeActivity.this, My_creation.class));
            }
        });
        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, PrivacyActivity.class));
            }
        });
    }

    /**
     * super is not called, so back never closes this screen directly. Exit_Activity decides
     * whether the app leaves.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(HomeActivity.this, Exit_Activity.class));
    }
}
