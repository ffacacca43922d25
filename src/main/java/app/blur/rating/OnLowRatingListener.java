package app.blur.rating;

/**
 * Told of a rating below the dialog's threshold.
 */
public interface OnLowRatingListener {
    void onLowRating(int rating);
}
