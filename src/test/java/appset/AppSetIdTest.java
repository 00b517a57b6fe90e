package appset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSetIdTest {

  private static AppSetIdInfo read(Parcel parcel) {
    parcel.setDataPosition(0);
    AppSetIdInfo info = AppSetIdInfo.CREATOR.createFromParcel(parcel);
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

    assertArrayEquals(new Feature[] {AppSetFeatures.appSetIdFeature}, AppSetFeatures.features);
  }

  @Test
  public void readerSkipsFieldsItDoesNotKnow() {
    Parcel parcel = Parcel.obtain();
    int start = z4.c_2.a(parcel);
    z4.c_2.k(parcel, 9, 77); // size in the header
    z4.c_2.q(parcel, 1, "newer-writer", false);
    z4.c_2.q(parcel, 8, "a field from a later version", false); // size after the header
    z4.c_2.p(parcel, 7, new Status(13), 0, false); // nested object
    z4.c_2.k(parcel, 2, 1);
    z4.c_2.b(parcel, start);

    AppSetIdInfo info = read(parcel);
    assertEquals("newer-writer", info.getAppSetId());
    assertEquals(1, info.getScope());
  }
}
