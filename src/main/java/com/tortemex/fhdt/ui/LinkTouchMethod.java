package com.tortemex.fhdt.ui;

import android.app.Activity;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.tortemex.fhdt.toolbox.Navigator;
import com.tortemex.mitaofm.android.R;

public class LinkTouchMethod extends LinkMovementMethod {
    private static LinkTouchMethod instance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns the touch point into text-layout coordinates: first remove the padding, then
            // add the scroll. With padding 10 and scroll 40, a touch at y 30 becomes layout y 60.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // Looks for spans that cover exactly this character; only the first match is used.
            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    //不是内部链接
                    String url = link[0].getURL();
                    if (url.startsWith("http://")) {
                        String title = widget.getContext().getString(R.string.title_activity_message);
                        Navigator.startWebViewActivity((Activity) widget.getContext(), title, url,false);
                    }else{
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                // Consumes both press and release on a link, so the parent class never sees them.
                return true;
            } else {
                // A touch away from any link clears the highlight and is then passed to the parent
                // class.
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Created on first call and then shared by every caller, since it holds no per-widget state.
     */
    public static MovementMethod getInstance() {
        if (instance == null)
            instance = new LinkTouchMethod();
        return instance;
    }
}
