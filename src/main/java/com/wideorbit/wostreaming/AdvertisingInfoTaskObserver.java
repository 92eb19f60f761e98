/*
 * Callback through which Google Play services advertising ID info is handed over.
 */
package com.wideorbit.wostreaming;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public interface AdvertisingInfoTaskObserver {
	void setAdvertisingInfo(AdvertisingIdClient.Info info);
}
