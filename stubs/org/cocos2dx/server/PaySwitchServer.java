/*
 * 替身：支付开关服务器（HBPay 访问的 servletService），游戏服务器在此无法获得。
 * 用JDK自带的HTTP服务器在本机回答 GET，按 appKey（给了 channelNo 时连同它）从 stubs/payswitch.properties 取出JSON；
 * 不认识的 appKey 回答含 "error" 的内容。
 */
package org.cocos2dx.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PaySwitchServer {
	public static final String PATH = "/company/servletService!service";
	private final Properties mData = new Properties();

	public PaySwitchServer(String dataFile) throws IOException {
		Reader reader = new InputStreamReader(new FileInputStream(dataFile), "UTF-8");
		mData.load(reader);
		reader.close();
	}

	//在 127.0.0.1 的空闲端口启动，返回服务地址
	public String start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
				String key = query.get("appKey");
				if (query.containsKey("channelNo")) {
					// With channelNo but no appKey, the key becomes the text "null." plus the
					// channel, not null, so it is still looked up.
					key = key + "." + query.get("channelNo");
				}
				String json = key == null ? null : mData.getProperty(key);
				if (json == null) {
					json = "{\"error\":\"unknown appKey\"}";
				}
				byte[] body = json.getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		// Port 0 lets the system pick; the chosen port is read back here.
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	private static Map<String, String> parseQuery(String query) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (query == null) {
			return map;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}
}
