/*
 * Manages the app's media storage. It resolves photo, video, cache and root directories, creating
 * the external ones on first use, and names timestamped files inside them. It also copies
 * content-URI data into a file and empties the photo and video folders. The external directory
 * getters go through mkdirsIfNeeded, so callers get a directory handle or null when storage is
 * unavailable.
 */
package com.calrilor.videoclient.utils;

import android.content.Context;
import android.net.Uri;

import com.calrilor.videoclient.domain.enums.FileExt;
import com.calrilor.videoclient.domain.enums.FilePath;
import com.calrilor.videoclient.domain.enums.FileType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class FileUtil {

    /**
     * Clears the photo directory, then the video directory. Each is checked on its own, so a
     * missing one does not stop the other.
     */
    public static void removeTempFiles (Context context) {
        removeTempFiles (getImageStorageDir (context));
        removeTempFiles (getVideoStorageDir (context));
    }

    private static void removeTempFiles (File storageDir) {
        if (storageDir == null || !storageDir.exists () || storageDir.listFiles () == null) {
            return;
        }

        // Deletes only direct children. File.delete returns false rather than throwing for a
        // non-empty subfolder, so such folders stay.
        for (File file : storageDir.listFiles ()) {
            try {
                file.delete ();
            }
            catch (Exception ignore) { }
        }
    }

    public static boolean copyFile (Context context, Uri uri, File destFile) {
        try (InputStream is = context.getContentResolver ().openInputStream (uri);
             FileOutputStream fos = new FileOutputStream (destFile)) {

            // Copies in 1024-byte chunks until read returns -1 at end of stream. Any failure while
            // opening, reading or writing gives false.
            byte buf[] = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }

            is.close();
            fos.close();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace ();
        }

        return false;
    }

    public static File getCacheStorageDir (Context context) {
        return context.getCacheDir ();
    }

    public static File getFile (Context context, FilePath filePath, FileType fileType, FileExt fileExt) {
        try {
            File dir;
            switch (filePath) {
                case VIDEO :
                    dir = FileUtil.getVideoStorageDir (context);
                    break;
                case IMAGE :
                    dir = FileUtil.getImageStorageDir (context);
                    break;
                case CACHE :
                    dir = FileUtil.getCacheStorageDir (context);
                    break;
                default :
                    dir = null;
            }

            // A missing directory, or a null one that ends in the catch, returns null. The File is
            // only a handle, and nothing is created on disk. The name is the 14-digit
            // yyyyMMddHHmmss stamp, a hyphen, the type and the extension. Two calls in the same
            // second with equal type and extension therefore get the same name.
            if (dir.exists ()) {
                String timeStamp = new SimpleDateFormat ("yyyyMMddHHmmss", Locale.US).format (new Date ());

                String mediaFileName = String.format (Locale.ENGLISH, "%s-%s.%s",
                        timeStamp, fileType.getType (), fileExt.getExt ());

                return new File (dir, mediaFileName);
        	}
        }
        catch (Exception e) {
            e.printStackTrace ();
        }

        return null;
    }

    public static File getImageStorageDir (Context context) {
        return mkdirsIfNeeded (context.getExternalFilesDir ("/photos"));
    }

    public static File getStorageDir (Context context) {
        return mkdirsIfNeeded (context.getExternalFilesDir ("/"));
    }

    public static File getVideoStorageDir (Context context) {
        return mkdirsIfNeeded (context.getExternalFilesDir ("/videos"));
    }

    /**
     * Returns the directory whether or not mkdirs succeeded. A null dir, which getExternalFilesDir
     * gives when shared storage is unavailable, lands in the catch and yields null.
     */
    private static File mkdirsIfNeeded (File dir) {
        try {
            if (!dir.exists ()) {
                dir.mkdirs ();
            }
            return dir;
        }
        catch (Exception e) {
            e.printStackTrace ();
        }

        return null;
    }
}
