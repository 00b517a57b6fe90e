// Replacement for LineColorPicker's colour listener; not the real library.
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int c);
}
