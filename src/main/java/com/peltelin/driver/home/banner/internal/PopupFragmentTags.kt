package com.peltelin.driver.home.banner.internal

/**
 * File-private, so no other file can refer to this tag.
 */
private const val TAG_FRAGMENT = "PopupFragment"
