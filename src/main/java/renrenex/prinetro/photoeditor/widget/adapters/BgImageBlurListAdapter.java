/*
 * Shows blurred thumbnails of the distinct source photos of a collage as a horizontal list
 * labelled B1, B2 and so on. The constructor collects unique original image URIs and at once
 * starts a background thread. That thread decodes, square-crops, blurs and lightens each photo and
 * stores it as a JPEG in BitmapIoCache under a fixed per-index name. Until the thread posts back
 * through the handler, getItemCount reports zero; after that, each bind reads its thumbnail from
 * the cache by index. A tap reports the URI and index through ClickBlurListener and moves the
 * highlight; dispose recycles shown bitmaps and removes the cache entries.
 */
package renrenex.prinetro.photoeditor.widget.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.photocollage.prinetro.R;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.bitmap.BitmapCrop;
import renrenex.prinetro.lib.bitmap.BitmapUtil;
import renrenex.prinetro.lib.collage.core.ImageLayout;
import renrenex.prinetro.lib.filter.cpu.normal.FastBlurFilter;
import renrenex.prinetro.lib.io.BitmapIoCache;
import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;
import renrenex.prinetro.photoeditor.activity.SysConfig;
import renrenex.prinetro.photoeditor.utils.SampleBitmapCrop;
import renrenex.prinetro.photoeditor.view.CollageOperationView;

public class BgImageBlurListAdapter extends RecyclerView.Adapter<BgImageBlurListAdapter.BgListHolder> {
    public Context mContext;
    private List<BgListHolder> holders;

    public ClickBlurListener clickBlurListener;

    public List<Uri> uris;
    /**
     * Index i of `uris` maps to cacheNames[i] both when writing thumbnails and when binding.
     */
    public String[] cacheNames = new String[20];

    public CollageOperationView.CollageLoadingListener loadingListener;

    /**
     * Handler() binds to the looper of the constructing thread, so LoadDoneRunnable runs there.
     * The adapter must be built on a looper thread, normally the main thread.
     */
    public Handler handler = new Handler();

    /**
     * Written only by LoadDoneRunnable; it gates getItemCount.
     */
    public boolean isLoaded = false;

    Runnable runnable = new LoadBlurRunnable();

    private int selectpos =-1;

    public BgImageBlurListAdapter(Context context, List<ImageLayout> imageLayouts, CollageOperationView.CollageLoadingListener loadingListener) {
        this.mContext = context;
        holders = new ArrayList<>();
        uris = new ArrayList<>();

        for (int i = 0; i < cacheNames.length; i++) {
            // Yields bg_image_blur_cache0.jpg through bg_image_blur_cache19.jpg.
            cacheNames[i] = "bg_image_blur_cache" + i + ".jpg";
        }

        if(imageLayouts != null){
            for (ImageLayout layout : imageLayouts) {
                Uri uri = layout.getOriImageUri();
                if(uri != null){
                    boolean addToList = true;
                    for (Uri u : uris) {
                        // Removes duplicates by URI string. Example: layouts with photos A, B, A
                        // give uris [A, B], shown as B1 and B2.
                        if(u != null && u.toString().equals(uri.toString())){
                            addToList = false;
                            break;
                        }
                    }
                    if(addToList){
                        uris.add(uri);
                    }

                }
            }
        }

        // Set before the thread starts, so run() sees this listener, which may be null.
        setLoadingListener(loadingListener);

        new Thread(runnable).start();
    }

