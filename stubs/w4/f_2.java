// Stand-in for Play Services' Result (shrunk name w4.f_2); not the real library.
package w4;

import com.google.android.gms.common.api.Status;

public interface f_2 {

    Status g();
}
