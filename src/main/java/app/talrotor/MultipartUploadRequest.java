/*
 * Builds a Volley request whose body is multipart/form-data made from the parts getFileParts
 * returns, and turns a successful reply into a saved PDF. getBody and getBodyContentType both use
 * the one boundary field. parseNetworkResponse wraps the raw reply with its cache headers.
 * deliverResponse then checks that the reply is JSON and hands the job to
 * ConvertFragment.downloadPdf. Header parse failures and non-JSON replies both end at the error
 * listener.
 */
package app.talrotor;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MultipartUploadRequest extends Request<NetworkResponse>{
    public final String boundary;
    public Response.Listener<NetworkResponse> listener;
    public Response.ErrorListener errorListener;

    public MultipartUploadRequest(int method, String url, Response.Listener<NetworkResponse> successListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        // The boundary is "apiclient-" followed by the current time in milliseconds, and it is
        // fixed for the life of the request so the header and the body agree.
        this.boundary = new StringBuilder("apiclient-").append(System.currentTimeMillis()).toString();
        this.listener = successListener;
        this.errorListener = errorListener;
    }

    /**
     * This is an inner class, not a static one, so a FilePart can only be created through a
     * request instance; it carries the filename for the Content-Disposition line and the raw bytes
     * of the part.
     */
    public class FilePart {
        public String fileName;
        public byte[] content;

        public FilePart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }


    @Override
    public void deliverResponse(NetworkResponse networkResponse) {
        // listener must be a ConvertFragment.SaveSuccessListener or this cast throws
        // ClassCastException; its fragment supplies jobId and fileName.
        ConvertFragment.SaveSuccessListener successListener = (ConvertFragment.SaveSuccessListener) listener;
        try {
            // The reply has to be valid JSON before the converted PDF is saved.
            new JSONObject(new String(networkResponse.data));
            ConvertFragment fragment = successListener.fragment;
            // The output name is the fragment's fileName plus ".pdf", so "report" is saved as
            // "report.pdf". A reply that is not JSON goes to the error listener.
            ConvertFragment.downloadPdf(fragment, fragment.jobId, successListener.fragment.fileName + ".pdf");
        } catch (JSONException e) {
            e.printStackTrace();
            deliverError(new ParseError(e));
        }
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        errorListener.onErrorResponse(volleyError);
    }

    @Override
    public String getBodyContentType() {
        return new StringBuilder("multipart/form-data;boundary=").append(this.boundary).toString();
    }

    @Override
    public Response<NetworkResponse> parseNetworkResponse(NetworkResponse networkResponse) {
        Cache.Entry Entry = null;
        try {
            Entry = HttpHeaderParser.parseCacheHeaders(networkResponse);
            return Response.success(networkResponse, Entry);
        } catch (Exception e) {
            // Any failure while reading the cache headers becomes a ParseError, which Volley
            // routes to deliverError.
            return Response.error(new ParseError(e));
        }
    }


    @Override
    public byte[] getBody() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            Map fileParts = getFileParts();
            if (fileParts.size() > 0) {
                writeFileParts(dataOutputStream, fileParts);
            }
            // With no parts the body is only "--boundary--\r\n"; on an IOException the method
            // returns null instead of a body.
            dataOutputStream.writeBytes("--" + this.boundary + "--\r\n");
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Supplied by each concrete upload request.
    public Map<String, FilePart> getFileParts() {
        throw null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    public final void writeFileParts(DataOutputStream dataOutputStream, Map<String, FilePart> map) throws IOException {
        for (Map.Entry<String, FilePart> entry : map.entrySet()) {
            FilePart filePart = entry.getValue();
            String name = entry.getKey();
            // Each part is written as "--boundary", then a Content-Disposition line naming the
            // form field (the map key) and the file, then a blank line, the bytes and a closing
            // CRLF; no per-part Content-Type is written.
            dataOutputStream.writeBytes(new StringBuilder("--").append(this.boundary).append("\r\n").toString());
            StringBuilder sb = new StringBuilder();
            sb.append("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" );
            sb.append(filePart.fileName);
            sb.append("\"\r\n");
            dataOutputStream.writeBytes(sb.toString());
            dataOutputStream.writeBytes("\r\n");
            // Copy the part in chunks of at most 1 MiB.
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(filePart.content);
            // For 2.5 MiB of content the loop copies 1 MiB, 1 MiB, then 524288 bytes. A
            // ByteArrayInputStream reads exactly min bytes here because min never exceeds what is
            // available, and empty content ends the loop at once with nothing written.
            int min = Math.min(byteArrayInputStream.available(), 1048576);
            byte[] bArr = new byte[min];
            for (int read = byteArrayInputStream.read(bArr, 0, min); read > 0; read = byteArrayInputStream.read(bArr, 0, min)) {
                dataOutputStream.write(bArr, 0, min);
                min = Math.min(byteArrayInputStream.available(), 1048576);
            }
            dataOutputStream.writeBytes("\r\n");
        }
    }
}
