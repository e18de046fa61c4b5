// Stand-in for QuickReturn's QuickReturnListViewOnScrollListener.Builder, under the obfuscated
// names the app calls, with the app's second header b(View).
package com.etiennelawlor.quickreturn.library.a;

import android.view.View;

import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;

public class c {
    final QuickReturnViewType type;
    View header;
    View secondHeader;
    View footer;
    int minHeaderTranslation;
    int minFooterTranslation;
    boolean snappable;

    public c(QuickReturnViewType type) {
        this.type = type;
    }

    /** header */
    public c a(View header) {
        this.header = header;
        return this;
    }

    /** second header, moved like the header */
    public c b(View secondHeader) {
        this.secondHeader = secondHeader;
        return this;
    }

    /** footer */
    public c c(View footer) {
        this.footer = footer;
        return this;
    }

    /** minHeaderTranslation (<= 0) */
    public c a(int minHeaderTranslation) {
        this.minHeaderTranslation = minHeaderTranslation;
        return this;
    }

    /** minFooterTranslation (>= 0) */
    public c b(int minFooterTranslation) {
        this.minFooterTranslation = minFooterTranslation;
        return this;
    }

    /** isSnappable */
    public c a(boolean snappable) {
        this.snappable = snappable;
        return this;
    }

    /** build */
    public a a() {
        return new a(this);
    }
}
