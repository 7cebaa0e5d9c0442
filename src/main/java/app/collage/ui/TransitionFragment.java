/*
 * Shows the transition choices and the duration of a scene's transition and passes changes to
 * TransitionHandler. It makes one radio button per title, and the first button means no
 * transition. The duration bar maps to 0.1..2 s. setTransition shows the current state before the
 * listeners are attached, and saving writes the duration into the chosen transition and hands it
 * over for the scene or for all scenes.
 */
package app.collage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvaza.models.Transition;
import com.ralviria.slideshowmaker.zimi.R;

import java.text.DecimalFormat;

/**
 * The transition panel: the transition into the scene and its duration (0.1..2 s), for the scene
 * or for all scenes.
 */
public class TransitionFragment extends BaseFragment {
    /** The editor that shows and keeps the scenes' transitions. */
    public interface TransitionHandler {
        /** Shows the transition with that duration on the scene. */
        void updateDuration(float duration, Transition transition);

        /** Takes the scene's transition back to the one it had. */
        void reset();

        /** Keeps the transition, for the scene or for all scenes. */
        void save(Transition transition, boolean all);

        void confirm();
    }

    public TransitionHandler transitionHandler;
    public TextView durationText;
    public final DecimalFormat durationFormat = new DecimalFormat("0.0");
    public float duration = 1f;
    public Transition currentTransition;
    public SeekBar durationBar;
    public RadioGroup transitionGroup;
    public String[] titles;

    /**
     * Puts the duration into the chosen transition and saves it with the apply-to-all box's state.
     * With no transition, null is saved.
     */
    public static void saveTransition(TransitionFragment fragment) {
        if (fragment.currentTransition != null) {
            fragment.currentTransition.setDuration(fragment.duration);
        }
        boolean all = ((CheckBox) fragment.findView(R.id.cbTransitionApplyToAll)).isChecked();
        fragment.transitionHandler.save(fragment.currentTransition, all);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frgmnt_transition, container, false);
        titles = getResources().getStringArray(R.array.transitions);
        durationText = findView(R.id.tvTransitionDuration);
        durationBar = findView(R.id.sbTransitionDuration);
        transitionGroup = findView(R.id.rgTransition);
        for (int i = 0; i < titles.length; i++) {
            RadioButton button = new RadioButton(getContext());
            // Ids start at 1, so button i + 1 stands for titles[i].
            button.setId(i + 1);
            button.setText(titles[i]);
            transitionGroup.addView(button);
        }
        // Runs before the listeners are set, so this first check doesn't call the handler.
        setTransition(currentTransition);
        transitionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Id 1 (the first title) means null, and id 3 makes a Transition for titles[2].
                currentTransition = checkedId <= 1 ? null : new Transition(titles[checkedId - 1]);
                transitionHandler.updateDuration(duration, currentTransition);
            }
        });
        durationBar.setOnSeekBarChangeListener(new DurationSeekListener(this));
        findView(R.id.btnTransitionReset).setOnClickListener(new TransitionResetClickListener(this));
        findView(R.id.btnTransitionSave).setOnClickListener(new TransitionSaveListener(this));
        return rootView;
    }

    /** Shows a transition (null for none, the first title) and its duration. */
    public void setTransition(Transition transition) {
        currentTransition = transition;
        int index = 0;
        // Starts at 1 because title 0 means none; if no title matches, index stays 0 and the first
        // button is checked.
        for (int i = 1; transition != null && i < titles.length; i++) {
            if (titles[i].equals(transition.getTitle())) {
                index = i;
            }
        }
        // With null, the duration from before is kept.
        if (transition != null) {
            duration = transition.getDuration();
        }
        transitionGroup.check(index + 1);
        // Maps 0.1..2 s onto the bar. With max 100 and 1 s, 0.9 / 1.9 * 100 = 47.4, which rounds
        // to 47.
        durationBar.setProgress(Math.round((duration - 0.1f) / 1.9f * durationBar.getMax()));
        durationText.setText(getString(R.string.long_s, durationFormat.format(duration)));
    }
}
