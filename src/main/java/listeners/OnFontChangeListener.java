package listeners;

public interface OnFontChangeListener {
    void onFontSelected(int position, int category, String url, String extra);
}
