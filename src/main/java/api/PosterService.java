/*
 * One Retrofit form-encoded POST that fetches background thumbnail categories for the given device
 * value.
 */
package api;

import com.ixsara.banner.postermaker.pojoclass.ThumbBG;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PosterService {

    @FormUrlEncoded
    @POST("poster/background")
    Call<ThumbBG> getThumbnails(@Field("device") int device);
}
