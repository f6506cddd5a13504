// Stand-in for the app-upgrade SDK (outside SDK, not available here): supplies the driver's phone number for the upgrade check.
package com.didichuxing.upgrade.e.b;

public interface i {
    String a();
}
