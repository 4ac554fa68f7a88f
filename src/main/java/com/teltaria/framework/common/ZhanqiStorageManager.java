/*
 * Static helpers that hand out app-specific directories and read text or JSON from files and
 * assets. The directory getters choose internal or external roots from HAS_EXTERNAL_STORAGE, which
 * is computed once when the class loads, so a later change in mount state is not seen. Missing
 * directories are created, and mkdirs results are ignored. The readers report a missing or failing
 * source by returning null, an empty string or an empty JSONObject rather than throwing.
 * ContextProvider must already return a context when this class initializes, because
 * APP_EXT_STORAGE_ROOT is built during static initialization.
 */
package com.teltaria.framework.common;

import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhanqiStorageManager {

    private static final String TAG = ZhanqiStorageManager.class.getSimpleName();

    public static boolean HAS_EXTERNAL_STORAGE;

    static {
        HAS_EXTERNAL_STORAGE = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The root ends with a separator so that fetchExtStorageDirectory can append a bare directory
     * name to it.
     */
    private static final String APP_EXT_STORAGE_ROOT = Environment.getExternalStorageDirectory()
            + File.separator + ContextProvider.get().getPackageName() + File.separator;

    /**
     * Uses the external cache directory when storage was mounted at class load, and the internal
     * cache directory otherwise. Because mkdirs results are ignored, the returned File is not
     * guaranteed to exist.
     */
    public static File fetchExtCacheDirectory(String directoryName) {
        File cacheDirectory;
        if (!HAS_EXTERNAL_STORAGE) {
            cacheDirectory = new File(ContextProvider.get().getCacheDir(), directoryName);
        } else {
            cacheDirectory = new File(ContextProvider.get().getExternalCacheDir(), directoryName);
        }
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
        // A plain file that occupies the path is deleted and the directory creation is tried
        // again.
        if (!cacheDirectory.isDirectory()) {
            cacheDirectory.delete();
            cacheDirectory.mkdirs();
        }
        return cacheDirectory;
    }

    public static File fetchExtFilesDirectory(String directoryName) {
        File cacheDirectory;
        if (!HAS_EXTERNAL_STORAGE) {
            cacheDirectory = new File(ContextProvider.get().getFilesDir(), directoryName);
        } else {
            // getExternalFilesDir can return null, and that null is passed straight back to the
            // caller.
            cacheDirectory = ContextProvider.get().getExternalFilesDir(directoryName);
        }
        if (cacheDirectory == null) {
            return null;
        }
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
        if (!cacheDirectory.isDirectory()) {
            cacheDirectory.delete();
            cacheDirectory.mkdirs();
        }
        return cacheDirectory;
    }

    /**
     * Resolves directoryName under the shared app root, for example "logs" becomes the root
     * followed by "logs". A null or empty name gives null. Unlike the other two getters, an
     * existing file at the path is not replaced and null is returned instead.
     */
    public static File fetchExtStorageDirectory(String directoryName) {
        if (TextUtils.isEmpty(directoryName)) {
            return null;
        }
        File cacheDirectory = new File(APP_EXT_STORAGE_ROOT + directoryName);
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        } else if (!cacheDirectory.isDirectory()) {
            Log.e(TAG, "fetchExtStorageDirectory: can't create cache directory, same name file already exists");
            return null;
        }
        return cacheDirectory;
    }

    public static void deleteFile(String directoryPath, String fileName) {
        deleteFile(new File(directoryPath, fileName));
    }

    /**
     * A missing file only logs a warning. The result of delete is ignored, and File.delete does
     * not remove a non-empty directory.
     */
    public static void deleteFile(File file) {
        if (!file.exists()) {
            Log.w(TAG, "deleteExtFile: file does not exists: " + file.getPath());
            return;
        }
        file.delete();
    }

    /**
     * Deletes the directory together with everything under it, then recreates it empty, so the
     * path stays usable afterwards. A null, empty, missing or non-directory path only logs a
     * warning.
     */
    public static void clearDirectory(String directoryPath) {
        if (TextUtils.isEmpty(directoryPath)) {
            Log.w(TAG, "clearExtDir: empty directory name");
            return;
        }
        File targetDir = new File(directoryPath);
        if (!targetDir.exists()) {
            Log.w(TAG, "clearExtDir: no such cache directory: " + directoryPath);
            return;
        }
        if (!targetDir.isDirectory()) {
            Log.w(TAG, "clearExtDir: the target is not a directory: " + directoryPath);
            return;
        }
        kotlin.io.FilesKt.deleteRecursively(targetDir);
        targetDir.mkdirs();
    }

    public static void checkNoMedia(String directoryName) {
        checkNoMedia(new File(directoryName));
    }

    /**
     * Creates the directory if it is missing, then adds an empty ".nomedia" file so that media
     * scanners skip it. If a plain file already sits at the path, nothing is done.
     */
    public static void checkNoMedia(File directory) {
        if (!directory.exists()) {
            directory.mkdirs();
        } else if (!directory.isDirectory()) {
            return;
        }
        File noMedia = new File(directory, ".nomedia");
        if (noMedia.exists()) {
            return;
        }
        try {
            noMedia.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller owns the returned reader and must close it. The result is null when the file is
     * missing or cannot be opened. FileReader decodes with the platform default charset.
     */
    public static JsonReader loadJSONFile(String filePath) {
        final File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        JsonReader jsonReader = null;
        try {
            jsonReader = new JsonReader(new FileReader(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return jsonReader;
    }

    /**
     * Appends "\n" after every line, including the last one, so a file holding "a\r\nb" yields
     * "a\nb\n". A missing file yields "". A read error yields whatever was collected before the
     * error.
     */
    public static String loadString(String filePath) {
        final File file = new File(filePath);
        if (!file.exists()) {
            return "";
        }
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            FileInputStream in = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append("\n");
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    /**
     * Returns an empty JSONObject when the asset is missing, because loadStringFromAsset then
     * returns "", which fails to parse. Malformed JSON also gives an empty JSONObject.
     */
    public static JSONObject loadJSONFromAsset(String jsonFileName) {
        try {
            return new JSONObject(loadStringFromAsset(jsonFileName));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * Decodes the asset as UTF-8 and joins its lines with no separator, so "{\n}" becomes "{}".
     * This is harmless for JSON, but line breaks inside other text are lost. Any failure returns
     * "".
     */
    public static String loadStringFromAsset(String jsonFileName) {
        InputStreamReader is = null;
        BufferedReader reader = null;
        try {
            StringBuilder strBuilder = new StringBuilder();
            AssetManager assetManager = ContextProvider.get().getAssets();
            is = new InputStreamReader(assetManager.open(jsonFileName), StandardCharsets.UTF_8);
            reader = new BufferedReader(is);
            String line;
            while ((line = reader.readLine()) != null) {
                strBuilder.append(line);
            }
            return strBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

}
