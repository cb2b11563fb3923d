// Stand-in for the ad mediation host's interstitial registry: keeps each adapter class under its
// network type.
package com.galribex.interstitial;

import java.util.HashMap;
import java.util.Map;

public class AdInstlAdRegistry {
	public final Map<Integer, Class> adapters = new HashMap<Integer, Class>();

	public void registerClass(int type, Class adapterClass) {
		adapters.put(type, adapterClass);
	}
}
