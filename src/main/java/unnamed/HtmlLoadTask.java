/*
 * Runs Standings.getStandings off the UI thread and shows its result in the Standings web view: a
 * loading page first, then the returned HTML, which is also handed to saveStandingsFor.
 */
package unnamed;

import android.os.AsyncTask;

import hot.cool.yours.lite.R;
import hot.cool.yours.lite.Standings;

public final class HtmlLoadTask extends AsyncTask {
    final Standings standings;

    public HtmlLoadTask(Standings standings) {
        super();
        this.standings = standings;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return Standings.getStandings(standings);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        // A null result skips saving and loads a single-space URL in place of the HTML.
        if (obj != null) {
            Standings.saveStandingsFor(standings, (String) obj);
            // The fixed base URL lets relative links in the returned HTML resolve.
            Standings.getWebView(standings).loadDataWithBaseURL("http://www.sochi2014.com", (String) obj, "text/html", "utf-8", null);
        } else {
            Standings.getWebView(standings).loadUrl(" ");
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        Standings.getWebView(standings).loadDataWithBaseURL(null, "<html><body><table width=\"100%\" height=\"100%\"><tr><td style=\"font-size:200%;\" align=\"center\" valign=\"center\"><b>" + standings.getString(R.string.loading) + "</b></td></tr></table></body></html>", "text/html", "utf-8", null);
    }
}
