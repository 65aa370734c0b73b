/*
 * Dialog button handler that only dismisses the dialog. The ConvertFragment passed in is not kept.
 */
package app.talrotor;

import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnClickListener {
    
    public CancelListener(ConvertFragment convertFragment) {
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
