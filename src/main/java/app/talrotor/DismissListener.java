/*
 * Dialog button handler that only dismisses the dialog. The ConvertFragment passed in is not kept.
 */
package app.talrotor;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {
    
    public DismissListener(ConvertFragment convertFragment) {
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
