/*
 * The safe call and the == true test map a null toggle to false.
 */
package com.peltelin.driver.util

import com.didichuxing.apollo.sdk.Apollo

object ApolloUtils {
    /** A missing toggle reads as off. */
    fun getApolloToggle(name: String): Boolean = Apollo.getToggle(name, true)?.isEnabled() == true
}
