/*
 * Robolectric tests of AppSetIdInfo's parcel format: a written value must read back whole, and the
 * reader must skip fields it does not know. Both tests go through read, which rewinds the parcel
 * before parsing it.
 */
package appset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSetIdTest {

  private static AppSetIdInfo read(Parcel parcel) {
    parcel.setDataPosition(0);
    AppSetIdInfo info = AppSetIdInfo.CREATOR.createFromParcel(parcel);
    // The reader must stop exactly at the end of the data, so no field is left unconsumed.
    assertEquals(parcel.dataSize(), parcel.dataPosition());
    return info;
  }

  @Test
  public void appSetIdInfoComesBackAndFeatureIsListed() {
    Parcel parcel = Parcel.obtain();
    new AppSetIdInfo("0f1e-app-set", 2).writeToParcel(parcel, 0);
    AppSetIdInfo info = read(parcel);
    assertEquals("0f1e-app-set", info.getAppSetId());
    assertEquals(2, info.getScope());

    // The feature list holds only the app set id feature.
    assertArrayEquals(new Feature[] {AppSetFeatures.appSetIdFeature}, AppSetFeatures.features);
  }

  @Test
  public void readerSkipsFieldsItDoesNotKnow() {
    Parcel parcel = Parcel.obtain();
    // The known fields 1 (app set id) and 2 (scope) are mixed with the unknown ids 9, 8 and 7,
    // which are of int, string and parcelable kinds.
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 9, 77); // size in the header
    SafeParcelWriter.writeString(parcel, 1, "newer-writer", false);
    SafeParcelWriter.writeString(parcel, 8, "a field from a later version", false); // size after the header
    SafeParcelWriter.writeParcelable(parcel, 7, new Status(13), 0, false); // nested object
    SafeParcelWriter.writeInt(parcel, 2, 1);
    SafeParcelWriter.finishObjectHeader(parcel, start);

    AppSetIdInfo info = read(parcel);
    assertEquals("newer-writer", info.getAppSetId());
    assertEquals(1, info.getScope());
  }
}
