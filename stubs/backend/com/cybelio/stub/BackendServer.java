/*
 * Stand-in for the app's own server, which can't be had here. It answers
 * MobileHandlerElectionApp.ashx from the rows of stubs/backend/data.xml that match each request,
 * takes feedback photos at UploadFeedbackImage.ashx, and serves the picture files in
 * stubs/backend/pictures. Feedback, photos and GCM registrations it receives are kept in memory
 * and printed, so a run can read them back. The host name of a request is ignored, so the app's
 * fixed addresses reach it through the JVM's proxy setting.
 *
 * Start: java stubs/backend/com/cybelio/stub/BackendServer.java [port]
 */
package com.cybelio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BackendServer {

	public final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();

	private final HttpServer server;
	private final Document data;
	private final File pictures;

	public BackendServer(int port, File folder) throws Exception {
		data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(folder, "data.xml"));
		pictures = new File(folder, "pictures").getCanonicalFile();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		BackendServer backend = new BackendServer(port, new File("stubs/backend"));
		System.out.println("Backend stand-in on 127.0.0.1:" + backend.port());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			Map<String, String> params = form(ex.getRequestURI().getRawQuery());
			if (path.endsWith("/UploadFeedbackImage.ashx")) {
				uploads.put(params.get("FileName"), body);
				System.out.println("photo received: " + params.get("FileName") + " (" + body.length + " bytes)");
				send(ex, 200, "OK".getBytes(StandardCharsets.UTF_8));
			} else if (path.endsWith("/MobileHandlerElectionApp.ashx")) {
				params.putAll(form(new String(body, StandardCharsets.UTF_8)));
				String answer = answer(params);
				send(ex, answer == null ? 400 : 200, (answer == null ? "unknown key" : answer).getBytes(StandardCharsets.UTF_8));
			} else {
				File file = new File(pictures, path.replaceFirst("^/[^/]*/", "")).getCanonicalFile();
				if (file.isFile() && file.getPath().startsWith(pictures.getPath())) {
					send(ex, 200, Files.readAllBytes(file.toPath()));
				} else {
					send(ex, 404, new byte[0]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, new byte[0]);
		}
	}

	/** The answer for one request to the handler, or null for a key it doesn't know. */
	private String answer(Map<String, String> p) {
		String key = String.valueOf(p.get("key"));
		String district = p.get("districtid");
		switch (key) {
		case "getAllState":
			return rows("State", row -> true, "state_id", "state_name");
		case "getAllDistrictByStateId":
			return rows("District", field("state_id", p.get("stateid")), "district_id", "district_name");
		case "getAllACByDistrictId":
			return rows("AC", field("district_id", district), "AcId", "ACNo", "ACName", "district_id");
		case "getAllPollingBoothWithLatLong":
			return rows("Booth", field("district_id", district), "PBID", "BoothNumber", "BoothName", "Area", "ACNo",
					"AcId", "district_id", "ACName", "Latitude", "Longtitude");
		case "getContactList":
			return rows("Contact", field("district_id", district), "cid", "Nameof_Contact", "Designation", "ContactNo",
					"district_id");
		case "getNews":
			return rows("News", field("district_id", district), "title", "Message", "Time", "ThumbImage", "Image");
		case "News List":
			return rows("News", row -> true, "title", "Message", "ThumbImage", "Image", "time=Time");
		case "searchvoter":
			Predicate<Element> match;
			if (p.get("voterid") != null) {
				String voterId = p.get("voterid").trim();
				match = row -> text(row, "EpicNo").equalsIgnoreCase(voterId);
			} else {
				String name = String.valueOf(p.get("name")).trim().toLowerCase();
				match = field("AcId", p.get("acid"))
						.and(row -> (text(row, "FirstName") + " " + text(row, "LastName")).toLowerCase().contains(name));
			}
			return rows("Voter", field("district_id", district).and(match), "EpicNo", "FirstName", "LastName",
					"FHName", "DOB", "Address", "Gender", "BoothNumber", "BoothName", "Area", "Latitude", "Longtitude",
					"Photo");
		case "getAd":
			return rows("Ad", row -> true, "url", "title", "image");
		case "register":
		case "unregister":
			registrations.add(p);
			System.out.println(key + " received: " + p);
			return "OK";
		case "saveFeedback":
			feedbacks.add(p);
			System.out.println("feedback received: " + p);
			return "OK";
		default:
			return null;
		}
	}

	private static Predicate<Element> field(String name, String value) {
		return row -> text(row, name).equals(String.valueOf(value).trim());
	}

	/**
	 * The matching rows of one kind as Table1 elements. A field written "out=in" is sent as out
	 * with the value of in.
	 */
	private String rows(String kind, Predicate<Element> match, String... fields) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<NewDataSet>\n");
		NodeList nodes = data.getDocumentElement().getElementsByTagName(kind);
		for (int i = 0; i < nodes.getLength(); i++) {
			Element row = (Element) nodes.item(i);
			if (!match.test(row)) {
				continue;
			}
			xml.append("  <Table1>");
			for (String field : fields) {
				String[] names = field.split("=");
				String value = text(row, names[names.length - 1]);
				xml.append('<').append(names[0]).append('>').append(escape(value)).append("</").append(names[0]).append('>');
			}
			xml.append("</Table1>\n");
		}
		return xml.append("</NewDataSet>\n").toString();
	}

	private static String text(Element row, String name) {
		NodeList n = row.getElementsByTagName(name);
		return n.getLength() == 0 ? "" : n.item(0).getTextContent().trim();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Map<String, String> form(String encoded) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (encoded == null || encoded.isEmpty()) {
			return map;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return map;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
