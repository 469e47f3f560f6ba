/*
 * Copies every file from a user-picked document tree into a certs directory in the app's external
 * files area, and returns that directory's absolute path. The one public method lists the tree
 * first, then wipes the target directory bottom-up and recreates it. It then streams each listed
 * file into the directory under the file's display name. isInsideDirectory checks each target
 * path, so a name that resolves outside the directory is skipped. The method returns null when the
 * app has no external files directory.
 */
package app.certs;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import java.util.Iterator;

import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;

import q5.t.i.f;
import kotlin.jvm.internal.Intrinsics;

public final class CertificateCopier {
    public static final String copyCertificates(Context context, Uri inputCertificates) throws IOException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(inputCertificates, "uri");

        DocumentFile inputTree = DocumentFile.fromTreeUri(context, inputCertificates);
        // The listing is taken before anything is deleted. A null tree gives a null list, and then
        // nothing is copied, although the directory is still reset.
        DocumentFile[] inputFiles = inputTree == null ? null : inputTree.listFiles();

        File rootDirectory = context.getExternalFilesDir("certs");

        if (rootDirectory != null) {
            Intrinsics.checkNotNullParameter(rootDirectory, "<this>");
            // delete the folder and contents if it exists
            Iterator<File> iterator = FilesKt.walk(rootDirectory, FileWalkDirection.BOTTOM_UP).iterator();
            boolean deleted = true;
            while (iterator.hasNext()) {
                File file = (File) iterator.next();
                deleted = (file.delete() || !file.exists()) && deleted;
            }
        }

        // After the wipe the root normally no longer exists, so mkdirs rebuilds it before any copy
        // starts.
        if (!(rootDirectory != null && rootDirectory.exists())) {
            Boolean created = rootDirectory == null ? null : Boolean.valueOf(rootDirectory.mkdirs());
            if (Intrinsics.areEqual(created, Boolean.TRUE)) {
                Intrinsics.stringPlus("", created);
            }
        }

        if (inputFiles != null && rootDirectory != null) {
            String parentDirectory = rootDirectory.getAbsolutePath();
            for (DocumentFile inputFile : inputFiles) {
                // Each copy lands directly under the root under its display name. A repeated name
                // overwrites the earlier copy, because createNewFile just returns false and
                // FileOutputStream truncates the existing file.
                String childDirectoryPath = parentDirectory + File.separator + inputFile.getName();
                File targetCopy = new File(childDirectoryPath);
                // A name such as ../x resolves outside the root and is skipped. The name .
                // resolves to the root itself and is skipped as well.
                if (!isInsideDirectory(rootDirectory, targetCopy)) {
                    continue;
                }

                InputStream inputStream = context.getContentResolver().openInputStream(inputFile.getUri());
                // Throws when the resolver returns no stream, which aborts all remaining copies.
                Intrinsics.checkNotNull(inputStream);
                try {
                    Intrinsics.stringPlus("", Boolean.valueOf(targetCopy.createNewFile()));
                    FileOutputStream out = new FileOutputStream(targetCopy);
                    try {
                        // Copies in 4 KiB chunks until read returns -1 at end of stream.
                        byte[] buffer = new byte[4 * 1024];
                        int read;
                        while (true) {
                            read = inputStream.read(buffer);
                            if (read < 0) break;
                            out.write(buffer, 0, read);
                        }
                        out.flush();
                    } catch (Throwable e) {
                        f.C(out, e);
                        throw e;
                    }
                    f.C(out, null);
                } catch (Throwable e) {
                    f.C(inputStream, e);
                    throw e;
                }
                f.C(inputStream, null);
            }
        }
        return rootDirectory != null ? rootDirectory.getAbsolutePath() : null;
    }

    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String basePath = directory.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Canonical paths resolve .. and symbolic links. Appending the separator makes a sibling
        // such as certs2 fail the test, and it also rejects the root path itself.
        return filePath.startsWith(basePath + File.separator);
    }
}
