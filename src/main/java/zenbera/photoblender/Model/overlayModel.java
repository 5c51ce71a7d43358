package zenbera.photoblender.Model;

/**
 * An overlay of the editor: its list thumbnail and the picture laid over the photo.
 */
public class overlayModel {

    private final int thumb;
    private final int frame;

    public overlayModel(int thumb, int frame) {
        this.thumb = thumb;
        this.frame = frame;
    }

    public int getThumb() {
        return thumb;
    }

    public int getFrame() {
        return frame;
    }
}
