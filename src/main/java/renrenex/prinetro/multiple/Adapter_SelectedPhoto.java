/*
 * A RecyclerView adapter showing a row of square thumbnails, loaded with Glide, for a list of
 * photo URIs. The list is swapped in by updateItems, which refreshes every row.
 */
package renrenex.prinetro.multiple;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prinetro.photocollage.prinetro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of thumbnails of the picked photos.
 */
public class Adapter_SelectedPhoto extends RecyclerView.Adapter<Adapter_SelectedPhoto.ViewHolder> {
    private Context context;
    private List<Uri> items = new ArrayList<>();

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        public ViewHolder(ImageView view) {
            super(view);
            thumbnail = view;
        }
    }

    public Adapter_SelectedPhoto(Context context) {
        this.context = context;
    }

    // The picker passes the same list each time, after changing it
    public void updateItems(List<Uri> items) {
        // The caller's list is kept by reference, not copied, so changes the caller makes to it
        // appear after the next notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ImageView image = new ImageView(context);
        // Converts 56 dp to pixels, for example 112 px at density 2.0; the cast drops any
        // fraction.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(image);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // The URI is loaded as a string. The placeholder shows while loading, no_image shows if
        // loading fails, and dontAnimate turns off Glide's transition.
        Glide.with(context)
                .load(items.get(i).toString()).dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.place_holder_gallery)
                .error(R.drawable.no_image)
                .into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
