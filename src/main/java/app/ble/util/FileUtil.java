/*
 * Reads an asset as text with its line breaks dropped, or reads a file on disk as a lowercase hex
 * dump. Both methods return null when reading fails instead of throwing.
 */
package app.ble.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
    public static String readAssetFile(Context context, String fileName) {
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        AssetManager am = context.getResources().getAssets();
        StringBuilder total = new StringBuilder();
        try {
            inputStream = am.open(fileName);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // readLine strips line terminators and nothing is appended between lines, so "a\nb"
            // comes back as "ab".
            while ((line = bufferedReader.readLine()) != null) {
                total.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still closes both streams before this null is returned.
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return total.toString();
    }

    public static String readFileHex(String filePath) {//文件路径
        StringBuilder hexString = new StringBuilder();//存储十六进制字符串
        try {
            File file = new File(filePath);//文件
            InputStream inputStream = new FileInputStream(file);//输入流
            DataInputStream dataInputStream = new DataInputStream(inputStream);//数据输入流
            // Each read asks for at most what available() reports, capped at 1024 bytes, and the
            // loop ends when available() reports zero.
            while (dataInputStream.available() > 0) {
                byte[] buffer = new byte[1024];//缓冲区
                int length = dataInputStream.read(buffer, 0, Math.min(buffer.length, dataInputStream.available()));//读取数据
                for (int i = 0; i < length; i++) {
                    // %02x prints the unsigned value of each byte as two lowercase digits, so byte
                    // -1 becomes "ff" and the result has two characters per byte.
                    hexString.append(String.format("%02x", buffer[i]));//转换为十六进制
                }

            }
            dataInputStream.close();//关闭数据输入流
            inputStream.close();//关闭输入流

        } catch (IOException e) {
            e.printStackTrace();
            // This includes a missing file, which the FileInputStream constructor reports as
            // FileNotFoundException.
            return null;
        }
        return hexString.toString();
    }
}
