package com.google.ads;

/**
 * Stand-in for an ad request of the ad service, which is not rebuilt here. It carries nothing.
 */
public class AdRequest {
	public AdRequest() {
	}
}
