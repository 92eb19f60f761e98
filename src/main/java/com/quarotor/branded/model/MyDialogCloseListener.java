/*
 * Callback interface whose one method receives the dialog being closed.
 */
package com.quarotor.branded.model;

import android.content.DialogInterface;

public interface MyDialogCloseListener {
    void handleDialogClose(DialogInterface dialog);
}
