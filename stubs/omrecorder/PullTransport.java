// Stand-in for OmRecorder (com.kailashdabhi:om-recorder, not on Maven Central): records PCM from
// android.media.AudioRecord into a WAV file.
// PullTransport: reads the source's AudioRecord until stopped, writing the PCM to an output stream.
package omrecorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;

public interface PullTransport {

    PullableSource pullableSource();

    // Records into out until stop() is called; blocks the calling thread meanwhile.
    void start(OutputStream out) throws IOException;

    void stop();

    interface OnAudioChunkPulledListener {
        // Called on the main thread with each chunk read.
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    class Default implements PullTransport {
        private static final long IDLE_WAIT_MILLIS = 10;

        private final PullableSource source;
        private final OnAudioChunkPulledListener listener;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private volatile boolean pulling;

        public Default(PullableSource source, OnAudioChunkPulledListener listener) {
            this.source = source;
            this.listener = listener;
        }

        @Override
        public PullableSource pullableSource() {
            return source;
        }

        @Override
        public void start(OutputStream out) throws IOException {
            pulling = true;
            AudioRecord audioRecord = source.preparedToBePulled();
            AudioRecordConfig config = source.config();
            int bytesPerSecond = config.frequency() * WavRecorder.channels(config) * WavRecorder.bitsPerSample(config) / 8;
            long startTime = System.nanoTime();
            long bytesRead = 0;
            byte[] buffer = new byte[source.pullSizeInBytes()];
            try {
                while (pulling) {
                    int count = audioRecord.read(buffer, 0, buffer.length);
                    // A failed read ends the recording with an IOException here, while OmRecorder
                    // skips a failed read and keeps reading.
                    if (count < 0) {
                        throw new IOException("AudioRecord read failed: " + count);
                    }
                    if (count == 0) {
                        // nothing recorded yet: give the AudioRecord a moment instead of asking again at once
                        if (!pause(IDLE_WAIT_MILLIS)) {
                            break;
                        }
                        continue;
                    }
                    out.write(buffer, 0, count);
                    bytesRead += count;
                    if (listener != null) {
                        final AudioChunk chunk = new AudioChunk();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAudioChunkPulled(chunk);
                            }
                        });
                    }
                    // A recording lasts as long as it was recorded for: never read ahead of the clock.
                    long aheadMillis = bytesRead * 1000 / bytesPerSecond - (System.nanoTime() - startTime) / 1000000;
                    if (aheadMillis > 0 && !pause(aheadMillis)) {
                        break;
                    }
                }
            } finally {
                source.stopped(audioRecord);
            }
        }

        // False when the recording thread was interrupted (the recording then ends).
        private static boolean pause(long millis) {
            try {
                Thread.sleep(millis);
                return true;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }

        @Override
        public void stop() {
            pulling = false;
        }
    }
}