    @NonNull
    @Override
    public BgListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.view_bg_image_item, null);
        itemView
                .setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        // On small screens an item is 70dp wide with a 50dp square image.
        if(SysConfig.isMinScreen()){
            View view = itemView.findViewById(R.id.root_layout);
            view.setLayoutParams(new RecyclerView.LayoutParams(ScreenInfoUtil.dip2px(mContext, 70),
                    RecyclerView.LayoutParams.MATCH_PARENT));
            view.setMinimumWidth(ScreenInfoUtil.dip2px(mContext,70));

            int size = ScreenInfoUtil.dip2px(mContext, 50);

            //图片缩放
            view = itemView.findViewById(R.id.bg_item_top_rl);
            view.setLayoutParams(new FrameLayout.LayoutParams(size, FrameLayout.LayoutParams.WRAP_CONTENT));

            view = itemView.findViewById(R.id.bg_item_layout);
            view.setLayoutParams(new RelativeLayout.LayoutParams(size, size));

        }
        BgListHolder holder = new BgListHolder(itemView);
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder( BgListHolder holder, final  int i) {
        // Recycles the bitmap left in a reused view before the cached one is loaded.
        BitmapUtil.RecycleImageView(holder.icon);
        holder.icon.setImageBitmap(BitmapIoCache.getBitmap(cacheNames[i]));
        // Labels are 1-based: index 0 shows "B1".
        holder.name.setText("B"+(i+1));
        if(i == selectpos){
            holder.mask.setVisibility(View.VISIBLE);
            holder.name.setTextColor(Color.WHITE);
        }else{
            holder.mask.setVisibility(View.INVISIBLE);
            // Alpha 0x4d is 77 of 255, so unselected labels are about 30% opaque white.
            holder.name.setTextColor(Color.parseColor("#4dffffff"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickBlurListener != null && uris != null){
                    Uri uri = uris.get(i);
                    if(uri != null){
                        clickBlurListener.onClickItem(uri, i);
                        // The listener is called first, then the highlight moves to this item.
                        selectItem(i);
                    }
                }
            }
        });

        if(SysConfig.isMinScreen()){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
            layoutParams.topMargin = 0;
            holder.name.setLayoutParams(layoutParams);
        }
    }

    /**
     * Rebinds both the new and the previous item so the mask moves from one to the other.
     */
    public void selectItem(int position) {
        int pre = selectpos;
        selectpos = position;
        notifyItemChanged(position);
        notifyItemChanged(pre);
    }

    /**
     * Frees a thumbnail as soon as its view leaves the screen; onBindViewHolder reloads it from
     * the cache.
     */
    @Override
    public void onViewRecycled(@NonNull BgListHolder holder) {
        BitmapUtil.RecycleImageView(holder.icon);
    }

    @Override
    public int getItemCount() {
        return isLoaded?uris.size() : 0;
    }

    /**
     * Recycles every bitmap shown by any holder and deletes all 20 cache entries, so this adapter
     * cannot rebind thumbnails afterwards.
     */
    public void dispose(){
        for (BgListHolder holder : holders) {
            BitmapUtil.RecycleImageView(holder.icon);
        }

        for (String cacheName : cacheNames) {
            BitmapIoCache.remove(cacheName);
        }
    }

    class LoadBlurRunnable implements Runnable{

        @Override
        public void run() {
            if(uris != null){
                if(loadingListener != null){
                    loadingListener.startLoading();
                }

                // Output side in pixels: 160, or 100 on small screens.
                int outWidth = 160;
                if(SysConfig.isMinScreen()){
                    outWidth = 100;
                }
                for (int i = 0; i < uris.size(); i++) {
                    Bitmap src = SampleBitmapCrop.CropItemImage(mContext,uris.get(i), outWidth);
                    // Scales and centre-crops into an outWidth-square bitmap, after which the
                    // decoded source is no longer needed.
                    Bitmap bmp = BitmapCrop.cropCenterScaleBitmap(src, outWidth, outWidth);
                    if(src != null && !src.isRecycled()){
                        src.recycle();
                    }

                    Bitmap blurBmp = null;
                    try {
                        // Blur radius 11; if it throws, blurBmp stays null and the overlay and
                        // recycle steps below are skipped.
                        blurBmp = FastBlurFilter.blur(bmp, 11, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(blurBmp != null && !blurBmp.isRecycled()){
                        Canvas canvas = new Canvas(blurBmp);
                        // Alpha 51 of 255 lays a 20% white wash over the blur to lighten it.
                        canvas.drawColor(Color.argb(51, 255, 255, 255));
                    }

                    // The thumbnail is stored on disk before its bitmap is recycled; binding reads
                    // it back by name.
                    BitmapIoCache.putJPG(cacheNames[i], blurBmp);
                    if(blurBmp != null && !blurBmp.isRecycled()){
                        blurBmp.recycle();
                    }
                }

                // Finishes on the handler's thread, the only place isLoaded becomes true.
                handler.post(new LoadDoneRunnable());
            }

        }

        class LoadDoneRunnable implements Runnable{

            @Override
            public void run() {
                // Set before notifying so the refresh sees uris.size() items instead of zero.
                isLoaded = true;
                if(loadingListener != null){
                    loadingListener.endLoading();
                }
                try {
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface ClickBlurListener {
        public void onClickItem(Uri uri, int position);
    }

    public void setClickBlurListener(ClickBlurListener clickBlurListener) {
        this.clickBlurListener = clickBlurListener;
    }

    /**
     * Stores the highlight without a rebind; bind calls it before attaching the adapter, so the
     * first bind picks it up.
     */
    public void setSelectpos(int selectpos) {
        this.selectpos = selectpos;
    }

    public void setLoadingListener(CollageOperationView.CollageLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public class BgListHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public View mask;
        public TextView name;

        public BgListHolder(View view) {
            super(view);

            icon = view.findViewById(R.id.bg_icon_image);
            mask = view.findViewById(R.id.bg_icon_image_mask);
            name = view.findViewById(R.id.bg_itme_name);

        }

    }
}
