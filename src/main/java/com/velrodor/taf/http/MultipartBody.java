/*
 * Builds a multipart/form-data request body from text, byte-array and file fields. Each add method
 * either appends to both internal lists or to neither, so entry i in each list always describes
 * the same part. getContentType announces a boundary chosen once per body. writeTo streams each
 * part as a boundary line, headers, a blank line, the content and a CRLF, then writes a closing
 * delimiter.
 */
package com.velrodor.taf.http;

import android.text.TextUtils;

import com.velrodor.taf.logger.IoUtils;
import com.velrodor.taf.logger.StringEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A {@link RequestBody} implementation for sending multipart request body
 */
public class MultipartBody implements RequestBody {

    private static final byte[] DASHES = {'-', '-'};
    private static final byte[] CRLF = {0x0D, 0x0A};
    private static final byte QUOTE = 0x22;

    private static final byte[] DISPOSITION_PREFIX = "Content-Disposition: form-data; name=\"".getBytes();
    private static final byte[] FILENAME_PREFIX = "; filename=\"".getBytes();
    private static final byte[] CONTENT_TYPE_OCTET = "Content-Type: application/octet-stream".getBytes();

    /**
     * Parallel to fieldValues by index; names are stored after StringEncoder.encode, so writeTo
     * emits the encoded form, not the caller's raw string.
     */
    private final List<String> fieldNames = new ArrayList<String>();
    private final List<Object> fieldValues = new ArrayList<Object>();
    /**
     * Fixed at construction so the header from getContentType and the delimiters written by
     * writeTo always match; a random UUID makes a collision with field content unlikely.
     */
    private final String boundary = UUID.randomUUID().toString();

    /**
     * Add a text field to the body
     *
     * @param name  field name
     * @param value field value
     * @return this body object
     */
    public MultipartBody addField(String name, String value) {
        // A null or empty name or value is dropped silently, so no part is ever written for it.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            fieldNames.add(StringEncoder.encode(name));
            fieldValues.add(value);
        }
        return this;
    }

    /**
     * Add a binary field to the body
     *
     * @param name  field name
     * @param value binary field value
     * @return this body object
     */
    public MultipartBody addBytes(String name, byte[] value) {
        if (!TextUtils.isEmpty(name) && value != null && value.length > 0) {
            fieldNames.add(StringEncoder.encode(name));
            fieldValues.add(value);
        }
        return this;
    }

    /**
     * Add a file reference to the body
     *
     * @param name field name
     * @param file the file reference
     * @return this body object
     */
    public MultipartBody addFile(String name, File file) {
        // The file is not opened or checked here; a missing or unreadable file fails only later,
        // when writeTo opens it.
        if (!TextUtils.isEmpty(name) && file != null) {
            fieldNames.add(StringEncoder.encode(name));
            fieldValues.add(file);
        }
        return this;
    }

    @Override
    public String getContentType() {
        StringBuilder builder = new StringBuilder();
        builder.append("multipart/form-data; boundary=");
        builder.append(boundary);
        return builder.toString();
    }

    @Override
    public void writeTo(OutputStream output) throws IOException {
        // With no fields, nothing is written at all, not even the closing delimiter, so the body
        // is empty.
        if (!fieldNames.isEmpty()) {
            byte[] boundaryBytes = boundary.getBytes();
            int count = fieldNames.size();
            for (int i = 0; i < count; i++) {
                String name = fieldNames.get(i);
                Object value = fieldValues.get(i);

                output.write(DASHES);
                output.write(boundaryBytes);
                output.write(CRLF);

                // The value's runtime type picks the part layout: text parts carry no filename or
                // Content-Type, while byte parts reuse the field name as their filename.
                if (value instanceof String) {
                    // Write text fields
                    output.write(DISPOSITION_PREFIX);
                    output.write(name.getBytes());
                    output.write(QUOTE);
                    output.write(CRLF);
                    output.write(CRLF);
                    // getBytes() with no charset uses the platform default encoding, as do the
                    // name conversions.
                    output.write(((String) value).getBytes());
                } else if (value instanceof byte[]) {
                    // Write binary fields
                    byte[] nameBytes = name.getBytes();
                    output.write(DISPOSITION_PREFIX);
                    output.write(nameBytes);
                    output.write(QUOTE);
                    output.write(FILENAME_PREFIX);
                    output.write(nameBytes);
                    output.write(QUOTE);
                    output.write(CRLF);
                    output.write(CONTENT_TYPE_OCTET);
                    output.write(CRLF);
                    output.write(CRLF);
                    output.write(((byte[]) value));
                } else if (value instanceof File) {
                    // Write file fields
                    byte[] nameBytes = name.getBytes();
                    String fnv = StringEncoder.encode(((File) value).getName());
                    // Falls back to the field name as the filename when the encoded file name is
                    // empty.
                    byte[] fileNameBytes = TextUtils.isEmpty(fnv) ? nameBytes : fnv.getBytes();

                    output.write(DISPOSITION_PREFIX);
                    output.write(nameBytes);
                    output.write(QUOTE);
                    output.write(FILENAME_PREFIX);
                    output.write(fileNameBytes);
                    output.write(QUOTE);
                    output.write(CRLF);
                    output.write(CONTENT_TYPE_OCTET);
                    output.write(CRLF);
                    output.write(CRLF);

                    FileInputStream input = null;
                    // The stream is closed in finally even if the copy throws, but the IOException
                    // still propagates and leaves the output partly written.
                    try {
                        input = new FileInputStream((File) value);
                        IoUtils.copy(input, output);
                    } finally {
                        IoUtils.closeQuietly(input);
                    }
                }

                // Ends each part's content so the next boundary line starts on its own line.
                output.write(CRLF);
            }
            // Write ending sequence
            output.write(DASHES);
            // The closing delimiter adds two trailing dashes, e.g. boundary abc ends the body with
            // "--abc--" and a CRLF.
            output.write(boundaryBytes);
            output.write(DASHES);
            output.write(CRLF);
        }
    }

}
