/*
 * Runs one blocking page request for the sound list and parses the JSON answer into MediaFile rows
 * that hold a server id, a name and an address. It waits on the network, so it cannot run on the
 * main thread. Results and failures go to the owning SoundLoader's callback on the thread that
 * runs this, unless the loader was cancelled in the meantime.
 */
package app.collage.media.loader;

import android.net.Uri;

import com.ralviria.slideshowmaker.zimi.Data.Glob;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.collage.model.MediaFile;

/**
 * Fetches one page of the sound list: GET Glob.API_SOUND with list, type, key and page, answered with
 * {"page":n,"totalPages":n,"data":[{"id","name","url"}]}. A failure ends in onLoadFinished.
 */
public class LoadRunnable implements Runnable {
    public final SoundLoader loader;
    public final String listId;
    public final String mediaType;
    public final String searchKey;
    public final int page;

    public LoadRunnable(SoundLoader loader, String listId, String mediaType, String searchKey, int page) {
        this.loader = loader;
        this.listId = listId;
        this.mediaType = mediaType;
        this.searchKey = searchKey;
        this.page = page;
    }

    @Override
    public void run() {
        // type and page are always sent. list and key are added only when they are non-null, so a
        // null searchKey asks for the unfiltered list.
        Uri.Builder uri = Uri.parse(Glob.API_SOUND).buildUpon().appendQueryParameter("type", mediaType)
                .appendQueryParameter("page", String.valueOf(page));
        if (listId != null) {
            uri.appendQueryParameter("list", listId);
        }
        if (searchKey != null) {
            uri.appendQueryParameter("key", searchKey);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
            StringBuilder body = new StringBuilder();
            // Lines are joined without separators, which leaves the JSON unchanged.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line);
                }
            }
            JSONObject answer = new JSONObject(body.toString());
            JSONArray data = answer.getJSONArray("data");
            ArrayList<MediaFile> files = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject sound = data.getJSONObject(i);
                MediaFile file = new MediaFile();
                file.serverId = sound.getString("id");
                file.name = sound.getString("name");
                file.url = sound.getString("url");
                files.add(file);
            }
            if (!loader.cancelled) {
                // The page numbers passed on are the server's own, not this.page.
                loader.callback.onPageLoaded(files, answer.getInt("page"), answer.getInt("totalPages"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!loader.cancelled) {
                loader.callback.onLoadFinished();
            }
        }
    }
}
