/*
 * Shows image files from a list of paths in a grid. Each getView decodes the file again and
 * displays it as a 110x110 center-cropped thumbnail.
 */
package renrenex.prinetro.photoeditor.widget.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prinetro.photocollage.prinetro.R;

import java.io.File;
import java.util.ArrayList;

public class Gallery_Adapter extends BaseAdapter {
    String applicationname;
    Context context;
    File[] listFile;
    LayoutInflater inflater;
    /**
     * Edge length in pixels of the square thumbnail passed to ThumbnailUtils.
     */
    final int THUMBSIZE = 110;
    ArrayList<String> pathList=new ArrayList<>();

    /**
     * Static, so it holds the paths of the most recently built adapter; the count comes from this
     * instance's pathList.
     */
    static ArrayList<String> sharedPaths = new ArrayList<>();

    public Gallery_Adapter(Context context, ArrayList<String> paths) {

        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.pathList=paths;
        sharedPaths = paths;
    }

    /**
     * Sets only the context: pathList stays the empty list, so getCount returns 0, and no inflater
     * is assigned.
     */
    public Gallery_Adapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return pathList.size();
    }

    @Override
    public String getItem(int position) {
        return pathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        ViewHolder holder;
        // A holder is inflated and tagged only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.custom_gallery_grid_item, null);
            holder.imageview=vi.findViewById(R.id.grid_item);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // The whole file is decoded on every call, then extractThumbnail scales and center-crops
        // it to THUMBSIZE on each side.
        Bitmap mbitmap= BitmapFactory.decodeFile(pathList.get(position));
        holder.imageview.setImageBitmap(ThumbnailUtils.extractThumbnail(mbitmap, THUMBSIZE, THUMBSIZE));
        return vi;
    }

    class ViewHolder {
        ImageView imageview;
    }
}
