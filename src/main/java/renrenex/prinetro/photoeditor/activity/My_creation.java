/*
 * Shows the images saved in the app's folder on external storage as a grid, newest first, and
 * opens the tapped one in DisplayImage. onCreate fills imagePaths through getFromSdcard before
 * building Gallery_Adapter on it. A tap passes the chosen path and index through static fields on
 * Utils, then starts DisplayImage and finishes this screen. Back returns to HomeActivity.
 */
package renrenex.prinetro.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetro.photocollage.prinetro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import renrenex.prinetro.lib.async.Utils;
import renrenex.prinetro.photoeditor.widget.adapters.Gallery_Adapter;

public class My_creation extends Activity {
	String applicationname;
	TextView err;

	ImageView backmain;
	ArrayList<String> imagePaths = new ArrayList<String>();

	AdRequestHandler_Fb adhandler_fb;


	public void onCreate(Bundle savedinstance) {
		super.onCreate(savedinstance);
		setContentView(R.layout.activity_gallery_grid);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must run before setAdapter below, because getFromSdcard replaces imagePaths with a new
		// list and an adapter built earlier would keep the old empty one.
		getFromSdcard();
		adhandler_fb = new AdRequestHandler_Fb(getApplicationContext(),this);

		adhandler_fb.requestIntrestial_handler(getApplicationContext());
		adhandler_fb.shownative_ad();
		adhandler_fb.bannerad(My_creation.this);
		 applicationname=getResources().getString(com.edmodo.cropper.R.string.app_name);
		TextView tv = findViewById(R.id.textView11);
		err=findViewById(R.id.textView2);

		err.setVisibility(View.GONE);

		GridView grid = findViewById(R.id.gridView1);
		grid.setAdapter(new Gallery_Adapter(this, imagePaths));
		DisplayImage.grid=grid;
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
									long arg3) {
				Intent intent = new Intent(getApplicationContext(),
						DisplayImage.class);
				// The intent carries no extras, so these static fields must be set before
				// startActivity.
				Utils.path = imagePaths.get(pos);
				Utils.position = pos;


				startActivity(intent);
				finish();
			}

		});
		backmain = findViewById(R.id.back_main);
		backmain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();

			}
		});

	}

	static File[] listFile;

	public void onResume() {
		super.onResume();


	}
	public void onBackPressed() {
		// super finishes this screen, then HomeActivity is brought forward, and CLEAR_TOP closes
		// any activities above an existing instance of it.
		super.onBackPressed();
		Intent intent = new Intent(this, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}
	public void getFromSdcard() {
		String folderName=getResources().getString(com.edmodo.cropper.R.string.app_name);
		// The folder name is the app_name string. If it is not a readable directory, imagePaths is
		// left as it was, which on the first call is the empty list.
		File file = new File(Environment.getExternalStorageDirectory(), folderName);
		// listFiles gives null for a folder that cannot be read.
		if (file.isDirectory() && (listFile = file.listFiles()) != null) {
			// newest files first
			Arrays.sort(listFile, new Comparator() {
				public int compare(Object o1, Object o2) {

					// Sorts in descending order of lastModified, so a file modified at 200 comes
					// before one at 100, and ties return 0.
					if (((File) o1).lastModified() > ((File) o2).lastModified()) {
						return -1;
					} else if (((File) o1).lastModified() < ((File) o2)
							.lastModified()) {
						return +1;
					} else {
						return 0;
					}
				}
			});
			imagePaths = new ArrayList<String>();
			for (int i = 0; i < listFile.length; i++) {
				// Matches .jpg or .png as a case-sensitive substring anywhere in the absolute
				// path, not only as the ending, so .JPG files are skipped.
				if (listFile[i].getAbsolutePath().contains(".jpg")||listFile[i].getAbsolutePath().contains(".png"))
					imagePaths.add(listFile[i].getAbsolutePath());

			}

		}
	}




}
