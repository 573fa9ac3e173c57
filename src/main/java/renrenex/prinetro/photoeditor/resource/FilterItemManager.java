/*
 * Provides a singleton WBManager backed by a list that starts empty. No method here adds to it, so
 * getCount returns 0 and getRes(int) throws for any index. The context argument is accepted but
 * not stored.
 */
package renrenex.prinetro.photoeditor.resource;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.resource.WBRes;
import renrenex.prinetro.lib.resource.manager.WBManager;

public class FilterItemManager implements WBManager{
	private List<WBRes> resList;
	private static FilterItemManager itemManager;

	private FilterItemManager(Context context){
		resList = new ArrayList<WBRes>();
	}
	public static FilterItemManager getInstance(Context context){
		if (itemManager==null){
			itemManager = new FilterItemManager(context);
		}
		return itemManager;
	}
	@Override
	public int getCount() {
		return this.resList.size();
	}
	@Override
	public WBRes getRes(int idx) {
		return this.resList.get(idx);
	}
	@Override
	public WBRes getRes(String resName) {
		return null;
	}
	@Override
	public boolean isRes(String resName) {
		return false;
	}

}
