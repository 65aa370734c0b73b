package app.convert;

public class ConversionParams {
    public String inputPath;
    public String outputPath;
    public String fileName;
    public int format;

    public ConversionParams(String inputPath, String outputPath, String fileName) {
        // format always starts at 2, because the constructor takes no format.
        this.format = 2;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.fileName = fileName;
    }
}
