package renrenex.prinetro.lib.resource.manager;

import renrenex.prinetro.lib.resource.WBRes;

/**
 * A list of resources, read by position or by name.
 */
public interface WBManager {
    /**
     * The number of resources getRes(int) reads by position.
     */
    int getCount();

    WBRes getRes(int index);

    WBRes getRes(String name);

    boolean isRes(String name);
}
