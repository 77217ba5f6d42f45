// Small stand-in for the OkGo wrapper library (net.RequestFactory, callback.*, model.HttpResult),
// written from this project's callers.
package callback;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Writes the response body to folder/fileName and hands that File to onSuccess. The folder is
 * created if missing; with no fileName the last segment of the URL path is used. Progress goes to
 * onDownloadProgress on the main thread, ending with fraction 1. A failed download removes the
 * partly written file, and onError gets a null body.
 */
public abstract class FileDownloadCallback extends Callback<File> {

    private final String folder;
    private final String fileName;

    public FileDownloadCallback(String folder, String fileName) {
        this.folder = folder;
        this.fileName = fileName;
    }

    @Override
    public File convertResponse(Response response) throws Throwable {
        String name = fileName;
        if (TextUtils.isEmpty(name)) {
            List<String> segments = response.request().url().pathSegments();
            name = segments.get(segments.size() - 1);
        }
        if (TextUtils.isEmpty(name)) {
            throw new IOException("No file name for " + response.request().url());
        }
        File dir = new File(folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create folder " + dir);
        }
        File file = new File(dir, name);

        ResponseBody body = response.body();
        long total = body.contentLength();
        long written = 0;
        float reported = 0f;
        byte[] buffer = new byte[8192];
        boolean done = false;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                if (total > 0) {
                    float fraction = Math.min(1f, (float) written / total);
                    // Report each whole percent, not every buffer.
                    if (fraction - reported >= 0.01f && fraction < 1f) {
                        reported = fraction;
                        postProgress(fraction);
                    }
                }
            }
            done = true;
        } finally {
            if (!done) {
                file.delete();
            }
        }
        postProgress(1f);
        return file;
    }

    private void postProgress(float fraction) {
        final Progress progress = new Progress(fraction);
        OkGo.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                onDownloadProgress(progress);
            }
        });
    }
}
