/*
 * Dialog button handler that calls the owning ConvertFragment's requestStoragePermission. It does
 * not dismiss the dialog itself.
 */
package app.talrotor;

import android.content.DialogInterface;

public class RetryListener implements DialogInterface.OnClickListener {

    public final ConvertFragment owner;
    public RetryListener(ConvertFragment convertFragment) {
        this.owner = convertFragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.owner.requestStoragePermission();
    }
}
