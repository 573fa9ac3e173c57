/*
 * Builds one shared catalogue of GPU filter entries for the photo editor and serves it through the
 * WBManager lookup interface. The private constructor fills resList once, in a fixed order, with
 * each entry made by the three-argument initAssetItem. Every later read (count, lookup by index,
 * by name or by filter type) works on that same list, so a list position doubles as the entry's
 * index. dispose() releases each entry but leaves the list and the singleton in place.
 */
package renrenex.prinetro.photoeditor.resource;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.instafilter.resource.GPUFilterRes;
import renrenex.prinetro.lib.filter.gpu.GPUFilterType;
import renrenex.prinetro.lib.resource.WBRes;
import renrenex.prinetro.lib.resource.manager.WBManager;

public class FilterArtManager implements WBManager {
	
	private List<GPUFilterRes> resList;
	/**
	 * Created on the first getSingletManager call and then reused, so the Context given on that
	 * first call is the one every entry keeps.
	 */
	private static FilterArtManager bManager;
	private String strValue;
	private Context mContext;

	/**
	 * Insertion order fixes each entry's index: the six PIXEL_P13 to P18 entries take 0 to 5, the
	 * LOOKUP entries take 6 to 10, and so on. Reordering or inserting lines here shifts every
	 * index that getRes(int) and getIndexOf hand out.
	 */
	private FilterArtManager(Context mContext){
		this.resList=new ArrayList<GPUFilterRes>();
		this.mContext=mContext;
		resList.add(initAssetItem("f32", GPUFilterType.PIXEL_P13, "N1"));
		resList.add(initAssetItem("f33", GPUFilterType.PIXEL_P14, "N2"));
		resList.add(initAssetItem("f34", GPUFilterType.PIXEL_P15, "N3"));
		resList.add(initAssetItem("f35", GPUFilterType.PIXEL_P16, "N4"));
		resList.add(initAssetItem("f36", GPUFilterType.PIXEL_P17, "N5"));
		resList.add(initAssetItem("f37", GPUFilterType.PIXEL_P18, "N6"));

		//lut
		resList.add(initAssetItem("f19", GPUFilterType.LOOKUP_01, "L1"));
		resList.add(initAssetItem("f21", GPUFilterType.LOOKUP_03, "L2"));
		resList.add(initAssetItem("f23", GPUFilterType.LOOKUP_05, "L3"));
		resList.add(initAssetItem("f24", GPUFilterType.LOOKUP_12, "L4"));
		resList.add(initAssetItem("f25", GPUFilterType.LOOKUP_14, "L5"));

		resList.add(initAssetItem("f38", GPUFilterType.PIXEL_P1, "S1"));
		resList.add(initAssetItem("f39", GPUFilterType.PIXEL_P2, "S2"));
		resList.add(initAssetItem("f40", GPUFilterType.PIXEL_P3, "S3"));
		resList.add(initAssetItem("f41", GPUFilterType.PIXEL_P4, "S4"));
		resList.add(initAssetItem("f42", GPUFilterType.PIXEL_P5, "S5"));
		resList.add(initAssetItem("f43", GPUFilterType.PIXEL_P6, "S6"));

		resList.add(initAssetItem("f1",GPUFilterType.TONE_YOUNG, "A1"));
		resList.add(initAssetItem("f2", GPUFilterType.TONE_WARM, "A2"));
		resList.add(initAssetItem("f3",GPUFilterType.TONE_NATURAL, "A3"));
		resList.add(initAssetItem("f4",GPUFilterType.TONE_ROMANCE, "A4"));
		resList.add(initAssetItem("f5",GPUFilterType.TONE_PURE, "A5"));
		resList.add(initAssetItem("f6",GPUFilterType.TONE_TIME, "A6"));
		resList.add(initAssetItem("f7",GPUFilterType.TONE_MORNING, "A7"));
		resList.add(initAssetItem("f8",GPUFilterType.TONE_ONCE, "A8"));
		resList.add(initAssetItem("f9",GPUFilterType.TONE_CUPCAKE, "A9"));
		resList.add(initAssetItem("f10", GPUFilterType.TONE_FROYO, "A10"));
		resList.add(initAssetItem("f11", GPUFilterType.TONE_ECLAIR, "A11"));
		resList.add(initAssetItem("f12", GPUFilterType.TONE_APPLE, "A12"));
		resList.add(initAssetItem("f13", GPUFilterType.TONE_CHERRY, "A13"));
		resList.add(initAssetItem("f14", GPUFilterType.TONE_COCONUT, "A14"));
		resList.add(initAssetItem("f15", GPUFilterType.TONE_PINK, "A15"));
		resList.add(initAssetItem("f16", GPUFilterType.TONE_YELLOW, "A16"));
		resList.add(initAssetItem("f17", GPUFilterType.TONE_HULK, "A17"));
		resList.add(initAssetItem("f18", GPUFilterType.TONE_BLUE, "A18"));


	}
	 
	/**
	 * Any context passed after the instance exists is ignored.
	 */
	public static FilterArtManager getSingletManager(Context context) {
		if(bManager == null) {
			bManager = new FilterArtManager(context);
		}
		return bManager;
	}

	/**
	 * Entries built here get the FILTERED icon type and no icon file name, unlike the
	 * four-argument overload, which sets an icon file name and the RES type.
	 */
	public GPUFilterRes initAssetItem(String name ,GPUFilterType filterType,String showText){
		GPUFilterRes res=new GPUFilterRes();
		res.setContext(mContext);
		res.setName(name);
		res.setIconType(WBRes.LocationType.FILTERED);
		res.setFilterType(filterType);
		res.setIsShowText(true);
		res.setTextColor(Color.WHITE);
		res.setShowText(showText);
		return res;
	}

	public GPUFilterRes initAssetItem(String name ,GPUFilterType filterType,String iconFileName,String showText){
		GPUFilterRes res=new GPUFilterRes();
		res.setContext(mContext);
		res.setName(name);
		res.setIconFileName(iconFileName);
		res.setIconType(WBRes.LocationType.RES);
		res.setFilterType(filterType);
		res.setIsShowText(true);
		res.setTextColor(Color.WHITE);
		res.setShowText(showText);
		return res;
	}
	
	public int getCount() {
		return this.resList.size();
	}

	@Override
	public WBRes getRes(int idx) {
		return this.resList.get(idx);
	}

	@Override
	public WBRes getRes(String resName) {
		// Linear scan that returns the first entry whose name matches exactly (compareTo equals 0,
		// so case matters), or null when none matches.
		for(int i = 0; i < this.resList.size(); ++i) {
			WBRes tempRes = this.resList.get(i);
			if(tempRes.getName().compareTo(resName)==0){
				return  tempRes;
			}
		}

		return null;
	}

	@Override
	public boolean isRes(String resName) {
		return false;
	}

	/**
	 * Returns the index of the first entry with this filter type. For example, LOOKUP_03 gives 7,
	 * after the six pixel entries and L1. A type that is not in the list also gives 0, which is
	 * the same index as PIXEL_P13.
	 */
	public int getIndexOf(GPUFilterType type) {
		int i=0;
		for(;i<resList.size();i++){
			if(resList.get(i).getFilterType()==type){
				Log.d("ddd11", "" + i);
				return i;
			}
		}
		Log.d("ddd", "" + i);

		return 0;
	}

	/**
	 * Calls dispose on each entry.
	 */
	public void dispose() {
		if(this.resList!=null){
			for(GPUFilterRes res:this.resList){
				res.dispose();
			}
		}
	}
}
