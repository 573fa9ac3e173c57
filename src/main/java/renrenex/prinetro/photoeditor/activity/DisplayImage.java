package renrenex.prinetro.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.prinetro.photocollage.prinetro.R;

import java.io.File;

import renrenex.prinetro.lib.async.Utils;

/**
 * Shows one saved collage, the one at Utils.path, and lets the user delete it. My_creation has
 * finished itself when it opened this screen, so back starts it again.
 */
public class DisplayImage extends Activity implements OnSelectDelete {
	public static GridView grid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display_image);
		((ImageView) findViewById(R.id.display_image)).setImageBitmap(BitmapFactory.decodeFile(Utils.path));
		findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSelectDeletePos();
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onSelectDeletePos() {
		// The file goes first. Going back then restarts My_creation, which no longer finds it.
		new File(Utils.path).delete();
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Finishes this screen and then starts My_creation again, because My_creation finished
		// itself when it opened this one.
		super.onBackPressed();
		startActivity(new Intent(this, My_creation.class));
	}
}
