/*
 * Stand-in for the SDK update server and the file download it points to. Any request but the download
 * is the update check: {"status":0,"data":[{"url":<the download>,"version":<the version it was given>}]},
 * or checkReply while a test sets it.
 * The download serves the file it was given, whole, or the part a Range header asks for; while failFrom
 * is set, a ranged request that starts there fails (after a short delay).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpdateServer extends LocalServer {

	private static final String DOWNLOAD = "/sdk/dfgame.jar";

	private final String version;
	private final byte[] file;
	/** While not -1, ranged requests from this offset fail. */
	public volatile int failFrom = -1;
	/** The Range headers of the parts served. */
	public final List<String> ranges = new CopyOnWriteArrayList<String>();
	/** While set, the update check answers this. */
	public volatile String checkReply;

	public UpdateServer(String version, byte[] file) throws IOException {
		this.version = version;
		this.file = file;
	}

	public String download() {
		return url(DOWNLOAD);
	}

	@Override
	protected void serve(HttpExchange exchange) throws IOException {
		if (!DOWNLOAD.equals(exchange.getRequestURI().getPath())) {
			reply(exchange, 200, (checkReply != null ? checkReply : "{\"status\":0,\"data\":[{\"url\":\"" + download()
					+ "\",\"version\":\"" + version + "\"}]}").getBytes("utf-8"));
			return;
		}
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range == null) {
			reply(exchange, 200, file);
			return;
		}
		String[] bounds = range.substring("bytes=".length()).split("-");
		int start = Integer.parseInt(bounds[0]);
		int end = Math.min(Integer.parseInt(bounds[1]), file.length - 1);
		if (start == failFrom) {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			reply(exchange, 503, new byte[0]);
			return;
		}
		ranges.add(range);
		exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + file.length);
		reply(exchange, 206, Arrays.copyOfRange(file, start, end + 1));
	}
}
