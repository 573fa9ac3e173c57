package renrenex.prinetro.lib.filter.gpu.father;

import android.graphics.ColorMatrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters applied one after another, each with its own mix; a group without filters leaves the
 * picture as it is.
 */
public class GPUImageFilterGroup extends GPUImageFilter {
    private List<GPUImageFilter> filters = new ArrayList<>();

    public GPUImageFilterGroup() {
        // An identity matrix, so the group's own matrix changes no colour. Only its filters do.
        super(new ColorMatrix());
    }

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    public List<GPUImageFilter> getFilters() {
        return filters;
    }
}
