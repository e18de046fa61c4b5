/*
 * Stand-in for the app's API server (toolbox/FmApi's backend, which can't be had).
 * Plain Java on the JDK's HTTP server, answering on http://127.0.0.1:8765:
 *   /d/<name>  the signed calls (appid, timestamp, token, sign; code 1001 bad sign, 1002 bad
 *              appid/appkey, 1005 unknown token) plus refreshToken, getMsgList and feedback;
 *   /s/<name>  the unsigned calls (getCardList, getBanner, getCategory, ...);
 *   /media/..  audio, video and live streams (a short WAV), /img/.. images (a plain PNG),
 *   /apk/..    the update package, /web/<name> web pages, /stat the statistics beacon (its
 *              sign checked; HTTP 403 and nothing recorded when it is wrong),
 *   /records   what was recorded (reports, stat data, feedback, beacons, deletions).
 * Every call answers HTTP 200 {code, msg, data}; GET and POST alike, parameters from the query
 * string and the form body. The data comes from stubs/server/data.json (-Dfmserver.data=<path>).
 * Start: java -cp <classes>:<gson jar> fmserver.ApiServer, or ApiServer.start() in a test.
 */
package fmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {

	public static final String HOST = "127.0.0.1";
	public static final int PORT = 8765;

	static final int BAD_SIGN = 1001;
	static final int BAD_APP = 1002;
	static final int BAD_TOKEN = 1005;

	private static ApiServer running;
	private static boolean verbose;

	/** One call: the catalogue's answer to a request's parameters. */
	interface Api {
		JsonElement call(Req r) throws Catalogue.Fail;
	}

	/** A request's parameters in the order sent: query string first, then the form body. */
	static final class Req {
		final List<String[]> params = new ArrayList<>();

		/** The first value of name; null when absent or sent bare (a null value). */
		String p(String name) {
			for (String[] kv : params) {
				if (kv[0].equals(name)) {
					return kv[1];
				}
			}
			return null;
		}
	}

	final Catalogue cat;
	private final Map<String, Api> apis = new HashMap<>();
	private final Set<String> signed = new HashSet<>();
	private final Set<String> tokens = ConcurrentHashMap.newKeySet();
	private ExecutorService pool;
	private HttpServer back;
	private ServerSocket front;

	private ApiServer(Catalogue cat) {
		this.cat = cat;
		Catalogue c = cat;
		// unsigned, on s_base_url
		api("getCardList", false, r -> c.cardList());
		api("getBanner", false, r -> c.banners());
		api("getStartPage", false, r -> c.startPage());
		api("getCategory", false, r -> c.category());
		api("getSecondCategory", false, r -> c.secondCategory(r.p("prid")));
		api("getSpecial", false, r -> c.specialList(r.p("page")));
		api("getHotPlay", false, r -> c.hotPlay());
		api("getResourceNum", false, r -> c.resourceNum(r.p("data")));
		// unsigned, on d_base_url
		api("refreshToken", false, this::refreshToken);
		api("getMsgList", false, r -> c.msgList(r.p("userid"), r.p("page")));
		api("feedback", false, r -> c.feedback(r.p("conversation"), r.p("userid"), r.p("content")));
		// signed, on d_base_url
		api("getCardById", true, r -> c.cardById(r.p("cid")));
		api("getCardDetails", true, r -> c.cardDetails(r.p("cid"), r.p("pagenum")));
		api("getTvInfo", true, r -> c.tvInfo(r.p("tvid")));
		api("getTvDetails", true, r -> c.tvDetails(r.p("tvid")));
		api("getSpecialDetail", true, r -> c.specialDetail(r.p("sid"), r.p("pagenum")));
		api("getHotDetailPlay", true, r -> c.hotDetailPlay(r.p("lbid"), r.p("pagenum")));
		api("getSearchHot", true, r -> c.searchHot());
		api("getSearch", true, r -> c.search(r.p("keyword"), r.p("pagenum"), r.p("searchtype")));
		api("getProgramList", true, r -> c.programList(r.p("cid"), r.p("pagenum"), r.p("listtype")));
		api("getProgramDetail", true, r -> c.programDetail(r.p("pid")));
		api("getProgramSingle", true, r -> c.programSingle(r.p("pid"), r.p("pagenum"), r.p("listorder")));
		api("getPlayListByDirection", true, r -> c.playListByDirection(r.p("rid"), r.p("dir"), r.p("pid"), r.p("num")));
		api("getLiveList", true, r -> c.liveList(r.p("pagenum"), r.p("type"), r.p("pid")));
		api("getLiveCityList", true, r -> c.liveCityList());
		api("changeSub", true, r -> c.changeSub(r.p("userid"), r.p("devicename"), r.p("data")));
		api("getMySubscription", true, r -> c.mySubscription(r.p("userid")));
		api("getSubListByDevicename", true, r -> c.subListByDevicename(r.p("devicename")));
		api("changeCollect", true, r -> c.changeCollect(r.p("userid"), r.p("devicename"), r.p("data")));
		api("getMyFavorites", true, r -> c.myFavorites(r.p("userid")));
		api("isResourceUpdate", true, r -> c.isResourceUpdate(r.p("uptime"), r.p("data")));
		api("getUpdateResourceList", true, r -> c.updateResourceList(r.p("data")));
		api("getMyPublish", true, r -> c.myPublish(r.p("userid"), r.p("pagenum"), r.p("gettype")));
		api("getResourceList", true, r -> c.resourceList(r.p("userid"), r.p("pid"), r.p("pagenum"), r.p("listorder")));
		// ugcOperate's sid is the user id (that is what the app sends)
		api("ugcOperate", true, r -> c.ugcOperate(r.p("sid"), r.p("data")));
		api("getResourceDetailsOld", true, r -> c.resourceDetailsOld(r.p("rid")));
		api("checkVersion", true, r -> c.checkVersion(r.p("version")));
		api("report", true, r -> c.report(r.p("jd")));
		api("saveData", true, r -> c.saveData(r.p("statData")));
	}

	private void api(String name, boolean isSigned, Api api) {
		apis.put(name, api);
		if (isSigned) {
			signed.add(name);
		}
	}

	// ---- starting and stopping ----

	/** Starts the server on 127.0.0.1:8765 (once; later calls do nothing while it runs). */
	public static synchronized void start() {
		if (running != null) {
			return;
		}
		ApiServer s = new ApiServer(Catalogue.load(dataFile()));
		try {
			s.open();
		} catch (IOException e) {
			s.close();
			throw new UncheckedIOException("cannot listen on " + HOST + ":" + PORT, e);
		}
		running = s;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.close();
			running = null;
		}
	}

	/** What the server recorded so far (reports, stat data, feedback, beacons, deletions). */
	public static synchronized JsonArray records() {
		return running == null ? new JsonArray() : running.cat.records();
	}

	/** For tests: the version the server reports as current from now on; returns the one before. */
	public static synchronized String setCurrentVersion(String version) {
		synchronized (running.cat) {
			String before = running.cat.d.version.current;
			running.cat.d.version.current = version;
			return before;
		}
	}

	/** For tests: the start page's image URL (img1134_750) from now on; returns the one before. */
	public static synchronized String setStartPageImage(String url) {
		synchronized (running.cat) {
			String before = running.cat.d.startPage.get("img1134_750").getAsString();
			running.cat.d.startPage.addProperty("img1134_750", url);
			return before;
		}
	}

	/** For tests: a device's subscription as an older app version left it (statusSub 1 on, 4 off). */
	public static synchronized void subscribeDevice(String devicename, int pid, int statusSub) throws Exception {
		running.cat.changeSub(null, devicename, "[{\"objType\":\"1\",\"objId\":\"" + pid + "\",\"statusSub\":\"" + statusSub + "\"}]");
	}

	static Path dataFile() {
		return Paths.get(System.getProperty("fmserver.data", "stubs/server/data.json"));
	}

	public static void main(String[] args) throws InterruptedException {
		verbose = true;
		start();
		System.out.println("fmserver: stand-in API server on http://" + HOST + ":" + PORT + "/ (data "
				+ dataFile().toAbsolutePath() + ")");
		Runtime.getRuntime().addShutdownHook(new Thread(ApiServer::stop));
		new CountDownLatch(1).await();
	}

	/**
	 * The JDK's HTTP server refuses request lines that are not valid URIs, but the app puts raw JSON
	 * into one path (getResourceNum). So 127.0.0.1:8765 is a small front that percent-encodes the
	 * request target and hands each connection to the HTTP server on a private port.
	 */
	private void open() throws IOException {
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "fmserver");
			t.setDaemon(true);
			return t;
		});
		back = HttpServer.create(new InetSocketAddress(HOST, 0), 0);
		back.createContext("/", this::handle);
		back.setExecutor(pool);
		back.start();
		front = new ServerSocket();
		front.setReuseAddress(true);
		front.bind(new InetSocketAddress(HOST, PORT));
		Thread accept = new Thread(this::acceptLoop, "fmserver-accept");
		accept.setDaemon(true);
		accept.start();
	}

	private void close() {
		try {
			if (front != null) {
				front.close();
			}
		} catch (IOException ignored) {
			// closing anyway
		}
		if (back != null) {
			back.stop(0);
		}
		if (pool != null) {
			pool.shutdownNow();
		}
	}

	private void acceptLoop() {
		ServerSocket ss = front;
		while (!ss.isClosed()) {
			try {
				Socket client = ss.accept();
				pool.execute(() -> relay(client));
			} catch (IOException e) {
				// closed by stop()
			} catch (RuntimeException e) {
				// pool shut down by stop()
			}
		}
	}

	/** One connection: the fixed request head, then the body as it comes; the answer back. */
	private void relay(Socket client) {
		try (Socket c = client; Socket b = new Socket()) {
			InputStream in = new BufferedInputStream(c.getInputStream());
			String head = readHead(in);
			if (head == null) {
				return;
			}
			b.connect(back.getAddress());
			OutputStream toBack = b.getOutputStream();
			toBack.write(fixHead(head).getBytes(StandardCharsets.ISO_8859_1));
			toBack.flush();
			pool.execute(() -> {
				try {
					in.transferTo(toBack);
				} catch (IOException e) {
					// the answer is complete and the sockets are closed
				}
			});
			b.getInputStream().transferTo(c.getOutputStream());
		} catch (IOException e) {
			// the client went away
		}
	}

	private static String readHead(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int last4 = 0;
		while (true) {
			int ch = in.read();
			if (ch < 0) {
				return null;
			}
			head.write(ch);
			last4 = (last4 << 8) | ch;
			if (last4 == 0x0d0a0d0a || head.size() > 65536) {
				return head.toString(StandardCharsets.ISO_8859_1);
			}
		}
	}

	/** Percent-encodes what a URI may not hold in the target; one request per connection. */
	private static String fixHead(String head) {
		String[] lines = head.split("\r\n");
		StringBuilder out = new StringBuilder();
		String[] first = lines[0].split(" ", 3);
		if (first.length == 3) {
			out.append(first[0]).append(' ').append(encodeTarget(first[1])).append(' ').append(first[2]);
		} else {
			out.append(lines[0]);
		}
		out.append("\r\n");
		for (int i = 1; i < lines.length; i++) {
			String l = lines[i].toLowerCase(Locale.ROOT);
			if (!lines[i].isEmpty() && !l.startsWith("connection:") && !l.startsWith("keep-alive:")) {
				out.append(lines[i]).append("\r\n");
			}
		}
		return out.append("Connection: close\r\n\r\n").toString();
	}

	static String encodeTarget(String target) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < target.length(); i++) {
			char ch = target.charAt(i);
			boolean escape = ch == '%' && i + 2 < target.length() && isHex(target.charAt(i + 1)) && isHex(target.charAt(i + 2));
			if (ch <= 0x20 || ch >= 0x7f || "\"<>\\^`{|}[]".indexOf(ch) >= 0 || (ch == '%' && !escape)) {
				out.append('%').append(String.format("%02X", (int) ch & 0xff));
			} else {
				out.append(ch);
			}
		}
		return out.toString();
	}

	private static boolean isHex(char c) {
		return Character.digit(c, 16) >= 0;
	}

	// ---- answering ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			if (path.startsWith("/d/") || path.startsWith("/s/")) {
				answerApi(ex, path.substring(3).replaceAll("/+$", ""));
			} else if (path.startsWith("/media/")) {
				sendBytes(ex, 200, "audio/wav", Media.wav(path));
			} else if (path.startsWith("/img/")) {
				sendBytes(ex, 200, "image/png", Media.png(path));
			} else if (path.startsWith("/apk/")) {
				sendBytes(ex, 200, "application/vnd.android.package-archive", Media.apk(path.substring(5)));
			} else if (path.startsWith("/web/")) {
				String page = cat.page(path.substring(5), ex.getRequestURI().getQuery());
				if (page == null) {
					sendText(ex, 404, "text/plain; charset=utf-8", "no page " + path);
				} else {
					sendText(ex, 200, "text/html; charset=utf-8", page);
				}
			} else if (path.equals("/stat")) {
				Req r = request(ex);
				// SignatureUtils' rule: lower-case MD5 of the query before "&sign=", then the appkey.
				String query = String.valueOf(ex.getRequestURI().getRawQuery());
				int at = query.indexOf("&sign=");
				if (at < 0 || !cat.signedByAnApp(query.substring(0, at), query.substring(at + 6).split("&")[0])) {
					sendText(ex, 403, "text/plain; charset=utf-8", "sign error");
					return;
				}
				JsonObject beacon = new JsonObject();
				for (String[] kv : r.params) {
					beacon.addProperty(kv[0], kv[1]);
				}
				beacon.addProperty("url", ex.getRequestURI().toString());
				cat.record("beacon", beacon);
				sendText(ex, 200, "text/plain; charset=utf-8", "ok");
			} else if (path.equals("/records")) {
				sendText(ex, 200, "application/json; charset=utf-8", cat.records().toString());
			} else {
				sendText(ex, 404, "text/plain; charset=utf-8", "no such path: " + path);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			sendText(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	private void answerApi(HttpExchange ex, String name) throws IOException {
		Api api = apis.get(name);
		if (api == null) {
			sendText(ex, 404, "application/json; charset=utf-8", envelope(404, "no such call: " + name, JsonNull.INSTANCE));
			return;
		}
		Req r = request(ex);
		int code = 0;
		String msg = "";
		JsonElement data = JsonNull.INSTANCE;
		try {
			if (signed.contains(name)) {
				checkSigned(r);
			}
			data = api.call(r);
		} catch (Catalogue.Fail f) {
			code = f.code;
			msg = f.getMessage();
		}
		if (verbose) {
			System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath() + " -> " + code
					+ (msg.isEmpty() ? "" : " " + msg));
		}
		sendText(ex, 200, "application/json; charset=utf-8", envelope(code, msg, data));
	}

	private static String envelope(int code, String msg, JsonElement data) {
		JsonObject env = new JsonObject();
		env.addProperty("code", code);
		env.addProperty("msg", msg);
		env.add("data", data);
		return env.toString();
	}

	/** refreshToken: appid + appkey (unsigned) give a new token, the data string. */
	private JsonElement refreshToken(Req r) throws Catalogue.Fail {
		String appkey = cat.appkey(r.p("appid"));
		if (appkey == null || !appkey.equals(r.p("appkey"))) {
			throw new Catalogue.Fail(BAD_APP, "appid or appkey is wrong");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.add(token);
		return new JsonPrimitive(token);
	}

	/** The app's rule (FmApi.sendSignedRequest), then the token. */
	private void checkSigned(Req r) throws Catalogue.Fail {
		String appkey = cat.appkey(r.p("appid"));
		if (appkey == null) {
			throw new Catalogue.Fail(BAD_APP, "unknown appid");
		}
		String sign = r.p("sign");
		if (sign == null || !(sign.equals(sign(r.params, appkey, false)) || sign.equals(sign(r.params, appkey, true)))) {
			throw new Catalogue.Fail(BAD_SIGN, "sign error");
		}
		String token = r.p("token");
		if (token == null || !tokens.contains(token)) {
			throw new Catalogue.Fail(BAD_TOKEN, "token invalid, refresh it");
		}
	}

	/**
	 * Every parameter but sign, stably sorted by name (String.compareTo), as "name=value&" from the
	 * decoded values, then the appkey; MD5 as upper-case hex. A value sent bare (null in the app)
	 * counts as the text "null"; emptyAsNull also takes "name=" so (older httpclients send a null
	 * token that way).
	 */
	static String sign(List<String[]> params, String appkey, boolean emptyAsNull) {
		List<String[]> sorted = new ArrayList<>();
		for (String[] kv : params) {
			if (!kv[0].equals("sign")) {
				sorted.add(kv);
			}
		}
		sorted.sort((x, y) -> x[0].compareTo(y[0]));
		StringBuilder s = new StringBuilder();
		for (String[] kv : sorted) {
			String v = kv[1] == null || (emptyAsNull && kv[1].isEmpty()) ? "null" : kv[1];
			s.append(kv[0]).append('=').append(v).append('&');
		}
		s.append(appkey);
		return md5(s.toString()).toUpperCase(Locale.US);
	}

	static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", x & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Req request(HttpExchange ex) throws IOException {
		Req r = new Req();
		parseForm(ex.getRequestURI().getRawQuery(), r.params);
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (!(type != null && type.contains("json")) && !body.startsWith("{") && !body.startsWith("[")) {
			parseForm(body.trim(), r.params);
		}
		return r;
	}

	private static void parseForm(String s, List<String[]> out) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String part : s.split("&")) {
			if (part.isEmpty()) {
				continue;
			}
			int eq = part.indexOf('=');
			out.add(new String[] { decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? null : decode(part.substring(eq + 1)) });
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static void sendText(HttpExchange ex, int status, String type, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
	}

	/** Media: whole or, for "Range: bytes=a-b", partial (206); HEAD gets the headers only. */
	private static void sendBytes(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		int from = 0, to = bytes.length - 1;
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=") && range.indexOf(',') < 0) {
			String[] ab = range.substring(6).split("-", 2);
			int a = Catalogue.toInt(ab[0], -1), b = ab.length > 1 ? Catalogue.toInt(ab[1], to) : to;
			if (a >= 0 && a <= to) {
				from = a;
				to = Math.min(b, to);
				status = 206;
				ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if ("HEAD".equals(ex.getRequestMethod())) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(to - from + 1));
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, to - from + 1);
		ex.getResponseBody().write(bytes, from, to - from + 1);
	}
}
