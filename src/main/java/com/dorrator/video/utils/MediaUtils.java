/*
 * Opens a document, given as a path or URL, in another app through an ACTION_VIEW intent. The MIME
 * type is guessed from extension substrings in the file name, or in the path or URL when no name
 * is given, and the system then resolves the handler.
 */
package com.dorrator.video.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.util.Util;

public class MediaUtils {

    private static int inferContentType(Uri uri, String overrideExtension) {

        String fileName = !TextUtils.isEmpty(overrideExtension)
                ? ("." + overrideExtension)
                : uri.getLastPathSegment();

        return Util.inferContentType(fileName);
    }

    /**
     * Returns silently for a null or empty path. Matching is by lowercase substring anywhere in
     * the text, tried in the order below, and the first hit wins: a name like report.pdf.zip gets
     * application/pdf, and Slides.PPTX matches the .ppt check.
     */
    public static void openDocument(Context context, String pathOrUrl, String fileName) {

        if (TextUtils.isEmpty(pathOrUrl)) {
            return;
        }

        Uri uri = Uri.parse(pathOrUrl);
        String compare;

        if (!TextUtils.isEmpty(fileName)) {
            compare = fileName.toLowerCase();
        } else {
            compare = pathOrUrl.toLowerCase();
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (compare.contains(".doc") || compare.contains(".docx")) {
            // Word document
            intent.setDataAndType(uri, "application/msword");
        } else if (compare.contains(".pdf")) {
            // PDF file
            intent.setDataAndType(uri, "application/pdf");
        } else if (compare.contains(".ppt") || compare.contains(".pptx")) {
            // Powerpoint file
            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        } else if (compare.contains(".xls") || compare.contains(".xlsx")) {
            // Excel file
            intent.setDataAndType(uri, "application/vnd.ms-excel");
        } else if (compare.contains(".zip") || compare.contains(".rar")) {
            // Archive file
            intent.setDataAndType(uri, compare.contains(".zip") ? "application/zip" : "application/x-rar-compressed");
        } else if (compare.contains(".rtf")) {
            // RTF file
            intent.setDataAndType(uri, "application/rtf");
        } else if (compare.contains(".wav") || compare.contains(".mp3")) {
            // Audio file
            intent.setDataAndType(uri, compare.contains(".mp3") ? "audio/mpeg" : "audio/x-wav");
        } else if (compare.contains(".gif")) {
            // GIF file
            intent.setDataAndType(uri, "image/gif");
        } else if (compare.contains(".jpg") || compare.contains(".jpeg") || compare.contains(".png")) {
            // JPG or PNG file
            intent.setDataAndType(uri, compare.contains(".png") ? "image/png" : "image/jpeg");
        } else if (compare.contains(".txt")) {
            // Text file
            intent.setDataAndType(uri, "text/plain");

        } else if (compare.contains(".3gp") || compare.contains(".mpg") || compare.contains(".mpeg") || compare.contains(".mpe") || compare.contains(".mp4") || compare.contains(".avi")) {
            // Video files
            intent.setDataAndType(uri, "video/*");
        } else {
            // No extension matched, so no type is set and resolution depends on the URI alone.
            intent.setData(uri);
        }

        // Needed when the context is not an Activity, because starting an activity from another
        // context without a new-task flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {

            // When no app handles the typed intent, it retries with the bare URI and no type, so a
            // viewer that accepts the URI can still open it.
            Intent fallbackIntent = new Intent(Intent.ACTION_VIEW);
            fallbackIntent.setData(uri);
            context.startActivity(fallbackIntent);
        }
    }
}
