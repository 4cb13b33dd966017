// A stand-in for the office's server: answers the app's requests on loopback from the
// data file it reads at construction and from what it has been sent (kept in memory,
// uploaded photos on disk under the store folder).
package forestserver;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import fi.iki.elonen.NanoHTTPD;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForestServer extends NanoHTTPD {
	private static final String JSON = "application/json; charset=utf-8";

	private final JSONObject data;
	private final File dataDir;
	private final File storeDir;
	private final Map<String, List<JSONObject>> fixes = new HashMap<>();
	private final Map<String, List<JSONObject>> photos = new HashMap<>();
	private final Map<String, List<JSONObject>> opinions = new HashMap<>();

	public ForestServer(int port, File dataFile, File storeDir) throws IOException, JSONException {
		super("127.0.0.1", port);
		this.data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8"));
		this.dataDir = dataFile.getAbsoluteFile().getParentFile();
		this.storeDir = storeDir;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + getListeningPort() + "/";
	}

	public synchronized List<JSONObject> fixes(String userId) {
		return new ArrayList<>(list(fixes, userId));
	}

	public synchronized List<JSONObject> photos(String userId) {
		return new ArrayList<>(list(photos, userId));
	}

	public synchronized List<JSONObject> opinions(String userId) {
		return new ArrayList<>(list(opinions, userId));
	}

	private static List<JSONObject> list(Map<String, List<JSONObject>> store, String userId) {
		List<JSONObject> l = store.get(userId);
		if (l == null) {
			l = new ArrayList<>();
			store.put(userId, l);
		}
		return l;
	}

	@Override
	public Response serve(IHTTPSession session) {
		try {
			Map<String, String> files = new HashMap<>();
			if (session.getMethod() == Method.POST) {
				// NanoHTTPD reads form bodies and multipart text parts as US-ASCII unless the request names a charset
				String type = session.getHeaders().get("content-type");
				if (type != null && !type.contains("charset")) {
					session.getHeaders().put("content-type", type + "; charset=utf-8");
				}
				session.parseBody(files);
			}
			Map<String, String> p = new HashMap<>();
			for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
				String v = e.getValue().isEmpty() ? null : e.getValue().get(0);
				// NanoHTTPD keeps a multipart text part that names a Content-Type (android-async-http's text/plain) as a file
				if (v == null && files.containsKey(e.getKey())) {
					String f = files.get(e.getKey());
					v = f.isEmpty() ? "" : new String(Files.readAllBytes(new File(f).toPath()), "UTF-8");
				}
				p.put(e.getKey(), v);
			}
			String path = session.getUri().substring(1);
			switch (path) {
			case "login": return login(p);
			case "searchAttendance": return searchAttendance(p.get("userId"));
			case "notice": return json(new JSONObject().put("response", "notice").put("notice", data.getJSONArray("notices")));
			case "searchPhoto": return searchPhoto(p.get("user_id"));
			case "sendOpinion": return sendOpinion(p);
			case "searchOpinion": return searchOpinion(p.get("userId"));
			case "searchDirection": return searchDirection();
			case "update": return update();
			case "uploadPhoto": return uploadPhoto(p, files.get("photo"));
			case "uploadLocation": return uploadLocation(p);
			}
			if (path.startsWith("photos/")) {
				String name = path.substring("photos/".length());
				return serveFile(new File(storeDir, name), name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
			}
			if (path.startsWith("notes/") && path.endsWith(".html")) {
				return note(path.substring("notes/".length(), path.length() - ".html".length()));
			}
			if (path.startsWith("files/") && path.substring("files/".length()).equals(updateInfo().getString("file"))) {
				return serveFile(updateFile(), "application/octet-stream");
			}
			return notFound();
		} catch (Exception e) {
			return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, JSON, "{\"error\":" + JSONObject.quote(e.toString()) + "}");
		}
	}

	private Response login(Map<String, String> p) throws JSONException {
		JSONArray users = data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject u = users.getJSONObject(i);
			if (u.getString("userName").equals(p.get("userName")) && u.getString("password").equals(p.get("password"))) {
				JSONObject r = new JSONObject().put("state", "0").put("userId", u.getString("userId"))
						.put("orgId", u.getString("orgId")).put("frequency", u.getString("frequency"));
				if (u.has("tip")) {
					r.put("tip", u.getString("tip"));
				}
				return json(r);
			}
		}
		return json(new JSONObject().put("state", "用户名或密码错误"));
	}

	private synchronized Response searchAttendance(String userId) throws JSONException {
		TreeMap<String, List<JSONObject>> days = new TreeMap<>(Collections.reverseOrder());
		for (JSONObject f : list(fixes, userId)) {
			String day = f.getString("time").substring(0, 10);
			if (!days.containsKey(day)) {
				days.put(day, new ArrayList<JSONObject>());
			}
			days.get(day).add(f);
		}
		String today = now("yyyy-MM-dd");
		String todayDistance = "0.0";
		int monthlyDays = 0;
		JSONArray rows = new JSONArray();
		for (Map.Entry<String, List<JSONObject>> e : days.entrySet()) {
			String distance = String.valueOf((double) Math.round(distance(e.getValue())));
			rows.put(new JSONObject().put("date", e.getKey()).put("distance", distance));
			if (e.getKey().equals(today)) {
				todayDistance = distance;
			}
			if (e.getKey().startsWith(today.substring(0, 7))) {
				monthlyDays++;
			}
		}
		return json(new JSONObject().put("response", "searchAttendance").put("todayDistance", todayDistance)
				.put("monthlyDays", String.valueOf(monthlyDays)).put("list", rows));
	}

	private static double distance(List<JSONObject> day) throws JSONException {
		List<JSONObject> sorted = new ArrayList<>(day);
		Collections.sort(sorted, (a, b) -> a.optString("time").compareTo(b.optString("time")));
		double sum = 0;
		for (int i = 1; i < sorted.size(); i++) {
			double lat1 = Math.toRadians(Double.parseDouble(sorted.get(i - 1).getString("latitude")));
			double lon1 = Math.toRadians(Double.parseDouble(sorted.get(i - 1).getString("longitude")));
			double lat2 = Math.toRadians(Double.parseDouble(sorted.get(i).getString("latitude")));
			double lon2 = Math.toRadians(Double.parseDouble(sorted.get(i).getString("longitude")));
			double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
					+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
			sum += 2 * 6371000 * Math.asin(Math.sqrt(h));
		}
		return sum;
	}

	private synchronized Response searchPhoto(String userId) throws Exception {
		TreeMap<String, JSONArray> days = new TreeMap<>(Collections.reverseOrder());
		List<JSONObject> l = list(photos, userId);
		for (int i = l.size() - 1; i >= 0; i--) {
			JSONObject ph = l.get(i);
			String day = ph.getString("date");
			String url = baseUrl() + "photos/" + userId + "/" + day + "/";
			String name = URLEncoder.encode(ph.getString("name"), "UTF-8").replace("+", "%20");
			if (!days.containsKey(day)) {
				days.put(day, new JSONArray());
			}
			days.get(day).put(new JSONObject().put("category", "巡护照片").put("description", ph.getString("shotPlace"))
					.put("liturl", url + "thumb_" + name).put("name", ph.getString("name"))
					.put("uploadtime", ph.getString("uploadtime")).put("url", url + name));
		}
		JSONArray groups = new JSONArray();
		for (Map.Entry<String, JSONArray> e : days.entrySet()) {
			groups.put(new JSONObject().put("date", e.getKey()).put("list", e.getValue()));
		}
		return json(new JSONObject().put("response", "searchPhoto").put("photos", groups));
	}

	private synchronized Response sendOpinion(Map<String, String> p) throws JSONException {
		String title = p.get("title");
		String content = p.get("content");
		if (title == null || title.isEmpty() || content == null || content.isEmpty()) {
			return json(new JSONObject().put("state", "标题或内容为空"));
		}
		list(opinions, p.get("userId")).add(new JSONObject().put("title", title).put("date", now("yyyy-MM-dd HH:mm:ss")).put("content", content));
		return json(new JSONObject().put("state", "0"));
	}

	private synchronized Response searchOpinion(String userId) throws JSONException {
		List<JSONObject> l = new ArrayList<>(list(opinions, userId));
		Collections.reverse(l);
		return json(new JSONObject().put("response", "searchOpinion").put("opinions", new JSONArray(l)));
	}

	private Response searchDirection() throws JSONException {
		JSONArray notes = data.getJSONArray("notes");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < notes.length(); i++) {
			JSONObject n = notes.getJSONObject(i);
			rows.put(new JSONObject().put("title", n.getString("title")).put("url", baseUrl() + "notes/" + n.getString("id") + ".html"));
		}
		return json(new JSONObject().put("response", "searchDirection").put("list", rows));
	}

	private Response note(String id) throws JSONException {
		JSONArray notes = data.getJSONArray("notes");
		for (int i = 0; i < notes.length(); i++) {
			JSONObject n = notes.getJSONObject(i);
			if (n.getString("id").equals(id)) {
				String title = n.getString("title");
				return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8",
						"<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body><h1>"
								+ title + "</h1>\n" + n.getString("body") + "\n</body></html>\n");
			}
		}
		return notFound();
	}

	private JSONObject updateInfo() throws JSONException {
		return data.getJSONObject("update");
	}

	private File updateFile() throws JSONException {
		File f = new File(dataDir, updateInfo().getString("file"));
		return f.exists() ? f : new File("stubs/server", updateInfo().getString("file"));
	}

	private Response update() throws JSONException {
		JSONObject u = updateInfo();
		return json(new JSONObject().put("response", "update").put("version", u.getString("version"))
				.put("url", baseUrl() + "files/" + u.getString("file")).put("force", u.getString("force")));
	}

	private Response uploadPhoto(Map<String, String> p, String temp) throws Exception {
		if (temp == null) {
			return json(new JSONObject().put("error", "没有收到照片"));
		}
		String name = p.get("photo") == null ? "" : new File(p.get("photo")).getName();
		if (name.isEmpty()) {
			name = "photo_" + System.currentTimeMillis() + ".jpg";
		}
		String userId = p.get("userId");
		String day = now("yyyy-MM-dd");
		File dir = new File(new File(storeDir, userId), day);
		dir.mkdirs();
		File photo = new File(dir, name);
		Files.copy(new File(temp).toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		thumbnail(photo, new File(dir, "thumb_" + name));
		synchronized (this) {
			list(photos, userId).add(new JSONObject().put("date", day).put("name", name).put("shotPlace", p.get("shotPlace") == null ? "" : p.get("shotPlace"))
					.put("uploadtime", now("yyyy-MM-dd HH:mm:ss")).put("file", photo.getAbsolutePath()));
		}
		return json(new JSONObject().put("state", "0"));
	}

	// A real smaller image under Robolectric's native graphics; a byte copy where android.graphics is not usable.
	private static void thumbnail(File photo, File thumb) throws IOException {
		try {
			Bitmap b = BitmapFactory.decodeFile(photo.getPath());
			if (b != null) {
				float scale = Math.min(1f, 200f / Math.max(b.getWidth(), b.getHeight()));
				Bitmap t = Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * scale)),
						Math.max(1, Math.round(b.getHeight() * scale)), true);
				try (OutputStream out = new FileOutputStream(thumb)) {
					if (t.compress(thumb.getName().toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, out)) {
						return;
					}
				}
			}
		} catch (Throwable e) {
			// fall back to a copy
		}
		Files.copy(photo.toPath(), thumb.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	private Response uploadLocation(Map<String, String> p) throws JSONException {
		List<JSONObject> got = new ArrayList<>();
		try {
			JSONArray a = new JSONArray(p.get("locations"));
			for (int i = 0; i < a.length(); i++) {
				JSONObject f = a.getJSONObject(i);
				got.add(new JSONObject().put("time", f.getString("time")).put("longitude", f.getString("longitude")).put("latitude", f.getString("latitude")));
			}
		} catch (Exception e) {
			got = null;
		}
		if (p.get("userId") == null || got == null) {
			return newFixedLengthResponse(Response.Status.BAD_REQUEST, JSON, new JSONObject().put("state", "参数错误").toString());
		}
		synchronized (this) {
			list(fixes, p.get("userId")).addAll(got);
		}
		return json(new JSONObject().put("state", "0"));
	}

	private static Response serveFile(File f, String type) throws IOException, JSONException {
		if (!f.isFile()) {
			return notFound();
		}
		return newFixedLengthResponse(Response.Status.OK, type, new FileInputStream(f), f.length());
	}

	private static Response json(JSONObject o) {
		return newFixedLengthResponse(Response.Status.OK, JSON, o.toString());
	}

	private static Response notFound() throws JSONException {
		return newFixedLengthResponse(Response.Status.NOT_FOUND, JSON, new JSONObject().put("error", "not found").toString());
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
