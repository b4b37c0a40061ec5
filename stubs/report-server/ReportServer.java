/*
 * Stand-in for the crash-report server (not part of the program): a small local HTTP server that
 * records every report posted to it. Start it with
 *     java stubs/report-server/ReportServer.java PORT [FILE]
 * and point the program at it with -Dfelizto.reportUrl=http://127.0.0.1:PORT/api/exception.php.
 * Each POST body (the form fields version, type and details) is appended to FILE (default
 * reports.log) as one block, and answered with 200.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public class ReportServer {
	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		Path log = Path.of(args.length > 1 ? args[1] : "reports.log");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String record = "";
			if ("POST".equals(exchange.getRequestMethod())) {
				try (InputStream in = exchange.getRequestBody()) {
					String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
					StringBuilder sb = new StringBuilder("== report " + exchange.getRequestURI() + "\n");
					for (String pair : body.split("&")) {
						int eq = pair.indexOf('=');
						String key = eq < 0 ? pair : pair.substring(0, eq);
						String value = eq < 0 ? "" : pair.substring(eq + 1);
						sb.append(URLDecoder.decode(key, StandardCharsets.UTF_8)).append(": ")
							.append(URLDecoder.decode(value, StandardCharsets.UTF_8)).append('\n');
					}
					record = sb.toString();
				}
				synchronized (ReportServer.class) {
					Files.writeString(log, record, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
				}
			}
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.out.println("report server listening on 127.0.0.1:" + port + ", writing " + log);
	}
}
