// Stand-in for io.vov.vitamio.Vitamio (Vitamio is not served by any registry). Playback here goes
// through android.media.MediaPlayer, so there are no native decoders to unpack.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    public static boolean isInitialized(Context context) {
        return true;
    }

    public static boolean initialize(Context context) {
        return true;
    }
}
