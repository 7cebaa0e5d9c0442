/*
 * Shares the video in three steps. It first checks whether com.whatsapp is installed by asking
 * PackageManager for its package info. If so, it asks MediaScannerConnection to scan
 * activity.videoPath and builds the send intent only inside the scan callback, using the content
 * URI the scanner returns. Without the package, a long toast is shown, and there is no scan or
 * intent. The intent is pinned to WhatsApp with setPackage. If WhatsApp still cannot take it, the
 * failure is caught and reported by a toast posted to the UI thread.
 */
package app.editor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralviria.slideshowmaker.zimi.R;
import com.dordavia.VideoPreviewActivity;

/**
 * Shares the video at activity.videoPath directly with WhatsApp, with a message and a store link.
 */
public class WhatsappShareListener implements View.OnClickListener {

    public final VideoPreviewActivity activity;

    public WhatsappShareListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("event---","videostatusmaker_share_wp");
        boolean installed = false;
        String whatsappPackage = "com.whatsapp";
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; its return
            // value is ignored, since only success matters.
            activity.getPackageManager().getPackageInfo(whatsappPackage, PackageManager.GET_META_DATA);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (installed) {
            // A null MIME type array lets the scanner infer the type from the file extension. If
            // the scan fails, uri is null and the intent carries no stream.
            MediaScannerConnection.scanFile(
                    activity,
                    new String[]{activity.videoPath},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.putExtra(
                                    Intent.EXTRA_TEXT,
                                    activity.getResources().getString(R.string.share_msg)
                                            + "\n" + activity.getResources().getString(R.string.app_name)
                                            + "\nhttps://play.google.com/store/apps/details?id="
                                            + activity.getPackageName()
                            );
                            intent.setType("text/plain");
                            intent.setType("video/*");
                            // setPackage limits resolution to WhatsApp, so no chooser appears, and
                            // an unresolvable intent throws the ActivityNotFoundException caught
                            // below.
                            intent.setPackage("com.whatsapp");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            // FLAG_ACTIVITY_NEW_DOCUMENT opens the started activity as its own
                            // entry in the recent tasks list.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            try {
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // The scan calls back on a worker thread; a toast needs the main one.
                                activity.runOnUiThread(() -> Toast.makeText(
                                        activity,
                                        "whatsapp have not been installed.",
                                        Toast.LENGTH_SHORT
                                ).show());
                            }
                        }
                    }

            );
        } else {

            // Runs on the click's thread, so the toast can be shown directly, unlike the one
            // inside the scan callback.
            Toast.makeText(
                    activity.getApplicationContext(),
                    "WhatsApp is not currently installed on your phone",
                    Toast.LENGTH_LONG
            ).show();
        }
    }
}
