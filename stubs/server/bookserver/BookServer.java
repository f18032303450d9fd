/*
 * Stand-in for the book server: a small HTTP server on 127.0.0.1 that answers the URLs that
 * UrlManager builds by computing them from catalogue.json beside this file.
 *   catagory?id=N           the subcategories of N (leaf: a category with none of its own)
 *   booklist?id=N&rank=R    the books in N and its subcategories, HOT by plays, NEW by newest id
 *   chapters?id=B           the chapters of book B, each with an audio URL on this server
 */
package bookserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookServer {
	private final HttpServer mServer;
	private final JSONArray mCategories, mBooks;

	public BookServer() throws Exception {
		JSONObject catalogue = new JSONObject(new String(Files.readAllBytes(
				new File("stubs/server/bookserver/catalogue.json").toPath()), "UTF-8"));
		mCategories = catalogue.getJSONArray("categories");
		mBooks = catalogue.getJSONArray("books");
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
	}

	public String url() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws java.io.IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		int status = 200;
		String body = "{}";
		JSONArray list = new JSONArray();
		try {
			int id = Integer.parseInt(param(query, "id"));
			if (path.equals("/catagory")) {
				for (JSONObject cat : children(id)) {
					list.put(new JSONObject().put("id", cat.getInt("id")).put("name", cat.getString("name"))
							.put("leaf", children(cat.getInt("id")).isEmpty()));
				}
			} else if (path.equals("/booklist")) {
				List<JSONObject> books = new ArrayList<>();
				for (int i = 0; i < mBooks.length(); i++) {
					if (inCategory(mBooks.getJSONObject(i).getInt("cat"), id)) {
						books.add(mBooks.getJSONObject(i));
					}
				}
				String rank = param(query, "rank");
				if (!rank.equals("HOT") && !rank.equals("NEW")) {
					throw new IllegalArgumentException(rank);
				}
				String key = rank.equals("HOT") ? "plays" : "id";
				books.sort(Comparator.comparingInt((JSONObject b) -> b.optInt(key)).reversed());
				for (JSONObject b : books) {
					list.put(new JSONObject().put("id", b.getInt("id")).put("name", b.getString("name"))
							.put("artist", b.getString("artist")));
				}
			} else if (path.equals("/chapters")) {
				JSONArray names = find(mBooks, id).getJSONArray("chapters");
				for (int i = 0; i < names.length(); i++) {
					list.put(new JSONObject().put("name", names.getString(i)).put("url", url() + "audio/" + id + "/" + (i + 1) + ".mp3"));
				}
			} else {
				throw new IllegalArgumentException(path);
			}
			body = new JSONObject().put("list", list).toString();
		} catch (Exception e) {
			status = 404;
		}
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String param(String query, String name) {
		for (String pair : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		throw new IllegalArgumentException(name);
	}

	private List<JSONObject> children(int parent) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		for (int i = 0; i < mCategories.length(); i++) {
			if (mCategories.getJSONObject(i).optInt("parent") == parent) {
				found.add(mCategories.getJSONObject(i));
			}
		}
		return found;
	}

	/** 分类 cat 是否为 root 或其子孙 */
	private boolean inCategory(int cat, int root) throws Exception {
		while (cat != 0 && cat != root) {
			cat = find(mCategories, cat).optInt("parent");
		}
		return cat == root;
	}

	private static JSONObject find(JSONArray items, int id) throws Exception {
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getInt("id") == id) {
				return items.getJSONObject(i);
			}
		}
		throw new IllegalArgumentException("no id " + id);
	}
}
