// Stand-in for Play Services' AbstractSafeParcelable (shrunk name z4.a_2); not the real library.
package z4;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
