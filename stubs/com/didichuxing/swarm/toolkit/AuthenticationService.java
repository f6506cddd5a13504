// Stand-in for the plug-in framework's toolkit (outside SDK, not available here): a service the app offers to it.
package com.didichuxing.swarm.toolkit;

public interface AuthenticationService {
    boolean isLoggedIn();

    String getUserName();

    void addAuthenticationListener(AuthenticationListener listener);

    void removeAuthenticationListener(AuthenticationListener listener);
}
