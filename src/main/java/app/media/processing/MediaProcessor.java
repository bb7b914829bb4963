/*
 * Reads a whole MP3 file into memory, skips a leading ID3v2 tag, and scans the bytes for Layer III
 * frame headers, recording each audio frame's offset, length and start time in milliseconds.
 * process drives the scan with the static header helpers, which decode version, bitrate, sample
 * rate and padding from the four header bytes. writeFile later copies the raw bytes of the frames
 * whose start time falls in a span, and getDurationMs reports the summed frame durations. A
 * progress callback is asked after each consumed frame and can abort the scan.
 */
package app.media.processing;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * An MP3 song indexed by its frames. Spans are written by copying whole frames, without
 * re-encoding.
 */
public class MediaProcessor {
    /**
     * Receives the scan position divided by the file length, from 0 to 1; returning false makes
     * process stop and return null.
     */
    public interface ProgressCallback {
        boolean onProgress(double fractionComplete);
    }

    /**
     * Indexed by the 4-bit bitrate field; frameLength rejects indexes 0 and 15, so only entries 1
     * to 14 are read.
     */
    private static final int[] MPEG1_BITRATES_KBPS =
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_BITRATES_KBPS =
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    /**
     * Indexed by the 2-bit sample-rate field and divided per version in sampleRate: index 0 gives
     * 44100, 22050 or 11025 Hz.
     */
    private static final int[] MPEG1_SAMPLE_RATES = {44100, 48000, 32000};
    /**
     * Values of the version field as mpegVersion returns them.
     */
    private static final int MPEG1 = 3;
    private static final int MPEG2 = 2;

    private final byte[] fileBytes;
    /**
     * The three lists share one index per kept audio frame and are filled only by process.
     */
    private final List<Integer> frameOffsets = new ArrayList<>();
    private final List<Integer> frameLengths = new ArrayList<>();
    private final List<Double> frameStartMs = new ArrayList<>();
    /**
     * Running sum of frame durations while scanning; afterwards, the song's length.
     */
    private double durationMs;

    private MediaProcessor(byte[] fileBytes) {
        this.fileBytes = fileBytes;
    }

    /**
     * Returns null when the callback asks to stop.
     */
    public static MediaProcessor process(String path, ProgressCallback callback) throws IOException {
        MediaProcessor song = new MediaProcessor(Files.readAllBytes(Paths.get(path)));
        byte[] bytes = song.fileBytes;
        // Scanning starts after the ID3v2 tag, or at byte 0 when there is none.
        int position = id3TagLength(bytes);
        // Stays -1 until a frame is accepted; afterwards it equals position only when the scan
        // continues right after a frame.
        int previousFrameEnd = -1;
        while (position + 4 <= bytes.length) {
            int frameLength = frameLength(bytes, position);
            int frameEnd = position + frameLength;
            // Away from the previous frame, a header counts only when another header follows it,
            // so stray sync bytes are not taken for audio.
            if (frameLength == 0 || frameEnd > bytes.length || (position != previousFrameEnd
                    && frameEnd < bytes.length && frameLength(bytes, frameEnd) == 0)) {
                position++;
                continue;
            }
            // Only the first accepted frame is tested for a Xing, Info or VBRI header; such a
            // frame is left out of the lists but still moves position past it.
            if (previousFrameEnd != -1 || !isHeaderFrame(bytes, position, frameLength)) {
                song.frameOffsets.add(position);
                song.frameLengths.add(frameLength);
                song.frameStartMs.add(song.durationMs);
                // For MPEG 1 at 44100 Hz, each frame adds 1000 * 1152 / 44100, about 26.12 ms.
                song.durationMs += 1000.0 * samplesPerFrame(bytes, position) / sampleRate(bytes, position);
            }
            position = frameEnd;
            previousFrameEnd = frameEnd;
            // The callback is asked only after a whole frame is consumed, not after each skipped
            // byte.
            if (!callback.onProgress((double) position / bytes.length)) {
                return null;
            }
        }
        if (song.frameOffsets.isEmpty()) {
            throw new IOException("No MP3 frames in " + path);
        }
        return song;
    }

