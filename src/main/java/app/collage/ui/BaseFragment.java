package app.collage.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the panels and pickers: the context, the inflated root view and its lookups, a title, and
 * whether the bottom menu is hidden (argument "param_gone_bottom_menu").
 */
public class BaseFragment extends Fragment {
    public static final String PARAM_GONE_BOTTOM_MENU = "param_gone_bottom_menu";

    public Context context;
    public View rootView;
    public String title;
    public boolean hideBottomMenu;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            hideBottomMenu = getArguments().getBoolean(PARAM_GONE_BOTTOM_MENU, hideBottomMenu);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    public <T extends View> T findTypedView(int id) {
        return findView(id);
    }

    public void setViewVisible(int id, boolean visible) {
        findView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
