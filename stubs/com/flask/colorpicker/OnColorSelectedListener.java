package com.flask.colorpicker;

/**
 * Part of the small replacement for the QuadFlask colour picker: told of each colour tapped.
 */
public interface OnColorSelectedListener {

    void onColorSelected(int selectedColor);
}
