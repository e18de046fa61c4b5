/*
 * Stand-in for the app's API server (part of fmserver, see ApiServer): the catalogue.
 * Loads the data file (stubs/server/data.json), keeps what users change (subscriptions,
 * favourites, play and download counts, deleted uploads, hot-word counts) and what they send
 * (reports, stat data, feedback, beacons), and builds the JSON each FmApi call reads
 * (the app's models: Program, DemandAudio, LiveAudio, LiveEpg, Card*, BannerData, ...).
 */
package fmserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Catalogue {

	/** A failed call: answered as {code, msg, data:null}. */
	static final class Fail extends Exception {
		private static final long serialVersionUID = 1L;
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	static final int BAD_PARAM = 1004;
	static final int NOT_FOUND = 2001;
	static final int NOT_OWNER = 2003;

	// ---- the data file ----

	static final class Data {
		List<App> apps;
		Version version;
		String timeZone;
		int pageSize;
		JsonObject startPage;
		List<Node> styleCategories;
		List<Node> contentCategories;
		List<Prog> programs;
		List<Special> specials;
		List<Province> provinces;
		List<Station> stations;
		Map<String, List<Slot>> schedules;
		List<CardDef> cards;
		List<BannerDef> banners;
		List<Board> hotLists;
		List<HotWord> hotWords;
		List<Message> messages;
		Map<String, Page> pages;
	}

	static final class App {
		String appid, appkey;
	}

	static final class Version {
		String current, forceVersion, downloadurl;
	}

	static final class Node {
		String id, nodeName, categoryType, logo;
		int nodeSort;
		List<Node> children;
	}

	static final class Prog {
		int id;
		String programName, shortName, compere, creator, programDetails, tags, programType, logo, ownerId;
		int isYss, playOrder, rank, subscribesNum, listenNum, downloadNum;
		long createTime;
		List<String> categories;
		List<Audio> audios;
		transient boolean deleted;
	}

	static final class Audio {
		int id, duration, episode, listenNum, downloadNum, oldId;
		String title, description, file, video;
		long createTime;
		transient Prog prog;
		transient boolean deleted;
	}

	static final class Special {
		int id;
		String specialTitle, specialSubTitle, specialDesc, logo, banner;
		List<Integer> audios;
	}

	static final class Province {
		String id, provinceName;
		List<String> cities;
	}

	static final class Station {
		int id, provinceId, hotNum, listenNum;
		String tvname, scope, city, logo, stream, video, schedule;
		boolean recommend;
	}

	static final class Slot {
		String beginTime, endTime, pname;
	}

	static final class CardDef {
		String id, cardTitle, type, sourceType, jumpType, showNum, showPlace, nodeId, category, auto;
		int sort;
		List<Integer> items;
	}

	static final class BannerDef {
		String redirectType, bannerTitle, img, target, categoryType, activityUrl;
	}

	static final class Board {
		String bdName;
		List<BoardItem> bdList;
	}

	static final class BoardItem {
		String id, topTitle, logo, rule, category;
	}

	static final class HotWord {
		String word;
		int count;
	}

	static final class Message {
		String to, userName, msgContent, headImg;
		long createTime;
	}

	static final class Page {
		String title, body;
	}

	// ---- loaded data and state ----

	final Data d;
	final ZoneId zone;
	final int pageSize;
	private final Map<Integer, Prog> progs = new LinkedHashMap<>();
	private final Map<Integer, Audio> audios = new LinkedHashMap<>();
	private final Map<Integer, Station> stations = new LinkedHashMap<>();
	private final Map<Integer, Special> specials = new LinkedHashMap<>();
	private final Map<String, Node> nodes = new LinkedHashMap<>();
	/** "u:userid" / "d:devicename" -> programme id -> {statusSub, time}. */
	private final Map<String, Map<Integer, long[]>> subs = new HashMap<>();
	/** "u:userid" (or "d:devicename" for guests) -> "objType:objId" -> {statusCol, time}. */
	private final Map<String, Map<String, long[]>> favs = new HashMap<>();
	private final Map<String, JsonArray> feedback = new LinkedHashMap<>();
	private final JsonArray records = new JsonArray();

	private Catalogue(Data d) {
		this.d = d;
		zone = ZoneId.of(d.timeZone == null ? "Asia/Shanghai" : d.timeZone);
		pageSize = d.pageSize > 0 ? d.pageSize : 10;
		for (Prog p : list(d.programs)) {
			progs.put(p.id, p);
			for (Audio a : list(p.audios)) {
				a.prog = p;
				audios.put(a.id, a);
			}
		}
		for (Station s : list(d.stations)) {
			stations.put(s.id, s);
		}
		for (Special s : list(d.specials)) {
			specials.put(s.id, s);
		}
		indexNodes(list(d.styleCategories));
		indexNodes(list(d.contentCategories));
	}

	static Catalogue load(Path file) {
		try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			return new Catalogue(new Gson().fromJson(in, Data.class));
		} catch (IOException e) {
			throw new IllegalStateException("cannot read the server's data file " + file.toAbsolutePath()
					+ " (run from the project root or set -Dfmserver.data=<path>)", e);
		}
	}

	private void indexNodes(List<Node> list) {
		for (Node n : list) {
			nodes.put(n.id, n);
			indexNodes(list(n.children));
		}
	}

	String appkey(String appid) {
		for (App a : list(d.apps)) {
			if (a.appid.equals(appid)) {
				return a.appkey;
			}
		}
		return null;
	}

	/** The stat beacon names no appid: whether the MD5 of the text and some app's appkey is that sign. */
	boolean signedByAnApp(String text, String sign) {
		for (App a : list(d.apps)) {
			if (ApiServer.md5(text + a.appkey).equals(sign)) {
				return true;
			}
		}
		return false;
	}

	// ---- home: cards, banners, start page ----

	synchronized JsonElement cardList() {
		JsonArray out = new JsonArray();
		for (CardDef c : list(d.cards)) {
			out.add(cardHeader(c));
		}
		return out;
	}

	/** cid = [{"id":"<cardId>"},...]; answers those cards, in that order, with their content. */
	synchronized JsonElement cardById(String cid) throws Fail {
		JsonArray out = new JsonArray();
		for (JsonElement e : jsonArray(cid, "cid")) {
			CardDef c = card(str(e, "id"));
			if (c == null) {
				continue;
			}
			JsonObject card = cardHeader(c);
			List<JsonObject> items = cardItems(c);
			String listName = cardListName(c);
			if (listName != null) {
				card.add(listName, array(items));
			}
			if (c.category != null && nodes.containsKey(c.category)) {
				Node n = nodes.get(c.category);
				JsonObject cat = o("id", n.id, "nodeName", n.nodeName, "nodeType", n.categoryType);
				if (listName != null) {
					cat.add(listName, array(items));
				}
				card.add("listCategory", cat);
			}
			out.add(card);
		}
		return out;
	}

	/** RecommendActivity: one card's content, paged; the element type follows the sourceType. */
	synchronized JsonElement cardDetails(String cid, String pagenum) throws Fail {
		CardDef c = card(cid);
		if (c == null) {
			throw new Fail(NOT_FOUND, "no card " + cid);
		}
		List<JsonObject> items = cardItems(c);
		return o("id", c.id, "cardListCount", items.size(), "cardList", array(page(items, pagenum)));
	}

	private CardDef card(String id) {
		for (CardDef c : list(d.cards)) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	private JsonObject cardHeader(CardDef c) {
		long latest = 0;
		for (JsonObject item : cardItems(c)) {
			if (item.has("updateTime")) {
				latest = Math.max(latest, item.get("updateTime").getAsLong());
			}
		}
		return o("id", c.id, "type", c.type, "sort", c.sort, "sourceType", c.sourceType, "jumpType", c.jumpType,
				"showNum", c.showNum, "cardTitle", c.cardTitle, "updateTime", String.valueOf(latest),
				"nodeId", c.nodeId == null ? "" : c.nodeId, "showPlace", c.showPlace == null ? "1" : c.showPlace);
	}

	private static String cardListName(CardDef c) {
		switch (c.sourceType) {
		case "1":
			return "listProgram";
		case "2":
			return "listTv";
		case "3":
			return "listSpecial";
		case "5":
			return "listReource";
		default:
			return null;
		}
	}

	private List<JsonObject> cardItems(CardDef c) {
		List<JsonObject> out = new ArrayList<>();
		switch (c.sourceType) {
		case "1":
			List<Prog> ps = new ArrayList<>();
			if (c.items != null) {
				for (int id : c.items) {
					Prog p = progs.get(id);
					if (p != null && !p.deleted) {
						ps.add(p);
					}
				}
			} else if (c.category != null) {
				ps = programsIn(c.category);
				ps.sort(Comparator.comparingInt(p -> p.rank));
			}
			for (Prog p : ps) {
				out.add(cardProgram(p));
			}
			break;
		case "2":
			for (int id : list(c.items)) {
				if (stations.containsKey(id)) {
					out.add(station(stations.get(id)));
				}
			}
			break;
		case "3":
			for (int id : list(c.items)) {
				if (specials.containsKey(id)) {
					out.add(special(specials.get(id)));
				}
			}
			break;
		case "5":
			List<Audio> as = new ArrayList<>();
			if ("latest".equals(c.auto)) {
				as = liveAudios(a -> true);
				as.sort(Comparator.comparingLong((Audio a) -> a.createTime).reversed());
				as = new ArrayList<>(as.subList(0, Math.min(15, as.size())));
			} else {
				for (int id : list(c.items)) {
					Audio a = audios.get(id);
					if (a != null && !a.deleted && !a.prog.deleted) {
						as.add(a);
					}
				}
			}
			for (Audio a : as) {
				out.add(audio(a));
			}
			break;
		default:
			break;
		}
		return out;
	}

	synchronized JsonElement banners() {
		JsonArray out = new JsonArray();
		for (BannerDef b : list(d.banners)) {
			JsonObject j = o("img640_292", b.img, "redirectType", b.redirectType, "redirectId", b.target,
					"bannerTitle", b.bannerTitle, "categoryType", b.categoryType == null ? "" : b.categoryType,
					"activityUrl", b.activityUrl == null ? "" : b.activityUrl);
			if ("1".equals(b.redirectType) && audios.containsKey(toInt(b.target, -1))) {
				j.add("resourceInfo", audio(audios.get(toInt(b.target, -1))));
			}
			if ("3".equals(b.redirectType) && stations.containsKey(toInt(b.target, -1))) {
				Station s = stations.get(toInt(b.target, -1));
				j.add("tvDetails", o("tvinfo", station(s), "tvepg", nowNext(s)));
			}
			out.add(j);
		}
		return out;
	}

	synchronized JsonElement startPage() {
		return d.startPage == null ? new JsonObject() : d.startPage.deepCopy();
	}

	// ---- categories and programme lists ----

	synchronized JsonElement category() {
		return o("list", array(List.of(o("channelContent", nodeArray(list(d.styleCategories))),
				o("channelContent", nodeArray(list(d.contentCategories))))));
	}

	private static JsonArray nodeArray(List<Node> list) {
		JsonArray out = new JsonArray();
		for (Node n : list) {
			out.add(node(n));
		}
		return out;
	}

	private static JsonObject node(Node n) {
		return o("id", n.id, "nodeName", n.nodeName, "nodeLogo", n.logo, "mitaoLogo", n.logo,
				"categoryType", n.categoryType, "isChild", list(n.children).isEmpty() ? "0" : "1", "nodeSort", n.nodeSort);
	}

	synchronized JsonElement secondCategory(String prid) throws Fail {
		Node parent = nodes.get(prid);
		if (parent == null) {
			throw new Fail(NOT_FOUND, "no category " + prid);
		}
		List<Node> children = new ArrayList<>(list(parent.children));
		children.sort(Comparator.comparingInt(n -> n.nodeSort));
		return nodeArray(children);
	}

	/** listtype 1 recommended (editor's rank), 2 newest (last update), 3 hottest (listens). */
	synchronized JsonElement programList(String cid, String pagenum, String listtype) throws Fail {
		List<Prog> ps = programsIn(cid);
		String key;
		switch (listtype == null ? "" : listtype) {
		case "1":
			ps.sort(Comparator.comparingInt(p -> p.rank));
			key = "reList";
			break;
		case "2":
			ps.sort(Comparator.comparingLong(this::updateTime).reversed());
			key = "newList";
			break;
		case "3":
			ps.sort(Comparator.comparingInt((Prog p) -> p.listenNum).reversed());
			key = "hotList";
			break;
		default:
			throw new Fail(BAD_PARAM, "listtype must be 1, 2 or 3");
		}
		return o(key + "Count", ps.size(), key, programs(page(ps, pagenum)));
	}

	/** Programmes filed under the category or any category below it. */
	private List<Prog> programsIn(String categoryId) {
		Set<String> ids = new HashSet<>();
		collect(nodes.get(categoryId), ids);
		List<Prog> out = new ArrayList<>();
		for (Prog p : progs.values()) {
			if (!p.deleted && !Collections.disjoint(ids, list(p.categories))) {
				out.add(p);
			}
		}
		return out;
	}

	private static void collect(Node n, Set<String> ids) {
		if (n != null) {
			ids.add(n.id);
			for (Node c : list(n.children)) {
				collect(c, ids);
			}
		}
	}

	synchronized JsonElement programDetail(String pid) throws Fail {
		return program(prog(pid));
	}

	synchronized JsonElement programSingle(String pid, String pagenum, String listorder) throws Fail {
		Prog p = prog(pid);
		List<Audio> as = audiosOf(p, !"asc".equals(listorder));
		// a book's detail numbers its episodes in tabs of 50, one page a tab
		return o("count", as.size(), "list", audioArray(page(as, pagenum, p.isYss == 1 ? 50 : pageSize)));
	}

	/**
	 * The player's list around an audio: dir "0" from rid on, "1" after rid, "2" before rid; in the
	 * programme's play order, at most num audios.
	 */
	synchronized JsonElement playListByDirection(String rid, String dir, String pid, String num) throws Fail {
		Audio at = audios.get(toInt(rid, -1));
		Prog p = progs.get(toInt(pid, -1));
		if (p == null && at != null) {
			p = at.prog;
		}
		if (p == null || p.deleted) {
			throw new Fail(NOT_FOUND, "no programme " + pid);
		}
		List<Audio> as = audiosOf(p, p.playOrder == 2);
		int i = at == null ? -1 : as.indexOf(at);
		int n = Math.max(1, toInt(num, 20));
		List<Audio> out;
		if ("2".equals(dir)) {
			out = as.subList(Math.max(0, i - n), Math.max(0, i));
		} else {
			int from = i < 0 ? 0 : ("1".equals(dir) ? i + 1 : i);
			out = as.subList(Math.min(from, as.size()), Math.min(from + n, as.size()));
		}
		return o("resourceList", audioArray(out));
	}

	synchronized JsonElement resourceDetailsOld(String rid) throws Fail {
		Set<Integer> old = new HashSet<>();
		for (JsonElement e : jsonArray(rid, "rid")) {
			old.add(e.getAsInt());
		}
		JsonArray out = new JsonArray();
		for (Audio a : liveAudios(a -> a.oldId != 0 && old.contains(a.oldId))) {
			out.add(audio(a));
		}
		return out;
	}

	// ---- topics ----

	synchronized JsonElement specialList(String page) {
		List<JsonObject> all = new ArrayList<>();
		for (Special s : specials.values()) {
			all.add(special(s));
		}
		return o("specialCount", all.size(), "specialList", array(page(all, page)));
	}

	synchronized JsonElement specialDetail(String sid, String pagenum) throws Fail {
		Special s = specials.get(toInt(sid, -1));
		if (s == null) {
			throw new Fail(NOT_FOUND, "no topic " + sid);
		}
		List<Audio> as = specialAudios(s);
		return o("id", s.id, "specialTitle", s.specialTitle, "specialDesc", s.specialDesc, "img640_640", s.logo,
				"androidLogo", s.logo, "resourceNum", String.valueOf(as.size()), "resourceList", audioArray(page(as, pagenum)));
	}

	private List<Audio> specialAudios(Special s) {
		List<Audio> out = new ArrayList<>();
		for (int id : list(s.audios)) {
			Audio a = audios.get(id);
			if (a != null && !a.deleted && !a.prog.deleted) {
				out.add(a);
			}
		}
		return out;
	}

	// ---- hot lists and search ----

	synchronized JsonElement hotPlay() {
		JsonArray out = new JsonArray();
		for (Board b : list(d.hotLists)) {
			JsonArray items = new JsonArray();
			for (BoardItem i : list(b.bdList)) {
				StringBuilder desc = new StringBuilder();
				List<Prog> top = board(i);
				for (int k = 0; k < Math.min(2, top.size()); k++) {
					desc.append(k == 0 ? "" : "  ").append(k + 1).append('.').append(top.get(k).programName);
				}
				items.add(o("id", i.id, "img100_100", i.logo, "androidLogo", i.logo, "topTitle", i.topTitle,
						"topDesc", desc.toString()));
			}
			out.add(o("bdName", b.bdName, "bdList", items));
		}
		return out;
	}

	synchronized JsonElement hotDetailPlay(String lbid, String pagenum) throws Fail {
		for (Board b : list(d.hotLists)) {
			for (BoardItem i : list(b.bdList)) {
				if (i.id.equals(lbid)) {
					List<Prog> ps = board(i);
					return o("programListCount", ps.size(), "programList", programs(page(ps, pagenum)));
				}
			}
		}
		throw new Fail(NOT_FOUND, "no hot list " + lbid);
	}

	/** A hot list's ranking: rule listen / subscribe / book / category. */
	private List<Prog> board(BoardItem i) {
		List<Prog> ps;
		if ("category".equals(i.rule)) {
			ps = programsIn(i.category);
		} else {
			ps = new ArrayList<>();
			for (Prog p : progs.values()) {
				if (!p.deleted && (!"book".equals(i.rule) || "2".equals(p.programType))) {
					ps.add(p);
				}
			}
		}
		if ("subscribe".equals(i.rule)) {
			ps.sort(Comparator.comparingInt(this::subscribers).reversed());
		} else {
			ps.sort(Comparator.comparingInt((Prog p) -> p.listenNum).reversed());
		}
		return ps;
	}

	synchronized JsonElement searchHot() {
		List<HotWord> words = new ArrayList<>(list(d.hotWords));
		words.sort(Comparator.comparingInt((HotWord w) -> w.count).reversed());
		JsonArray detail = new JsonArray();
		for (HotWord w : words) {
			detail.add(o("hotWord", w.word));
		}
		return array(List.of(o("detailList", detail)));
	}

	/** searchtype 1: programmes whose name holds the keyword; 2: audios whose title holds it. */
	synchronized JsonElement search(String keyword, String pagenum, String searchtype) throws Fail {
		String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
		if (k.isEmpty()) {
			throw new Fail(BAD_PARAM, "keyword is empty");
		}
		for (HotWord w : list(d.hotWords)) {
			if (w.word.toLowerCase(Locale.ROOT).equals(k)) {
				w.count++;
			}
		}
		if ("2".equals(searchtype)) {
			List<Audio> as = liveAudios(a -> a.title.toLowerCase(Locale.ROOT).contains(k));
			return o("resourceCount", as.size(), "resource", audioArray(page(as, pagenum)));
		}
		List<Prog> ps = new ArrayList<>();
		for (Prog p : progs.values()) {
			if (!p.deleted && p.programName.toLowerCase(Locale.ROOT).contains(k)) {
				ps.add(p);
			}
		}
		return o("programCount", ps.size(), "program", programs(page(ps, pagenum)));
	}

	// ---- live radio ----

	/** type 1 recommended, 2 hot, 3 local / 5 one province (pid = province id), 4 national, 6 network. */
	synchronized JsonElement liveList(String pagenum, String type, String pid) {
		List<Station> ss = new ArrayList<>();
		for (Station s : stations.values()) {
			boolean in;
			switch (type == null ? "" : type) {
			case "1":
				in = s.recommend;
				break;
			case "3":
			case "5":
				in = "province".equals(s.scope) && String.valueOf(s.provinceId).equals(pid);
				break;
			case "4":
				in = "national".equals(s.scope);
				break;
			case "6":
				in = "network".equals(s.scope);
				break;
			default:
				in = true;
				break;
			}
			if (in) {
				ss.add(s);
			}
		}
		if ("2".equals(type)) {
			ss.sort(Comparator.comparingInt((Station s) -> s.hotNum).reversed());
		}
		List<JsonObject> out = new ArrayList<>();
		for (Station s : page(ss, pagenum)) {
			out.add(station(s));
		}
		return o("count", ss.size(), "list", array(out));
	}

	synchronized JsonElement liveCityList() {
		JsonArray out = new JsonArray();
		for (Province p : list(d.provinces)) {
			JsonArray cities = new JsonArray();
			for (String c : list(p.cities)) {
				cities.add(c);
			}
			out.add(o("id", p.id, "provinceName", p.provinceName, "cities", cities));
		}
		return out;
	}

	synchronized JsonElement tvInfo(String tvid) throws Fail {
		Station s = station(tvid);
		List<Slot> slots = slots(s);
		int now = nowIndex(slots);
		JsonArray epg = new JsonArray();
		for (int i = 0; i < slots.size(); i++) {
			Slot t = slots.get(i);
			epg.add(o("id", s.id * 100 + i, "tvid", s.id, "pname", t.pname, "beginTime", t.beginTime, "endTime", t.endTime,
					"playing", i == now ? "1" : "0", "logo", s.logo, "epgLogp", s.logo));
		}
		return o("tvepg", epg);
	}

	synchronized JsonElement tvDetails(String tvid) throws Fail {
		Station s = station(tvid);
		return o("tvinfo", station(s), "tvepg", nowNext(s));
	}

	private Station station(String tvid) throws Fail {
		Station s = stations.get(toInt(tvid, -1));
		if (s == null) {
			throw new Fail(NOT_FOUND, "no station " + tvid);
		}
		return s;
	}

	private List<Slot> slots(Station s) {
		return d.schedules == null || s.schedule == null ? List.of() : list(d.schedules.get(s.schedule));
	}

	/** The slot playing now (beginTime <= now < endTime, "24:00" ends the day), or -1. */
	private int nowIndex(List<Slot> slots) {
		String now = LocalTime.now(zone).toString().substring(0, 5);
		for (int i = 0; i < slots.size(); i++) {
			Slot t = slots.get(i);
			String end = "00:00".equals(t.endTime) ? "24:00" : t.endTime;
			if (t.beginTime.compareTo(now) <= 0 && now.compareTo(end) < 0) {
				return i;
			}
		}
		return -1;
	}

	private JsonObject nowNext(Station s) {
		List<Slot> slots = slots(s);
		int i = nowIndex(slots);
		if (i < 0) {
			return o("tvid", s.id, "nowEpg", "", "nextEpg", "", "nowStartTime", "", "nextStartTime", "");
		}
		Slot now = slots.get(i), next = slots.get((i + 1) % slots.size());
		return o("id", s.id * 100 + i, "tvid", s.id, "pname", now.pname, "beginTime", now.beginTime, "endTime", now.endTime,
				"playing", "1", "nowEpg", now.pname, "nowStartTime", now.beginTime, "nextEpg", next.pname,
				"nextStartTime", next.beginTime);
	}

	// ---- subscriptions, favourites, updates ----

	/** data = [{"objType":"1","objId":"<pid>","statusSub":"1"|"4"}]; kept per user and per device. */
	synchronized JsonElement changeSub(String userid, String devicename, String data) throws Fail {
		int n = 0;
		long now = now();
		for (JsonElement e : jsonArray(data, "data")) {
			int pid = toInt(str(e, "objId"), -1);
			int status = toInt(str(e, "statusSub"), -1);
			if (!progs.containsKey(pid) || (status != 1 && status != 4)) {
				continue;
			}
			for (String key : keys(userid, devicename, true)) {
				subs.computeIfAbsent(key, x -> new LinkedHashMap<>()).put(pid, new long[] { status, now });
			}
			n++;
		}
		return new JsonPrimitive(n);
	}

	synchronized JsonElement mySubscription(String userid) {
		JsonArray out = new JsonArray();
		if (userid == null || userid.isEmpty()) {
			return out;
		}
		for (Map.Entry<Integer, long[]> e : subs.getOrDefault("u:" + userid, Map.of()).entrySet()) {
			JsonObject p = program(progs.get(e.getKey()));
			p.addProperty("subStatus", e.getValue()[0]);
			p.addProperty("subCreateTime", e.getValue()[1]);
			out.add(p);
		}
		return out;
	}

	synchronized JsonElement subListByDevicename(String devicename) {
		JsonArray out = new JsonArray();
		for (Map.Entry<Integer, long[]> e : subs.getOrDefault("d:" + devicename, Map.of()).entrySet()) {
			if (e.getValue()[0] == 1 && !progs.get(e.getKey()).deleted) {
				JsonObject p = program(progs.get(e.getKey()));
				p.addProperty("subStatus", 1);
				p.addProperty("subCreateTime", e.getValue()[1]);
				out.add(p);
			}
		}
		return o("list", out);
	}

	/** data = [{"objType":"1"|"2","objId":"..","statusCol":"1"|"2"}]; 1 on-demand audio, 2 station. */
	synchronized JsonElement changeCollect(String userid, String devicename, String data) throws Fail {
		int n = 0;
		long now = now();
		for (JsonElement e : jsonArray(data, "data")) {
			String type = str(e, "objType");
			int id = toInt(str(e, "objId"), -1);
			int status = toInt(str(e, "statusCol"), -1);
			boolean known = "1".equals(type) ? audios.containsKey(id) : "2".equals(type) && stations.containsKey(id);
			if (!known || (status != 1 && status != 2)) {
				continue;
			}
			for (String key : keys(userid, devicename, false)) {
				favs.computeIfAbsent(key, x -> new LinkedHashMap<>()).put(type + ":" + id, new long[] { status, now });
			}
			n++;
		}
		return new JsonPrimitive(n);
	}

	synchronized JsonElement myFavorites(String userid) {
		JsonArray out = new JsonArray();
		if (userid == null || userid.isEmpty()) {
			return out;
		}
		for (Map.Entry<String, long[]> e : favs.getOrDefault("u:" + userid, Map.of()).entrySet()) {
			String[] key = e.getKey().split(":");
			int id = Integer.parseInt(key[1]);
			JsonObject j = "1".equals(key[0]) ? audio(audios.get(id)) : station(stations.get(id));
			j.addProperty("objectType", Integer.parseInt(key[0]));
			j.addProperty("favStatus", e.getValue()[0]);
			j.addProperty("favCreateTime", e.getValue()[1]);
			out.add(j);
		}
		return out;
	}

	/** Subscriptions go under the user and the device; favourites under the user, else the device. */
	private static List<String> keys(String userid, String devicename, boolean both) {
		List<String> keys = new ArrayList<>();
		boolean user = userid != null && !userid.isEmpty();
		if (user) {
			keys.add("u:" + userid);
		}
		if ((both || !user) && devicename != null && !devicename.isEmpty()) {
			keys.add("d:" + devicename);
		}
		return keys;
	}

	/** data = [{"pid":".."}]: 1 when one of them has an audio newer than uptime (seconds), else 0. */
	synchronized JsonElement isResourceUpdate(String uptime, String data) throws Fail {
		long since = toLong(uptime, 0);
		for (JsonElement e : jsonArray(data, "data")) {
			Prog p = progs.get(toInt(str(e, "pid"), -1));
			if (p != null && !p.deleted && updateTime(p) > since) {
				return new JsonPrimitive(1);
			}
		}
		return new JsonPrimitive(0);
	}

	/** data = [{"id":".."}]: each programme's newest audios and its last update time. */
	synchronized JsonElement updateResourceList(String data) throws Fail {
		JsonArray out = new JsonArray();
		for (JsonElement e : jsonArray(data, "data")) {
			Prog p = progs.get(toInt(str(e, "id"), -1));
			if (p == null || p.deleted) {
				continue;
			}
			List<Audio> as = audiosByTime(p);
			out.add(o("programId", p.id, "operateTime", updateTime(p),
					"resourceList", audioArray(as.subList(0, Math.min(3, as.size())))));
		}
		return out;
	}

	/** data = [{"pid":123},...] (from the query string): each programme's audio count. */
	synchronized JsonElement resourceNum(String data) throws Fail {
		JsonArray out = new JsonArray();
		for (JsonElement e : jsonArray(data, "data")) {
			Prog p = progs.get(toInt(str(e, "pid"), -1));
			if (p != null) {
				out.add(o("pid", String.valueOf(p.id), "resourceCount", String.valueOf(p.deleted ? 0 : audiosOf(p, false).size())));
			}
		}
		return out;
	}

	// ---- a user's uploads ----

	/** gettype 1: the user's programmes; 2: the audios in them. */
	synchronized JsonElement myPublish(String userid, String pagenum, String gettype) {
		List<Prog> mine = new ArrayList<>();
		for (Prog p : progs.values()) {
			if (!p.deleted && p.ownerId != null && p.ownerId.equals(userid)) {
				mine.add(p);
			}
		}
		JsonObject out = o("listProgramCount", 0, "listProgram", new JsonArray(), "listResourceCount", 0, "listResource", new JsonArray());
		if ("2".equals(gettype)) {
			List<Audio> as = liveAudios(a -> mine.contains(a.prog));
			as.sort(Comparator.comparingLong((Audio a) -> a.createTime).reversed());
			out.addProperty("listResourceCount", as.size());
			out.add("listResource", audioArray(page(as, pagenum)));
		} else {
			List<JsonObject> ps = new ArrayList<>();
			for (Prog p : page(mine, pagenum)) {
				ps.add(cardProgram(p));
			}
			out.addProperty("listProgramCount", mine.size());
			out.add("listProgram", array(ps));
		}
		return out;
	}

	synchronized JsonElement resourceList(String userid, String pid, String pagenum, String listorder) throws Fail {
		Prog p = prog(pid);
		if (p.ownerId == null || !p.ownerId.equals(userid)) {
			throw new Fail(NOT_OWNER, "programme " + pid + " is not uploaded by " + userid);
		}
		List<Audio> as = audiosOf(p, !"asc".equals(listorder));
		return o("count", as.size(), "list", audioArray(page(as, pagenum)));
	}

	/** data = [{"objId":"..","type":2|1}] (2 programme, 1 audio): deletes the user's own uploads. */
	synchronized JsonElement ugcOperate(String userid, String data) throws Fail {
		List<Runnable> deletes = new ArrayList<>();
		for (JsonElement e : jsonArray(data, "data")) {
			int id = toInt(str(e, "objId"), -1);
			String type = str(e, "type");
			Prog owner;
			if ("2".equals(type)) {
				Prog p = progs.get(id);
				owner = p;
				deletes.add(() -> p.deleted = true);
			} else {
				Audio a = audios.get(id);
				owner = a == null ? null : a.prog;
				deletes.add(() -> a.deleted = true);
			}
			if (owner == null || owner.deleted || owner.ownerId == null || !owner.ownerId.equals(userid)) {
				throw new Fail(NOT_OWNER, "not an upload of " + userid + ": " + e);
			}
		}
		deletes.forEach(Runnable::run);
		record("ugcOperate", o("userid", userid, "data", data));
		return new JsonPrimitive(deletes.size());
	}

	// ---- messages, version, records ----

	/** Messages to everybody (to "") and to this user, newest first. */
	synchronized JsonElement msgList(String userid, String page) {
		List<Message> ms = new ArrayList<>();
		for (Message m : list(d.messages)) {
			if (m.to == null || m.to.isEmpty() || m.to.equals(userid)) {
				ms.add(m);
			}
		}
		ms.sort(Comparator.comparingLong((Message m) -> m.createTime).reversed());
		List<JsonObject> out = new ArrayList<>();
		for (Message m : page(ms, page)) {
			out.add(o("userName", m.userName, "msgContent", m.msgContent, "headImgBig", m.headImg,
					"createTime", String.valueOf(m.createTime)));
		}
		return o("count", String.valueOf(ms.size()), "list", array(out));
	}

	/** isCurrent "1" when the version sent is not older than the current one, else "2". */
	synchronized JsonElement checkVersion(String version) throws Fail {
		if (version == null || version.isEmpty()) {
			throw new Fail(BAD_PARAM, "version is missing");
		}
		boolean old = compareVersions(version, d.version.current) < 0;
		return o("isCurrent", old ? "2" : "1", "currentVersion", d.version.current,
				"downloadurl", old ? d.version.downloadurl : "", "forceVersion", d.version.forceVersion);
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(i < x.length ? toInt(x[i].replaceAll("\\D", ""), 0) : 0,
					i < y.length ? toInt(y[i].replaceAll("\\D", ""), 0) : 0);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/** jd = [{"programId","resourceId","userId","createTime","reason"}]. */
	synchronized JsonElement report(String jd) throws Fail {
		JsonArray items = jsonArray(jd, "jd");
		for (JsonElement e : items) {
			record("report", e.getAsJsonObject());
		}
		return new JsonPrimitive(items.size());
	}

	/**
	 * statData = [{"statType":1 play|2 download,"statNum":n,"stateCat":1 on-demand|2 live,"objId":id}]
	 * (a single object is taken too); plays and downloads are added to the counts shown.
	 */
	synchronized JsonElement saveData(String statData) throws Fail {
		JsonElement parsed = json(statData, "statData");
		JsonArray items = parsed.isJsonArray() ? parsed.getAsJsonArray() : array(List.of(parsed.getAsJsonObject()));
		for (JsonElement e : items) {
			JsonObject s = e.getAsJsonObject();
			int type = toInt(str(s, "statType"), 0), num = Math.max(1, toInt(str(s, "statNum"), 1));
			int cat = toInt(str(s, "stateCat"), 0), id = toInt(str(s, "objId"), -1);
			if (cat == 2 && stations.containsKey(id) && type == 1) {
				stations.get(id).listenNum += num;
			} else if (cat == 1 && audios.containsKey(id)) {
				Audio a = audios.get(id);
				if (type == 1) {
					a.listenNum += num;
					a.prog.listenNum += num;
				} else if (type == 2) {
					a.downloadNum += num;
					a.prog.downloadNum += num;
				}
			}
			record("saveData", s);
		}
		return new JsonPrimitive(items.size());
	}

	/** A feedback message; answers the conversation so far. */
	synchronized JsonElement feedback(String conversation, String userid, String content) throws Fail {
		if (content == null || content.isEmpty()) {
			throw new Fail(BAD_PARAM, "content is empty");
		}
		String key = conversation == null || conversation.isEmpty() ? "default" : conversation;
		JsonObject reply = o("type", "user_reply", "content", content, "userid", userid == null ? "" : userid, "createTime", now());
		feedback.computeIfAbsent(key, k -> new JsonArray()).add(reply);
		record("feedback", o("conversation", key, "reply", reply));
		return feedback.get(key).deepCopy();
	}

	synchronized void record(String kind, JsonObject what) {
		records.add(o("kind", kind, "time", now(), "data", what));
	}

	synchronized JsonArray records() {
		return records.deepCopy();
	}

	/** A web page of the data file (banner activity, message links, comments). */
	synchronized String page(String name, String query) {
		Page p = d.pages == null ? null : d.pages.get(name);
		if (p == null) {
			return null;
		}
		String title = escape(p.title) + (query == null ? "" : " (" + escape(query) + ")");
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
				+ "</h1><p>" + p.body + "</p></body></html>";
	}

	// ---- the app's models ----

	private JsonObject program(Prog p) {
		List<Audio> as = audiosOf(p, false);
		long update = updateTime(p);
		JsonObject j = o("id", p.id, "programName", p.programName, "shortName", p.shortName, "compere", p.compere,
				"creator", p.creator, "operator", "", "programDetails", p.programDetails, "reProgramDetails", p.programDetails,
				"tags", p.tags, "programType", p.programType, "programStatus", "1", "sortRank", String.valueOf(p.rank),
				"isYss", p.isYss, "playOrder", p.playOrder, "thumbnail", p.logo, "programLogo", p.logo,
				"sourceDetails", "", "resourceNum", as.size(), "resourceCreateTime", update == 0 ? "" : String.valueOf(update),
				"subscribesNum", subscribers(p), "subscribesNumShow", subscribers(p), "listenNum", p.listenNum,
				"listenNumShow", p.listenNum, "downloadNum", p.downloadNum, "downloadNumShow", p.downloadNum,
				"collectionNum", collectors(p), "collectionNumShow", collectors(p), "conversationNum", 0, "videoViewNum", 0,
				"createTime", p.createTime, "updateTime", update, "crTime", (int) p.createTime, "timestamp", (int) update,
				"cons", 0, "isDefault", 0);
		images(j, p.logo);
		return j;
	}

	private JsonArray programs(List<Prog> ps) {
		JsonArray out = new JsonArray();
		for (Prog p : ps) {
			out.add(program(p));
		}
		return out;
	}

	/** DemandAudio; its fields also fill CardResource (numbers read as numeric strings there). */
	private JsonObject audio(Audio a) {
		Prog p = a.prog;
		JsonObject stream = o("filePath", a.file, "audioStream", "64", "size", Media.WAV_SIZE, "isDefault", 1);
		JsonObject j = o("id", a.id, "title", a.title, "reTitle", a.title, "programId", p.id, "programName", p.programName,
				"reProgramName", p.programName, "audiolist", array(List.of(stream)), "duration", a.duration,
				"listenNumShow", String.valueOf(a.listenNum), "downloadNumShow", String.valueOf(a.downloadNum),
				"collectNumShow", String.valueOf(collectors("1:" + a.id)), "leadNumShow", "0", "compere", p.compere,
				"creator", p.creator, "operator", "", "source", "米淘FM", "tags", p.tags,
				"description", a.description == null ? "" : a.description, "programLogo", p.logo, "focusMap", p.logo,
				"reSmallPictureUrl", p.logo, "videoUrl", a.video == null ? "" : a.video, "isVideo", a.video == null ? 0 : 1,
				"episode", a.episode, "sourceSort", a.episode, "watchingNum", 0, "crTime", (int) a.createTime,
				"createTime", a.createTime, "updateTime", a.createTime, "publishTime", a.createTime,
				"oldResourceId", a.oldId, "isYss", String.valueOf(p.isYss));
		images(j, p.logo);
		return j;
	}

	private JsonArray audioArray(List<Audio> as) {
		JsonArray out = new JsonArray();
		for (Audio a : as) {
			out.add(audio(a));
		}
		return out;
	}

	/** CardProgram: a programme shown by its newest audio. */
	private JsonObject cardProgram(Prog p) {
		List<Audio> as = audiosByTime(p);
		Audio a = as.isEmpty() ? null : as.get(0);
		JsonArray streams = new JsonArray();
		if (a != null) {
			streams.add(o("filePath", a.file));
		}
		JsonObject j = o("id", String.valueOf(p.id), "resourceid", a == null ? 0 : a.id,
				"duration", String.valueOf(a == null ? 0 : a.duration), "audiolist", streams, "title", a == null ? "" : a.title,
				"programName", p.programName, "recProgramName", p.shortName, "programLogo", p.logo, "compere", p.compere,
				"isYss", String.valueOf(p.isYss), "videoUrl", a == null || a.video == null ? "" : a.video,
				"isVideo", a == null || a.video == null ? 0 : 1, "sourceSort", p.rank, "watchingNum", 0,
				"listenNumShow", String.valueOf(p.listenNum), "downloadNumShow", String.valueOf(p.downloadNum),
				"collectNumShow", String.valueOf(collectors(p)), "updateTime", updateTime(p));
		images(j, p.logo);
		return j;
	}

	/** LiveAudio, with the CardTv and banner tvinfo spellings of the same fields. */
	private JsonObject station(Station s) {
		JsonObject epg = nowNext(s);
		String video = s.video == null ? "" : s.video;
		JsonObject j = o("id", s.id, "tvname", s.tvname, "tvName", s.tvname, "reTvName", s.tvname,
				"androidstream", s.stream, "androidStream", s.stream, "iosstream", s.stream, "androidtvurl", video,
				"iostvurl", video, "tvlogo", s.logo, "tvLogo", s.logo, "pid", s.provinceId, "city", s.city == null ? "" : s.city,
				"hotNum", s.hotNum, "sortNum", String.valueOf(s.id), "listenNum", s.listenNum,
				"listenNumShow", String.valueOf(s.listenNum), "collectNum", collectors("2:" + s.id),
				"collectNumShow", String.valueOf(collectors("2:" + s.id)), "nowEpg", epg.get("nowEpg"),
				"nextEpg", epg.get("nextEpg"), "nowStartTime", epg.get("nowStartTime"),
				"nextStartTime", epg.get("nextStartTime"), "updateTime", now());
		images(j, s.logo);
		return j;
	}

	/** CardSpecial; also the topic list's items. */
	private JsonObject special(Special s) {
		List<Audio> as = specialAudios(s);
		long update = 0, listens = 0, downloads = 0;
		for (Audio a : as) {
			update = Math.max(update, a.createTime);
			listens += a.listenNum;
			downloads += a.downloadNum;
		}
		JsonObject j = o("id", String.valueOf(s.id), "specialTitle", s.specialTitle, "reSpecialTitle", s.specialTitle,
				"specialSubTitle", s.specialSubTitle, "reSpecialSubTitle", s.specialSubTitle, "specialDesc", s.specialDesc,
				"reSpecialDesc", s.specialDesc, "androidLogo", s.logo, "recommendLogo", s.logo,
				"listenNumShow", String.valueOf(listens), "downloadNumShow", String.valueOf(downloads), "updateTime", update);
		images(j, s.logo);
		j.addProperty("img640_292", s.banner);
		return j;
	}

	private static void images(JsonObject j, String url) {
		for (String k : new String[] { "img100_100", "img180_240", "img194_194", "img297_194", "img370_370", "img640_640",
				"smallPictureUrl", "middlePictureUrl", "bigPictureUrl" }) {
			j.addProperty(k, url);
		}
	}

	// ---- computed values ----

	private Prog prog(String pid) throws Fail {
		Prog p = progs.get(toInt(pid, -1));
		if (p == null || p.deleted) {
			throw new Fail(NOT_FOUND, "节目不存在 (no programme " + pid + ")");
		}
		return p;
	}

	/** The programme's audios by episode, newest episode first when desc. */
	private List<Audio> audiosOf(Prog p, boolean desc) {
		List<Audio> as = new ArrayList<>();
		for (Audio a : list(p.audios)) {
			if (!a.deleted) {
				as.add(a);
			}
		}
		as.sort(Comparator.comparingInt(a -> a.episode));
		if (desc) {
			Collections.reverse(as);
		}
		return as;
	}

	private List<Audio> audiosByTime(Prog p) {
		List<Audio> as = audiosOf(p, false);
		as.sort(Comparator.comparingLong((Audio a) -> a.createTime).reversed());
		return as;
	}

	private List<Audio> liveAudios(Predicate<Audio> filter) {
		List<Audio> out = new ArrayList<>();
		for (Audio a : audios.values()) {
			if (!a.deleted && !a.prog.deleted && filter.test(a)) {
				out.add(a);
			}
		}
		return out;
	}

	private long updateTime(Prog p) {
		long t = 0;
		for (Audio a : audiosOf(p, false)) {
			t = Math.max(t, a.createTime);
		}
		return t;
	}

	/** The data file's base count plus the devices subscribed now. */
	private int subscribers(Prog p) {
		int n = p.subscribesNum;
		for (Map.Entry<String, Map<Integer, long[]>> e : subs.entrySet()) {
			long[] s = e.getValue().get(p.id);
			if (e.getKey().startsWith("d:") && s != null && s[0] == 1) {
				n++;
			}
		}
		return n;
	}

	private int collectors(String key) {
		int n = 0;
		for (Map<String, long[]> m : favs.values()) {
			long[] f = m.get(key);
			if (f != null && f[0] == 1) {
				n++;
			}
		}
		return n;
	}

	private int collectors(Prog p) {
		int n = 0;
		for (Audio a : audiosOf(p, false)) {
			n += collectors("1:" + a.id);
		}
		return n;
	}

	private <T> List<T> page(List<T> all, String pagenum) {
		return page(all, pagenum, pageSize);
	}

	private <T> List<T> page(List<T> all, String pagenum, int size) {
		int p = Math.max(1, toInt(pagenum, 1));
		int from = Math.min(all.size(), (p - 1) * size);
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	// ---- helpers ----

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static JsonElement json(String text, String name) throws Fail {
		try {
			JsonElement e = text == null ? null : JsonParser.parseString(text);
			if (e == null || e.isJsonNull()) {
				throw new Fail(BAD_PARAM, name + " is missing");
			}
			return e;
		} catch (RuntimeException e) {
			throw new Fail(BAD_PARAM, name + " is not JSON: " + text);
		}
	}

	private static JsonArray jsonArray(String text, String name) throws Fail {
		JsonElement e = json(text, name);
		if (!e.isJsonArray()) {
			throw new Fail(BAD_PARAM, name + " must be a JSON array");
		}
		return e.getAsJsonArray();
	}

	private static String str(JsonElement e, String key) {
		if (!e.isJsonObject()) {
			return null;
		}
		JsonElement v = e.getAsJsonObject().get(key);
		return v == null || v.isJsonNull() ? null : v.getAsString();
	}

	static int toInt(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	private static long toLong(String s, long dflt) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	private static <T> List<T> list(List<T> l) {
		return l == null ? List.of() : l;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static JsonObject o(Object... kv) {
		JsonObject j = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			JsonElement e;
			if (v == null) {
				e = new JsonPrimitive("");
			} else if (v instanceof JsonElement) {
				e = (JsonElement) v;
			} else if (v instanceof Number) {
				e = new JsonPrimitive((Number) v);
			} else if (v instanceof Boolean) {
				e = new JsonPrimitive((Boolean) v);
			} else {
				e = new JsonPrimitive(v.toString());
			}
			j.add((String) kv[i], e);
		}
		return j;
	}

	static JsonArray array(List<? extends JsonElement> items) {
		JsonArray out = new JsonArray();
		for (JsonElement e : items) {
			out.add(e);
		}
		return out;
	}
}
