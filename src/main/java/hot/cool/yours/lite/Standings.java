/*
 * Shows a standings table in a WebView, built from a page fetched over the network, with a copy
 * kept in the default shared preferences. onCreate creates the WebView and starts an HtmlLoadTask.
 * getStandings tries a fresh fetch and falls back to the cached copy. getWebView and
 * saveStandingsFor give outside code access to the view and the cache.
 */
package hot.cool.yours.lite;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.DateFormat;

import org.jsoup.Connection.Response;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import unnamed.HtmlLoadTask;

public class Standings extends Activity {

	SharedPreferences prefs = null;
	private WebView webView;

	public static WebView getWebView(Standings standings) {
		return standings.webView;
	}

	/**
	 * Returns null when nothing has been cached or the read throws.
	 */
	private String readCachedStandings() {
		String html = null;
		try {
			html = prefs.getString("STANDINGS", null);
		} catch (Exception ex) {
		}
		return html;
	}

	public static boolean saveStandingsFor(Standings standings, String html) {
		return standings.saveStandings(html);
	}

	private boolean saveStandings(String html) {
		boolean standingsSaved = false;
		try {
			standingsSaved = prefs.edit().putString("STANDINGS", html).commit();
		} catch (Exception ex) {
		}
		return standingsSaved;
	}

	/**
	 * Returns null on a non-200 reply, an IOException or a NullPointerException. Returns an empty
	 * string when no element has class standings or its inner HTML is empty. Otherwise it returns
	 * a full page: a meta tag echoing the reply's content type, the last-update time, a hint line
	 * and the table HTML.
	 */
	private String fetchStandings() {
		String standings = null;
		StringBuffer html = new StringBuffer();
		try {
			// Blocking network call on the calling thread with a 10 second timeout;
			// ignoreHttpErrors lets the status check below handle error codes instead of an
			// exception.
			Response response = Jsoup.connect(getString(R.string.stand_url)).timeout(10000).userAgent("Mozilla/5.0").ignoreContentType(true).ignoreHttpErrors(true).execute();
			if (response.statusCode() != HttpURLConnection.HTTP_OK) {
				return standings;
			}
			Document doc = response.parse();
			Elements ranks = doc.getElementsByClass("standings");
			if (ranks != null) {
				String data = ranks.html();
				if (data != null && data.length() > 0) {
					html.append("<html>");
					html.append("<head>");
					html.append("<meta http-equiv=\"Content-Type\" content=\"");
					html.append(response.contentType());
					html.append("\">");
					html.append("</head>");
					html.append("<body>");
					html.append(getString(R.string.stand_lastupdate));
					html.append(" ");
					html.append("<b>");
					html.append(DateFormat.getInstance().format(System.currentTimeMillis()));
					html.append("</b>");
					html.append("<br>");
					html.append(getString(R.string.stand_click_links));
					html.append("<br>");
					html.append("<br>");
					html.append(data);
					html.append("</body>");
					html.append("</html>");
				}
			}
		} catch (IOException io) {
			return standings;
		} catch (NullPointerException npe) {
			return standings;
		}
		standings = html.toString();
		return standings;
	}

	/**
	 * An empty string counts as a result, so the cache is read only when the fetch returns null.
	 */
	public static String getStandings(Standings standings) {
		final String s = standings.fetchStandings();
		if (s != null) {
			return s;
		}
		return standings.readCachedStandings();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		webView = new WebView(this);
		setContentView(webView);
		// From Honeycomb on, the task runs on the shared thread pool executor; older platforms use
		// execute().
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			new HtmlLoadTask(this).executeOnExecutor(HtmlLoadTask.THREAD_POOL_EXECUTOR);
		} else {
			new HtmlLoadTask(this).execute();
		}
	}
}