    /**
     * Writes the frames that start inside [startMs, startMs + lengthMs).
     */
    public void writeFile(File out, int startMs, int lengthMs) throws IOException {
        // endMs is exclusive.
        int endMs = startMs + lengthMs;
        try (OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(out))) {
            for (int frame = 0; frame < frameOffsets.size(); frame++) {
                double frameStart = frameStartMs.get(frame);
                // A frame is picked by its start alone, so the last one may run past endMs; with
                // 26.12 ms frames and startMs 1000, output begins at frame 39, which starts at
                // 1018.8 ms.
                if (frameStart >= startMs && frameStart < endMs) {
                    outputStream.write(fileBytes, frameOffsets.get(frame), frameLengths.get(frame));
                }
            }
        }
    }

    public int getDurationMs() {
        return (int) Math.round(durationMs);
    }

    /**
     * The size is 28 bits, 7 from each of four bytes, and excludes the 10-byte header; a footer
     * flag adds 10 more. Size bytes 0, 0, 2, 1 give 257 and a tag length of 267.
     */
    private static int id3TagLength(byte[] bytes) {
        if (bytes.length < 10 || bytes[0] != 'I' || bytes[1] != 'D' || bytes[2] != '3') {
            return 0;
        }
        int tagSize = (bytes[6] & 0x7F) << 21 | (bytes[7] & 0x7F) << 14
                | (bytes[8] & 0x7F) << 7 | (bytes[9] & 0x7F);
        boolean hasFooter = (bytes[5] & 0x10) != 0;
        return 10 + tagSize + (hasFooter ? 10 : 0);
    }

    /**
     * Returns 0 when no MPEG Layer III frame header starts at position.
     */
    private static int frameLength(byte[] bytes, int position) {
        // A header begins with 11 set sync bits: 0xFF, then the top three bits of the next byte.
        if (position + 4 > bytes.length
                || (bytes[position] & 0xFF) != 0xFF || (bytes[position + 1] & 0xE0) != 0xE0) {
            return 0;
        }
        int version = mpegVersion(bytes, position);
        // Field value 1 means Layer III.
        int layer = (bytes[position + 1] >> 1) & 3;
        int bitrateIndex = (bytes[position + 2] >> 4) & 15;
        int sampleRateIndex = (bytes[position + 2] >> 2) & 3;
        // Version 1 is reserved.
        if (version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || sampleRateIndex == 3) {
            return 0;
        }
        int[] bitratesKbps = version == MPEG1 ? MPEG1_BITRATES_KBPS : MPEG2_BITRATES_KBPS;
        int padding = (bytes[position + 2] >> 1) & 1;
        // MPEG 1 at 128 kbps and 44100 Hz gives 1152 / 8 * 128 * 1000 / 44100 = 417 bytes by
        // integer division, or 418 with padding.
        return samplesPerFrame(bytes, position) / 8 * bitratesKbps[bitrateIndex] * 1000
                / sampleRate(bytes, position) + padding;
    }

    /**
     * 3 is MPEG 1, 2 is MPEG 2, 0 is MPEG 2.5 and 1 is reserved.
     */
    private static int mpegVersion(byte[] bytes, int position) {
        return (bytes[position + 1] >> 3) & 3;
    }

    private static int sampleRate(byte[] bytes, int position) {
        int version = mpegVersion(bytes, position);
        int divisor = version == MPEG1 ? 1 : version == MPEG2 ? 2 : 4;
        return MPEG1_SAMPLE_RATES[(bytes[position + 2] >> 2) & 3] / divisor;
    }

    private static int samplesPerFrame(byte[] bytes, int position) {
        // Layer III frames hold 1152 samples in MPEG 1 and 576 in MPEG 2 and 2.5.
        return mpegVersion(bytes, position) == MPEG1 ? 1152 : 576;
    }

    /**
     * A Xing, Info or VBRI frame describes the file and holds no audio.
     */
    private static boolean isHeaderFrame(byte[] bytes, int position, int frameLength) {
        // Channel mode 3 is single channel.
        boolean mono = ((bytes[position + 3] >> 6) & 3) == 3;
        // The Xing or Info tag follows the header and side info, for example at position + 36 for
        // MPEG 1 stereo.
        int sideInfoLength = mpegVersion(bytes, position) == MPEG1 ? (mono ? 17 : 32) : (mono ? 9 : 17);
        int xingPosition = position + 4 + sideInfoLength;
        int frameEnd = position + frameLength;
        // VBRI sits at a fixed 32 bytes after the header.
        return hasText(bytes, xingPosition, frameEnd, "Xing") || hasText(bytes, xingPosition, frameEnd, "Info")
                || hasText(bytes, position + 36, frameEnd, "VBRI");
    }

    private static boolean hasText(byte[] bytes, int position, int end, String text) {
        // The bounds check runs first, so the String is never built from bytes past the frame end.
        return position + text.length() <= end
                && new String(bytes, position, text.length(), StandardCharsets.ISO_8859_1).equals(text);
    }
}
