package com.quarotor.branded;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.model.StreamingPlayer;
import com.quarotor.branded.service.StreamService;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The station's live stream as the local servers give it: the home page names it (home.json), and the stream host
 * serves a short HLS stream whose ID3 tags name the song on air, as the station's stream tags it. Nothing here can
 * decode audio, so the segment carries the tags alone and the player plays them as it plays a stream it can't hear.
 */
final class LiveStream {
    /**
     * Must match the path served in serve, or the player would not reach the local playlist.
     */
    static final String HLS = "https://live.amperwave.net/manifest/irock-wirkfmaac-hlsc.m3u8";
    static final String ARTIST = "Static Harbor";
    static final String SONG = "Armory Lights";

    private LiveStream() {}

    /** The home page, with the stream settings given (null: as home.json has them), and the stream. */
    static void serve(JSONObject streamingPlayer) throws Exception {
        JSONObject home = new JSONObject(new String(AppTest.class.getResourceAsStream("/content/home.json").readAllBytes()));
        if (streamingPlayer != null) {
            home.getJSONObject("options").getJSONObject("appData").put("streamingPlayer", streamingPlayer);
        }
        AppTest.content("www.station.example/app-homepage/", home.toString());
        // One hour-long segment, closed by ENDLIST, so the playlist is complete and needs no
        // reload.
        AppTest.content("live.amperwave.net/manifest/irock-wirkfmaac-hlsc.m3u8", "#EXTM3U\n#EXT-X-VERSION:3\n"
                + "#EXT-X-TARGETDURATION:3600\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:3600.0,\nnow-playing.ts\n#EXT-X-ENDLIST\n");
        // Resolved next to the playlist, matching its relative segment name.
        Files.write(AppTest.CONTENT.resolve("live.amperwave.net/manifest/now-playing.ts"), id3Segment(ARTIST, SONG));
    }

    /** An MPEG-TS segment with one ID3 timed-metadata stream (PAT, PMT, one PES) whose tag names the artist and song. */
    static byte[] id3Segment(String artist, String song) {
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        id3TextFrame(frames, "TPE1", artist);
        id3TextFrame(frames, "TIT2", song);
        ByteArrayOutputStream tag = new ByteArrayOutputStream();
        // ID3v2.4 header: version 4, revision 0, no flags.
        tag.writeBytes(new byte[] {'I', 'D', '3', 4, 0, 0});
        int size = frames.size();
        // The tag size is syncsafe, 7 bits per byte; e.g. 200 bytes of frames gives 0, 0, 1, 72.
        tag.writeBytes(new byte[] {(byte) (size >> 21 & 127), (byte) (size >> 14 & 127), (byte) (size >> 7 & 127), (byte) (size & 127)});
        tag.writeBytes(frames.toByteArray());
        // PES: private stream 1, data aligned, a PTS of 1 s (90 kHz)
        long pts = 90000;
        ByteArrayOutputStream pes = new ByteArrayOutputStream();
        // The PES length counts what follows it: 3 header bytes (two flag bytes, header length), 5
        // PTS bytes, then the tag.
        int length = 8 + tag.size();
        // 0x84 sets the data alignment flag, 0x80 says a PTS alone follows. The 33-bit PTS is
        // split 3/15/15 with marker bits; 90000 gives 21 00 05 BF 21.
        pes.writeBytes(new byte[] {0, 0, 1, (byte) 0xBD, (byte) (length >> 8), (byte) length, (byte) 0x84, (byte) 0x80, 5,
                (byte) (0x21 | (pts >> 29 & 0x0E)), (byte) (pts >> 22), (byte) (0x01 | (pts >> 14 & 0xFE)), (byte) (pts >> 7), (byte) (0x01 | (pts << 1 & 0xFE))});
        pes.writeBytes(tag.toByteArray());

        ByteArrayOutputStream ts = new ByteArrayOutputStream();
        tsPackets(ts, 0, section(0x00, new byte[] {0, 1, (byte) 0xF0, 0x00}));                            // program 1 -> PMT on 0x1000
        // PCR PID 0x101, no program info, then one stream of type 0x15 (metadata in PES) on PID
        // 0x101 with no ES info.
        tsPackets(ts, 0x1000, section(0x02, new byte[] {(byte) 0xE1, 0x01, (byte) 0xF0, 0, 0x15, (byte) 0xE1, 0x01, (byte) 0xF0, 0})); // ID3 on 0x101
        tsPackets(ts, 0x101, pes.toByteArray());
        while (ts.size() < 188 * 6) {  // enough packets for the TS sniffer
            byte[] nul = new byte[188];
            java.util.Arrays.fill(nul, (byte) 0xFF);
            // Null packets on PID 0x1FFF, payload only and all 0xFF, pad the segment without
            // adding content.
            nul[0] = 0x47;
            nul[1] = 0x1F;
            nul[2] = (byte) 0xFF;
            nul[3] = 0x10;
            ts.writeBytes(nul);
        }
        return ts.toByteArray();
    }

