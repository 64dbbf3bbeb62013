// Stand-in for HtmlSpanner (not served): a handler that changes the style of the handler it wraps
// before that one sets its spans.
package net.nightwhistler.htmlspanner.handlers.attributes;

import android.text.SpannableStringBuilder;

import net.nightwhistler.htmlspanner.HtmlSpanner;
import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.handlers.StyledTextHandler;
import net.nightwhistler.htmlspanner.style.Style;

import org.htmlcleaner.TagNode;

public abstract class WrappingStyleHandler extends StyledTextHandler {

    private final StyledTextHandler wrappedHandler;

    protected WrappingStyleHandler(StyledTextHandler wrappedHandler) {
        this.wrappedHandler = wrappedHandler;
    }

    public StyledTextHandler getWrappedHandler() {
        return wrappedHandler;
    }

    /** The wrapped handler's style, changed by this handler for the given tag. */
    protected abstract Style changeStyle(TagNode node, Style style);

    @Override
    public void setSpanner(HtmlSpanner spanner) {
        super.setSpanner(spanner);
        wrappedHandler.setSpanner(spanner);
    }

    @Override
    public Style getStyle() {
        return wrappedHandler.getStyle();
    }

    @Override
    public boolean rendersContent() {
        return wrappedHandler.rendersContent();
    }

    @Override
    public void beforeChildrenProcessed(TagNode node, SpannableStringBuilder builder, SpanStack spanStack) {
        if (changeStyle(node, getStyle()).getDisplayStyle() == Style.DisplayStyle.BLOCK) {
            appendNewLine(builder);
        }
        wrappedHandler.beforeChildrenProcessed(node, builder, spanStack);
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, Style useStyle,
                              SpanStack spanStack) {
        wrappedHandler.handleTagNode(node, builder, start, end, changeStyle(node, useStyle), spanStack);
    }
}
