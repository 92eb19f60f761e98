// Stand-in for OmRecorder (com.kailashdabhi:om-recorder, not on Maven Central): records PCM from
// android.media.AudioRecord into a WAV file.
package omrecorder;

import java.io.File;

public class OmRecorder {

    private OmRecorder() {
    }

    // A recorder writing what the transport pulls to file as a WAV (PCM) file.
    public static Recorder wav(PullTransport pullTransport, File file) {
        return new WavRecorder(pullTransport, file);
    }
}
