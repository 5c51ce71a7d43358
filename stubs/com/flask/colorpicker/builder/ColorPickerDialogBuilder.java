/*
 * Builds an AlertDialog holding one ColorPickerView, whose taps update the hex field and are
 * passed on to the builder's listener.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Part of the small replacement for the QuadFlask colour picker: builds a dialog with the wheel
 * of colours and, when showColorEdit is on, an edit field with the hex of the choice. The
 * positive button hands the chosen colour to its listener.
 */
public class ColorPickerDialogBuilder {

    private final Context context;
    private int density = 8;
    private boolean showColorEdit;
    private int colorEditTextColor;
    private OnColorSelectedListener onColorSelectedListener;
    private CharSequence positiveText, negativeText;
    private ColorPickerClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    /** The wheel is always a circle of dots here. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.onColorSelectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean showColorEdit) {
        this.showColorEdit = showColorEdit;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        this.colorEditTextColor = color;
        return this;
    }

    public AlertDialog build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final ColorPickerView pickerView = new ColorPickerView(context, density);
        layout.addView(pickerView);
        final EditText colorEdit = new EditText(context);
        colorEdit.setTextColor(colorEditTextColor);
        colorEdit.setText(toHex(pickerView.getSelectedColor()));
        if (showColorEdit) {
            layout.addView(colorEdit);
        }
        // Text typed into the edit field never changes the selection in this stub, unlike the
        // library, where a valid hex entered there moves the picker to that colour.
        pickerView.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                colorEdit.setText(toHex(selectedColor));
                if (onColorSelectedListener != null) {
                    onColorSelectedListener.onColorSelected(selectedColor);
                }
            }
        });
        return new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int selected = pickerView.getSelectedColor();
                        // allColors holds just the selected colour here, whereas the library
                        // passes the colours of its preview slots.
                        positiveListener.onClick(dialog, selected, new Integer[]{selected});
                    }
                })
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }

    private static String toHex(int color) {
        return String.format("#%08X", color);
    }
}
