package appset;

import com.google.android.gms.common.Feature;

/** Feature definitions for the app set id API. */
public final class AppSetFeatures {
  /**
   * Version 1 of the app_set_id feature.
   */
  public static final Feature appSetIdFeature = new Feature("app_set_id", 1L);

  /**
   * Every feature this API offers; currently just one.
   */
  public static final Feature[] features =
      new Feature[] {
        appSetIdFeature,
      };
}
