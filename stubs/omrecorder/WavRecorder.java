// Stand-in for OmRecorder (com.kailashdabhi:om-recorder, not on Maven Central): records PCM from
// android.media.AudioRecord into a WAV file.
// WavRecorder: records on a background thread into the file after room for the 44-byte WAV header, and writes the
// header (format and sizes) when the recording stops.
package omrecorder;

import android.media.AudioFormat;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Writes 44 zero bytes as room for the header, then streams PCM from the transport into the file
 * on a background thread. stopRecording stops and joins that thread, closes the stream, and
 * overwrites the header with format fields from the source's config and sizes taken from the file
 * length. It then rethrows any error kept from opening the file or from the recording thread.
 */
class WavRecorder implements Recorder {

    private static final String TAG = "OmRecorder";
    private static final int HEADER_SIZE = 44;

    private final PullTransport pullTransport;
    private final File file;
    private OutputStream outputStream;
    private Thread recordingThread;
    private volatile IOException recordingError;

    WavRecorder(PullTransport pullTransport, File file) {
        this.pullTransport = pullTransport;
        this.file = file;
    }

    @Override
    public void startRecording() {
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            outputStream.write(new byte[HEADER_SIZE]);
        } catch (IOException e) {
            Log.e(TAG, "Cannot record to " + file, e);
            recordingError = e;
            return;
        }
        recordingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    pullTransport.start(outputStream);
                } catch (IOException | RuntimeException e) {
                    Log.e(TAG, "Recording failed", e);
                    recordingError = e instanceof IOException ? (IOException) e : new IOException(e);
                }
            }
        }, TAG);
        recordingThread.start();
    }

    @Override
    public void stopRecording() throws IOException {
        pullTransport.stop();
        if (recordingThread != null) {
            try {
                recordingThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            recordingThread = null;
        }
        if (outputStream != null) {
            outputStream.close();
            outputStream = null;
            writeHeader();
        }
        if (recordingError != null) {
            throw recordingError;
        }
    }

    private void writeHeader() throws IOException {
        AudioRecordConfig config = pullTransport.pullableSource().config();
        int channels = channels(config);
        int bitsPerSample = bitsPerSample(config);
        int sampleRate = config.frequency();
        RandomAccessFile wavFile = new RandomAccessFile(file, "rw");
        try {
            long dataSize = wavFile.length() - HEADER_SIZE;
            byte[] header = new byte[HEADER_SIZE];
            putAscii(header, 0, "RIFF");
            putInt(header, 4, (int) (dataSize + HEADER_SIZE - 8));
            putAscii(header, 8, "WAVE");
            putAscii(header, 12, "fmt ");
            putInt(header, 16, 16);
            putShort(header, 20, 1);
            putShort(header, 22, channels);
            putInt(header, 24, sampleRate);
            putInt(header, 28, sampleRate * channels * bitsPerSample / 8);
            putShort(header, 32, channels * bitsPerSample / 8);
            putShort(header, 34, bitsPerSample);
            putAscii(header, 36, "data");
            putInt(header, 40, (int) dataSize);
            wavFile.seek(0);
            wavFile.write(header);
        } finally {
            wavFile.close();
        }
    }

    static int channels(AudioRecordConfig config) {
        return config.channelPositionMask() == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }

    static int bitsPerSample(AudioRecordConfig config) {
        return config.audioEncoding() == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }

    private static void putAscii(byte[] buffer, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            buffer[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void putInt(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
        buffer[offset + 2] = (byte) (value >> 16);
        buffer[offset + 3] = (byte) (value >> 24);
    }

    private static void putShort(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
    }
}
