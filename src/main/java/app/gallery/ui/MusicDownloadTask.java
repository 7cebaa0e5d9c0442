/*
 * doInBackground fetches the url with an HttpURLConnection off the main thread, and onPostExecute
 * then runs on the main thread and writes whatever doInBackground returned into
 * MainActivity.musicJson. A successful read yields the body text. Any exception, including the
 * IOException that getInputStream raises for an HTTP error status, yields null, which then
 * overwrites any earlier musicJson.
 */
package app.gallery.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.ralviria.slideshowmaker.zimi.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the text at url in the background and stores it in the static MainActivity.musicJson.
 */
public class MusicDownloadTask extends AsyncTask<Void, Void, String> {

    public final MainActivity activity;
    public final String url;

    public MusicDownloadTask(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        // Declared before the try so the finally block can disconnect it; it stays null if the URL
        // is malformed.
        HttpURLConnection httpurlconnection = null;
        try {
            httpurlconnection = (HttpURLConnection) new URL(url).openConnection();
            StringBuilder stringbuilder = new StringBuilder();
            BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(httpurlconnection.getInputStream()));
            String line;
            while ((line = bufferedreader.readLine()) != null) {
                // readLine drops line endings, so "\n" is added back, and trim then removes the
                // final one: the lines "{" and "}" give "{\n}".
                stringbuilder.append(line + "\n");
            }
            Log.d("event---", "videostatusmaker_getmusic_success");
            return stringbuilder.toString().trim();
        } catch (Exception exception) {
            Log.d("event---", "videostatusmaker_getmusic_fail");
            return null;
        } finally {
            // Disconnecting releases the connection, its socket and the stream the reader reads.
            if (httpurlconnection != null) {
                httpurlconnection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        MainActivity.musicJson = result;
    }
}
