/*
 * Stand-in for the news portal that the app reads (it can't be had here): a small HTTP server on
 * 127.0.0.1 that answers the app's JSON paths and images from news.json and images/ beside it.
 * start() points the JDK's http.proxyHost and http.proxyPort at it, so the app's own URLs reach
 * it; stop() clears them. While down is set it answers every request with 503.
 */
package newsportal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsPortal implements HttpHandler {

	public volatile boolean down;
	private final HttpServer server;
	private final JSONObject data;

	private NewsPortal() throws IOException, JSONException {
		data = new JSONObject(new String(read("news.json"), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public static NewsPortal start() throws IOException, JSONException {
		NewsPortal portal = new NewsPortal();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(portal.server.getAddress().getPort()));
		return portal;
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().replaceFirst("^/demo/", "").split("/");
		byte[] body = null;
		String type = "application/json; charset=utf-8";
		try {
			if (down) {
				body = null;
			} else if (path[0].equals("images") && path.length == 2) {
				body = read("images/" + path[1]);
				type = "image/png";
			} else if (path[0].equals("json") && path.length > 1) {
				Object answer = answer(path);
				body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			body = null;
		}
		if (body == null) {
			exchange.sendResponseHeaders(down ? 503 : 404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	private Object answer(String[] path) throws JSONException {
		String name = path[1];
		if (name.equals("nepali_category")) {
			return data.getJSONArray("categories");
		} else if (name.equals("nepali_news") && path.length == 4) {
			// A page that starts past the end of the stories is answered 404, which ends paging.
			JSONArray news = data.getJSONArray("news");
			return Integer.parseInt(path[2]) < news.length() ? slice(news, path[2], path[3]) : null;
		} else if (name.equals("nepali_cat_news") && path.length == 5) {
			JSONArray stories = new JSONArray();
			JSONArray news = data.getJSONArray("news");
			for (int i = 0; i < news.length(); i++) {
				if (news.getJSONObject(i).getString("cat").equals(path[2])) {
					stories.put(news.getJSONObject(i));
				}
			}
			JSONArray page = slice(stories, path[3], path[4]);
			return page.length() > 0 ? page : new JSONArray().put(new JSONObject().put("status", "0"));
		} else if (name.equals("featured_news")) {
			return byIds(data.getJSONArray("featured"));
		} else if (name.equals("breaking_news")) {
			return byIds(data.getJSONArray("breaking"));
		} else if (name.equals("advertisement")) {
			return data.getJSONArray("ads");
		} else if (name.equals("today_news_state")) {
			return new JSONObject().put("status", data.getString("today_state"));
		} else if (name.equals("today_news")) {
			return data.getJSONArray("today");
		}
		return null;
	}

	private static JSONArray slice(JSONArray all, String offset, String limit) throws JSONException {
		JSONArray page = new JSONArray();
		int from = Integer.parseInt(offset);
		int to = Math.min(all.length(), from + Integer.parseInt(limit));
		for (int i = from; i < to; i++) {
			page.put(all.get(i));
		}
		return page;
	}

	private JSONArray byIds(JSONArray ids) throws JSONException {
		JSONArray stories = new JSONArray();
		JSONArray news = data.getJSONArray("news");
		for (int i = 0; i < ids.length(); i++) {
			for (int j = 0; j < news.length(); j++) {
				if (news.getJSONObject(j).getString("id").equals(ids.getString(i))) {
					stories.put(news.getJSONObject(j));
				}
			}
		}
		return stories;
	}

	private static byte[] read(String name) throws IOException {
		InputStream in = NewsPortal.class.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("no " + name);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}
}
