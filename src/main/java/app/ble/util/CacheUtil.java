/*
 * Deletes ObjectBox data from the internal files directory and, if external storage is mounted,
 * from the external cache directory. Directories are walked depth-first and only entries whose
 * absolute path contains "objectbox" are removed.
 */
package app.ble.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheUtil {
    public  static void clearAppCache(Context context) {
        deleteObjectBoxFiles(context.getFilesDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断是否挂载
            deleteObjectBoxFiles(context.getExternalCacheDir());//删除外部缓存目录
        }
    }

    public static boolean deleteObjectBoxFiles(File file) {//删除目录
        if (file != null && file.isDirectory()) {//是否是目录
            String[] fileNames = file.list();//获取目录下的文件
            for (int i = 0; i < fileNames.length; i++) {//遍历目录下的文件
                if (!deleteObjectBoxFiles(new File(file, fileNames[i]))) {//删除文件
                    return false;
                }
            }
        }
        // Entries without "objectbox" in their path are kept but still count as success. An
        // objectbox directory is deleted only after its children.
        return file == null || !file.getAbsolutePath().contains("objectbox") || file.delete();//删除objectBox文件
    }



}
