package app.pdf;

/**
 * 构建 PDF 预览页 URL
 */
public class PdfUrlBuilder {

    /**
     * 生成 PDF 预览页 URL
     *
     * @param pdfUrl PDF 文件地址
     * @return 可直接 load 的 URL
     */
    public static String buildPdfUrl(String pdfUrl) {
        return "file:///android_asset/pdf.html?" + pdfUrl;
    }
}
