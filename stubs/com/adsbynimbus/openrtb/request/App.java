// Stand-in for the Nimbus ads SDK (com.adsbynimbus.android:nimbus), which Maven Central does not serve: an ad
// service that this host does not have. It serves no ads.
// App: the OpenRTB "app" object describing the app in ad requests.
package com.adsbynimbus.openrtb.request;

public class App {

    public String name;
    public String bundle;
    public String domain;
    public String storeurl;

}
