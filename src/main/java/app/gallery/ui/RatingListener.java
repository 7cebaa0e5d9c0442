/*
 * Keeps the review text in step with the rating bar by mapping each rating value to one of the
 * dialog's labels.
 */
package app.gallery.ui;

import android.util.Log;
import android.widget.RatingBar;

public class RatingListener implements RatingBar.OnRatingBarChangeListener {
    
    public final RateUsDialog dialog;
    
    public RatingListener(RateUsDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Log.e("hhhh....", "rating :::  " + rating);
        // Bands are half-open around whole stars: 3.0 falls in [2.5, 3.5) and shows index 2, 0.5
        // shows index 0, and 4.5 or more reaches the else branch for index 4. A nonzero rating
        // below 0.5 also reaches that else branch.
        if (rating == 0) {
            this.dialog.reviewButton.setText("");
        } else if (rating < 1.5 && rating >= 0.5) {
            this.dialog.reviewButton.setText(this.dialog.ratingLabels[0]);
        } else if (rating < 2.5 && rating >= 1.5) {
            this.dialog.reviewButton.setText(this.dialog.ratingLabels[1]);
        } else if (rating < 3.5 && rating >= 2.5) {
            this.dialog.reviewButton.setText(this.dialog.ratingLabels[2]);
        } else if (rating < 4.5 && rating >= 3.5) {
            this.dialog.reviewButton.setText(this.dialog.ratingLabels[3]);
        } else {
            this.dialog.reviewButton.setText(this.dialog.ratingLabels[4]);
        }
    }
}
