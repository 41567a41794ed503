/*
 * Stand-in for the IP-location pages that IpLocator scrapes, which are not reachable here. A small HTTP
 * proxy on 127.0.0.1 that the JVM's http.proxyHost/http.proxyPort point at. Given at its start a table of
 * client addresses to places, it answers the first lookup source's page, in that source's charset, naming
 * the place of the address that asks (a page that names none for an address not in the table); any other
 * page is not found.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

public class IpPageServer extends LocalServer {

	private final Map<String, String> places;

	public IpPageServer(Map<String, String> places) throws IOException {
		this.places = places;
	}

	@Override
	protected void serve(HttpExchange exchange) throws IOException {
		if (!"ip.qq.com".equals(exchange.getRequestURI().getHost())) {
			reply(exchange, 404, new byte[0]);
			return;
		}
		String place = places.get(exchange.getRemoteAddress().getAddress().getHostAddress());
		String where = place == null ? "未知" : "中国" + place;
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=gb2312");
		reply(exchange, 200, ("<html><body><p>该IP所在地为：<span>" + where + "&nbsp;</span></p></body></html>")
				.getBytes("gb2312"));
	}

	/** Points the JVM's HTTP proxy at this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port());
	}
}
