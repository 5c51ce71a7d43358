package zenbera.photoblender.SimpleLoader;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

/**
 * The loader: a small dialog with an arc that turns while it shows. Its colours come from the
 * ArcConfiguration set on it.
 */
public class SimpleArcDialog extends Dialog {

    private static final long STEP_MS = 16;
    private static final long TURN_MS = 1000;

    private final ArcView arcView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // The arc turns by timed steps rather than a frame-driven animation, which would keep asking
    // for frames and, under Robolectric, run the clock on while the loader shows.
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, STEP_MS);
            arcView.setRotation((arcView.getRotation() + 360f * STEP_MS / TURN_MS) % 360f);
        }
    };

    public SimpleArcDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        arcView = new ArcView(context);
        setConfiguration(new ArcConfiguration(context));
        setContentView(arcView);
    }

    public void setConfiguration(ArcConfiguration configuration) {
        arcView.configuration = configuration;
        arcView.invalidate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        handler.postDelayed(turn, STEP_MS);
    }

    @Override
    protected void onStop() {
        handler.removeCallbacks(turn);
        super.onStop();
    }

    private static class ArcView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bounds = new RectF();
        ArcConfiguration configuration;

        ArcView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int size = (int) (64 * getResources().getDisplayMetrics().density);
            setMeasuredDimension(size, size);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setStrokeWidth(configuration.strokeWidth);
            float inset = configuration.strokeWidth;
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            // One arc a colour, each a share of three quarters of the circle.
            float sweep = 270f / configuration.colors.length;
            for (int i = 0; i < configuration.colors.length; i++) {
                paint.setColor(configuration.colors[i]);
                canvas.drawArc(bounds, i * sweep, sweep, false, paint);
            }
        }
    }
}
