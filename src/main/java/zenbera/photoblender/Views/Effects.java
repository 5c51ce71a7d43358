package zenbera.photoblender.Views;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's effects. Each sets a colour filter on the image view, so that it draws into the
 * saved picture too; applyEffectNone clears it.
 */
public class Effects {

    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView imageView) {
        apply(imageView, saturation(0));
    }

    /** Sepia. */
    public static void applyEffect2(ImageView imageView) {
        apply(imageView, concat(saturation(0), scale(1.1f, 0.95f, 0.75f)));
    }

    /** Negative. */
    public static void applyEffect3(ImageView imageView) {
        apply(imageView, new ColorMatrix(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}));
    }

    /** Warmer. */
    public static void applyEffect4(ImageView imageView) {
        apply(imageView, scale(1.2f, 1f, 0.8f));
    }

    /** Cooler. */
    public static void applyEffect5(ImageView imageView) {
        apply(imageView, scale(0.8f, 1f, 1.2f));
    }

    /** Brighter. */
    public static void applyEffect6(ImageView imageView) {
        apply(imageView, shift(40));
    }

    /** Darker. */
    public static void applyEffect7(ImageView imageView) {
        apply(imageView, shift(-40));
    }

    /** More contrast. */
    public static void applyEffect8(ImageView imageView) {
        apply(imageView, contrast(1.5f));
    }

    /** Less contrast. */
    public static void applyEffect9(ImageView imageView) {
        apply(imageView, contrast(0.6f));
    }

    /** More vivid. */
    public static void applyEffect10(ImageView imageView) {
        apply(imageView, saturation(2));
    }

    /** Faded. */
    public static void applyEffect11(ImageView imageView) {
        apply(imageView, saturation(0.4f));
    }

    /** Colours turned round the red axis. */
    public static void applyEffect12(ImageView imageView) {
        apply(imageView, rotate(0, 60));
    }

    /** Colours turned round the green axis. */
    public static void applyEffect13(ImageView imageView) {
        apply(imageView, rotate(1, 60));
    }

    /** Colours turned round the blue axis. */
    public static void applyEffect14(ImageView imageView) {
        apply(imageView, rotate(2, 60));
    }

    /** Colours turned further round the red axis. */
    public static void applyEffect15(ImageView imageView) {
        apply(imageView, rotate(0, 180));
    }

    /** Colours turned further round the blue axis. */
    public static void applyEffect16(ImageView imageView) {
        apply(imageView, rotate(2, 180));
    }

    /** Red tint. */
    public static void applyEffect17(ImageView imageView) {
        apply(imageView, scale(1.3f, 0.8f, 0.8f));
    }

    /** Green tint. */
    public static void applyEffect18(ImageView imageView) {
        apply(imageView, scale(0.8f, 1.3f, 0.8f));
    }

    /** Blue tint. */
    public static void applyEffect19(ImageView imageView) {
        apply(imageView, scale(0.8f, 0.8f, 1.3f));
    }

    /** Red and blue swapped. */
    public static void applyEffect20(ImageView imageView) {
        apply(imageView, new ColorMatrix(new float[]{0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0}));
    }

    /** Hard black and white. */
    public static void applyEffect21(ImageView imageView) {
        apply(imageView, concat(saturation(0), contrast(2)));
    }

    /** Night blue. */
    public static void applyEffect22(ImageView imageView) {
        apply(imageView, concat(saturation(0), scale(0.6f, 0.7f, 1.2f)));
    }

    private static void apply(ImageView imageView, ColorMatrix matrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red, green, blue, 1);
        return matrix;
    }

    private static ColorMatrix shift(float amount) {
        return new ColorMatrix(new float[]{1, 0, 0, 0, amount, 0, 1, 0, 0, amount, 0, 0, 1, 0, amount, 0, 0, 0, 1, 0});
    }

    /** Stretches each channel away from the middle grey by the factor. */
    private static ColorMatrix contrast(float factor) {
        float offset = 128 * (1 - factor);
        return new ColorMatrix(new float[]{factor, 0, 0, 0, offset, 0, factor, 0, 0, offset, 0, 0, factor, 0, offset, 0, 0, 0, 1, 0});
    }

    private static ColorMatrix rotate(int axis, float degrees) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setRotate(axis, degrees);
        return matrix;
    }

    private static ColorMatrix concat(ColorMatrix first, ColorMatrix then) {
        first.postConcat(then);
        return first;
    }
}
