// Stand-in for Google Play services Tasks (play-services-tasks), which Maven Central does not serve: what
// Task.getResult() throws when the task failed (the cause is the task's exception).
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {

    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
