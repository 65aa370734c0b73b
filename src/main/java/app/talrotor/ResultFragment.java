/*
 * Shows the end of a conversion: it reads the output name from the "fname" argument and shows it
 * with ".pdf" added, along with a save-location message chosen by Android version. The menu icon
 * opens the MainActivity drawer, the open button starts PdfViewerActivity with the name, and the
 * share button sends the cached PDF through a chooser. The host activity must be a MainActivity,
 * since two handlers cast getActivity() to it.
 */
package app.talrotor;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.daltenor.docxtopdf.docxtopdfconverter.MainActivity;
import com.daltenor.docxtopdf.docxtopdfconverter.PdfViewerActivity;
import com.daltenor.docxtopdf.docxtopdfconverter.R;

import java.io.File;

public class ResultFragment extends Fragment {


    public static final int DEFAULT_STATE = 0;
    public String fileName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result_fraggment, container, false);

        // getArguments() must be set and must hold "fname"; the stored name has no extension, and
        // each use appends ".pdf".
        fileName = getArguments().getString("fname");
        TextView fname = (TextView) view.findViewById(R.id.fname);

        ((TextView) view.findViewById(R.id.txt_saved)).setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "PDF Saved in /Downloads/doctopdf" : "PDF Saved in /storage/DOCtoPDF");

        ((ImageView) view.findViewById(R.id.menu_backgresult1)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((MainActivity) getActivity()).openDrawer();
            }
        });

        ((Button) view.findViewById(R.id.buttonopenfolder)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(ResultFragment.this.getActivity(), PdfViewerActivity.class);
                intent.putExtra("filenames", ResultFragment.this.fileName);
                // The viewer receives the name under "filenames" and MainActivity.adsInitialized
                // under "sdstatus".
                intent.putExtra("sdstatus", ((MainActivity) ResultFragment.this.getActivity()).adsInitialized);
                ResultFragment.this.startActivity(intent);
            }
        });
        fname.setText(fileName + ".pdf");


        ((Button) view.findViewById(R.id.buttonshare)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                File filePath = new File(getContext().getCacheDir(), "docpd");
                // The shared file is read from the cache directory's docpd folder, so "report"
                // resolves to docpd/report.pdf there; the FileProvider for this authority must
                // cover that folder, or getUriForFile throws.
                File file = new File(filePath, fileName + ".pdf");
                Uri uriForFile = FileProvider.getUriForFile(requireContext().getApplicationContext(), "com.example.docxtopdf.docxtopdfconverter.provider", file);
                if (uriForFile != null) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    // 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the
                    // content URI.
                    intent.addFlags(1);
                    intent.setDataAndType(uriForFile, getActivity().getContentResolver().getType(uriForFile));
                    intent.putExtra("android.intent.extra.STREAM", uriForFile);
                    intent.putExtra("android.intent.extra.TEXT", "Converted by : " + "\n\n" + "https://play.google.com/store/apps/details?id=com.example.docxtopdf.docxtopdfconverter");
                    ResultFragment.this.startActivity(Intent.createChooser(intent, "Choose an app"));
                }

            }
        });

        return view;
    }

}
