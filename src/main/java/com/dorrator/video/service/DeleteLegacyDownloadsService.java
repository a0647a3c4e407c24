/*
 * Deletes three storage locations: a data folder on external storage, a PdfFiles folder under the
 * app's internal files directory, and the app cache directory. Each one is removed only if it
 * exists. deleteRecursive walks depth-first, so children go before their parent.
 */
package com.dorrator.video.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

public class DeleteLegacyDownloadsService extends IntentService {
    private static final String TAG = DeleteLegacyDownloadsService.class.getSimpleName();

    /**
     * Resolved once when the class loads, from the external storage root.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator + "dorratorData";

    public DeleteLegacyDownloadsService() {
        super("DeleteLegacyDownloadsService");
    }

    @Override
    protected void onHandleIntent(Intent rootIntent){
        //recursively delete media folders in external storage
        File mediaFiles = new File(DOWNLOAD_PATH);
        if (mediaFiles.exists()) {
            deleteRecursive(mediaFiles);
        }

        //recursively delete PDF folders in internal storage
        String PDF_FILES_FOLDER = "PdfFiles";
        String PDF_Path = getFilesDir() + File.separator + PDF_FILES_FOLDER;
        File pdfFiles = new File(PDF_Path);
        if (pdfFiles.exists()) {
            deleteRecursive(pdfFiles);
        }

        // delete cache
        File cache = getCacheDir();
        // The cache directory itself is deleted too, not just its contents.
        if (cache.exists()) {
            deleteRecursive(cache);
        }
    }

    /**
     * A null argument returns at once.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory == null) {
            return;
        }

        if (fileOrDirectory.isDirectory()) {
            // listFiles returns null when the directory cannot be read, so such a directory is not
            // walked and only the final delete is attempted.
            if (fileOrDirectory.listFiles() != null) {
                for (File child : fileOrDirectory.listFiles())
                    deleteRecursive(child);
            }
        }

        // File.delete removes a directory only when it is empty, which is why the children are
        // deleted first.
        fileOrDirectory.delete();
    }
}
