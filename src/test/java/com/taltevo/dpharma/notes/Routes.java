package com.taltevo.dpharma.notes;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * The setting that points an https host the app names at a local http address in the tests.
 * java.net.URL's handler factory can be set once per JVM, so it reads the routes from System
 * properties, which every Robolectric sandbox shares; other hosts go to the JDK's own handler.
 */
final class Routes {

	static void route(String host, String base) throws Exception {
		System.setProperty("route." + host, base);
		final URLStreamHandler https = (URLStreamHandler) Class.forName("sun.net.www.protocol.https.Handler").getDeclaredConstructor().newInstance();
		try {
			URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL url) throws IOException {
					String routed = System.getProperty("route." + url.getHost());
					return routed != null ? new URL(routed + url.getFile()).openConnection() : new URL(null, url.toString(), https).openConnection();
				}
			});
		} catch (Error alreadySet) {
		}
	}
}
