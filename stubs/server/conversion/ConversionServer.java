/*
 * Stand-in for the conversion server that ConvertFragment talks to (the real one can't be had).
 * POST / with multipart/form-data and one part "image" named <uuid>.docx: the DOCX is read with
 * Apache POI, its paragraphs are written to a PDF with Apache PDFBox, and a JSON object answers.
 * GET /files/<uuid>.docx.pdf answers that PDF. Anything else gets a 404.
 * Start: java conversion.ConversionServer [port], on 127.0.0.1 (see the README).
 */
package conversion;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A loopback HTTP server that turns an uploaded DOCX into a plain-text PDF and serves it back.
 * handle routes each request: POST / goes to upload, which scans the multipart body for the
 * "image" part, converts it with toPdf and writes the result into the temporary storage directory.
 * GET /files/<name> reads from that same directory, so a PDF can only be fetched after an upload
 * has stored it. Any exception from parsing or conversion becomes a 400 with a JSON error, and the
 * constructor starts listening at once.
 */
public class ConversionServer {
    /**
     * Only hex digits and dashes before ".docx" are accepted, so the stored name can hold no path
     * separator; FILE_NAME accepts exactly these names with ".pdf" appended.
     */
    static final Pattern UPLOAD_NAME = Pattern.compile("[0-9a-fA-F-]+\\.docx");
    static final Pattern FILE_NAME = Pattern.compile("/files/([0-9a-fA-F-]+\\.docx\\.pdf)");
    /**
     * The part header must give name before filename, separated by "; ", or the part is skipped.
     */
    static final Pattern PART_HEADER = Pattern.compile("name=\"([^\"]*)\"; filename=\"([^\"]*)\"");

    public final HttpServer server;
    public final Path storage;

    public ConversionServer(int port) throws IOException {
        storage = Files.createTempDirectory("conversion-server");
        // A backlog of 0 asks for the system default; port 0 binds a free port, which port() then
        // reports.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ConversionServer server = new ConversionServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Conversion server on http://127.0.0.1:" + server.port());
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Matcher file = FILE_NAME.matcher(path);
            // Any other method on "/", and a GET for a name that is valid but not stored, fall
            // through to the 404.
            if ("POST".equals(exchange.getRequestMethod()) && "/".equals(path)) {
                upload(exchange);
            } else if ("GET".equals(exchange.getRequestMethod()) && file.matches()
                    && Files.isRegularFile(storage.resolve(file.group(1)))) {
                send(exchange, 200, "application/pdf", Files.readAllBytes(storage.resolve(file.group(1))));
            } else {
                send(exchange, 404, "application/json", json("error", "not found"));
            }
        } catch (RuntimeException | IOException e) {
            // A null exception message becomes the text "null" in the error body.
            send(exchange, 400, "application/json", json("error", String.valueOf(e.getMessage())));
        }
    }

    void upload(HttpExchange exchange) throws IOException {
        // A missing Content-Type header becomes the string "null", which has no boundary and gets
        // the 400 below.
        Matcher boundary = Pattern.compile("boundary=(\\S+)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        if (!boundary.find()) {
            send(exchange, 400, "application/json", json("error", "multipart/form-data expected"));
            return;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        // ISO-8859-1 maps each char to one byte, so the delimiter can be matched byte for byte
        // against the raw body.
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            // The part's content ends just before the CRLF that precedes the next delimiter; the
            // search starts past the current delimiter so it cannot find itself.
            int next = indexOf(body, ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1), start + delimiter.length);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            Matcher header = PART_HEADER.matcher(new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1));
            if (header.find() && "image".equals(header.group(1)) && UPLOAD_NAME.matcher(header.group(2)).matches()) {
                // The +4 skips the blank line after the headers. For
                // "--b\r\nH\r\n\r\nDATA\r\n--b--", the copy is exactly "DATA".
                byte[] docx = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
                // "x.docx" is stored as "x.docx.pdf", the form FILE_NAME serves.
                Files.write(storage.resolve(header.group(2) + ".pdf"), toPdf(docx));
                send(exchange, 200, "application/json", json("file", header.group(2) + ".pdf"));
                return;
            }
            // Skipping the CRLF leaves start on the next "--b". At the closing "--b--" no later
            // delimiter exists, next is -1, and the loop ends with the 400.
            start = next + 2;
        }
        send(exchange, 400, "application/json", json("error", "no part \"image\" named <uuid>.docx"));
    }

    /** The DOCX's paragraphs, word-wrapped onto A4 pages in Helvetica 12. */
    static byte[] toPdf(byte[] docx) throws IOException {
        List<String> lines = new ArrayList<>();
        PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        float fontSize = 12, leading = 16, margin = 50, width = PDRectangle.A4.getWidth() - 2 * margin;
        try (XWPFDocument document = new XWPFDocument(new ByteArrayInputStream(docx))) {
            for (XWPFParagraph paragraph : document.getParagraphs()) {
                StringBuilder line = new StringBuilder();
                // Empty paragraph text splits to one empty word, so it still adds a blank line.
                for (String word : encodable(font, paragraph.getText()).split("\\s+")) {
                    String candidate = line.length() == 0 ? word : line + " " + word;
                    // Widths come in thousandths of the font size, so dividing by 1000 and
                    // multiplying by 12 gives points against 495.28 (A4's 595.28 minus two
                    // 50-point margins). A single word wider than that still gets its own line,
                    // because the check needs a non-empty line.
                    if (line.length() > 0 && font.getStringWidth(candidate) / 1000 * fontSize > width) {
                        lines.add(line.toString());
                        line = new StringBuilder(word);
                    } else {
                        line = new StringBuilder(candidate);
                    }
                }
                lines.add(line.toString());
            }
        }
        try (PDDocument pdf = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // (841.89 − 100) / 16 truncates to 46 lines per page.
            int perPage = (int) ((PDRectangle.A4.getHeight() - 2 * margin) / leading);
            // The first == 0 clause makes a document with no lines still produce one blank page.
            for (int first = 0; first < lines.size() || first == 0; first += perPage) {
                PDPage page = new PDPage(PDRectangle.A4);
                pdf.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(pdf, page, PDPageContentStream.AppendMode.OVERWRITE, false)) {
                    content.beginText();
                    content.setFont(font, fontSize);
                    // The baseline starts 50 points below the top edge; each line then moves down
                    // one leading.
                    content.newLineAtOffset(margin, PDRectangle.A4.getHeight() - margin);
                    for (String line : lines.subList(first, Math.min(lines.size(), first + perPage))) {
                        content.showText(line);
                        content.newLineAtOffset(0, -leading);
                    }
                    content.endText();
                }
            }
            pdf.save(out);
            return out.toByteArray();
        }
    }

    /** The text with each character that the font can't encode replaced by '?'. */
    static String encodable(PDType1Font font, String text) {
        StringBuilder result = new StringBuilder();
        // Working by code point means a character outside the BMP becomes one '?', not two.
        text.codePoints().forEach(c -> {
            String s = new String(Character.toChars(c));
            try {
                font.encode(s);
                result.append(s);
            } catch (IllegalArgumentException | IOException e) {
                result.append('?');
            }
        });
        return result.toString();
    }

    static byte[] json(String key, String value) {
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again.
        return ("{\"" + key + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}").getBytes(StandardCharsets.UTF_8);
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        // A negative start is treated as 0; a pattern longer than the data, or not found, gives
        // -1.
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // The length is sent up front, so the whole body is written in one go below.
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
