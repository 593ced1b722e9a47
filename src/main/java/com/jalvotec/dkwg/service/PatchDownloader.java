/*
 * Downloads the patch files listed in a JSON array and registers each saved file with the
 * callback's patch manager. Each array entry supplies a "filename" and a "fileurl". PatchService
 * decides whether the file is already present and where it is written. The first JSON or I/O error
 * ends the loop, so any later entries are never fetched.
 */
package com.jalvotec.dkwg.service;

import com.jalvotec.dkwg.util.CommonUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PatchDownloader implements Runnable {
    final PatchListCallback callback;
    final String json;

    PatchDownloader(PatchListCallback callback, String json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public void run() {
        // Declared outside the try so the finally block can close them after a failure.
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        try {
            JSONArray array = new JSONArray(this.json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject patch = array.optJSONObject(i);
                String fileName = patch.optString("filename");
                String fileUrl = patch.optString("fileurl");
                // An entry is fetched only when no patch by that name is reported present and both
                // the name and the URL are non-empty.
                if (!PatchService.hasPatchFile(this.callback.context, fileName) && !CommonUtil.isNullOrEmpty(fileName) && !CommonUtil.isNullOrEmpty(fileUrl)) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
                    connection.connect();
                    inputStream = connection.getInputStream();
                    String patchFilePath = PatchService.patchFilePath(fileName);
                    fileOutputStream = new FileOutputStream(patchFilePath);
                    // Copies the response body in 1024-byte chunks until read returns -1 at end of
                    // stream.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.flush();
                    // The path is handed over only after the whole body has been written and
                    // flushed; with no patch manager the file is just left on disk.
                    if (this.callback.patchManager != null) {
                        this.callback.patchManager.addPatch(patchFilePath);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                // failures while closing are ignored
            }
        }
    }
}
