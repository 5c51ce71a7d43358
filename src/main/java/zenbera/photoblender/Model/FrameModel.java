package zenbera.photoblender.Model;

/**
 * A background of the blender: its list thumbnail and the picture it loads.
 */
public class FrameModel {

    private final int thumb;
    private final int frame;

    public FrameModel(int thumb, int frame) {
        this.thumb = thumb;
        this.frame = frame;
    }

    public int getThumb() {
        return thumb;
    }

    public int getFrmId() {
        return frame;
    }
}
