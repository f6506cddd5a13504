// Stand-in for the document-scan SDK (outside SDK, not available here): what the app tells it.
package com.didi.safety.god;

public interface c_2 {
    /** Latitude. */
    double a();

    /** Longitude. */
    double b();

    /** Area code. */
    String c();
}
