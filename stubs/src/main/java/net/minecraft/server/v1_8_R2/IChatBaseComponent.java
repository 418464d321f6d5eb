/* Stand-in of Minecraft server code (NMS v1_8_R2) for the Kingdoms plug-in: only what it calls, written from its calls. */
package net.minecraft.server.v1_8_R2;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public interface IChatBaseComponent {

	class ChatSerializer {

		/** The component of JSON such as {"text": "..."}; its toString is the text. */
		public static IChatBaseComponent a(String json) {
			// Keeps only "text"; colours and other keys are dropped.
			final Object text = ((JSONObject) JSONValue.parse(json)).get("text");
			return new IChatBaseComponent() {
				@Override
				public String toString() {
					return String.valueOf(text);
				}
			};
		}
	}
}
