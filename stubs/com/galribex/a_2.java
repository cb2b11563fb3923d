// Stand-in for the ad mediation host's adapter registry (the host is not served by any registry):
// keeps each adapter class under its network key.
package com.galribex;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
	public final Map<String, Class> adapters = new HashMap<String, Class>();

	public void a(String key, Class adapterClass) {
		adapters.put(key, adapterClass);
	}
}
