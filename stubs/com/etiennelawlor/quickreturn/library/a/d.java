// Stand-in for QuickReturn's QuickReturnScrollViewOnScrollChangedListener, under the obfuscated
// names the app calls, with the app's extra listeners a(views.b). FOOTER moves the footer by the
// scroll delta; BOTH also moves the header.
package com.etiennelawlor.quickreturn.library.a;

import android.widget.ScrollView;

import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;
import com.etiennelawlor.quickreturn.library.views.b;

import java.util.ArrayList;
import java.util.List;

public class d implements b {
    private final QuickReturnViewType type;
    private final QuickReturnTarget header;
    private final QuickReturnTarget footer;
    private final List<b> extraListeners = new ArrayList<b>();

    d(f builder) {
        type = builder.type;
        header = new QuickReturnTarget(-builder.minHeaderTranslation, -1, builder.header);
        footer = new QuickReturnTarget(builder.minFooterTranslation, 1, builder.footer);
    }

    /** registerExtraOnScrollChangedListener */
    public void a(b listener) {
        extraListeners.add(listener);
    }

    @Override
    public void a(ScrollView scrollView, int l, int t, int oldl, int oldt) {
        for (b listener : extraListeners) {
            listener.a(scrollView, l, t, oldl, oldt);
        }
        int delta = t - oldt;
        if (type == QuickReturnViewType.BOTH) {
            header.scrollBy(delta);
        }
        footer.scrollBy(delta);
    }
}
