/*
 * Feeds a RecyclerView of photo thumbnails for the picker screen. Each bind compares the cell's
 * URI with the shared Utils.selectedPhotos list to show a selection mark and index. It then asks
 * the hosting ImagePickerActivity whether the image is picked and loads the thumbnail with Glide.
 * Taps on a thumbnail are passed by layout position to the OnItemClickListener, which must be set
 * with setListner before the first tap, since the click handler calls it directly.
 */
package renrenex.prinetro.multiple;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prinetro.photocollage.prinetro.R;

import java.util.List;

import renrenex.prinetro.tablayout.util.Utils;

public class ImageGalleryRecyclerViewAdapter extends RecyclerView.Adapter<ImageGalleryRecyclerViewAdapter.ViewHolder> {

    public OnItemClickListener listener;
    List<Uri> images;
    int width, height;
    LayoutInflater inflater;
    Context context;
    ImagePickerActivity activity;

    public class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout root;
        /**
         * Holds the last URI loaded into this holder; onBindViewHolder uses it to skip reloading
         * the same image.
         */
        Uri uri;
        public ImageView mThumbnail, selected;
        TextView txt_Size;

        public ViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.root);
            mThumbnail = view.findViewById(R.id.thumbnail_image);
            txt_Size = view.findViewById(R.id.txt_Size);
            selected = view.findViewById(R.id.selimg);
            mThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cell's position in the current layout is the id handed to the listener.
                    ImageGalleryRecyclerViewAdapter.this.listener.onImageClick(getLayoutPosition());
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onImageClick(int id);
    }

    public ImageGalleryRecyclerViewAdapter(ImagePickerActivity activity, Context context, List<Uri> images) {
        this.activity = activity;
        this.images = images;
        this.context = context;
        inflater = LayoutInflater.from(context);
        DisplayMetrics deviceSize = new DisplayMetrics();
        height = deviceSize.heightPixels;
        width = deviceSize.widthPixels / 4;
    }

    public void setListner(OnItemClickListener onListner) {
        this.listener = onListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.picker_grid_item_gallery_thumbnail, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {

        // The frame and the number are reset first because recycled holders may still show the
        // selected mark.
        holder.selected.setImageResource(R.drawable.album_gridimage_frame);
        holder.txt_Size.setText("");
        final Uri uri = images.get(i);

        // Mark the item and show its index if it is among the picked photos
        for (int index = 0; index < Utils.selectedPhotos.size(); index++) {
            Uri photo = Utils.selectedPhotos.get(index);
            if (photo.equals(uri)) {
                // The text shows the zero-based index in selectedPhotos; if the same URI appears more
                // than once, the last match wins.
                holder.txt_Size.setText("" + index);
                holder.selected.setImageResource(R.drawable.selectarrow);
            }
        }

        // The context given to the constructor must be an ImagePickerActivity, or this cast throws
        // ClassCastException.
        boolean isSelected = ((ImagePickerActivity) context).containsImage(uri);

        // The field is already typed FrameLayout, so this check fails only when the layout has no
        // view with the root id.
        if (holder.root instanceof FrameLayout) {
            FrameLayout root = holder.root;
            if (isSelected) {
                // activity.next() runs on every bind of a picked image, so scrolling that image
                // back into view calls it again.
                activity.next();
            }
            // Any foreground on the cell is cleared on every bind, whether the image is picked or
            // not.
            root.setForeground(null);
        }
        // Skipping the load when the holder already shows this URI avoids refetching the image and
        // flicker when the same item is rebound.
        if (holder.uri == null || !holder.uri.equals(uri)) {
            Glide.with(context)
                    .load(uri.toString()).thumbnail(0.1f).dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.place_holder_gallery)
                    .error(R.drawable.no_image)
                    .into(holder.mThumbnail);
            holder.uri = uri;
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
