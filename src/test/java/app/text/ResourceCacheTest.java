/*
 * Runs a local HTTP server to test ResourceCache's cycle of download, cache and revalidation, and
 * the error codes that GetRequest and HeadRequest report. The server logs each request's
 * If-None-Match header and always sends the same ETag. It answers 304 when the request carries
 * that ETag, and otherwise 200 with a one-line translation file. The cached files live in a
 * resources folder under the temporary application data folder. There the test ages the tags file
 * to get past the refresh period.
 */
package app.text;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResourceCacheTest {

	/**
	 * The quotes belong to the value, as HTTP writes entity tags.
	 */
	static final String ETAG = "\"lang-v1\"";

	@TempDir
	File home;

	@Test
	void languageFileIsDownloadedCachedAndRevalidated() throws Exception {
		AppPaths.appDataDir = home;
		List<String> seen = new ArrayList<>();
		// Port 0 lets the system pick a free port on the loopback address, and the URL is built
		// from the port it reports.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/lang/de.tsv", exchange -> {
			String tag = exchange.getRequestHeaders().getFirst("If-None-Match");
			// String.valueOf turns a missing header into the text "null", so a first request logs
			// "null".
			seen.add(String.valueOf(tag));
			exchange.getResponseHeaders().add("ETag", ETAG);
			if (ETAG.equals(tag)) {
				// A length of -1 sends the headers with no body.
				exchange.sendResponseHeaders(304, -1);
			} else {
				byte[] body = "key\ttext\ntest_cancel\tAbbrechen\n".getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/lang/de.tsv";
			// The second argument is the refresh period. The test ages the tags file by 20 days
			// below to get past it.
			ResourceCache cache = new ResourceCache(url, 14);
			assertTrue(cache.isSuccessful());
			assertEquals("Abbrechen", Messages.loadMap(cache.openStream()).get("test_cancel"));
			// Exactly one request was made, and it carried no If-None-Match.
			assertEquals(List.of("null"), seen);

			// Within the refresh period the cached copy is used without a request.
			assertTrue(new ResourceCache(url, 14).isSuccessful());
			assertEquals(1, seen.size());

			// After it the server is asked with the stored ETag; its 304 keeps the cached copy.
			File[] tags = new File(home, "resources").listFiles((dir, name) -> name.endsWith(".tags"));
			assertEquals(1, tags.length);
			// 86400000 ms is one day, so the file's modification time is set 20 days back.
			tags[0].setLastModified(System.currentTimeMillis() - 20 * 86400000L);
			cache = new ResourceCache(url, 14);
			assertEquals(List.of("null", ETAG), seen);
			// getStatusCode gives 200 here even though the server answered 304.
			assertEquals(200, cache.getStatusCode());
			// Revalidating touched the tags file, so its age is now under one day.
			assertTrue(tags[0].lastModified() > System.currentTimeMillis() - 86400000L);
			assertEquals("Abbrechen", Messages.loadMap(cache.openStream()).get("test_cancel"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	void anErrorStatusReachesOnErrorAsItself() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/lang/xx.tsv", exchange -> {
			// Every request to this path gets 404 and no body.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/lang/xx.tsv";
			// One slot per request kind, each filled by its own onError.
			int[] codes = new int[2];
			new GetRequest(url).execute(new HttpResponse() {
				@Override
				public void readBody(InputStream in) {
				}

				@Override
				public void onError(int errorCode) {
					codes[0] = errorCode;
				}
			});
			new HeadRequest(url).execute(new HeadResponse() {
				@Override
				public void onError(int errorCode) {
					codes[1] = errorCode;
				}
			});
			// Both values are already set when execute returns, and each is the server's 404
			// itself.
			assertArrayEquals(new int[] { 404, 404 }, codes);
		} finally {
			server.stop(0);
		}
	}
}
