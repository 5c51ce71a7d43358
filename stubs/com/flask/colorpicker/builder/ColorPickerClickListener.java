package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Part of the small replacement for the QuadFlask colour picker: the positive button's listener,
 * handed the chosen colour.
 */
public interface ColorPickerClickListener {

    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
