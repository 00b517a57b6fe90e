/*
 * Callback that reports a chosen item by position, category number, URL and one extra string.
 */
package listeners;

public interface OnFontChangeListener {
    void onItemSelected(int position, int category, String url, String extra);
}
