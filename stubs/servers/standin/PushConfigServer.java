/*
 * Stand-in for the push-config server that ConfigFetchThread asks for the pushed screens' config. The body
 * is form params (appid, province, city, ...) encrypted with XXTEA under the key it is given; the answer,
 * encrypted the same way, is {"status":0,"data":<the config given for that appid>}, or data -1 for an
 * appid it has no config for; a body it can't read gets status 1.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xxtea.XXTEA;

public class PushConfigServer extends LocalServer {

	private final String key;
	private final Map<String, String> configs;
	/** The params of the last request it could read. */
	public volatile Map<String, String> lastParams;

	public PushConfigServer(String key, Map<String, String> configs) throws IOException {
		this.key = key;
		this.configs = configs;
	}

	@Override
	protected void serve(HttpExchange exchange) throws IOException {
		byte[] plain = XXTEA.decrypt(exchange.getRequestBody().readAllBytes(), key);
		String answer = "{\"status\":1}";
		if (plain != null) {
			Map<String, String> params = new HashMap<String, String>();
			for (String pair : new String(plain, "utf-8").split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
			lastParams = params;
			String config = configs.get(params.get("appid"));
			answer = "{\"status\":0,\"data\":" + (config == null ? "-1" : config) + "}";
		}
		reply(exchange, 200, XXTEA.encrypt(answer, key));
	}
}