    private static void id3TextFrame(ByteArrayOutputStream out, String id, String text) {
        byte[] value = text.getBytes(StandardCharsets.UTF_8);
        // The frame size counts the encoding byte as well as the text.
        int size = value.length + 1;
        out.writeBytes(id.getBytes(StandardCharsets.US_ASCII));
        // Big-endian size, two zero flag bytes, then encoding 3 (UTF-8).
        out.writeBytes(new byte[] {(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size, 0, 0, 3});
        out.writeBytes(value);
    }

    /** A PSI section of table 1 (pointer field first, CRC-32/MPEG-2 last). */
    private static byte[] section(int tableId, byte[] body) {
        // section_length counts from after itself: 5 header bytes, the body and the 4 CRC bytes.
        int length = body.length + 9;
        byte[] section = new byte[3 + 5 + body.length];
        section[0] = (byte) tableId;
        // 0xB0 sets the section syntax indicator and reserved bits, and carries the high bits of
        // the length.
        section[1] = (byte) (0xB0 | length >> 8);
        section[2] = (byte) length;
        section[3] = 0;
        // ID 1, so the PMT's program number matches program 1 named in the PAT.
        section[4] = 1;
        // Reserved bits, version 0, current. The section number and last section number stay 0.
        section[5] = (byte) 0xC1;
        System.arraycopy(body, 0, section, 8, body.length);
        // CRC-32/MPEG-2: all-ones start, polynomial 0x04C11DB7, no reflection, no final XOR. It
        // runs over the section only, not the pointer field.
        int crc = 0xFFFFFFFF;
        for (byte b : section) {
            crc ^= (b & 0xFF) << 24;
            for (int bit = 0; bit < 8; bit++) {
                // A negative crc means the top bit is set before the shift.
                crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Pointer field 0: the section starts right after it.
        out.write(0);
        out.writeBytes(section);
        out.writeBytes(new byte[] {(byte) (crc >> 24), (byte) (crc >> 16), (byte) (crc >> 8), (byte) crc});
        return out.toByteArray();
    }

    /** 188-byte packets of one PID, the last one padded with an adaptation field. */
    private static void tsPackets(ByteArrayOutputStream ts, int pid, byte[] payload) {
        // Each 188-byte packet carries a 4-byte header and at most 184 payload bytes.
        for (int at = 0, counter = 0; at < payload.length; at += 184, counter++) {
            int chunk = Math.min(184, payload.length - at);
            // Payload unit start (0x40) is set only on the packet where the payload begins.
            ts.writeBytes(new byte[] {0x47, (byte) ((at == 0 ? 0x40 : 0) | pid >> 8), (byte) pid});
            if (chunk < 184) {
                // The adaptation field fills 184 minus chunk bytes, and its length byte does not
                // count itself. Chunk 100 gives length 83: a zero flags byte and 82 bytes of 0xFF.
                // Chunk 183 gives length 0 with no flags byte.
                int stuffing = 183 - chunk;
                // 0x30 marks adaptation field plus payload. The continuity counter wraps at 16 per
                // PID.
                ts.write(0x30 | counter & 15);
                ts.write(stuffing);
                if (stuffing > 0) {
                    ts.write(0);
                    for (int i = 1; i < stuffing; i++) {
                        ts.write(0xFF);
                    }
                }
            } else {
                ts.write(0x10 | counter & 15);
            }
            ts.write(payload, at, chunk);
        }
    }

    /** The streamingPlayer object of home.json. */
    static JSONObject settings() throws Exception {
        // Read afresh on each call, so a caller may change the object without touching other
        // tests.
        return new JSONObject(new String(AppTest.class.getResourceAsStream("/content/home.json").readAllBytes()))
                .getJSONObject("options").getJSONObject("appData").getJSONObject("streamingPlayer");
    }

    /** The app on its home screen once the home page has given it the stream settings. */
    static MainActivity home() {
        return home(AppTest.start(MainActivity.class));
    }

    static MainActivity home(MainActivity main) {
        // The home page has been applied once its StreamingPlayer rows are stored.
        AppTest.waitUntil("the stream settings", () -> AppTest.stored(StreamingPlayer.class) > 0);
        return main;
    }

    /** Runs the stream service on an intent the app started it with, as the system would. */
    static ServiceController<StreamService> run(ServiceController<StreamService> service, Intent intent) {
        assertTrue(String.valueOf(intent), intent != null && intent.getComponent().getClassName().equals(StreamService.class.getName()));
        if (service == null) {
            service = Robolectric.buildService(StreamService.class, intent).create();
        }
        // A controller passed in is reused, so a later command reaches the same running service.
        return service.withIntent(intent).startCommand(0, 1);
    }
}
