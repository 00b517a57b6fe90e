/*
 * Declares three Retrofit form-encoded POST calls to the poster endpoints. Each one sends its
 * arguments as form fields and parses the reply into the named response type.
 */
package api;

import com.ixsara.banner.postermaker.pojoclass.PosterInfo;
import com.ixsara.banner.postermaker.pojoclass.PosterKey;
import com.ixsara.banner.postermaker.pojoclass.PosterWithList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @POST("poster/key")
    Call<PosterKey> getPosterKey(@Field("device") int device);

    /**
     * The caller chooses the offset and ratio, and they are sent exactly as given.
     */
    @FormUrlEncoded
    @POST("poster/list")
    Call<PosterWithList> getPosterList(@Field("key") String key, @Field("device") int device, @Field("offset") int offset, @Field("ratio") String ratio);

    @FormUrlEncoded
    @POST("poster/info")
    Call<PosterInfo> getPosterInfo(@Field("key") String key, @Field("device") int device, @Field("cat_id") int catId, @Field("sub_cat_id") int subCatId);
}
