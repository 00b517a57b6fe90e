// Stand-in for Play Services' AbstractSafeParcelable (the same base as z4.a_2); not the real library.
package com.google.android.gms.common.internal.safeparcel;

public abstract class AbstractSafeParcelable extends z4.a_2 {
}
