/*
 * Writes byte arrays to files, either replacing the file or appending to it. Also reads app assets
 * into memory and can copy one into the app's internal files directory. Every write goes through
 * one private helper, which skips null data and swallows I/O errors, so callers get no sign of
 * failure. Asset reads return null instead of throwing.
 */
package com.jalravik.mph_bio_sdk.android.sdk.utils.file;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers of the biometric SDK: debug data files and plugin assets. Written from its callers
 * (UrtDataCollector actions, AndroidPluginAssetLoader); OpenAssetAsByteArray reads like its
 * partial sibling lkms_core.utils.FileUtils (null when the asset can't be read).
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static void writeToFile(byte[] data, File file) {
        write(data, file, false);
    }

    public static void appendToFile(byte[] data, File file) {
        write(data, file, true);
    }

    /**
     * Appends the text plus exactly one trailing newline, encoded as UTF-8. No separator is added
     * before it.
     */
    public static void appendLine(String line, File file) {
        write((line + "\n").getBytes(StandardCharsets.UTF_8), file, true);
    }

    /**
     * Copies the asset stream in 1 KB chunks until read returns -1. Any IOException, including a
     * missing asset, yields null. Try-with-resources closes the stream on both paths.
     */
    public static byte[] OpenAssetAsByteArray(Context context, String fileName) {
        try (InputStream is = context.getResources().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static String getInternalFilePath(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName).getAbsolutePath();
    }

    /**
     * A missing or unreadable asset leaves the target untouched. Otherwise any existing file of
     * that name is overwritten, not appended to.
     */
    public static void unpackAssetToInternalStorage(Context context, String assetPath, String fileName) {
        byte[] data = OpenAssetAsByteArray(context, assetPath);
        if (data != null) {
            writeToFile(data, new File(context.getFilesDir(), fileName));
        }
    }

    /**
     * With append false, FileOutputStream truncates the file; with true, it writes at the end.
     * Either way, the file is created if it is absent.
     */
    private static void write(byte[] data, File file, boolean append) {
        if (data == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(data);
        } catch (IOException ignored) {
        }
    }
}
