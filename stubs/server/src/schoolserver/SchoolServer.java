/*
 * Stand-in for the school's SOAP server, which can't be had here. A small HTTP server on this
 * machine that answers the .NET-style SOAP 1.1 calls of the app on any path, dispatching on the
 * method name, and serves the plain-HTTP files the app fetches. Every answer is computed from an
 * embedded H2 database made at start from schema.sql and seed.sql (a demo school).
 */
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class SchoolServer {

	/** A SOAP method: answers a String (the whole result) or a List of rows (field → value). */
	public interface Method {
		Object answer(Map<String, String> params) throws Exception;
	}

	/** A plain-HTTP file: answers the bytes for the request's query string, or null for 404. */
	public interface File {
		byte[] get(String query) throws Exception;
	}

	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	private final Map<String, Method> methods = new HashMap<>();
	private final Map<String, File> files = new HashMap<>();
	private final HttpServer http;
	public final Db db;

	private SchoolServer(int port) throws Exception {
		db = Db.create();
		Methods.registerAll(this);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a server with a fresh database on the port given (0: any free port). */
	public static SchoolServer start(int port) throws Exception {
		return new SchoolServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** Points the app's calls at this server through the JVM's http.proxyHost / http.proxyPort. */
	public SchoolServer pointAppHere() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		return this;
	}

	public void stop() {
		http.stop(0);
		db.close();
	}

	public void method(String name, Method method) {
		methods.put(name, method);
	}

	/** Registers a plain-HTTP file by its path, matched without regard to case. */
	public void file(String path, File file) {
		files.put(path.toLowerCase(), file);
	}

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "text/xml; charset=utf-8";
		byte[] body;
		try {
			if ("POST".equals(ex.getRequestMethod())) {
				body = soap(ex.getRequestBody().readAllBytes());
			} else {
				File file = files.get(ex.getRequestURI().getPath().toLowerCase());
				body = file == null ? null : file.get(ex.getRequestURI().getRawQuery());
				type = ex.getRequestURI().getPath().endsWith(".sqlite") ? "application/octet-stream" : "text/html";
				if (body == null) {
					status = 404;
					body = "Not Found".getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			status = 500;
			body = fault(e.toString()).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private byte[] soap(byte[] request) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(request)).getDocumentElement();
		Element call = firstChild(firstChild(env, "Body"), null);
		String name = call.getLocalName();
		Map<String, String> params = new LinkedHashMap<>();
		for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element p = (Element) n;
				boolean nil = "true".equals(p.getAttributeNS(XSI, "nil")) || "true".equals(p.getAttributeNS(XSI, "null"));
				params.put(p.getLocalName().trim(), nil ? null : p.getTextContent());
			}
		}
		Method method = methods.get(name);
		if (method == null)
			throw new IllegalArgumentException("No such method: " + name);
		return envelope(name, method.answer(params)).getBytes(StandardCharsets.UTF_8);
	}

	private static Element firstChild(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
				return (Element) n;
		throw new IllegalArgumentException("No " + localName + " in the request");
	}

	@SuppressWarnings("unchecked")
	private static String envelope(String name, Object answer) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
		sb.append('<').append(name).append("Response xmlns=\"http://tempuri.org/\"><").append(name).append("Result>");
		if (answer instanceof List) {
			for (Map<String, String> row : (List<Map<String, String>>) answer) {
				sb.append("<Row>");
				for (Map.Entry<String, String> field : row.entrySet())
					sb.append('<').append(field.getKey()).append('>').append(escape(field.getValue()))
							.append("</").append(field.getKey()).append('>');
				sb.append("</Row>");
			}
		} else {
			sb.append(escape(String.valueOf(answer)));
		}
		sb.append("</").append(name).append("Result></").append(name).append("Response></soap:Body></soap:Envelope>");
		return sb.toString();
	}

	private static String fault(String text) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(text)
				+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
	}

	private static String escape(String s) {
		if (s == null)
			return "";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Runs the server alone, on the port of the setting school.server.port (default 8099). */
	public static void main(String[] args) throws Exception {
		SchoolServer server = start(Integer.getInteger("school.server.port", 8099));
		System.out.println("School server stand-in on 127.0.0.1:" + server.port());
	}
}
