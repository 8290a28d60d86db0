/*
 * Stand-in for the app's content server, which cannot be had here. It answers HTTP GET with the
 * files of one folder (stubs/content): <section>_version (a version number), <section>_data (the
 * online plist form), audio/ and images/. A path with no file answers 404.
 */
package com.braravel.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ContentServer {

	private final HttpServer server;

	private ContentServer(HttpServer server) {
		this.server = server;
	}

	/** Serves root on the loopback address at port until stop is called. */
	public static ContentServer start(Path root, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		Path base = root.toAbsolutePath().normalize();
		server.createContext("/", exchange -> {
			Path file = base.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
			if (file.startsWith(base) && Files.isRegularFile(file)) {
				byte[] body = Files.readAllBytes(file);
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return new ContentServer(server);
	}

	public void stop() {
		server.stop(0);
	}
}
