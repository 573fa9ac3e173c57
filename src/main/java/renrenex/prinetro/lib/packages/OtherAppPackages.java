package renrenex.prinetro.lib.packages;

/**
 * Package ids of the apps a picture can be shared to directly.
 */
public class OtherAppPackages {
    /**
     * Taken from AppPackages, so both classes give the same id.
     */
    public final static String squarequick = AppPackages.SquareQuickPackage;
    public final static String weiboPackage = "com.sina.weibo";
}
