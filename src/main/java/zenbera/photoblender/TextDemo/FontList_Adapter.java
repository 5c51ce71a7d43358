/*
 * Adapter for a font picker: each row is a TextView showing the same sample text in the typeface
 * at that position. The open drop-down draws its rows the same way through getView.
 */
package zenbera.photoblender.TextDemo;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The font spinner's adapter: each row is the same text drawn in one of the typefaces.
 */
public class FontList_Adapter extends ArrayAdapter<Typeface> {

    private final String text;

    public FontList_Adapter(Context context, ArrayList<Typeface> fonts, String text) {
        // Layout id 0 is never inflated, since getView makes plain TextViews.
        super(context, 0, fonts);
        this.text = text;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView == null ? new TextView(getContext()) : (TextView) convertView;
        // 8 dp of padding, for example 16 px at density 2.
        int gap = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        row.setPadding(gap, gap, gap, gap);
        // 18 scaled pixels, the unit setTextSize uses by default.
        row.setTextSize(18);
        row.setText(text);
        row.setTypeface(getItem(position));
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
