package zenbera.photoblender.Subfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

/**
 * Values shared between the screens, and the app's preferences.
 */
public class Glob {

    /** Which picture the editor works on: 1 the blender's, 2 the cropped gallery pick. */
    public static int save;
    /** The picture the editor saved last. */
    public static Bitmap finalBitmap;
    /** The absolute path of the picture the editor saved last. */
    public static String shareuri;
    /** The folder in external storage where the editor saves; the album lists it. */
    public static String Edit_Folder_name = "Photo Blender";
    public static String app_link = "https://play.google.com/store/apps/details?id=zenbera.photoblender";
    /** Whether the rate prompt may show; "remind later" clears it. */
    public static boolean dialog = true;

    /** An int preference; a missing one reads as 1. */
    public static int getPref(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 1);
    }

    public static void setPref(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /** A boolean preference; a missing one reads as false. */
    public static boolean getBoolPref(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void setBoolPref(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
