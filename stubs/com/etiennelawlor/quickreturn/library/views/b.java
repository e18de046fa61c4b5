// Stand-in for QuickReturn's NotifyingScrollView.OnScrollChangedListener, under the obfuscated name
// the app uses; a(..) is onScrollChanged.
package com.etiennelawlor.quickreturn.library.views;

import android.widget.ScrollView;

public interface b {
    void a(ScrollView scrollView, int l, int t, int oldl, int oldt);
}
