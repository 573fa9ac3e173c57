package renrenex.prinetro.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prinetro.photocollage.prinetro.R;

import renrenex.prinetro.instafilter.GPUFilter;
import renrenex.prinetro.instafilter.resource.GPUFilterRes;
import renrenex.prinetro.lib.async.Utils;
import renrenex.prinetro.lib.filter.listener.OnPostFilteredListener;
import renrenex.prinetro.lib.resource.WBRes;
import renrenex.prinetro.lib.swap.SwapBitmap;
import renrenex.prinetro.photoeditor.share.ShareActivity;
import renrenex.prinetro.photoeditor.widget.FilterBarView;

/**
 * Shows the finished collage the editor left in SwapBitmap.swapIn and filters the whole picture
 * from the filter strip; "next" leaves the shown picture in Utils.finalbmp for ShareActivity.
 * Every filter is applied to the unfiltered collage. The strip is not disposed here: its thumbnails
 * live in the shared FilterArtManager, which the editor's own filter strip may still be showing.
 */
public class FilterActivity extends Activity {
    private ImageView imageView;
    private Bitmap srcBitmap;
    private Bitmap filteredBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        // This is the unfiltered collage. It is never recycled here because every filter starts
        // from it.
        srcBitmap = SwapBitmap.swapIn;
        // Until a filter finishes, "next" hands on the unfiltered collage itself.
        filteredBitmap = srcBitmap;
        imageView = findViewById(R.id.filter_image);
        imageView.setImageBitmap(srcBitmap);

        FilterBarView filterBarView = new FilterBarView(this, srcBitmap);
        filterBarView.setmListener(new FilterBarView.OnFilterBarViewListener() {
            @Override
            public void resourceFilterChanged(WBRes aCurrFilter, String aFilterName, int count, int index) {
                // Always filters srcBitmap and never the last result, so filters replace each
                // other instead of stacking.
                GPUFilter.asyncFilterForType(FilterActivity.this, srcBitmap, ((GPUFilterRes) aCurrFilter).getFilterType(),
                        new OnPostFilteredListener() {
                            @Override
                            public void postFiltered(Bitmap filtered) {
                                Bitmap old = filteredBitmap;
                                filteredBitmap = filtered;
                                // The new result is shown before the old one is freed, so the view
                                // never draws a recycled bitmap.
                                imageView.setImageBitmap(filtered);
                                // The old result is freed only when it is not the source and not
                                // the new result itself. The recycled check keeps a bitmap from
                                // being freed twice.
                                if (old != srcBitmap && old != filtered && old != null && !old.isRecycled()) {
                                    old.recycle();
                                }
                            }
                        });
            }

            @Override
            public void onFilterBarDisappear() {
            }
        });
        ((FrameLayout) findViewById(R.id.filter_bar_layout)).addView(filterBarView);

        findViewById(R.id.filter_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ShareActivity reads this static bitmap. This screen then stops replacing it only
                // until the next filter finishes.
                Utils.finalbmp = filteredBitmap;
                startActivity(new Intent(FilterActivity.this, ShareActivity.class));
            }
        });
    }
}
