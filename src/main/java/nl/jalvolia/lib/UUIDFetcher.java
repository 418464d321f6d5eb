package nl.jalvolia.lib;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public final class UUIDFetcher {

	/**
	 * Asks Mojang's profile API for the UUID of a player name; the system property kingdoms.profile-api sets its URL.
	 * @throws Exception when the name is unknown (answered with no profile) or the API can't be reached.
	 */
	public static UUID getUUIDOf(String name) throws Exception {
		URL url = new URL(System.getProperty("kingdoms.profile-api", "https://api.mojang.com") + "/users/profiles/minecraft/" + name);
		// An answer with no body gives no profile, so this throws instead of returning null.
		JSONObject profile = (JSONObject) new JSONParser().parse(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8));
		// The id comes as 32 hex digits; dashes go in as 8-4-4-4-12, e.g.
		// 0123456789abcdef0123456789abcdef becomes 01234567-89ab-cdef-0123-456789abcdef.
		return UUID.fromString(profile.get("id").toString().replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5"));
	}
}
