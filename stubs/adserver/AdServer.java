// Stand-in for the offer wall's ad server: balances in memory, the offers it is given ({name, package, download address, reward}).
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AdServer {
	private HttpServer server;
	private String[][] offers;
	private Map<String, Integer> balances = new HashMap<>();
	private Set<String> rewarded = new HashSet<>();

	public AdServer(int port, String[][] offers) throws IOException {
		this.offers = offers;
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				URI uri = exchange.getRequestURI();
				byte[] reply = ("<Result>" + answer(uri.getPath().substring(1), uri.getQuery()) + "</Result>").getBytes("UTF-8");
				exchange.sendResponseHeaders(200, reply.length);
				exchange.getResponseBody().write(reply);
				exchange.close();
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private String answer(String action, String query) {
		Map<String, String> parameters = new HashMap<>();
		for (String parameter : query.split("&"))
			parameters.put(parameter.split("=")[0], parameter.split("=")[1]);
		String app = parameters.get("app_id"), reply = "<Success>true</Success>";
		int balance = balances.getOrDefault(app, 0), amount = 0;
		if (action.equals("Offers")) {
			for (String[] offer : offers)
				reply += "<Offer><Name>" + offer[0] + "</Name><Package>" + offer[1] + "</Package><Url>" + offer[2] + "</Url><Reward>" + offer[3] + "</Reward></Offer>";
			return reply;
		}
		if (action.equals("ActivityFeedback")) {
			for (String[] offer : offers)
				if (offer[1].equals(parameters.get("package")) && rewarded.add(app + "/" + offer[1]))
					amount = Integer.parseInt(offer[3]);
			if (amount == 0)
				return "<Success>false</Success><Message>No reward</Message>";
			reply += "<ReceiveAmount>" + amount + "</ReceiveAmount><ServerOrderID>" + rewarded.size() + "</ServerOrderID><AppID>" + app + "</AppID>";
		} else if (!action.equals("GetAmount"))
			amount = Integer.parseInt(parameters.get("amount")) * (action.equals("SpendAmount") ? -1 : 1);
		if (balance + amount < 0)
			return "<Success>false</Success><Message>Balance " + balance + " is below " + -amount + "</Message>";
		balances.put(app, balance + amount);
		return reply + "<CurrencyName>coins</CurrencyName><TotalAmount>" + (balance + amount) + "</TotalAmount>";
	}
}
