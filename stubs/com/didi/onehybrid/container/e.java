// Stand-in for the hybrid web container SDK (outside code, not available here): the part of a container that
// changes its screen for the page.
package com.didi.onehybrid.container;

public interface e {
}
