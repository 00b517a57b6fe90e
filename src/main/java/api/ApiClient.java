/*
 * Builds a Retrofit client for a given base URL, with Gson for JSON bodies and callbacks delivered
 * on the main thread.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * A new Retrofit instance is built on each call. Retrofit rejects a base URL whose path does
     * not end in "/".
     */
    public static Retrofit getClient(String baseUrl) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Posting to the main looper lets Callback code update views directly.
                        mainHandler.post(command);
                    }
                })
                .build();
    }
}
