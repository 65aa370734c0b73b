/*
 * Carries the source url, output path and file name into a ConversionJob. format defaults to 2,
 * and the job constructor does not copy it.
 */
package app.convert;

public class ConversionParams {
    public String url;
    public String outputPath;
    public String fileName;
    public int format;

    public ConversionParams(String url, String outputPath, String fileName) {
        this.format = 2;
        this.url = url;
        this.outputPath = outputPath;
        this.fileName = fileName;
    }
}
