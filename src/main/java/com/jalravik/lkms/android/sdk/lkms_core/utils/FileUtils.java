/*
 * Static helpers that write strings or byte arrays to external storage, read bundled assets into
 * memory, or copy assets onto external storage. Errors are handled inside each method:
 * IOExceptions are logged or printed. Callers learn of a failure only through a null array or a
 * false return, and not at all for the two write methods.
 */
package com.jalravik.lkms.android.sdk.lkms_core.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static final String TAG = "FileUtils";

    /**
     * Create a File on the SDCard
     *
     * @param sub  - Folder to create file in
     * @param file - File name
     * @param text - Data to go into the File
     */
    public static void createTextFile(final String sub, final String file, final String text) {
        try {
            // The folder is resolved under the external storage root. The result of mkdirs is
            // ignored, so a failed creation shows up as an IOException from FileWriter, which is
            // then logged.
            final File folder = new File(Environment.getExternalStorageDirectory(), sub);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            final File textFile = new File(folder, file);
            FileWriter writer;

            // FileWriter replaces any existing file and writes with the platform default charset.
            writer = new FileWriter(textFile);
            try {
                writer.append(text);
                writer.flush();
            } finally {
                writer.close();
            }
        } catch (final IOException e) {
            Log.e(TAG, "", e);
        }
    }

    /**
     * Dump the Byte Array to a file on the SDCard
     */
    public static void DumpFile(final byte[] data, final String fileName) {
        // fileName is concatenated straight onto the storage path, so it needs a leading
        // separator: "/dump.bin" lands inside the storage root, while "dump.bin" is glued onto the
        // root's last path segment.
        final File out = new File(Environment.getExternalStorageDirectory().getPath() + fileName);
        FileOutputStream outs;
        BufferedOutputStream bos;

        try {
            outs = new FileOutputStream(out);
            bos = new BufferedOutputStream(outs);

            try {
                bos.write(data);
            } finally {
                // the buffered stream is closed first so its pending bytes are flushed
                bos.close();
                outs.close();
            }
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Open an asset and place it in a byte array
     *
     * @return byte[] - the byte array of bytes that make up the asset
     */
    public static byte[] OpenAssetAsByteArray(final Context context, final String fileName) {
        InputStream is;
        int readSize;
        byte[] buffer;
        ByteArrayOutputStream baos;

        try {
            is = context.getResources().getAssets().open(fileName);
            buffer = new byte[1024];
            baos = new ByteArrayOutputStream();

            try {
                // Reads in 1024-byte chunks and stops once available() reports zero or read
                // returns -1.
                while (is.available() > 0) {
                    if ((readSize = is.read(buffer)) == -1) {
                        break;
                    } else {
                        baos.write(buffer, 0, readSize);
                    }
                }
            } finally {
                is.close();
            }

            final byte[] data = baos.toByteArray();

            baos.close();

            return data;

        } catch (final IOException e) {
            e.printStackTrace();
            // Callers get null on any IOException, including a missing asset.
            return null;
        }
    }

    /**
     * Copy an asset into a directory on the external storage
     */
    public static boolean UnpackageAssetToSDCard(final Context context, final String assetPath,
                                                 final String fileDest, final String fileName) {

        try {
            // fileDest and fileName are joined by plain concatenation, so fileDest needs leading
            // and trailing separators, e.g. "/models/" followed by "a.bin".
            final String path = Environment.getExternalStorageDirectory().getPath() + fileDest;

            final File dir = new File(path);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    return false;
                }
            }

            final File outFile = new File(path + fileName);

            // An existing file is deleted first so the copy replaces it; a failed delete returns
            // false before the asset is opened.
            if (outFile.exists()) {
                if (!outFile.delete()) {
                    return false;
                }
            }

            final InputStream assetInputStream = context.getAssets().open(assetPath + fileName);
            // The buffer is sized from available() and filled by a single read. If that read
            // returns fewer bytes, the copy is abandoned with false instead of reading again.
            final int size = assetInputStream.available();
            final byte[] buffer = new byte[size];

            try {
                if (assetInputStream.read(buffer) < size) {
                    return false;
                }
            } finally {
                assetInputStream.close();
            }

            final FileOutputStream fileOutputStream = new FileOutputStream(outFile);

            try {
                fileOutputStream.write(buffer);
            } finally {
                fileOutputStream.close();
            }

            return true;

        } catch (final IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
