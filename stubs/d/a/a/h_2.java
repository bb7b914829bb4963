// Stand-in for the FFmpeg Android wrapper (shrunk name h_2): hands each command to the host's
// "ffmpeg" binary in a background process and reports through c_2 on the main looper.
package d.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class h_2 {
    public static h_2 c;

    private final a setup;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public h_2(a setup) {
        this.setup = setup;
    }

    public static h_2 a(Context context) {
        if (c == null) {
            c = new h_2(new a(context));
        }
        return c;
    }

    // The host's ffmpeg needs no loading.
    public void a() {
        // Only sets the flag and reports nothing, unlike the library's binary loading, which
        // copies its bundled ffmpeg and answers through a handler.
        loaded = true;
    }

    /**
     * Starts each command at once, even while another is running, and accepts an empty command;
     * the library's execute throws in both cases and runs its own bundled binary, not one found on
     * the host's path.
     */
    public void a(String[] command, final c_2 callback) {
        final List<String> programAndArguments = new ArrayList<>();
        programAndArguments.add("ffmpeg");
        for (String argument : command) {
            programAndArguments.add(argument);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.j();
                    }
                });
                StringBuilder output = new StringBuilder();
                boolean succeeded;
                try {
                    Process process = new ProcessBuilder(programAndArguments)
                            .redirectErrorStream(true)
                            .start();
                    process.getOutputStream().close();
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        final String outputLine = line;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.c(outputLine);
                            }
                        });
                    }
                    reader.close();
                    succeeded = process.waitFor() == 0;
                } catch (IOException | InterruptedException e) {
                    output.append(e.toString());
                    succeeded = false;
                }
                final String wholeOutput = output.toString();
                final boolean success = succeeded;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.b(wholeOutput);
                        } else {
                            callback.a(wholeOutput);
                        }
                        callback.a();
                    }
                });
            }
        }).start();
    }

    // What the wrapper is created with.
    public static class a {
        private final Context context;

        public a(Context context) {
            this.context = context;
        }
    }
}
