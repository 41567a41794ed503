/*
 * Stand-in for the analytics server that AnalyticsSdk sends its data files to. The body is zlib-compressed
 * text, one JSON record a line; it keeps every record and answers, zlib-compressed, {"status":1}, or
 * {"status":0,"msg":...} for a body it can't read.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import org.json.JSONObject;

public class AnalyticsServer extends LocalServer {

	/** Every record received. */
	public final List<String> records = new CopyOnWriteArrayList<String>();

	public AnalyticsServer() throws IOException {
	}

	@Override
	protected void serve(HttpExchange exchange) throws IOException {
		String answer;
		try {
			String text = new String(new InflaterInputStream(exchange.getRequestBody()).readAllBytes(), "utf-8");
			List<String> received = new ArrayList<String>();
			for (String line : text.split("\n")) {
				if (line.length() > 0) {
					new JSONObject(line);
					received.add(line);
				}
			}
			records.addAll(received);
			answer = "{\"status\":1}";
		} catch (Exception e) {
			answer = "{\"status\":0,\"msg\":\"unreadable body\"}";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DeflaterOutputStream zip = new DeflaterOutputStream(out);
		zip.write(answer.getBytes("utf-8"));
		zip.close();
		reply(exchange, 200, out.toByteArray());
	}
}
