/*
 * Lists texture thumbnails decoded from asset files: getView opens the asset path at each position
 * and sets the decoded bitmap on a newThumbView ImageView.
 */
package zenbera.photoblender.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows each texture of the text dialog, given by its path in the assets.
 */
public class TextureAdapter extends ArrayAdapter<String> {

    public TextureAdapter(ArrayList<String> assetPaths, Context context) {
        super(context, 0, assetPaths);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumb = convertView == null ? StickerAdapter.newThumbView(getContext()) : (ImageView) convertView;
        // Each call decodes the full asset again, and try-with-resources closes the stream even
        // when decoding fails.
        try (InputStream in = getContext().getAssets().open(getItem(position))) {
            thumb.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // On a failed open, a recycled row keeps the bitmap it showed before.
            e.printStackTrace();
        }
        return thumb;
    }
}
