package com.pelnovik.hezisdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.BannerIcon;

/**
 * Files of the SDK under the app's files dir: key, device info, cached logs, banner data, the
 * banner gif and crash logs.
 */
public class HzSDKFileUtils {
    private final Context context;

    public HzSDKFileUtils(Context context) {
        this.context = context;
    }

    public File getRootDir() {
        File dir = new File(context.getFilesDir(), "hzsdk");
        // Created on every call so callers can write at once; an existing folder is fine.
        dir.mkdirs();
        return dir;
    }

    /** Where saveGif keeps the banner's gif. */
    public File getGifFile() {
        // One fixed name, so each saveGif replaces the previous gif.
        return new File(getRootDir(), "banner.gif");
    }

    /**
     * @return the file's text (UTF-8), or null when it can't be read
     */
    public String readFile(File file) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                return new String(readAll(in), "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // Any read error, a missing file included, gives null.
            e.printStackTrace();
            return null;
        }
    }

    public void writeFile(String dir, String fileName, String content, boolean append) {
        File folder = new File(dir);
        // Creates the folder first; I/O errors are printed, never passed to the caller.
        folder.mkdirs();
        try {
            OutputStream out = new FileOutputStream(new File(folder, fileName), append);
            try {
                // null content writes an empty file, or adds nothing when appending.
                out.write((content == null ? "" : content).getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /** Keeps a banner reply that could not be parsed. */
    public void saveData(String data) {
        // Replaces the reply saved before.
        writeFile(getRootDir().getAbsolutePath(), "banner_data", data, false);
    }

    /** Saves the banner's gif stream to getGifFile(); a null stream saves nothing. */
    public void saveGif(InputStream inputStream, BannerIcon banner) {
        if (inputStream == null) {
            return;
        }
        try {
            OutputStream out = new FileOutputStream(getGifFile());
            try {
                out.write(readAll(inputStream));
            } finally {
                out.close();
                // The caller's stream is closed here, even when writing fails, so it cannot be
                // reused.
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveErrorLog(String crashInfo) {
        // Named by the time in ms, for example "1700000000000.log", so two logs in the same
        // millisecond share one file.
        writeFile(getRootDir().getAbsolutePath() + File.separator + "error", System.currentTimeMillis() + ".log", crashInfo, false);
    }

    /**
     * Reads the whole stream into memory.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }
}
