package zenbera.photoblender.SimpleLoader;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * The loader: a small dialog with an arc that turns while it shows. Its colours come from the
 * ArcConfiguration set on it.
 */
public class SimpleArcDialog extends Dialog {

    private final ArcView arcView;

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
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(1000);
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        arcView.startAnimation(turn);
    }

    @Override
    protected void onStop() {
        arcView.clearAnimation();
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
