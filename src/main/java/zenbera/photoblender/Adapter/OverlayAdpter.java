/*
 * Supplies overlayModel thumbnails to a list, sharing StickerAdapter.newThumbView with the other
 * picture adapters; a recycled row is reused and only its drawable changes.
 */
package zenbera.photoblender.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import zenbera.photoblender.Model.overlayModel;

import java.util.ArrayList;

/**
 * Shows the thumbnail of each overlay of the editor.
 */
public class OverlayAdpter extends ArrayAdapter<overlayModel> {

    public OverlayAdpter(Context context, ArrayList<overlayModel> overlays) {
        super(context, 0, overlays);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever hands out ImageViews as rows.
        ImageView thumb = convertView == null ? StickerAdapter.newThumbView(getContext()) : (ImageView) convertView;
        thumb.setImageResource(getItem(position).getThumb());
        return thumb;
    }
}
