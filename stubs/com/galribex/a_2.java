// Stand-in for the ad SDK (host side): the adapter registry, adapter classes by network type.
package com.galribex;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private final Map<Integer, Class> adapters = new HashMap<Integer, Class>();

    public void a(int networkType, Class adapterClass) {
        adapters.put(networkType, adapterClass);
    }

    public Class a(int networkType) {
        return adapters.get(networkType);
    }
}
