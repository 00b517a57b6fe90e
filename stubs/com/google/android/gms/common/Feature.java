// Stand-in for Play Services' Feature (an API feature name and version); not the real library.
package com.google.android.gms.common;

public final class Feature {

    private final String name;
    private final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
