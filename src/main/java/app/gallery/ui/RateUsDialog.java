/*
 * Builds the rate-us dialog with a transparent window and reads the stored "firsttime" value from
 * the default preferences. It wires the rating bar and the two buttons to RatingListener,
 * DismissClickListener and RateClickListener. Those listeners read the public fields set here.
 */
package app.gallery.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralviria.slideshowmaker.zimi.R;

public class RateUsDialog extends Dialog {


    public TextView notButton;
    public TextView okButton;
    public TextView reviewButton;
    public RatingBar ratingBar;

    /**
     * RatingListener indexes these from 0 to 4, one label per star band; the dialog opens on index
     * 2 to match its initial 3-star rating.
     */
    public String[] ratingLabels =new String[]{
            "Bad",
            "Not Good",
            "Okay",
            "Very Good",
            "Grate !!!"
    };
    public final Context context;

    public SharedPreferences preferences;

    /**
     * Read once at construction; RateClickListener compares it against 1 and does not refresh it
     * after writing.
     */
    public int savedRating;

    public RateUsDialog(Context context) {
        super(context);
        this.context = context;


        setContentView(R.layout.rate_us);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.savedRating = this.preferences.getInt("firsttime", 0);

        this.ratingBar = findViewById(R.id.rating_1);
        this.notButton = findViewById(R.id.tv_not);
        this.okButton = findViewById(R.id.tv_ok);
        this.reviewButton = findViewById(R.id.tv_review);

        this.reviewButton.setText(this.ratingLabels[2]);
        this.ratingBar.setRating(3.0f);
        this.ratingBar.setOnRatingBarChangeListener(new RatingListener(this));
        this.notButton.setOnClickListener(new DismissClickListener(this));
        this.okButton.setOnClickListener(new RateClickListener(this));
    }
}
