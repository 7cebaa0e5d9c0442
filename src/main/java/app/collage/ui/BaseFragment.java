package app.collage.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.collage.listener.AddStateListener;

/**
 * The base of the pickers' pages, the editor panels and the music lists: the context it is attached
 * to, its root view and title, and view look-ups in that root.
 */
public class BaseFragment extends Fragment {
    public Context context;
    public View rootView;
    public String title;
    /** From the argument "param_gone_bottom_menu": the panel hides its bottom menu. */
    public boolean hideBottomMenu;
    /** True while the fragment is resumed. */
    public boolean active;
    public int currentStrength;
    /** The host's context, for the timeline panels. */
    public Context hostContext;
    /** Told when a panel leaves or returns to its add state. */
    public AddStateListener addStateListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Null until the fragment is attached.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, or without the flag, the bottom menu shows.
        hideBottomMenu = args != null && args.getBoolean("param_gone_bottom_menu", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so code that runs during the pause already sees the
        // fragment as inactive.
        active = false;
        super.onPause();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // The cast is unchecked: a wrong type throws ClassCastException where the result is
        // assigned. rootView must be set first.
        return (T) rootView.findViewById(id);
    }

    public <T extends View> T findTypedView(int id) {
        return findView(id);
    }

    public void setViewVisible(int id, boolean visible) {
        // Throws when the id is not found in rootView.
        findView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
