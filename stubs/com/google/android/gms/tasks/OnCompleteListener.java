// Stand-in for Google Play services Tasks (play-services-tasks), which Maven Central does not serve.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
