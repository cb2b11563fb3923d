// Stand-in for the ad mediation host's ration: the network's key and the ration's own key.
package com.galribex.util.obj;

public class Ration {
	public String key;
	public String suffixKey;
}
