// Stand-in for Play Services' Result; not the real library.
package com.google.android.gms.common.api;

import com.google.android.gms.common.api.Status;

public interface Result {

    Status getStatus();
}
