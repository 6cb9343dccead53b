// Stand-in for the link shortener, which no longer exists: a local HTTP server for the tests. It
// answers POST /v1/shortLinks with a short link computed from the JSON body's "longDynamicLink"
// (the same long link always gives the same short link), and status 400 when there is none.
package shortener;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ShortLinkServer {

	/** Starts the server on 127.0.0.1 at a free port. */
	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The query string is ignored, so no API key is required, unlike the real service.
		server.createContext("/v1/shortLinks", exchange -> {
			Object longLink = null;
			try {
				Map<?, ?> body = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Map.class);
				longLink = body == null ? null : body.get("longDynamicLink");
			} catch (JsonParseException e) {
			}
			int status = 400;
			String reply = "{\"error\": {\"code\": 400, \"message\": \"Request is missing longDynamicLink\"}}";
			if (exchange.getRequestMethod().equals("POST") && longLink instanceof String) {
				URI uri = URI.create((String) longLink);
				status = 200;
				// Replies hold only shortLink, without the previewLink the real service also
				// sends.
				reply = new Gson().toJson(Map.of("shortLink", uri.getScheme() + "://" + uri.getHost() + "/" + Integer.toUnsignedString(longLink.hashCode(), 36)));
			}
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		return server;
	}
}
