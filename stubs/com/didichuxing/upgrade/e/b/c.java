// Stand-in for the app-upgrade SDK (outside SDK, not available here): supplies the city id for the upgrade check.
package com.didichuxing.upgrade.e.b;

public interface c {
    String a();
}
