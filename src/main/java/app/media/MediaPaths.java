/*
 * Derives content authority strings by appending a fixed suffix to the op package name. All of
 * them are computed once, when the class initializes.
 */
package app.media;

import app.core.AppContext;

public class MediaPaths {

    /**
     * AppContext must already hold a context when this class is first touched, because every
     * constant here is built from this value.
     */
    public static final String opPackageName = AppContext.getInstance().context.getOpPackageName();

    public static final String galleryAuthority = opPackageName + ".gallery";

    public static final String audioAuthority = opPackageName + ".audio";

    public static final String videoAuthority = opPackageName + ".video";
}
