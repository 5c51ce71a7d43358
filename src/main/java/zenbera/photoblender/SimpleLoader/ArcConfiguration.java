package zenbera.photoblender.SimpleLoader;

import android.content.Context;

import zenbera.photoblender.R;

/**
 * The look of the loader's arc: its colours, taken from the app's, and its stroke width.
 */
public class ArcConfiguration {

    final int[] colors;
    final float strokeWidth;

    public ArcConfiguration(Context context) {
        colors = new int[]{context.getResources().getColor(R.color.colorPrimary),
                context.getResources().getColor(R.color.colorAccent)};
        strokeWidth = 6 * context.getResources().getDisplayMetrics().density;
    }
}
