/*
 * Shows one grid cell per gallery folder, built from a map of folder name to image URIs. The
 * constructor copies the map's keys into an alphabetically sorted list, and that list fixes each
 * position. getCount, getItem and getView all look up the folder by index in that list, then read
 * its URIs from the map. Each cell shows the folder name, a Glide-loaded thumbnail of the folder's
 * first image, and how many images the folder holds.
 */
package renrenex.prinetro.multiple;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinetro.photocollage.prinetro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class GalleryFolderAdapter extends BaseAdapter {

	List<String> foldersName = null;
	HashMap<String, List<Uri>> hashMap = null;
	private Context mContext;

	public GalleryFolderAdapter(Context context, HashMap<String, List<Uri>> map) {
		mContext = context;
		this.hashMap = map;
		// The keys are copied once here, so folders added to the map later never get a position.
		foldersName = new ArrayList(hashMap.keySet());
		Collections.sort(foldersName);
	}

	@Override
	public int getCount() {
		return foldersName.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the folder's whole URI list, not a single image.
		return hashMap.get(foldersName.get(position));
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mholder;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A null convertView means no recycled cell is available; otherwise the holder stored in
		// its tag spares repeating the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.image_grid_item, parent, false);
			mholder = new ViewHolder();
			mholder.imageView = convertView.findViewById(R.id.grid_image);
			mholder.txtView = convertView.findViewById(R.id.grid_text);
			mholder.txtCount = convertView.findViewById(R.id.grid_text_count);
			convertView.setTag(mholder);
		} else {
			mholder = (ViewHolder) convertView.getTag();
		}

		String folderName = foldersName.get(position);
		mholder.txtView.setText(folderName);

		// The first URI serves as the folder cover, so each list in the map needs at least one
		// entry.
		Uri imageUri = hashMap.get(folderName).get(0);
		Glide.with(mContext)
				.load(imageUri.toString()).thumbnail(0.1f).dontAnimate()
				.centerCrop()
				.placeholder(R.drawable.place_holder_gallery)
				.error(R.drawable.no_image)
				.into(mholder.imageView);
		mholder.txtCount.setText(String.valueOf(hashMap.get(folderName).size()));

		return convertView;
	}

	public class ViewHolder {
		ImageView imageView;
		TextView txtView, txtCount;

	}
}
