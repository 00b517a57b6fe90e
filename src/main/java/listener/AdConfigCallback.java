/*
 * A one-method callback that receives a loaded response as a String.
 */
package listener;

public interface AdConfigCallback {
    void onAdConfigLoaded(String response);
}
