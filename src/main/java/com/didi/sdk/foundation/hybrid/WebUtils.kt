package com.didi.sdk.foundation.hybrid

/** Helpers for the hybrid web pages; WebUtilsInstance hands out new ones. */
class WebUtils
