/*
 * Tests MediaProcessor on MP3s made by ffmpeg and measures the results with ffprobe, so both tools
 * must run from the command line. cut() renders a 10 s mono 44.1 kHz sine, and writeFile(file,
 * startMs, lengthMs) writes a slice of it. Lengths are compared within one MP3 frame.
 */
package app.media.processing;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MediaProcessorTest {
    /**
     * One MPEG-1 Layer III frame holds 1152 samples, so at 44100 Hz it lasts 1152 × 1000 / 44100 ≈
     * 26.12 ms, the tolerance for every length check.
     */
    private static final double FRAME_MS = 1152 * 1000.0 / 44100;
    /**
     * Returns true for every fraction it is given.
     */
    private static final MediaProcessor.ProgressCallback KEEP_GOING = fraction -> true;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesTheAskedLengthFromTheStart() throws Exception {
        File cut = cut(2000, 3000);
        // The cut is checked twice: MediaProcessor reads it back at about 3000 ms, and ffprobe
        // reports the same.
        assertEquals(3000, MediaProcessor.process(cut.getPath(), KEEP_GOING).getDurationMs(), FRAME_MS);
        assertEquals(3000, probeMs(cut), FRAME_MS);
    }

    @Test
    public void leavesTheInfoFrameOutOfACut() throws Exception {
        // ffmpeg's Info frame gives the whole song's frame count; copied, players would read 10 s.
        assertEquals(3000, probeMs(cut(0, 3000)), FRAME_MS);
    }

    @Test(expected = IOException.class)
    public void refusesAFileWithNoFrames() throws Exception {
        File text = folder.newFile("notes.mp3");
        // Writes 500 copies of an 11-byte line, 5500 bytes of text in which process should find no
        // frame.
        Files.write(text.toPath(), "not a song\n".repeat(500).getBytes());
        MediaProcessor.process(text.getPath(), KEEP_GOING);
    }

    private File cut(int startMs, int lengthMs) throws Exception {
        File song = new File(folder.getRoot(), "song.mp3");
        // The sample rate set here must match the 44100 used for FRAME_MS.
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=10",
                "-ac", "1", "-ar", "44100", "-b:a", "64k", song.getPath());
        File cut = new File(folder.getRoot(), "cut.mp3");
        MediaProcessor.process(song.getPath(), KEEP_GOING).writeFile(cut, startMs, lengthMs);
        return cut;
    }

    private static double probeMs(File file) throws Exception {
        return 1000 * Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", file.getPath()).trim());
    }

    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        // The merged output becomes the failure message, so a failing tool shows why.
        assertEquals(output, 0, process.waitFor());
        return output;
    }
}
