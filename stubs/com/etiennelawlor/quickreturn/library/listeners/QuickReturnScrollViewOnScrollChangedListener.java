// Stand-in for QuickReturn's QuickReturnScrollViewOnScrollChangedListener and its Builder, with the
// app's extra listeners. FOOTER moves the footer by the
// scroll delta; BOTH also moves the header.
package com.etiennelawlor.quickreturn.library.listeners;

import android.view.View;
import android.widget.ScrollView;

import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;
import com.etiennelawlor.quickreturn.library.views.NotifyingScrollView.OnScrollChangedListener;

import java.util.ArrayList;
import java.util.List;

public class QuickReturnScrollViewOnScrollChangedListener implements OnScrollChangedListener {
    private final QuickReturnViewType type;
    private final QuickReturnTarget header;
    private final QuickReturnTarget footer;
    private final List<OnScrollChangedListener> extraListeners = new ArrayList<OnScrollChangedListener>();

    QuickReturnScrollViewOnScrollChangedListener(Builder builder) {
        type = builder.type;
        header = new QuickReturnTarget(-builder.minHeaderTranslation, -1, builder.header);
        footer = new QuickReturnTarget(builder.minFooterTranslation, 1, builder.footer);
    }

    public void registerExtraOnScrollChangedListener(OnScrollChangedListener listener) {
        extraListeners.add(listener);
    }

    @Override
    public void onScrollChanged(ScrollView scrollView, int l, int t, int oldl, int oldt) {
        for (OnScrollChangedListener listener : extraListeners) {
            listener.onScrollChanged(scrollView, l, t, oldl, oldt);
        }
        int delta = t - oldt;
        // TWITTER here moves only the footer, as FOOTER does. The stub's enum also lacks HEADER,
        // which in the QuickReturn library moves the header alone.
        if (type == QuickReturnViewType.BOTH) {
            header.scrollBy(delta);
        }
        footer.scrollBy(delta);
    }

    public static class Builder {
        final QuickReturnViewType type;
        View header;
        View footer;
        int minHeaderTranslation;
        int minFooterTranslation;

        public Builder(QuickReturnViewType type) {
            this.type = type;
        }

        public Builder header(View header) {
            this.header = header;
            return this;
        }

        public Builder footer(View footer) {
            this.footer = footer;
            return this;
        }

        /** <= 0 */
        public Builder minHeaderTranslation(int minHeaderTranslation) {
            this.minHeaderTranslation = minHeaderTranslation;
            return this;
        }

        /** >= 0 */
        public Builder minFooterTranslation(int minFooterTranslation) {
            this.minFooterTranslation = minFooterTranslation;
            return this;
        }

        public QuickReturnScrollViewOnScrollChangedListener build() {
            return new QuickReturnScrollViewOnScrollChangedListener(this);
        }
    }
}
