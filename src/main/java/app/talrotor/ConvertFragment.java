/*
 * Lets the user pick a file, checks that it is DOC or DOCX, confirms, uploads it to the conversion
 * server and saves the returned PDF. A tap on qrLayout leads through the storage permission to the
 * picker, and onActivityResult fills fileName, fileExtension and fileBytes. A tap on uploadButton
 * checks those fields and calls confirmConversion, whose CONVERT button runs startConversion to
 * post the bytes through a RequestQueue built on first use. downloadPdf queues a background job
 * that fetches the PDF into the cache folder docpd, and saveToExternalStorage or saveToDownloads
 * copy it out from there. onCreateView must run first: it binds the views and fills the shared
 * download configuration.
 */
package app.talrotor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import app.convert.ConversionJob;
import app.convert.ConversionParams;
import app.cleanup.FileCleaner;
import app.download.core.ConversionConfig;
import app.download.core.DownloadManager;
import app.download.core.DownloadTask;
import app.download.executor.ExecutorHolder;
import app.download.http.HttpClient;
import app.download.store.FileStore;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.daltenor.docxtopdf.docxtopdfconverter.MainActivity;
import com.daltenor.docxtopdf.docxtopdfconverter.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class ConvertFragment extends Fragment implements View.OnClickListener {
    public RelativeLayout qrLayout;
    public ImageView menuImage;
    /**
     * Set to true only after a pick's bytes were read in full, and back to false when reading
     * fails; uploadButton refuses to go on while it is false.
     */
    public boolean fileSelected = false;
    public Uri fileUri;
    /**
     * Whole content of the picked file, held in memory and sent as the upload's single file part.
     */
    public byte[] fileBytes;
    public TextView nameText, sizeText;

    public Button uploadButton;
    /**
     * Display name of the last pick with its extension, such as "report.docx".
     */
    public String fileDisplayName = "jj";
    /**
     * Extension taken from the picked file's MIME type or path; it is null when nothing maps to an
     * extension, which onClick rejects.
     */
    public String fileExtension = "not";
    /**
     * Display name with its last extension cut off, so "report.docx" gives "report"; it appears in
     * the confirm dialog and names the PDF read from and written to storage.
     */
    public String fileName;
    @SuppressLint({"SdCardPath", "LongLogTag"})
    public SweetAlertDialog progressDialog;

    public static final int DEFAULT_CODE = 0;
    /**
     * New random UUID for each conversion; the upload names its file part "<jobId>.docx".
     */
    public String jobId;
    /** Sends the uploads; made on the first conversion, stopped when the fragment is destroyed. */
    public RequestQueue requestQueue;

    /**
     * The conversion server's address: the system property "docxtopdf.server", else the default.
     */
    public static String serverUrl() {
        // Read on every call, so a property set later changes both the upload target and the
        // download URL built in downloadPdf.
        return System.getProperty("docxtopdf.server", "http://203.0.113.10");
    }

    /**
     * Holds the fragment whose upload answer MultipartUploadRequest turns into a download.
     */
    public static class SaveSuccessListener implements Response.Listener<NetworkResponse> {
        public final ConvertFragment fragment;

        public SaveSuccessListener(ConvertFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(NetworkResponse response) {
        }
    }

    /**
     * Checking the Internet Availibility in the Device
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // For Minus Versions Lesser than 23
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null) {
                    return info.isConnected() &&
                            (info.getType() == ConnectivityManager.TYPE_WIFI
                                    || info.getType() == ConnectivityManager.TYPE_MOBILE);
                }
                return false;
                // For Versions Greater than 23
            } else {
                // From API 23 only the transport type of the active network is checked: a cellular
                // or Wi-Fi transport is enough to return true.
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                }
                return false;
            }
        }
        // No ConnectivityManager is treated as offline.
        return false;
    }

    /**
     * Copies the stream to its end in 1 KB chunks and returns every byte; an empty stream gives an
     * empty array. The caller keeps the stream and must close it.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        final int bufLen = 1024;
        byte[] buf = new byte[bufLen];
        int readLen;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        while ((readLen = inputStream.read(buf)) != -1) {
            outputStream.write(buf, 0, readLen);
        }

        return outputStream.toByteArray();
    }

    /**
     * Call back For Dialog Box When No Internets avalibe
     * Checks For Internet Availibility on every Trail
     */
    public AlertDialog.Builder buildNoInternetDialog(Context context) {
        // Alert box to prompt user to switch ON
        AlertDialog.Builder noInternetDialog1 = new AlertDialog.Builder(context);
        noInternetDialog1.setTitle("No Internet Connection");
        noInternetDialog1.setMessage("You need to have Mobile Data or wifi to access this. Please Turn ON Internet and Press OK");
        Drawable rdr = ResourcesCompat.getDrawable(this.getResources(), R.drawable.sad, null);
        noInternetDialog1.setIcon(rdr);
        noInternetDialog1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // OK checks the network again: if still offline it shows a fresh copy of this
                // dialog, so the user stays here until connected or EXIT; once online it goes
                // straight to startConversion without the confirm dialog.
                if (!isNetworkAvailable(getContext())) {
                    AlertDialog dialog = buildNoInternetDialog(getContext()).create();
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                    // getButton returns the buttons only once the dialog is shown, so the coloring
                    // comes after show().
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.balck));
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.balck));
                } else {
                    startConversion();
                }
            }
        });
        noInternetDialog1.setNegativeButton("EXIT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // EXIT finishes the whole hosting activity, not just the dialog.
                requireActivity().finish();
            }
        });
        return noInternetDialog1;
    }

    /**
     * Start PDF Conversion When User Taps on Convert Button
     */
    @SuppressLint("LongLogTag")
    public final void startConversion() {
        // Builds a new non-cancelable progress dialog on each call; the error listener below
        // dismisses it.
        progressDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE); //Progress dialog while converting
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("Converting");
        progressDialog.setCancelable(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        jobId = UUID.randomUUID().toString();

        //Initializing the Connection and All Network Configurations
        MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest(Request.Method.POST, serverUrl(), new SaveSuccessListener(this), new Response.ErrorListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                Log.e("GotError", "" + error.getMessage());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }) {

            @Override
            public Map<String, FilePart> getFileParts() {
                Map<String, FilePart> params = new HashMap<String, FilePart>();
                // Reads jobId and fileBytes when Volley builds the body; a jobId of "abc" gives a
                // part named "image" with file name "abc.docx".
                params.put("image", new FilePart(jobId+".docx", fileBytes));


                return params;
            }
        };
        // 4 * 60 * 1000 = 240000 ms timeout per attempt; the retry count and backoff stay at
        // Volley's defaults.
        multipartUploadRequest.setRetryPolicy(new DefaultRetryPolicy(4 * 60 * 1000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is built once and reused, with its disk cache in the app cache folder
        // "volley"; getContext must not be null here, so the fragment has to be attached.
        if (requestQueue == null) {
            Context context = getContext();
            BasicNetwork network = new BasicNetwork(new HurlStack());
            File cacheDir = new File(context.getCacheDir(), "volley");
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);
            requestQueue.start();
        }
        // Adding the request hands it to the queue's network threads; this queue delivers the
        // listeners' results on the main thread.
        requestQueue.add(multipartUploadRequest);
    }

    public static void postDelayedAction(ConvertFragment fragment) {
        // Runs ShowResultRunnable 100 ms later on the calling thread's Looper; new Handler() needs
        // that thread to have one.
        new Handler().postDelayed(new ShowResultRunnable(fragment), 100);
    }


    public static void downloadPdf(ConvertFragment fragment, final String input, String fileName) {
        // For an id of "abc" the URL is serverUrl() + "/files/abc.docx.pdf", which matches the
        // "abc.docx" name used by the upload; the cache folder docpd is created if it is missing.
        String url = serverUrl() + "/files/" + input + ".docx.pdf";
        File file = new File(fragment.getContext().getCacheDir(), "docpd");
        file.mkdirs();
        final String destinationDir = file.getPath();
        ConversionParams requestBuilder = new ConversionParams(url, destinationDir, fileName);
        ConversionJob job = new ConversionJob(requestBuilder);
        job.completionListener = new CompletionListenerImpl(fragment);
        job.conversionListener = new SuccessListener(fragment);
        job.screen = new DownloadProgressListener(fragment);
        job.callback = new DownloadCallback(fragment);
        // The download id is the hash of the MD5 of url, directory and file name
        String cacheDirPath = job.url +
                File.separator +
                job.outputPath + File.separator + job.fileName;
        String hash;
        try {
            // MD5 is taken of the UTF-8 bytes of the joined path and turned into lowercase hex, so
            // the same URL, folder and name always give the same id.
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digestBytes = messageDigest.digest(cacheDirPath.getBytes("UTF-8"));
            StringBuilder stringBuilder = new StringBuilder(2 * digestBytes.length);
            int length = digestBytes.length;

            for (int index = 0; index < length; ++index) {
                byte digestByte = digestBytes[index];
                // "& 255" turns the signed byte into 0..255, and values below 16 get a leading
                // zero so that each byte gives exactly two hex digits: byte 0x0A gives "0a" and -1
                // gives "ff".
                int intValue = digestByte & 255;
                if (intValue < 16) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(Integer.toHexString(intValue));
            }
            hash = stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are required on every Java platform, so these catches only wrap the
            // checked exceptions.
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        // The 32-character hex string is folded into an int that serves as the job's key in jobs.
        job.jobId = hash.hashCode();
        DownloadManager downloadQueue = DownloadManager.getInstance();
        downloadQueue.jobs.put(job.jobId, job);
        // The job is put in the map and given its state and counter value before it is submitted,
        // so it is registered by the time its DownloadTask starts on downloadPool.
        job.state = 1;
        job.attemptCount = downloadQueue.counter.incrementAndGet();
        job.future = ExecutorHolder.getInstance().service.downloadPool.submit(new DownloadTask(job));
    }


    public static void saveToExternalStorage(ConvertFragment  fragment) throws IOException {
        File file = new File(fragment.getContext().getCacheDir(), "docpd");
        // Reads the PDF that downloadPdf saved as docpd/<fileName>.pdf fully into memory; a
        // missing file throws FileNotFoundException.
        File pdfFile = new File(file, fragment.fileName + ".pdf");
        InputStream stream = new FileInputStream(pdfFile);
        byte[] data = readAllBytes(stream);
        stream.close();
        // The target folder is DOCTOPDF at the root of external storage. Both branches write the
        // same file; the first branch only creates the folder beforehand. An existing file of that
        // name is overwritten.
        String fullPath = Environment.getExternalStorageDirectory() + "/DOCTOPDF";
        File root = new File(fullPath);
        //if file not found directory will be created and file will be created
        if (!root.exists()) {
            root.mkdir();
            File file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DOCTOPDF/" + fragment.fileName + ".pdf");
            FileOutputStream fileOutputStream = new FileOutputStream(file1);
            fileOutputStream.write(data);
            fileOutputStream.close();
        }
        //if file found then it will directly write in that file
        else {
            File file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DOCTOPDF/" + fragment.fileName + ".pdf");
            FileOutputStream fileOutputStream = new FileOutputStream(file1);
            fileOutputStream.write(data);
            fileOutputStream.close();
        }
    }


    public static void saveToDownloads(ConvertFragment fragment) throws IOException {

        File file = new File(fragment.getContext().getCacheDir(), "docpd");
        File pdfFile = new File(file, fragment.fileName + ".pdf");
        InputStream stream = new FileInputStream(pdfFile);
        byte[] data = readAllBytes(stream);
        stream.close();
        final ContentResolver resolver = fragment.getActivity().getContentResolver();
        final ContentValues values = new ContentValues();
        // Describes a new MediaStore entry named "<fileName>.pdf" of type application/pdf, placed
        // in the Downloads folder under "doctopdf".
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fragment.fileName + ".pdf");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
        @SuppressLint("InlinedApi") String DIR = Environment.DIRECTORY_DOWNLOADS + File.separator + "doctopdf";
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, DIR);
        // RELATIVE_PATH and the "external_primary" volume need API 29 or later, so this route fits
        // only those devices.
        final Uri collection = MediaStore.Files.getContentUri("external_primary");
        final Uri uri = resolver.insert(collection, values);
        // Stops with a NullPointerException when the provider refuses the insert, before any bytes
        // are written.
        Objects.requireNonNull(uri);
        OutputStream outputStream = resolver.openOutputStream(uri);
        outputStream.write(data);
        outputStream.close();
    }


    /**
     * Asks the user to confirm the conversion of the selected file, or shows the
     * no internet dialog when the device is offline
     */
    public final void confirmConversion() {

        // Offline shows the retry dialog, whose OK later starts the conversion directly. Online
        // asks for confirmation, and CONVERT calls startConversion through ConvertDialogListener.
        if (!isNetworkAvailable(getContext())) {
            AlertDialog dialog = buildNoInternetDialog(getContext()).create();
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.balck));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.balck));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            String message = "You have Selected " + this.fileName;
            builder.setMessage(message)
                    .setPositiveButton("CONVERT", new ConvertDialogListener(this))
                    .setNegativeButton("CANCEL", new CancelDialogListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
            // A touch outside the dialog does not close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.balck));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.balck));
        }
    }

    /**
     * Shows Dialog When User taps on Convert Btn after seleting wrong file
     */

    public final void showErrorDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(msg)
                .setTitle("Wrong File Format");
        // OK only dismisses the dialog; the current selection is kept, so the user has to pick
        // another file.
        builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.balck));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.balck));
    }


    /**
     * Callback that is used when user select no file or selects the file
     */
    @SuppressLint("Range")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The labels are cleared on every result, even a cancelled pick, while fileSelected and
        // the earlier bytes stay as they were.
        nameText.setText(" ");
        sizeText.setText(" ");

        // 1 is the request code that openFilePicker uses; a cancelled picker returns no data and
        // nothing else changes.
        if (requestCode == 1 && data != null && data.getData() != null) {
            this.fileUri = data.getData();
            String result = null;
            Context context = this.getContext();

            // For content URIs the extension is looked up from the MIME type the provider reports,
            // and for other schemes from the path's suffix; either lookup may give null.
            if (fileUri.getScheme().equals("content")) {
                ContentResolver cr = context.getContentResolver();
                result = MimeTypeMap.getSingleton().getExtensionFromMimeType(cr.getType(fileUri));
            } else {
                result = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(fileUri.getPath())).toString());
            }

            fileExtension = result;
            // result is reused for the display name, so it is reset first.
            result = null;
            if (fileUri.getScheme().equals("content")) {
                // The display name is asked of the provider; no row leaves result null, and the
                // path fallback below takes over.
                Cursor cursor = getActivity().getContentResolver().query(fileUri, null, null, null, null);
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            }
            // The fallback takes the last path segment: "/storage/x/report.docx" gives
            // "report.docx".
            if (result == null) {
                result = fileUri.getPath();
                int cut = result.lastIndexOf('/');
                if (cut != -1) {
                    result = result.substring(cut + 1);
                }
            }

            fileDisplayName = result;
            // Only the last dot is cut: "my.report.docx" gives "my.report", and a name without a
            // dot is kept whole.
            int dot = result.lastIndexOf('.');
            fileName = dot != -1 ? result.substring(0, dot) : result;
            nameText.setText(fileName);
            try {
                InputStream inputStream = getContext().getContentResolver().openInputStream(fileUri);
                fileBytes = readAllBytes(inputStream);
                // Integer division by 1000, so a 999-byte file shows 0 KB and 2500 bytes show 2
                // KB.
                String size = String.valueOf(fileBytes.length / 1000);
                sizeText.setText("SIZE: " + size + " KB");
                fileSelected = true;
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // The earlier pick's bytes must not go out under the new name.
                fileSelected = false;
            }
        }
    }

    /**
     * Checks Permission Given or Not if not it will ask the Permission
     */
    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks only when both permissions are missing; if either one is already granted it
            // goes straight to the picker.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 301 is the request code that onRequestPermissionsResult matches.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 301);
            } else {
                openFilePicker();
            }
        } else {
            // Below API 23 permissions are granted at install time, so the picker opens directly.
            openFilePicker();
        }
    }

    public final void openFilePicker() {
        // Any MIME type is offered; the DOC/DOCX check happens only when uploadButton is tapped.
        // Request code 1 brings the result to onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, 1);
    }


    /**
     * Call Called Automatically Once Permission is granted or denied
     * Handles the Permission response
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == 301) {
            // Only the first result is checked. On a grant, requestStoragePermission runs again 80
            // ms later, finds a permission granted and opens the picker.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestStoragePermission();
                    }
                }, 80);
            } else {
                // When the rationale can still be shown for both permissions, GRANT asks again
                // through RetryListener; otherwise the user is pointed to the app settings through
                // OpenSettingsListener. permissions must hold two entries, as in the request made
                // above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && getActivity().shouldShowRequestPermissionRationale(permissions[0])
                        && getActivity().shouldShowRequestPermissionRationale(permissions[1])) {
                    Context context = this.getContext();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("DOCF TO PDF requires storage permission to get Files")
                            .setPositiveButton("GRANT", new RetryListener(this))
                            .setNegativeButton("CANCEL", new CancelListener(this));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.balck));
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.balck));
                } else {
                    Context context = this.getContext();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Permission denied")
                            .setMessage("Without storage permission the app is unableto get Files.\nGo to Settings and tap on Permissions to grant permission.")
                            .setIcon(R.drawable.sad)
                            .setPositiveButton("SETTINGS", new OpenSettingsListener(this))
                            .setNegativeButton("CANCEL", new DismissListener(this));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.balck));
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.balck));
                }

            }
        }
    }

    @SuppressLint("SdCardPath")

    @Override
    public void onClick(View view) {
        // The host is cast to MainActivity, so this fragment has to be hosted by it.
        if (view == menuImage) {
            ((MainActivity) getActivity()).openDrawer();
        }
        if (view == qrLayout) {
            requestStoragePermission();
        }

        // An upload needs a finished pick and a doc or docx extension, compared
        // case-insensitively; otherwise an error dialog or a toast tells the user why.
        if (view == uploadButton) {
            if (fileSelected) {
                if (fileExtension == "not") {
                    if (fileDisplayName.equalsIgnoreCase(".doc") || fileDisplayName.equalsIgnoreCase(".docx")) {
                        confirmConversion();
                    } else {
                        showErrorDialog("Please select DOC/DOCX file");
                    }
                } else {
                    if (fileExtension != null && (fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("docx"))) {
                        confirmConversion();
                    } else {
                        showErrorDialog("Please select DOC/DOCX File");
                    }
                }
            } else {
                Toast.makeText(getContext(), "Please select  File", Toast.LENGTH_LONG).show();
            }

        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_base, container, false);
        qrLayout = root.findViewById(R.id.img_qr);
        uploadButton = root.findViewById(R.id.buttonUpload);
        nameText = root.findViewById(R.id.editTextName);
        sizeText = root.findViewById(R.id.txt_size_head);
        menuImage = root.findViewById(R.id.menu_backgresult);
        menuImage.setOnClickListener(this);
        qrLayout.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        // The shared download configuration is filled in each time the view is created: 20-second
        // timeouts, a user agent, the HTTP client and a file store bound to this context. It must
        // be in place before any downloadPdf job runs.
        HttpClient httpClient = new HttpClient();
        Context context = this.getContext();

        ConversionConfig config = ConversionConfig.instance;
        config.readTimeout = 20000;
        config.connectTimeout = 20000;
        config.userAgent = "PRDownloader";
        config.httpClient = httpClient;
        config.store = new FileStore(context);
        // Queues a FileCleaner on the background executor.
        ExecutorHolder.getInstance().service.backgroundExecutor.execute(new FileCleaner(30));
        // Called only so that the DownloadManager singleton exists before any download is queued.
        DownloadManager.getInstance();


        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue exists only if a conversion was started.
        if (requestQueue != null) {
            // An upload's answer has no screen left to go to.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
    }


}
