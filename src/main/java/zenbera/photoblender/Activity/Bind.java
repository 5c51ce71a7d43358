/*
 * Holds static, non-final strings: one file URI and two temporary image file names.
 */
package zenbera.photoblender.Activity;

public class Bind {

    public static String shareImageUri="file:///sdcard/DCIM/share.png";
    public static String tempJpgName="temp.jpg";
    public static String tempPngName="temps.png";

}
