// Stand-in for the ad SDK (host side): a ration, one ad network's ids.
package com.galribex.b;

public class b {
    /** The network's app id. */
    public String key;
    /** The position id. */
    public String ae;
}
