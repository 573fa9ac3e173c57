package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's Ad (6.x API): the ad a listener's callbacks are about.
 */
public interface Ad {
}
