package app.ads;

/** Callbacks for the result of an ad load. */
public interface AdListener {

    /**
     * Implementations may leave either callback empty, as AdLoadedListener does with onError.
     */
    void onAdLoaded();

    void onError();
}
