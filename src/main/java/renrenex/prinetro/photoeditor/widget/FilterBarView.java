/*
 * Shows a horizontal strip of filter previews and reports the tapped filter to a listener. On
 * construction it inflates its layout, shrinks the given bitmap to a 150-pixel centered square
 * when both sides exceed 150, and hands that single bitmap to every resource of the shared
 * FilterArtManager, so all previews render from the same thumbnail. Taps come back through
 * ItemClickListener, which looks the resource up again by position. selectFilter moves the
 * adapter's highlight, and dispose releases the thumbnail when this bar built it and disposes the
 * adapter.
 */
package renrenex.prinetro.photoeditor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.photocollage.prinetro.R;

import renrenex.prinetro.instafilter.resource.GPUFilterRes;
import renrenex.prinetro.lib.filter.gpu.GPUFilterType;
import renrenex.prinetro.lib.resource.WBRes;
import renrenex.prinetro.photoeditor.resource.FilterArtManager;
import renrenex.prinetro.photoeditor.widget.adapters.FilterListAdapter;

public class FilterBarView extends FrameLayout {
	public interface OnFilterBarViewListener{
		void  onFilterBarDisappear();
		void  resourceFilterChanged(WBRes aCurrFilter, String aFilterName,int count,int index);
	}
	/**
	 * Receives taps. It stays null until setmListener is called, and while it is null taps do
	 * nothing.
	 */
	public  OnFilterBarViewListener mListener;
	

	
	private RecyclerView recyclerView;
	private FilterListAdapter adapter;
	private Bitmap srcBitmap;
	/** True when srcBitmap is a thumbnail this bar made, not the bitmap it was given. */
	private boolean ownThumbnail;
	private  LinearLayoutManager layoutManager;
	
	public FilterBarView(Context context) {
		super(context);
	iniView();
	}
	
	
	/**
	 * Only this constructor supplies a bitmap. The other two leave srcBitmap null, so iniView
	 * scales nothing and every resource is given null.
	 */
	public FilterBarView(Context context, Bitmap src) {
		super(context);
		 this.srcBitmap = src;
		 iniView();
	}
	

	public FilterBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		iniView();
	}

	public void iniView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_filter_bar, this, true);

		
		FilterArtManager am = FilterArtManager.getSingletManager(getContext());
		// The original is kept for comparison. centerSquareScaleBitmap returns its argument
		// unchanged when either side is 150 or less, and null for null, so ownThumbnail is true
		// only when a new square was built.
		Bitmap given = srcBitmap;
		srcBitmap = centerSquareScaleBitmap(srcBitmap, 150);
		ownThumbnail = srcBitmap != given;
		// Every resource in the shared manager gets the same srcBitmap reference.
		for( int i = 0; i < am.getCount() ; i++)
		{
			GPUFilterRes res = (GPUFilterRes) am.getRes(i);
			res.setSRC(srcBitmap);
		}
		adapter = new FilterListAdapter(getContext());
		adapter.setItemClickListener(new ItemClickListener());
		
		recyclerView = findViewById(R.id.recycler_view);
		// The horizontal orientation makes the list a single scrolling row.
		layoutManager = new LinearLayoutManager(getContext());	
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		
		recyclerView.setAdapter(adapter);	
		

	}

	/**
	 * Turns a tapped position into the manager's resource at that index, so the adapter's
	 * positions must follow the manager's order. The filter name is passed as null, and the total
	 * count is passed along with the index.
	 */
	class ItemClickListener implements  AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(mListener!=null)
			{
				FilterArtManager am = FilterArtManager.getSingletManager(getContext());
				WBRes afilter = am.getRes(position);
				mListener.resourceFilterChanged(afilter, null, am.getCount(), position);
			}
		}
		
	}
	
	/**
	 * Scales so the shorter side equals edgeLength, then crops the centered edgeLength square.
	 * Example with a 600x400 bitmap and 150: longerEdge = 150*600/400 = 225, the bitmap is scaled
	 * to 225x150, and the crop starts at x = 37, y = 0. Returns the input untouched if either side
	 * is not larger than edgeLength or if scaling throws, and returns null if cropping throws.
	 */
	private  Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
		if (null == bitmap || edgeLength <= 0) {
			return null;
		}

		Bitmap result = bitmap;
		int widthOrg = bitmap.getWidth();
		int heightOrg = bitmap.getHeight();

		if (widthOrg > edgeLength && heightOrg > edgeLength) {
			int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math
					.min(widthOrg, heightOrg);
			int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
			int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
			Bitmap scaledBitmap;

			try {
				scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth,
						scaledHeight, true);
			} catch (Exception e) {
				Log.d(e.toString(), "aaaa");
				return result;
			}
			try {
				// crop the centered square out of the scaled bitmap
				result = Bitmap.createBitmap(scaledBitmap, (scaledWidth - edgeLength) / 2,
						(scaledHeight - edgeLength) / 2, edgeLength, edgeLength);
				// The scaled intermediate is only needed for the crop, so it is released once the
				// square exists.
				scaledBitmap.recycle();
			} catch (Exception e) {
				result = null;
			}
		}
		return result;
	}
	

    public void selectFilter(GPUFilterType arg_FilterType)
    {
    	FilterArtManager am = FilterArtManager.getSingletManager(getContext());
    	if(adapter!=null)
    	{
    		// The manager turns the type into a position, the same index space the click listener
    		// uses.
    		adapter.selectFilter(am.getIndexOf(arg_FilterType));
    	}
    }

	/**
	 * Recycles the square thumbnail that every filter resource was given, when this bar made it,
	 * so those resources must not draw it after this call. A bitmap taken unchanged is the
	 * caller's and is left to it.
	 */
	public void dispose() {
		if(ownThumbnail&&(srcBitmap!=null)&&(!srcBitmap.isRecycled()))
		{
			srcBitmap.recycle();
		}
		srcBitmap = null;
		if(adapter!=null)
		{
			adapter.dispose();
		}
	}


	public OnFilterBarViewListener getmListener() {
		return mListener;
	}


	public void setmListener(OnFilterBarViewListener arg_Listener) {
		mListener = arg_Listener;
	}
	
}
