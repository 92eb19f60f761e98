// Stand-in for OmRecorder (com.kailashdabhi:om-recorder, not on Maven Central): records PCM from
// android.media.AudioRecord into a WAV file.
// AudioChunk: the bytes of one read from the AudioRecord.
package omrecorder;

public class AudioChunk {

    private final byte[] bytes;

    AudioChunk(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] toBytes() {
        return bytes;
    }
}
