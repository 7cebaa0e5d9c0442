package app.collage.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/** The pages' base: the context they are attached to, their root view, and a lookup in it. */
public class BaseFragment extends Fragment {
    public Context context;
    public View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }
}
