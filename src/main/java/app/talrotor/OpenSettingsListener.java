/*
 * Dialog button handler that opens the system app-details settings screen for this app, where its
 * permissions can be changed.
 */
package app.talrotor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final ConvertFragment owner;

    public OpenSettingsListener(ConvertFragment convertFragment) {
        this.owner = convertFragment;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // getActivity() must be non-null, so the owner fragment has to be attached when the button
        // is clicked.
        intent.setData(Uri.fromParts("package", this.owner.getActivity().getPackageName(), null));
        this.owner.startActivity(intent);
    }
}
