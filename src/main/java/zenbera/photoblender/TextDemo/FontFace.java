/*
 * Static factories for the text sticker's fonts: each method loads one .ttf file from the assets'
 * fonts folder through the context's AssetManager and returns a new Typeface. Nothing is cached,
 * so every call reads and parses the file again, and showing many fonts costs one file load per
 * font per call. The number in a method's name always matches the number in its file name.
 */
package zenbera.photoblender.TextDemo;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The text sticker's fonts, each from its own file in the assets' fonts folder.
 */
public class FontFace {

    public static Typeface f3(Context context) {
        // createFromAsset throws if the file is absent from the assets or is not a font it can
        // read, so a wrong name fails at the call and not later when drawing.
        return Typeface.createFromAsset(context.getAssets(), "fonts/font3.ttf");
    }

    public static Typeface f4(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font4.ttf");
    }

    public static Typeface f5(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font5.ttf");
    }

    public static Typeface f6(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font6.ttf");
    }

    /**
     * The numbers are not contiguous: after f6 the next factory is f16, and later ones skip 17, 21
     * to 23, 25, 27 and 30.
     */
    public static Typeface f16(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font16.ttf");
    }

    public static Typeface f18(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font18.ttf");
    }

    public static Typeface f19(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font19.ttf");
    }

    public static Typeface f20(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font20.ttf");
    }

    public static Typeface f24(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font24.ttf");
    }

    public static Typeface f26(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font26.ttf");
    }

    public static Typeface f28(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font28.ttf");
    }

    public static Typeface f29(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font29.ttf");
    }

    public static Typeface f31(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font31.ttf");
    }

    public static Typeface f32(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font32.ttf");
    }

    public static Typeface f33(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font33.ttf");
    }

    public static Typeface f34(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font34.ttf");
    }

    public static Typeface f35(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font35.ttf");
    }

    public static Typeface f36(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font36.ttf");
    }

    public static Typeface f37(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font37.ttf");
    }

    public static Typeface f38(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font38.ttf");
    }

    public static Typeface f39(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font39.ttf");
    }

    public static Typeface f40(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font40.ttf");
    }

    /**
     * The highest-numbered font; each factory stands alone, so adding a font means one more method
     * of the same form.
     */
    public static Typeface f41(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font41.ttf");
    }
}
