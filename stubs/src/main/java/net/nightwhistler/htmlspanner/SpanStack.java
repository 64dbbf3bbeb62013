// Stand-in for HtmlSpanner (not served): the spans handlers ask for, set on the text once it is
// built. The last one pushed is set first, so an inner element's span is set after its parent's.
package net.nightwhistler.htmlspanner;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.Deque;

public class SpanStack {

    /** Sets a span once the text is complete. */
    public interface SpanCallback {
        void applySpan(HtmlSpanner spanner, SpannableStringBuilder builder);
    }

    private final Deque<SpanCallback> callbacks = new ArrayDeque<>();

    public void pushSpan(final Object span, final int start, final int end) {
        if (span == null || end <= start) {
            return;
        }
        callbacks.push(new SpanCallback() {
            @Override
            public void applySpan(HtmlSpanner spanner, SpannableStringBuilder builder) {
                int to = Math.min(end, builder.length());
                if (start < to) {
                    builder.setSpan(span, start, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        });
    }

    public void pushSpan(SpanCallback callback) {
        callbacks.push(callback);
    }

    public void applySpans(HtmlSpanner spanner, SpannableStringBuilder builder) {
        while (!callbacks.isEmpty()) {
            callbacks.pop().applySpan(spanner, builder);
        }
    }
}
