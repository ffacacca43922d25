package app.blur.rating;

/**
 * Told of a rating at or above the dialog's threshold.
 */
public interface OnRateListener {
    void onRate(int rating);
}
