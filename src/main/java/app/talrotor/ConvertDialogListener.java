/*
 * Positive-button handler for the confirm dialog: it starts the fragment's upload first and then
 * closes the dialog.
 */
package app.talrotor;

import android.content.DialogInterface;

public class ConvertDialogListener implements DialogInterface.OnClickListener{
    public final ConvertFragment fragment;
    public ConvertDialogListener(ConvertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.startConversion();
        dialogInterface.dismiss();
    }
}
