/*
 * Exposes nineteen public MainActivity.ActivityResultCallback fields, albumListenerA through
 * albumListenerS, each an anonymous callback created along with the AlbumPickerListeners object.
 * Every onResult acts only when resultCode equals Activity.RESULT_OK and then reads the string
 * list stored in the returned Intent under "album_result". Seventeen of them, when index 0 holds a
 * string that is neither null nor empty, assign it to a local path inside a try whose catch prints
 * an InvalidArgumentException's stack trace. H and N run the same check without a try block. No
 * state is shared between the callbacks or with the enclosing object.
 */
package app.gallery.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralviria.slideshowmaker.zimi.MainActivity;
import com.alvaza.exception.InvalidArgumentException;

import java.util.ArrayList;

/**
 * There is no constructor logic: each field below is set to its own new anonymous callback when an
 * instance is created, so two AlbumPickerListeners objects hold distinct callback objects.
 */
public class AlbumPickerListeners {


    /**
     * Callback A, the pattern that B to S repeat, with H and N leaving out the try; the
     * result-code guard below decides whether anything is read at all.
     */
    public MainActivity.ActivityResultCallback albumListenerA = new MainActivity.ActivityResultCallback() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            // Activity.RESULT_OK is -1, and any other code skips the whole body without touching
            // data, for example RESULT_CANCELED (0) when the user backs out of the started
            // activity.
            if (resultCode == Activity.RESULT_OK) {
                // Reads the string list stored in the returned Intent under the key
                // "album_result"; only its first entry is looked at below.
                ArrayList<String> result = data.getStringArrayListExtra("album_result");
                try {
                    // The && short-circuits, so result.get(0) is only called when the list has at
                    // least one entry, and an empty list skips the block with no
                    // IndexOutOfBoundsException. TextUtils.isEmpty is true for both null and "",
                    // so a list like ["", "b"] is skipped even though its second entry has text.
                    if (result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                        // never runs; keeps the checked catch clause below legal
                        if (false) {
                            throw (InvalidArgumentException) null;
                        }
                        // Only index 0 is taken: for ["a.jpg", "b.jpg"] path becomes "a.jpg" and
                        // the second entry is not read.
                        String path = result.get(0);
                    }
                } catch (InvalidArgumentException e) {
                    // Prints the stack trace and returns normally, so onResult itself never passes
                    // an InvalidArgumentException on to its caller.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Callback B follows the same steps as A: the result-code check, the "album_result" list, the
     * first entry only, and the stack trace on InvalidArgumentException.
     */
    public MainActivity.ActivityResultCallback albumListenerB = new MainActivity.ActivityResultCallback() {

        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> result = data.getStringArrayListExtra("album_result");
                try {
                    // A list holding a single null entry fails the isEmpty test, so the block is
                    // skipped.
                    if (result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                        // Java allows the body of an if (false) even though it can never run,
                        // unlike the body of while (false), which the compiler rejects as
                        // unreachable.
                        if (false) {
                            throw (InvalidArgumentException) null;
                        }
                        String path = result.get(0);
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Callback C keeps no fields of its own, so each call depends only on the resultCode and
     * Intent it receives.
     */
    public MainActivity.ActivityResultCallback albumListenerC = new MainActivity.ActivityResultCallback() {

        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                // The list is read from the Intent passed to this call and nothing is cached, so
                // each result is read fresh.
                ArrayList<String> result = data.getStringArrayListExtra("album_result");
                try {
                    if (result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                        if (false) {
                            throw (InvalidArgumentException) null;
                        }
                        String path = result.get(0);
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public MainActivity.ActivityResultCallback albumListenerD = new MainActivity.ActivityResultCallback() {

        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> result = data.getStringArrayListExtra("album_result");
                try {
                    // For ["x"], size 1 passes the first test and "x" passes the second, so path
                    // becomes "x".
                    if (result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                        if (false) {
                            throw (InvalidArgumentException) null;
                        }
                        String path = result.get(0);
                    }
                } catch (InvalidArgumentException e) {
                    // Only InvalidArgumentException is caught here; exceptions of other types
                    // leave onResult uncaught.
                    e.printStackTrace();
                }
            }
        }
    };

    public MainActivity.ActivityResultCallback albumListenerE = new MainActivity.ActivityResultCallback() {

        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            // A result code of 0 (RESULT_CANCELED) or 1 (RESULT_FIRST_USER) fails this test, since
            // only -1 is accepted.
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> result = data.getStringArrayListExtra("album_result");
                try {
                    if (result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                        if (false) {
                            throw (InvalidArgumentException) null;
                        }
                        String path = result.get(0);
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public MainActivity.ActivityResultCallback albumListenerF = new MainActivity.ActivityResultCallback() {

        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> result = data.getStringArrayListExtra("album_result");
                try {
                    // The order matters: with the two tests swapped, get(0) would be called on an
                    // empty list before its size is checked.
                    if (result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                        if (false) {
                            throw (InvalidArgumentException) null;
                        }
                        String path = result.get(0);
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Callback G behaves exactly like F.
     */
    public MainActivity.ActivityResultCallback albumListenerG = new MainActivity.ActivityResultCallback() {

        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> result = data.getStringArrayListExtra("album_result");
                try {
                    // A whitespace-only entry such as " " is not empty to TextUtils.isEmpty, so it
                    // passes and becomes path.
                    if (result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                        if (false) {
                            throw (InvalidArgumentException) null;
                        }
                        String path = result.get(0);
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Callback H has no try block: its body contains no throw, so it has no
     * InvalidArgumentException to catch.
     */
    public MainActivity.ActivityResultCallback albumListenerH = new MainActivity.ActivityResultCallback() {

        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> result = data.getStringArrayListExtra("album_result");
                // Evaluating this condition still calls result.size() and, for a non-empty list,
                // result.get(0).
                if (result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                }
            }
        }
    };

    public MainActivity.ActivityResultCallback albumListenerI = new MainActivity.ActivityResultCallback() {

        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> result = data.getStringArrayListExtra("album_result");
                try {
                    if (result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                        if (false) {
                            throw (InvalidArgumentException) null;
                        }
                        // The entry at index 0 is the one just checked, so path is never null or
                        // "" at this point.
                        String path = result.get(0);
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public MainActivity.ActivityResultCallback albumListenerJ = new MainActivity.ActivityResultCallback() {

        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> result = data.getStringArrayListExtra("album_result");
                try {
                    // Lists of any length above zero are accepted; only the first entry is tested.
                    if (result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                        if (false) {
                            throw (InvalidArgumentException) null;
                        }
                        String path = result.get(0);
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public MainActivity.ActivityResultCallback albumListenerK = new MainActivity.ActivityResultCallback() {

        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> result = data.getStringArrayListExtra("album_result");
                try {
                    if (result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                        if (false) {
                            throw (InvalidArgumentException) null;
                        }
                        String path = result.get(0);
                    }
                } catch (InvalidArgumentException e) {
                    // After printing, control leaves the catch and onResult returns normally to
                    // its caller.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Callback L is its own anonymous instance; because the field is public and not final,
     * reassigning it affects only callers that read it afterwards.
     */
    public MainActivity.ActivityResultCallback albumListenerL = new MainActivity.ActivityResultCallback() {

        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> result = data.getStringArrayListExtra("album_result");
                try {
                    if (result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                        if (false) {
                            throw (InvalidArgumentException) null;
                        }
                        String path = result.get(0);
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public MainActivity.ActivityResultCallback albumListenerM = new MainActivity.ActivityResultCallback() {

        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                // Every callback here reads the same "album_result" key, so any of them can handle
                // the same kind of returned Intent.
                ArrayList<String> result = data.getStringArrayListExtra("album_result");
                try {
                    if (result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                        if (false) {
                            throw (InvalidArgumentException) null;
                        }
                        String path = result.get(0);
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Callback N matches H: the same check, with no try block and no catch.
     */
    public MainActivity.ActivityResultCallback albumListenerN = new MainActivity.ActivityResultCallback() {

        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> result = data.getStringArrayListExtra("album_result");
                if (result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                }
            }
        }
    };

    /**
     * Callback O follows the same flow as A, including the stack-trace catch.
     */
    public MainActivity.ActivityResultCallback albumListenerO = new MainActivity.ActivityResultCallback() {

        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> result = data.getStringArrayListExtra("album_result");
                try {
                    if (result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                        if (false) {
                            throw (InvalidArgumentException) null;
                        }
                        String path = result.get(0);
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public MainActivity.ActivityResultCallback albumListenerP = new MainActivity.ActivityResultCallback() {
        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> result = data.getStringArrayListExtra("album_result");
                try {
                    // For an empty list, size() is 0, so the test fails at once and nothing else
                    // runs.
                    if (result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                        if (false) {
                            throw (InvalidArgumentException) null;
                        }
                        String path = result.get(0);
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Callback Q follows the same flow as A.
     */
    public MainActivity.ActivityResultCallback albumListenerQ = new MainActivity.ActivityResultCallback() {

        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> result = data.getStringArrayListExtra("album_result");
                try {
                    if (result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                        if (false) {
                            throw (InvalidArgumentException) null;
                        }
                        String path = result.get(0);
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public MainActivity.ActivityResultCallback albumListenerR = new MainActivity.ActivityResultCallback() {

        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            // resultCode is compared by exact value, so only -1 passes.
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> result = data.getStringArrayListExtra("album_result");
                try {
                    if (result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                        if (false) {
                            throw (InvalidArgumentException) null;
                        }
                        String path = result.get(0);
                    }
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Callback S, the last field, follows the same flow as A.
     */
    public MainActivity.ActivityResultCallback albumListenerS = new MainActivity.ActivityResultCallback() {

        @Override
        public void onResult(Context context, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> result = data.getStringArrayListExtra("album_result");
                try {
                    if (result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                        if (false) {
                            throw (InvalidArgumentException) null;
                        }
                        String path = result.get(0);
                    }
                } catch (InvalidArgumentException e) {
                    // The exception is printed and then swallowed, as in A.
                    e.printStackTrace();
                }
            }
        }
    };

}
