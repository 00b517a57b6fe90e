// Replacement for LineColorPicker's colour listener; not the real library.
package picker;

public interface ColorChangedListener {
    void onColorChanged(int c);
}
