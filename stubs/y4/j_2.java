// Stand-in for Play Services' IAccountAccessor binder interface (shrunk name y4.j_2); not the real library.
package y4;

import android.os.IInterface;

public interface j_2 extends IInterface {
}
