/*
 * Stand-in of Mojang's profile API (api.mojang.com) for the stand-in server: GET /users/profiles/minecraft/NAME answers
 * the offline-mode UUID of every valid name (3 to 16 letters, digits or _), and 204 with no body for any other name.
 */
package com.mojang.api;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;
import org.json.simple.JSONObject;

public final class ProfileApi {

	private static final String PATH = "/users/profiles/minecraft/";

	/** Starts it on 127.0.0.1 at a free port; returns its base URL. */
	@SuppressWarnings("unchecked")
	public static String start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(PATH, exchange -> {
			String name = exchange.getRequestURI().getPath().substring(PATH.length());
			if (name.matches("\\w{3,16}")) {
				JSONObject profile = new JSONObject();
				// Gives the offline-mode UUID, unlike Mojang's API, which gives the account's own.
				profile.put("id", CraftPlayer.offlineUUID(name).toString().replace("-", ""));
				profile.put("name", name);
				byte[] body = profile.toJSONString().getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(204, -1);
			}
			exchange.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}
}
