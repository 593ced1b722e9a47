package com.jalvotec.dkwg.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.DataInputStream;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records the microphone as 16-bit mono PCM (44.1 kHz) into rawPath while recording, then encodes
 * it for playback and upload into encodedPath. The app's MP3 encoder is a native library that is
 * not part of this build, so encode writes the samples as a WAV file (which the media player
 * plays whatever the file name).
 */
public class AudioSource {

    private static final int SAMPLE_RATE = 44100;

    private final Handler handler;
    private final String rawPath;
    private final String encodedPath;
    AudioRecord audioRecord;
    short[] buffer;
    volatile boolean isRecording;
    private Thread writer;

    /** handler: the caller's handler for recording events; the app passes none. */
    public AudioSource(Handler handler, String rawPath, String encodedPath) {
        this.handler = handler;
        this.rawPath = rawPath;
        this.encodedPath = encodedPath;
    }

    public void start() {
        if (isRecording) {
            return;
        }
        // The recorder buffer is twice the larger of the minimum size and 4096 bytes, e.g. 2 x
        // 4096 = 8192 bytes.
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 4096) * 2);
        // The size is in bytes and each sample is 2 bytes, so 4096 bytes become a read buffer of
        // 2048 shorts.
        buffer = new short[Math.max(minSize, 4096) / 2];
        audioRecord.startRecording();
        // The flag is set before the writer thread starts, so a second start() in between returns
        // early.
        isRecording = true;
        writer = new Thread(new StreamWriteTask(this, new File(rawPath)), "AudioSource");
        writer.start();
    }

    public void stop() {
        if (!isRecording) {
            return;
        }
        // The flag is cleared and the writer joined before the recorder stops, so the recorder is
        // stopped only after the writer has ended.
        isRecording = false;
        try {
            writer.join();
        } catch (InterruptedException ignored) {
        }
        audioRecord.stop();
    }

    /**
     * Turns the raw recording (big-endian samples, as StreamWriteTask writes them) into the
     * encoded file. quality is the MP3 encoder's setting and has no effect on the WAV output.
     */
    public boolean encode(int quality) {
        File raw = new File(rawPath);
        if (!raw.isFile()) {
            return false;
        }
        // Two bytes per sample, and an odd trailing byte is dropped. One second is 44100 samples,
        // which is 88200 bytes.
        int samples = (int) (raw.length() / 2);
        DataInputStream in = null;
        OutputStream out = null;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(raw)));
            out = new FileOutputStream(encodedPath);
            // The data length is known up front from the raw file's size, so the header can be
            // written first.
            out.write(wavHeader(samples * 2));
            byte[] le = new byte[2];
            for (int i = 0; i < samples; i++) {
                // readShort reads big-endian, but WAV stores little-endian, so the low byte goes
                // first: 0x1234 is written as 34 12.
                short s = in.readShort();
                le[0] = (byte) (s & 0xff);
                le[1] = (byte) ((s >> 8) & 0xff);
                out.write(le);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void release() {
        // Clears the flag without joining the writer. start() builds a new recorder each time, so
        // the source can be started again after this.
        isRecording = false;
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    private static byte[] wavHeader(int dataLength) {
        // Mono 16-bit gives 2 bytes per sample, so 44100 x 2 = 88200 bytes per second.
        int byteRate = SAMPLE_RATE * 2;
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        // The RIFF size counts everything after its own 8 bytes: the 44-byte header minus 8, which
        // is 36, plus the data.
        putInt(h, 4, 36 + dataLength);
        put(h, 8, "WAVE");
        put(h, 12, "fmt ");
        putInt(h, 16, 16);
        // This is format 1 (PCM) with one channel. Block align is 2 bytes and there are 16 bits
        // per sample; every other header byte stays 0.
        h[20] = 1;
        h[22] = 1;
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, byteRate);
        h[32] = 2;
        h[34] = 16;
        put(h, 36, "data");
        putInt(h, 40, dataLength);
        return h;
    }

    /**
     * Exactly four characters are written, each cut to one byte, so s must hold at least four.
     */
    private static void put(byte[] b, int at, String s) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    /**
     * Little-endian, as WAV requires: 88200 (0x15888) becomes 88 58 01 00.
     */
    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }
}
