package zenbera.photoblender.TextDemo;

/**
 * Takes the sticker being edited out of edit mode.
 */
public interface OnTouch {

    void removeBorder();
}
