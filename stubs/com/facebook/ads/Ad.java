package com.facebook.ads;

/**
 * Stand-in for the Audience Network ad SDK, which is an ad service and is not rebuilt here: an ad
 * as its listener callbacks hand it on.
 */
public interface Ad {
}
