// Stand-in for the app-upgrade SDK (outside SDK, not available here): told about the upgrade check (never, here).
package com.didichuxing.upgrade.e.b;

public interface StatusListener {
}
