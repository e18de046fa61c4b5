// Stand-in for io.vov.vitamio.widget.MediaController: the controller the video view is given. It
// shows no controls of its own.
package io.vov.vitamio.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {

    public MediaController(Context context) {
        super(context);
    }
}
