/*
 * Names the storage locations a saved bitmap can be written to.
 */
package renrenex.prinetro.lib.bitmap.output.save;

public enum SaveDIR {
    DCIM,
    SDROOT,
    APPDIR,
    PICTURES,
    PICTURESAPPDIR,;
}
