// Stand-in for the exit screen's ad server, which can't be had here. Run without a build as
//   java stubs/adserver/AdServer.java PORT ADS_FILE
// It listens on 127.0.0.1 alone; the app reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1
// -Dhttp.proxyPort=PORT), so the ad server's URL in the app stays as written. A POST to
// /service/image_fetch_exit.php answers with the JSON array in ADS_FILE; a GET of another path
// answers with the file of that name beside ADS_FILE, or 404.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class AdServer {

	public static void main(String[] args) throws IOException {
		Path ads = Path.of(args[1]).toAbsolutePath();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
			String path = exchange.getRequestURI().getPath();
			if (exchange.getRequestMethod().equals("POST") && path.equals("/service/image_fetch_exit.php")) {
				send(exchange, 200, Files.readAllBytes(ads));
				return;
			}
			Path file = ads.resolveSibling(Path.of(path).getFileName().toString());
			if (exchange.getRequestMethod().equals("GET") && Files.isRegularFile(file)) {
				send(exchange, 200, Files.readAllBytes(file));
			} else {
				send(exchange, 404, new byte[0]);
			}
		});
		server.start();
		System.out.println("Ad server stand-in on 127.0.0.1:" + args[0] + " serving " + ads);
	}

	static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
