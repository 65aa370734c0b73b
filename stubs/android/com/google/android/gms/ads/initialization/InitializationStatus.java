/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): plain, called members only. */
package com.google.android.gms.ads.initialization;

import java.util.HashMap;
import java.util.Map;

/**
 * In the SDK, InitializationStatus is an interface.
 */
public class InitializationStatus {
    public final Map<String, AdapterStatus> adapters = new HashMap<>();

    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return adapters;
    }
}
