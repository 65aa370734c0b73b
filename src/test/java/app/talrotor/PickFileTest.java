package app.talrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.daltenor.docxtopdf.docxtopdfconverter.MainActivity;
import com.daltenor.docxtopdf.docxtopdfconverter.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Picking a file on the convert screen, and the checks before a conversion. */
@RunWith(RobolectricTestRunner.class)
public class PickFileTest {
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ConvertFragment fragment = (ConvertFragment) activity.getSupportFragmentManager().findFragmentById(R.id.cont);

    /** FileProvider keeps its roots in a static cache, which outlives each test's data folder. */
    @Before
    public void forgetFileProviderRoots() {
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The last dialog shown, with its title or message, checked, and the dialog returned. */
    static AlertDialog dialog(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(text, (title.getText() + "|" + message.getText()).contains(text));
        return dialog;
    }

    /** Dialog buttons hand their clicks to the main looper. */
    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    ShadowActivity.PermissionsRequest tapPickArea() {
        fragment.qrLayout.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(java.util.Arrays.asList(STORAGE), java.util.Arrays.asList(request.requestedPermissions));
        return request;
    }

    /** The system's answer to a permission request, the same for both permissions. */
    void answer(ShadowActivity.PermissionsRequest request, int result) {
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result});
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, data));
    }

    void pick(Uri uri) {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("*/*", picker.getType());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    static File file(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void permissionThenPickerShowsNameAndSize() throws IOException {
        // denied with rationale: GRANT asks again, CANCEL closes
        PackageManager packageManager = activity.getPackageManager();
        for (String permission : STORAGE) {
            shadowOf(packageManager).setShouldShowRequestPermissionRationale(permission, true);
        }
        ShadowActivity.PermissionsRequest request = tapPickArea();
        answer(request, -1);
        AlertDialog rationale = dialog("requires storage permission");
        click(rationale, AlertDialog.BUTTON_POSITIVE);
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        answer(shadowOf(activity).getLastRequestedPermission(), -1);
        rationale = dialog("requires storage permission");
        click(rationale, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(rationale.isShowing());

        // denied for good: SETTINGS opens this app's details
        for (String permission : STORAGE) {
            shadowOf(packageManager).setShouldShowRequestPermissionRationale(permission, false);
        }
        answer(tapPickArea(), -1);
        shadowOf(activity).clearNextStartedActivities();
        click(dialog("Permission denied"), AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // granted: the picker opens; a file: uri shows its name and size
        request = tapPickArea();
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        shadowOf(activity).clearNextStartedActivities();
        answer(request, PackageManager.PERMISSION_GRANTED);
        idle();
        pick(Uri.fromFile(file(activity.getFilesDir(), "letter.docx", 5120)));
        assertEquals("letter", fragment.nameText.getText().toString());
        assertEquals("SIZE: 5 KB", fragment.sizeText.getText().toString());
        assertEquals("docx", fragment.fileExtension);

        // a content: uri, named by its provider
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("docx",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        fragment.qrLayout.performClick();
        pick(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider",
                file(new File(activity.getCacheDir(), "docpd"), "minutes.docx", 3000)));
        assertEquals("minutes", fragment.nameText.getText().toString());
        assertEquals("SIZE: 3 KB", fragment.sizeText.getText().toString());
        assertEquals("docx", fragment.fileExtension);
        assertTrue(fragment.fileSelected);
    }

    @Test
    public void convertChecks() throws IOException {
        System.setProperty("docxtopdf.server", "http://127.0.0.1:9");
        fragment.uploadButton.performClick();
        assertEquals("Please select  File", ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        fragment.qrLayout.performClick();
        pick(Uri.fromFile(file(activity.getFilesDir(), "photo.png", 10)));
        fragment.uploadButton.performClick();
        click(dialog("Wrong File Format"), AlertDialog.BUTTON_POSITIVE);

        fragment.qrLayout.performClick();
        pick(Uri.fromFile(file(activity.getFilesDir(), "report.docx", 10)));
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        fragment.uploadButton.performClick();
        AlertDialog offline = dialog("No Internet Connection");
        click(offline, AlertDialog.BUTTON_POSITIVE);
        assertNotSame(offline, dialog("No Internet Connection"));
        assertNull(fragment.jobId);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        click(dialog("No Internet Connection"), AlertDialog.BUTTON_POSITIVE);
        String firstJob = fragment.jobId;
        assertNotNull(firstJob);

        fragment.uploadButton.performClick();
        AlertDialog confirm = dialog("You have Selected report");
        click(confirm, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(confirm.isShowing());
        assertEquals(firstJob, fragment.jobId);
        fragment.uploadButton.performClick();
        click(dialog("You have Selected report"), AlertDialog.BUTTON_POSITIVE);
        assertNotEquals(firstJob, fragment.jobId);

        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        fragment.uploadButton.performClick();
        click(dialog("No Internet Connection"), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }
}
