// Stand-in for HtmlSpanner (not served): turns HTML into a Spannable. htmlcleaner parses the HTML;
// each tag's registered TagNodeHandler sets the spans for the text its children produced.
package net.nightwhistler.htmlspanner;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import net.nightwhistler.htmlspanner.handlers.StyledTextHandler;
import net.nightwhistler.htmlspanner.handlers.attributes.StyleAttributeHandler;
import net.nightwhistler.htmlspanner.style.Style;
import net.nightwhistler.htmlspanner.style.StyleValue;

import org.htmlcleaner.BaseToken;
import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

import java.util.HashMap;
import java.util.Map;

public class HtmlSpanner {

    private final Map<String, TagNodeHandler> handlers = new HashMap<>();
    private final HtmlCleaner htmlCleaner;
    private FontResolver fontResolver = new SystemFontResolver();

    public HtmlSpanner() {
        CleanerProperties properties = new CleanerProperties();
        properties.setOmitComments(true);
        properties.setDeserializeEntities(true);
        properties.setRecognizeUnicodeChars(true);
        htmlCleaner = new HtmlCleaner(properties);
        registerBuiltInHandlers();
    }

    public Map<String, TagNodeHandler> getHandlers() {
        return handlers;
    }

    public TagNodeHandler getHandler(String tagName) {
        return handlers.get(tagName);
    }

    public void registerHandler(String tagName, TagNodeHandler handler) {
        handlers.put(tagName, handler);
        handler.setSpanner(this);
    }

    public void unregisterHandler(String tagName) {
        handlers.remove(tagName);
    }

    public FontResolver getFontResolver() {
        return fontResolver;
    }

    public void setFontResolver(FontResolver fontResolver) {
        this.fontResolver = fontResolver;
    }

    public Spannable fromHtml(String html) {
        return fromTagNode(htmlCleaner.clean(html != null ? html : ""));
    }

    public Spannable fromTagNode(TagNode node) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpanStack spanStack = new SpanStack();
        handleContent(builder, node, spanStack);
        // no trailing line breaks or spaces
        int end = builder.length();
        while (end > 0 && Character.isWhitespace(builder.charAt(end - 1))) {
            end--;
        }
        builder.delete(end, builder.length());
        spanStack.applySpans(this, builder);
        return builder;
    }

    private void handleContent(SpannableStringBuilder builder, Object token, SpanStack spanStack) {
        if (token instanceof ContentNode) {
            appendText(builder, ((ContentNode) token).getContent());
        } else if (token instanceof TagNode) {
            TagNode node = (TagNode) token;
            TagNodeHandler handler = handlers.get(node.getName());
            if (handler != null) {
                handler.beforeChildrenProcessed(node, builder, spanStack);
            }
            int start = builder.length();
            if (handler == null || !handler.rendersContent()) {
                for (BaseToken child : node.getAllChildren()) {
                    handleContent(builder, child, spanStack);
                }
            }
            if (handler != null) {
                handler.handleTagNode(node, builder, start, builder.length(), spanStack);
            }
        }
    }

    /** Adds text with its runs of white space made single spaces, as a browser shows it. */
    private static void appendText(SpannableStringBuilder builder, String text) {
        StringBuilder collapsed = new StringBuilder(text.length());
        boolean space = builder.length() == 0 || Character.isWhitespace(builder.charAt(builder.length() - 1));
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a0') {
                collapsed.append(c);
                space = false;
            } else if (Character.isWhitespace(c)) {
                if (!space) {
                    collapsed.append(' ');
                    space = true;
                }
            } else {
                collapsed.append(c);
                space = false;
            }
        }
        builder.append(collapsed);
    }

    /**
     * The public HtmlSpanner also registers handlers for tags such as pre, sub, sup, tt and code,
     * but this stub registers none for them. Those tags therefore reach handleContent with no
     * handler, and their children come out as plain text. That text gets no monospace font and no
     * raised or lowered position, and its white space is collapsed by appendText.
     */
    private void registerBuiltInHandlers() {
        Style bold = new Style().setFontWeight(Style.FontWeight.BOLD);
        Style italic = new Style().setFontStyle(Style.FontStyle.ITALIC);
        Style paragraph = new Style().setDisplayStyle(Style.DisplayStyle.BLOCK)
                .setMarginBottom(new StyleValue(0.5f, StyleValue.Unit.EM));
        Style block = new Style().setDisplayStyle(Style.DisplayStyle.BLOCK);
        for (String tag : new String[]{"b", "strong"}) {
            registerHandler(tag, new StyleAttributeHandler(new StyledTextHandler(bold)));
        }
        for (String tag : new String[]{"i", "em", "cite", "dfn"}) {
            registerHandler(tag, new StyleAttributeHandler(new StyledTextHandler(italic)));
        }
        for (String tag : new String[]{"span", "font", "small"}) {
            registerHandler(tag, new StyleAttributeHandler(new StyledTextHandler()));
        }
        for (String tag : new String[]{"p", "blockquote"}) {
            registerHandler(tag, new StyleAttributeHandler(new StyledTextHandler(paragraph)));
        }
        for (String tag : new String[]{"div", "ul", "ol", "section", "article"}) {
            registerHandler(tag, new StyleAttributeHandler(new StyledTextHandler(block)));
        }
        float[] headerSizes = {2f, 1.5f, 1.17f, 1.12f, 0.83f, 0.75f};
        for (int level = 1; level <= headerSizes.length; level++) {
            registerHandler("h" + level, new StyleAttributeHandler(new StyledTextHandler(
                    paragraph.setFontWeight(Style.FontWeight.BOLD)
                            .setFontSize(new StyleValue(headerSizes[level - 1], StyleValue.Unit.EM)))));
        }
        for (String tag : new String[]{"script", "style", "head", "title"}) {
            registerHandler(tag, new TagNodeHandler() {
                @Override
                public boolean rendersContent() {
                    return true;
                }

                @Override
                public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end,
                                          SpanStack spanStack) {
                }
            });
        }
        registerHandler("br", new TagNodeHandler() {
            @Override
            public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end,
                                      SpanStack spanStack) {
                builder.append('\n');
            }
        });
        registerHandler("u", new TagNodeHandler() {
            @Override
            public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end,
                                      SpanStack spanStack) {
                spanStack.pushSpan(new UnderlineSpan(), start, end);
            }
        });
        registerHandler("a", new TagNodeHandler() {
            @Override
            public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end,
                                      SpanStack spanStack) {
                String href = node.getAttributeByName("href");
                if (href != null) {
                    spanStack.pushSpan(new URLSpan(href), start, end);
                }
            }
        });
        registerHandler("li", new TagNodeHandler() {
            @Override
            public void beforeChildrenProcessed(TagNode node, SpannableStringBuilder builder, SpanStack spanStack) {
                appendNewLine(builder);
                TagNode parent = node.getParent();
                if (parent != null && "ol".equals(parent.getName())) {
                    int number = 1;
                    for (TagNode sibling : parent.getChildren()) {
                        if (sibling == node) {
                            break;
                        }
                        if ("li".equals(sibling.getName())) {
                            number++;
                        }
                    }
                    builder.append(String.valueOf(number)).append(". ");
                }
            }

            @Override
            public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end,
                                      SpanStack spanStack) {
                TagNode parent = node.getParent();
                if (parent == null || !"ol".equals(parent.getName())) {
                    spanStack.pushSpan(new BulletSpan(15), start, end);
                }
                appendNewLine(builder);
            }
        });
    }
}
