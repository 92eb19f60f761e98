// Stand-in for Google Play services Tasks (play-services-tasks), which Maven Central does not serve: the tasks the
// other stand-ins hand back are already complete (every answer they give is known when they are called).
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new CompletedTask<TResult>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        // A null exception is taken here, unlike Play services, where forException throws on null.
        return new CompletedTask<TResult>(null, e);
    }
}
