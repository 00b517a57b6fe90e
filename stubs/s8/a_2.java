// Replacement for uCrop's aspect ratio entry (title, x, y) used by UCrop.Options; not the real library.
package s8;

public class a_2 {
    private final String title;
    private final float x;
    private final float y;

    public a_2(String title, float x, float y) {
        this.title = title;
        this.x = x;
        this.y = y;
    }

    public String getAspectRatioTitle() {
        return title;
    }

    public float getAspectRatioX() {
        return x;
    }

    public float getAspectRatioY() {
        return y;
    }
}
