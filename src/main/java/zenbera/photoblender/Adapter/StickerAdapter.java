package zenbera.photoblender.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each sticker picture of the editor, given by its drawable id.
 */
public class StickerAdapter extends ArrayAdapter<Integer> {

    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        super(context, 0, stickers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumb = convertView == null ? newThumbView(getContext()) : (ImageView) convertView;
        thumb.setImageResource(getItem(position));
        return thumb;
    }

    /** A list item picture: as high as the list, as wide as its aspect needs, with a small gap. */
    static ImageView newThumbView(Context context) {
        ImageView thumb = new ImageView(context);
        thumb.setAdjustViewBounds(true);
        int gap = (int) (4 * context.getResources().getDisplayMetrics().density);
        thumb.setPadding(gap, gap, gap, gap);
        return thumb;
    }
}
