/*
 * Holds fixed Android package ids for a family of apps, mostly paired with the fully qualified
 * class name of the activity that starts each one. getAppName maps some of these package ids to
 * short lowercase or mixed-case labels and gives a generic default otherwise. All members are
 * static constants plus one stateless lookup, so no setup or call order is needed.
 */
package renrenex.prinetro.lib.packages;

public class AppPackages {
    /**
     * Each *Package or *Start* pair gives a package id and the component class to launch; the
     * class name need not share the package prefix, as QuickSquareStartPackage shows.
     */
    public final static String CameraGoPackage = "mobi.charmer.bluevcr";
    public final static String CameraGoStartPackage = "mobi.charmer.bluevcr.activity.LoadingActivity";

    public final static String QuickSquarePackage = "club.magicphoto.quicksquare";
    public final static String QuickSquareStartPackage = "mobi.charmer.squarequick.activity.HomeActivity";

    public final static String SquareQuickPackage = "club.magicphoto.squarequicknew";
    public final static String SquareQuickStartPage = "mobi.charmer.squarequick.activity.HomeActivity";
    /**
     * This id has no paired start page and no branch in getAppName, so it maps to the default
     * label.
     */
    public final static String SquareQuickNoPro = "com.cmstudio.squarequick";

    public final static String PixelArtPackage = "mobi.charmer.pixelart";
    public final static String PixelArtStartPage = "mobi.charmer.pixelart.ui.LoadingActivity";

    public final static String CollageQuickPackage = "mobi.charmer.collagequick";
    public final static String CollageQuickStartPage = "mobi.charmer.collagequick.activity.HomeActivity";

    public final static String RenreNexPackage = "mobi.charmer.renrenex";
    public final static String RenreNexStartPage = "mobi.charmer.renrenex.activity.HomeActivity";

    public final static String PrineTroPackage = "xyz.youworkshop.prinetro";//prinetro
    public final static String PrineTroStartPackage = "xyz.youworkshop.prinetro.activity.HomeActivity";

    public final static String FotoCollagePackage = "mobi.charmer.fotocollage";
    public final static String FotoCollageStartPage = "mobi.charmer.fotocollage.activity.HomeActivity";

    public final static String QuickSquareNewPackage = "mobi.charmer.quicksquarenew";
    public final static String BananaCam = "club.magicphoto.bananacam";
    public final static String VideoCutPackage = "mobi.charmer.videomaster";
    public final static String ImageDownloaderPackage = "image.download.repost.imagedownloaderforinstagram";
    public final static String MyMoviePackage = "mobi.charmer.mymovie";
    public final static String FoodCameraPackage = "mobi.charmer.foodcamera";

    public final static String MyMovieStartPackage = "mobi.charmer.mymovie.activity.HomeActivity";
    public final static String FoodCameraStartPackage = "mobi.charmer.foodcamera.activity.LoadingActivity";
    public final static String BananaCamStartPage = "club.magicphoto.bananacam.activity.CameraActivity";
    public final static String VideoCutStartPackage = "mobi.charmer.videomaster.activity.HomeActivity";

    public final static String PhotoCollagePackage = "renrenex.prinetro.photoeditor";
    public final static String PhotoCollageStartPackage = "renrenex.prinetro.photoeditor.activity.HomeActivity";

    /**
     * The argument must be non-null because equals is called on it, and matching is exact and
     * case-sensitive. Since every compared constant holds a distinct string, at most one branch
     * can match, so branch order does not change the result.
     */
    public static String getAppName(String appPackageName) {
        // Returned for any id with no branch, such as SquareQuickNoPro, ImageDownloaderPackage or
        // an unknown string like "com.example".
        String appName = "Collage Maker";
        if (appPackageName.equals(CollageQuickPackage)) {
            appName = "quickgrid";
        } else if (appPackageName.equals(SquareQuickPackage)) {
            appName = "squarequick";
        } else if (appPackageName.equals(BananaCam)) {
            appName = "lookme";
        } else if (appPackageName.equals(FotoCollagePackage)) {
            appName = "photocollage";
        } else if (appPackageName.equals(VideoCutPackage)) {
            appName = "VideoCut";
        } else if (appPackageName.equals(QuickSquarePackage)) {
            appName = "quicksquare";
        } else if (appPackageName.equals(PrineTroPackage)) {
            appName = "prinetro";
        } else if (appPackageName.equals(QuickSquareNewPackage)) {
            appName = "quicksquarenew";
        } else if (appPackageName.equals(RenreNexPackage)) {
            // Example: "mobi.charmer.renrenex" matches RenreNexPackage and returns "photomixer", a
            // label unrelated to the constant's name.
            appName = "photomixer";
        } else if (appPackageName.equals(PixelArtPackage)) {
            appName = "pixelart";
        } else if (appPackageName.equals(CameraGoPackage)) {
            appName = "CameraGo";
        } else if (appPackageName.equals(MyMoviePackage)) {
            appName = "MyMovie";
        } else if (appPackageName.equals(FoodCameraPackage)) {
            appName = "FoodCam";
        } else if (appPackageName.equals(PhotoCollagePackage)) {
            // PhotoCollagePackage yields "PrineTro", while PrineTroPackage yields lowercase
            // "prinetro", so the two ids stay distinguishable by label.
            appName = "PrineTro";
        }

        return appName;
    }
}
