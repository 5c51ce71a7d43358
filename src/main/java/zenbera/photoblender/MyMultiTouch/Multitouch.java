/*
 * Drags or pinch-scales whatever view it is attached to. ACTION_DOWN starts a drag from the raw
 * finger position. A second finger switches to pinching, which lasts until the next ACTION_DOWN,
 * so lifting one finger does not resume the drag.
 */
package zenbera.photoblender.MyMultiTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves and sizes the touched view: one finger drags it, two fingers pinch it larger or smaller.
 */
public class Multitouch implements View.OnTouchListener {

    private float lastX, lastY;
    private float startDistance, startScale;
    private boolean pinching;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates, since the view moves under the finger.
                lastX = event.getRawX();
                lastY = event.getRawY();
                pinching = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                // Only the X scale is read, and both axes are set alike below, so the two stay
                // equal.
                startScale = view.getScaleX();
                pinching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching) {
                    // Guards the division when both fingers landed on one point, and skips moves
                    // made with a single finger left.
                    if (event.getPointerCount() >= 2 && startDistance > 0) {
                        // Example: startScale 1, with fingers 100 px apart at the start and 150 px
                        // now, gives scale 1.5.
                        float scale = startScale * distance(event) / startDistance;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
