/*
 * One Matrix maps the bitmap's pixels to view coordinates, and drawing, the corner points behind
 * the border and handles, and both hit tests all go through it. setBitmap resets that matrix and
 * marks the bitmap for centring, which happens as soon as the view has a width, either at once or
 * from onSizeChanged. ACTION_DOWN picks delete, turn or drag, ACTION_MOVE then changes the matrix
 * in that mode, and any other action ends it. Edit mode only changes through setInEdit.
 */
package zenbera.photoblender.TextDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker over the editor's picture. It draws its bitmap, first in the middle of the view, and
 * a drag moves it. In edit mode it also draws a border with a delete handle on its top left
 * corner and a handle on its bottom right corner whose drag scales and turns it. Out of edit mode
 * it draws the bitmap alone, so a saved picture has no handles.
 */
public class StickerView extends View {

    /**
     * onDeleteClick fires on a down press on the delete handle in edit mode. onTop fires on every
     * down press that lands on the bitmap, followed by onEdit when the sticker is not in edit mode
     * yet.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private static final int NONE = 0, DRAG = 1, TURN = 2;

    private final Matrix matrix = new Matrix();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint turnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp, for example 36 px at density 3; touches count as hits within 1.5 times this.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean inEdit;
    /**
     * Set by setBitmap and cleared once the bitmap is centred, so a later resize leaves a moved
     * sticker where it is.
     */
    private boolean centerPending;
    private OperationListener operationListener;
    private int mode = NONE;
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        deletePaint.setColor(Color.RED);
        turnPaint.setColor(Color.BLUE);
    }

    public void setImageResource(int resId) {
        // BitmapFactory gives null for a resource it can't decode; the view then draws nothing and
        // lets touches pass.
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        matrix.reset();
        centerPending = true;
        centerIfReady();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    private void centerIfReady() {
        if (centerPending && bitmap != null && getWidth() > 0) {
            // Example: a 400 by 200 bitmap in a 1000 by 800 view is moved to (300, 300).
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
            centerPending = false;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerIfReady();
    }

    /** The bitmap's corners on the view: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        // Indexes 0 and 1 hold the top left corner, used for the delete handle, and 4 and 5 hold
        // the bottom right, used for the turn handle.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // The modulo closes the outline: the last pass, i = 6, joins the bottom left
                // corner back to the top left.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawLine(c[0] - handleRadius / 2, c[1] - handleRadius / 2, c[0] + handleRadius / 2, c[1] + handleRadius / 2, borderPaint);
            canvas.drawLine(c[0] - handleRadius / 2, c[1] + handleRadius / 2, c[0] + handleRadius / 2, c[1] - handleRadius / 2, borderPaint);
            canvas.drawCircle(c[4], c[5], handleRadius, turnPaint);
        }
    }

    private boolean onHandle(float x, float y, float handleX, float handleY) {
        return Math.hypot(x - handleX, y - handleY) <= handleRadius * 1.5f;
    }

    private boolean onBitmap(float x, float y) {
        // Maps the touch back into bitmap pixels, so the test follows the sticker's scale and turn
        // rather than a screen-aligned box around it.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= bitmap.getWidth() && point[1] >= 0 && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float[] c = corners();
        // The turn handle works about the sticker's centre, half way between opposite corners.
        float centerX = (c[0] + c[4]) / 2;
        float centerY = (c[1] + c[5]) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is tested first, so it wins where the two handles overlap on a
                // very small sticker.
                if (inEdit && onHandle(x, y, c[0], c[1])) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (inEdit && onHandle(x, y, c[4], c[5])) {
                    mode = TURN;
                    lastDistance = (float) Math.hypot(x - centerX, y - centerY);
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                    return true;
                }
                // A touch beside the sticker goes on to what lies under it.
                if (!onBitmap(x, y)) {
                    // Returning false on the down press means this view gets no more events from
                    // that gesture.
                    return false;
                }
                mode = DRAG;
                lastX = x;
                lastY = y;
                if (operationListener != null) {
                    operationListener.onTop(this);
                    if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == TURN) {
                    float distance = (float) Math.hypot(x - centerX, y - centerY);
                    float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                    if (lastDistance > 0) {
                        // Example: the finger moving from 100 to 120 px off the centre scales by
                        // 1.2 about that centre, and moving from 30 to 45 degrees turns the
                        // sticker by 15.
                        matrix.postScale(distance / lastDistance, distance / lastDistance, centerX, centerY);
                    }
                    // Crossing the left side, say from 170 to -170 degrees, gives a -340 degree
                    // step, which looks the same as the 20 degree turn the finger made.
                    matrix.postRotate(angle - lastAngle, centerX, centerY);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                invalidate();
                return true;
            default:
                // Up, cancel and extra-finger events all end the mode, so a later move does
                // nothing until the next down press.
                mode = NONE;
                return true;
        }
    }
}
