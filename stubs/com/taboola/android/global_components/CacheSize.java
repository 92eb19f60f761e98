// Stand-in for the Taboola Android SDK (renamed com.taboola.android -> com.taboola.android), which is not on Maven
// Central: a recommendation/ad service that this host does not have. It serves no recommendations.
package com.taboola.android.global_components;

public class CacheSize {

    private CacheSize() {
    }

    // The given fraction of the memory the VM may use, in kilobytes.
    public static int getOptimalCacheSize(float memoryPercentage) {
        long maxMemoryKb = Runtime.getRuntime().maxMemory() / 1024;
        return Math.max(1, (int) (maxMemoryKb * memoryPercentage));
    }
}
