/*
 * Copies recorded audio from an AudioSource into a file on whatever thread runs it. While the
 * owner's isRecording flag is true it reads into the owner's shared buffer, writing each sample as
 * a 16-bit big-endian value. At the end it flushes and closes the file.
 */
package com.jalvotec.dkwg.util;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class StreamWriteTask implements Runnable {

    final AudioSource owner;
    final File file;

    StreamWriteTask(AudioSource owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void run() {

        DataOutputStream out = null;
        try {

            // FileOutputStream truncates any existing file at this path.
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(this.file)));

            // The flag is checked once per read, so clearing it stops the copy only after the
            // current read returns.
            while (owner.isRecording) {
                // reads the next samples into the owner's buffer
                int readSize = owner.audioRecord.read(owner.buffer, 0, owner.buffer.length);

                // A negative readSize, which AudioRecord returns on errors, writes nothing for
                // that pass.
                for (int i =0; i < readSize; i++) {
                    out.writeShort(owner.buffer[i]);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            if (null != out) {

                try {
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // close sits in the inner finally so the file is closed even when flush
                        // fails.
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }

        }

    }

};
