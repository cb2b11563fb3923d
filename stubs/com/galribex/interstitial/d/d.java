// Stand-in for the ad mediation host's interstitial ration: the network's key.
package com.galribex.interstitial.d;

public class d {
	public String key;
}
