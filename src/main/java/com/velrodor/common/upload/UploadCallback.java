/*
 * Receives an upload's result code and full file URL, empty when none.
 */
package com.velrodor.common.upload;

public interface UploadCallback {

    void onUploaded(int code, String url);
}
