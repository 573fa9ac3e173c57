package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's GPUImageLookupFilter (jp.co.cyberagent.android.gpuimage), an OpenGL ES shader
 * filter. The editor only declares a field of this type and never uses it.
 */
public class GPUImageLookupFilter {
}
