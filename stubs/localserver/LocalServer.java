// Stands in for the app's three back ends (home and exit app lists, template list, icons, thumbnails
// and template archives): a small HTTP server on 127.0.0.1 serving stubs/localserver/data.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import crypto.ciphers.CryptoConstants;
import crypto.ciphers.KeyGeneratorBase;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

public class LocalServer {

    private static final Path DATA = Paths.get("stubs/localserver/data");
    private static final Pattern FILE = Pattern.compile("/files/([\\w-]+)\\.(png|zip)");
    private static final Pattern ZIP_NAME = Pattern.compile("/([\\w-]+)\\.zip\"");

    // Config for PreviewVideoActivity.renderVideo: inputs 0, 1 = user images, 2 = background video.
    private static final String CONFIG = "{\"images\":["
            + "{\"prefix\":[\"-y\",\"-loop\",\"1\",\"-t\",\"2\",\"-i\"],\"postfix\":[]},"
            + "{\"prefix\":[\"-loop\",\"1\",\"-t\",\"2\",\"-i\"],\"postfix\":[]}],"
            + "\"initial_inputs\":[{\"prefix\":[\"-i\"],\"name\":\"background_video.mp4\",\"postfix\":[]}],"
            + "\"a\":[\"{system}\"],"
            + "\"b\":[\"[0:v]scale=300:400,{sarlog}=1,format=yuv420p[i0];"
            + "[1:v]scale=300:400,{sarlog}=1,format=yuv420p[i1];"
            + "[i0][i1]{syscon}=n=2:v=1:a=0[s];[2:v][s]{logdash}=30:120:shortest=1[v]\"],"
            + "\"c\":[\"{dashcode}\",\"[v]\"],"
            + "\"d\":[\"-c:v\",\"libx264\",\"-r\",\"25\"]}";

    private final HttpServer server;
    private final Path templates;

    private LocalServer(HttpServer server, Path templates) {
        this.server = server;
        this.templates = templates;
    }

    public static LocalServer start(int port) throws IOException {
        Path dir = Files.createTempDirectory("localserver");
        Matcher m = ZIP_NAME.matcher(Files.readString(DATA.resolve("videos.json")));
        while (m.find()) {
            buildTemplate(dir, m.group(1));
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        LocalServer local = new LocalServer(http, dir);
        http.createContext("/", local::handle);
        http.start();
        return local;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        try (Stream<Path> files = Files.walk(templates)) {
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        } catch (IOException e) {
            // leftover temp files are harmless
        }
    }

    public void pointAppHere() {
        System.setProperty("server.home.url", baseUrl() + "home");
        System.setProperty("server.exit.url", baseUrl() + "exit");
        System.setProperty("server.video.url", baseUrl() + "video/");
    }

    public static void main(String[] args) {
        try {
            System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean get = ex.getRequestMethod().equals("GET");
        Matcher file = FILE.matcher(path);
        if (ex.getRequestMethod().equals("POST") && (path.equals("/home") || path.equals("/exit"))) {
            if (hasPackageName(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))) {
                send(ex, 200, "application/json", data(path.substring(1) + ".json"));
            } else {
                send(ex, 400, "text/plain", "missing packagename".getBytes(StandardCharsets.UTF_8));
            }
        } else if (get && path.equals("/video/videolist")) {
            send(ex, 200, "application/json", data("videos.json"));
        } else if (get && file.matches() && file.group(2).equals("png")) {
            send(ex, 200, "image/png", png(file.group(1)));
        } else if (get && file.matches() && Files.isRegularFile(templates.resolve(path.substring(7)))) {
            send(ex, 200, "application/zip", Files.readAllBytes(templates.resolve(path.substring(7))));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static boolean hasPackageName(String form) {
        for (String pair : form.split("&")) {
            if (URLDecoder.decode(pair.split("=", 2)[0], StandardCharsets.UTF_8).equals("packagename")) {
                return true;
            }
        }
        return false;
    }

    private byte[] data(String name) throws IOException {
        return Files.readString(DATA.resolve(name)).replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // Template archive: <name>/<name>.mp4, <name>/system_log.json, <name>/logger.
    private static void buildTemplate(Path dir, String name) throws IOException {
        Path preview = dir.resolve(name + ".mp4");
        Path background = dir.resolve(name + "_background.mp4");
        String colour = String.format("0x%06X", name.hashCode() & 0xFFFFFF);
        ffmpeg("testsrc=s=360x640:r=25:d=4", preview);
        ffmpeg("color=c=" + colour + ":s=360x640:r=25:d=4", background);
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(dir.resolve(name + ".zip")))) {
            entry(zip, name + "/" + name + ".mp4", Files.readAllBytes(preview));
            entry(zip, name + "/system_log.json",
                    Base64.getEncoder().encode(CONFIG.getBytes(StandardCharsets.UTF_8)));
            entry(zip, name + "/logger", encrypt(Files.readAllBytes(background)));
        }
    }

    private static void entry(ZipOutputStream zip, String name, byte[] bytes) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(bytes);
        zip.closeEntry();
    }

    private static void ffmpeg(String source, Path out) throws IOException {
        Process p = new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", source,
                "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", out.toString())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            if (p.waitFor() != 0) {
                throw new IOException("ffmpeg failed making " + out);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    // 16 random IV bytes, then AES/CTR/NoPadding under the key from the password in transformFile.
    private static byte[] encrypt(byte[] plain) throws IOException {
        try {
            Key key = ((KeyGeneratorBase) CryptoConstants.AES).generateKey("Np96=;Xr>eSsBb%9".toCharArray());
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(iv);
            out.write(cipher.doFinal(plain));
            return out.toByteArray();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
