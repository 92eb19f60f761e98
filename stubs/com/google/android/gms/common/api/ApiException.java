// Stand-in for Google Play services base (play-services-basement), which Maven Central does not serve: the exception
// a failed Play services task carries.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    final Status status;

    public ApiException(Status status) {
        super(status.getStatusMessage());
        this.status = status;
    }
}
