// Stand-in for the app-upgrade SDK (outside SDK, not available here): supplies the app key for the upgrade check.
package com.didichuxing.upgrade.e.b;

public interface j {
    String a();
}
