/*
 * Stand-in for the ad SDK's ad request, which is not rebuilt here: it carries nothing.
 */
package com.google.ads;

public class AdRequest {
}
