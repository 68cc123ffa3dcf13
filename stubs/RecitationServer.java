/*
 * Stand-in for the recitation download server, which can't be had here. The app reaches it through
 * the five addresses in res/values/strings_downloads.xml (downloads_URL, AYY_URL, HUS_URL, GHA_URL,
 * MIN_URL), all built from one entity that points at http://127.0.0.1:8377/.
 *
 * It serves the files of one folder by the paths ReciterCatalog.getDownloadUrl asks for, so the
 * folder holds one sub-folder per reciter code with the suras as three-digit mp3 names:
 * FOLDER/AFA/001.mp3 answers http://127.0.0.1:8377/AFA/001.mp3. A file it has gives 200 with
 * its Content-Length; a file it lacks gives 404. It listens on the loopback address only.
 *
 * Start (JDK 11 or later, nothing else): java stubs/RecitationServer.java FOLDER [PORT]
 * PORT defaults to 8377, the port of the app's addresses. Stop it with Ctrl-C.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

public class RecitationServer {

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubs/RecitationServer.java FOLDER [PORT]");
            System.exit(2);
        }
        Path root = Paths.get(args[0]).toAbsolutePath().normalize();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8377;

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(200, Files.size(file));
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file, out);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        // One thread per request: a client that leaves a body unread does not hold up the next.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("RecitationServer: serving " + root + " on http://127.0.0.1:" + port + "/");
    }
}
