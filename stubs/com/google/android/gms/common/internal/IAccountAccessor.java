// Stand-in for Play Services' IAccountAccessor binder interface; not the real library.
package com.google.android.gms.common.internal;

import android.os.IInterface;

public interface IAccountAccessor extends IInterface {
}
