/*
 * Supplies FrameModel thumbnails to a list. Each row is an ImageView made by
 * StickerAdapter.newThumbView, reused when the list passes one back, and it shows the model's
 * thumb drawable.
 */
package zenbera.photoblender.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import zenbera.photoblender.Model.FrameModel;

import java.util.ArrayList;

/**
 * Shows the thumbnail of each blender background.
 */
public class FrameAdapter extends ArrayAdapter<FrameModel> {

    public FrameAdapter(Context context, ArrayList<FrameModel> frames) {
        // Layout id 0 is never inflated, since getView builds its own views.
        super(context, 0, frames);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumb = convertView == null ? StickerAdapter.newThumbView(getContext()) : (ImageView) convertView;
        thumb.setImageResource(getItem(position).getThumb());
        return thumb;
    }
}
