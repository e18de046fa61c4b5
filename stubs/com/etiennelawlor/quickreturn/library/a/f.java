// Stand-in for QuickReturn's QuickReturnScrollViewOnScrollChangedListener.Builder, under the
// obfuscated names the app calls.
package com.etiennelawlor.quickreturn.library.a;

import android.view.View;

import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;

public class f {
    final QuickReturnViewType type;
    View header;
    View footer;
    int minHeaderTranslation;
    int minFooterTranslation;

    public f(QuickReturnViewType type) {
        this.type = type;
    }

    /** header */
    public f a(View header) {
        this.header = header;
        return this;
    }

    /** footer */
    public f b(View footer) {
        this.footer = footer;
        return this;
    }

    /** minHeaderTranslation (<= 0) */
    public f a(int minHeaderTranslation) {
        this.minHeaderTranslation = minHeaderTranslation;
        return this;
    }

    /** minFooterTranslation (>= 0) */
    public f b(int minFooterTranslation) {
        this.minFooterTranslation = minFooterTranslation;
        return this;
    }

    /** build */
    public d a() {
        return new d(this);
    }
}
