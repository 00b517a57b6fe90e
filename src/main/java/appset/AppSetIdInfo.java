/*
 * Carries an app set id string and an integer scope across process boundaries as a safe parcel.
 * The values are fixed at construction and read back through the getters.
 */
package appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcelable holder for an app set id and its scope.
 */
public final class AppSetIdInfo extends AbstractSafeParcelable {

  public static final Parcelable.Creator<AppSetIdInfo> CREATOR = new AppSetIdInfoCreator();

  private final String appSetId;
  private final int scope;

  public AppSetIdInfo(String appSetId, int scope) {
    this.appSetId = appSetId;
    this.scope = scope;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // Field ids 1 and 2 tag the id and the scope inside the header-delimited object, so the
    // CREATOR reader must use the same ids.
    int start = SafeParcelWriter.beginObjectHeader(out);
    SafeParcelWriter.writeString(out, 1, appSetId, false);
    SafeParcelWriter.writeInt(out, 2, scope);
    SafeParcelWriter.finishObjectHeader(out, start);
  }

  public final int getScope() {
    return scope;
  }

  public final String getAppSetId() {
    return appSetId;
  }
}
