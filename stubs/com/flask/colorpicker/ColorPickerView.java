/*
 * Draws a ring of fully saturated hues, one dot per density step, with the selected colour at the
 * centre. Only a finger lift picks a colour: it takes the dot nearest the touch, starting from hue
 * 0 (red), and reports it to the listener.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A small working replacement for the QuadFlask colour picker, which no registry here serves: a
 * wheel of colours, one dot for each of density steps round the hue circle. A tap picks the
 * nearest dot and tells the listener.
 */
public class ColorPickerView extends View {

    public enum WHEEL_TYPE {
        CIRCLE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] colors;
    private int selectedColor;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context, int density) {
        super(context);
        colors = new int[density];
        for (int i = 0; i < density; i++) {
            colors[i] = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
        }
        selectedColor = colors[0];
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    private float ringRadius() {
        return getWidth() * 0.35f;
    }

    private float dotX(int i) {
        return getWidth() / 2f + ringRadius() * (float) Math.cos(2 * Math.PI * i / colors.length);
    }

    private float dotY(int i) {
        return getHeight() / 2f + ringRadius() * (float) Math.sin(2 * Math.PI * i / colors.length);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dotRadius = getWidth() * 0.08f;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawCircle(dotX(i), dotY(i), dotRadius, paint);
        }
        paint.setColor(selectedColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, dotRadius * 1.5f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < colors.length; i++) {
                if (Math.hypot(event.getX() - dotX(i), event.getY() - dotY(i))
                        < Math.hypot(event.getX() - dotX(nearest), event.getY() - dotY(nearest))) {
                    nearest = i;
                }
            }
            selectedColor = colors[nearest];
            invalidate();
            if (listener != null) {
                listener.onColorSelected(selectedColor);
            }
        }
        return true;
    }
}
