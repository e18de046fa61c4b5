// Stand-in for QuickReturn's enums.QuickReturnViewType (the app's modified QuickReturn build is not
// served by any registry).
package com.etiennelawlor.quickreturn.library.enums;

public enum QuickReturnViewType {
    FOOTER, BOTH, TWITTER
}
