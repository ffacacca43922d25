package app.blur.rating;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RatingBar;

/**
 * Asks for a star rating. On the positive button a rating at or above the threshold goes to the
 * OnRateListener; a lower one goes to the OnLowRatingListener and a mail to the feedback address is
 * offered.
 */
public class RatingDialog extends AlertDialog implements DialogInterface.OnClickListener {
    public final String feedbackEmail;
    public final RatingBar ratingBar;
    public int threshold = 3;
    public OnRateListener rateListener;
    public OnLowRatingListener lowRatingListener;

    public RatingDialog(Context context, String feedbackEmail) {
        super(context);
        this.feedbackEmail = feedbackEmail;
        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        // A RatingBar draws as many stars as fit its width: only at wrap_content are there numStars.
        FrameLayout container = new FrameLayout(context);
        container.addView(ratingBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setView(container);
    }

    public void setPositiveButtonText(String text) {
        setButton(BUTTON_POSITIVE, text, this);
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setListener(OnRateListener listener) {
        rateListener = listener;
    }

    public void setListener(OnLowRatingListener listener) {
        lowRatingListener = listener;
    }

    /**
     * Counts this request and shows the dialog once it has been asked for times times; 0 shows it
     * at once.
     */
    public void showAfter(int times) {
        SharedPreferences preferences = getContext().getSharedPreferences("rating_dialog", Context.MODE_PRIVATE);
        int asked = preferences.getInt("asked", 0) + 1;
        preferences.edit().putInt("asked", asked).apply();
        if (asked >= times) {
            show();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int rating = (int) ratingBar.getRating();
        if (rating >= threshold) {
            if (rateListener != null) {
                rateListener.onRate(rating);
            }
        } else {
            if (lowRatingListener != null) {
                lowRatingListener.onLowRating(rating);
            }
            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + feedbackEmail));
            mail.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            getContext().startActivity(Intent.createChooser(mail, "Send feedback"));
        }
    }
}
