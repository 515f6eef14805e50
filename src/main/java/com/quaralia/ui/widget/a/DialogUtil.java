/*
 * Dialog helpers.
 */
package com.quaralia.ui.widget.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {
    public static void showConfirm(Context context, String title, String message,
                                   DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        // OK and Cancel use the platform's own strings, and a null listener makes its button only
        // dismiss the dialog. The dialog shows at once, so context must be one that can show
        // windows, such as an activity.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, ok)
                .setNegativeButton(android.R.string.cancel, cancel)
                .show();
    }
}
