/*
 * Singleton that passes editor events to listener objects on the main thread. sendContextEvent and
 * sendMessageEvent do nothing while listener is null; otherwise they queue a Message, and the
 * handler maps its what code to one EditorCallback call. Code 11 goes instead to secondaryListener
 * as a ContextCallback. Because delivery goes through the main Looper, callbacks run later on the
 * UI thread, not inside the sender. shareFile is separate and opens a share chooser for a video
 * file.
 */
package app.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.FileProvider;

import java.io.File;

import app.editor.callback.ContextCallback;
import app.editor.callback.EditorCallback;
import app.editor.util.TimeUtils;

public class ImagePicker {
    // Delivers queued events to the registered callbacks on the main thread.
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (listener instanceof EditorCallback) {
                        MessagePayload payload = (MessagePayload) msg.obj;
                        ((EditorCallback) listener).onMessage(payload.context, 3, payload.text);
                    }
                    break;
                case 2:
                    if (listener instanceof EditorCallback) {
                        MessagePayload payload2 = (MessagePayload) msg.obj;
                        ((EditorCallback) listener).onMessage(payload2.context, 1, payload2.text);
                    }
                    break;
                case 3:
                    if (listener instanceof EditorCallback) {
                        ((EditorCallback) listener).onValues((Context) msg.obj, 4, msg.arg1, msg.arg2);
                    }
                    break;
                case 4:
                    if (listener != null && (listener instanceof EditorCallback)) {
                        ((EditorCallback) listener).onStatus((Context) msg.obj, msg.arg1);
                    }
                    break;
                case 5:
                    if (listener instanceof EditorCallback) {
                        ((EditorCallback) listener).onContextEvent((Context) msg.obj);
                    }
                    break;
                case 6:
                    if (listener instanceof EditorCallback) {
                        ((EditorCallback) listener).onAddMedia((Context) msg.obj);
                    }
                    break;
                case 7:
                    if (listener instanceof EditorCallback) {
                        MessagePayload payload3 = (MessagePayload) msg.obj;
                        ((EditorCallback) listener).onMessage(payload3.context, 4, payload3.text);
                    }
                    break;
                case 8:
                    if (listener instanceof EditorCallback) {
                        MessagePayload payload4 = (MessagePayload) msg.obj;
                        ((EditorCallback) listener).onMessage(payload4.context, 5, payload4.text);
                    }
                    break;
                case 9:
                    if (listener instanceof EditorCallback) {
                        MessagePayload payload5 = (MessagePayload) msg.obj;
                        ((EditorCallback) listener).onMessage(payload5.context, 2, payload5.text);
                    }
                    break;
                case 10:
                    if (listener instanceof EditorCallback) {
                        ((EditorCallback) listener).onValues((Context) msg.obj, 5, TimeUtils.convert(msg.arg1), TimeUtils.convert(msg.arg2));
                    }
                    break;
                case 11:
                    if (secondaryListener instanceof ContextCallback) {
                        ((ContextCallback) secondaryListener).handle((Context) msg.obj);
                    }
                    break;
            }
            // obj is cleared so the recycled Message does not keep the Context or payload alive.
            msg.obj = null;
        }
    };
    /**
     * Stored as Object and checked with instanceof at delivery, so any object can be set but only
     * EditorCallback implementers receive events.
     */
    public Object listener;
    public Object secondaryListener;
    /**
     * Created on the first getInstance call and reused by later calls while it is set.
     */
    public static ImagePicker instance;

    public static ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    /**
     * Posts code 6, so the listener gets onAddMedia with this context. Nothing is queued while
     * listener is null.
     */
    public void sendContextEvent(Context context) {
        if (listener != null) {
            Message msg = handler.obtainMessage(6);
            msg.obj = context;
            msg.sendToTarget();
        }
    }

    /**
     * Posts code 1, which arrives as onMessage with kind 3 and the text wrapped with its context
     * in a MessagePayload.
     */
    public void sendMessageEvent(Context context, String message) {
        if (listener != null) {
            Message msg = handler.obtainMessage(1);
            msg.obj = new MessagePayload(context, message);
            msg.sendToTarget();
        }
    }

    /** Offers the video to the apps that can send it. */
    public void shareFile(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared for the app whose paths cover the file; otherwise getUriForFile throws
        // IllegalArgumentException.
        intent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path)));
        // Gives the chosen receiving app temporary read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * This is an inner class, not a static one, so each payload also holds a reference to the
     * ImagePicker that built it.
     */
    public class MessagePayload {
        public Context context;
        public String text;

        public MessagePayload(Context context, String text) {
            this.context = context;
            this.text = text;
        }
    }
}
