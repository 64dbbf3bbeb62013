// Stand-in for HtmlSpanner (not served): a handler that gives its tag's text a Style (size, colour,
// weight, font, alignment, block layout and bottom margin).
package net.nightwhistler.htmlspanner.handlers;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.RelativeSizeSpan;

import net.nightwhistler.htmlspanner.FontFamily;
import net.nightwhistler.htmlspanner.FontResolver;
import net.nightwhistler.htmlspanner.HtmlSpanner;
import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.TagNodeHandler;
import net.nightwhistler.htmlspanner.style.Style;
import net.nightwhistler.htmlspanner.style.StyleValue;

import org.htmlcleaner.TagNode;

public class StyledTextHandler extends TagNodeHandler {

    private final Style style;

    public StyledTextHandler() {
        this(new Style());
    }

    public StyledTextHandler(Style style) {
        this.style = style;
    }

    public Style getStyle() {
        return style;
    }

    @Override
    public void beforeChildrenProcessed(TagNode node, SpannableStringBuilder builder, SpanStack spanStack) {
        if (getStyle().getDisplayStyle() == Style.DisplayStyle.BLOCK) {
            appendNewLine(builder);
        }
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end,
                              SpanStack spanStack) {
        handleTagNode(node, builder, start, end, getStyle(), spanStack);
    }

    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, Style useStyle,
                              SpanStack spanStack) {
        boolean block = useStyle.getDisplayStyle() == Style.DisplayStyle.BLOCK;
        if (block) {
            appendNewLine(builder);
        }
        int paragraphEnd = builder.length();

        if (useStyle.getFontSize() != null) {
            spanStack.pushSpan(sizeSpan(useStyle.getFontSize()), start, end);
        }
        if (useStyle.getColor() != null) {
            spanStack.pushSpan(new ForegroundColorSpan(useStyle.getColor()), start, end);
        }
        if (useStyle.getFontFamily() != null || useStyle.getFontWeight() != null || useStyle.getFontStyle() != null) {
            spanStack.pushSpan(new FontSpan(fontFamily(useStyle), useStyle.getFontWeight() == Style.FontWeight.BOLD,
                    useStyle.getFontStyle() == Style.FontStyle.ITALIC), start, end);
        }
        if (useStyle.getTextAlignment() != null) {
            spanStack.pushSpan(new AlignmentSpan.Standard(alignment(useStyle.getTextAlignment())), start, paragraphEnd);
        }
        if (block && useStyle.getMarginBottom() != null && builder.length() > 0) {
            // the margin is an empty line as high as the margin
            int marginStart = builder.length();
            builder.append('\n');
            spanStack.pushSpan(sizeSpan(useStyle.getMarginBottom()), marginStart, builder.length());
        }
    }

    private FontFamily fontFamily(Style useStyle) {
        HtmlSpanner spanner = getSpanner();
        FontResolver resolver = spanner != null ? spanner.getFontResolver() : null;
        if (resolver == null) {
            return null;
        }
        return useStyle.getFontFamily() != null ? resolver.getFont(useStyle.getFontFamily()) : resolver.getDefaultFont();
    }

    private static Object sizeSpan(StyleValue value) {
        return value.getUnit() == StyleValue.Unit.EM
                ? new RelativeSizeSpan(value.getFloatValue())
                : new AbsoluteSizeSpan(value.getIntValue());
    }

    private static Layout.Alignment alignment(Style.TextAlignment alignment) {
        switch (alignment) {
            case CENTER:
                return Layout.Alignment.ALIGN_CENTER;
            case RIGHT:
                return Layout.Alignment.ALIGN_OPPOSITE;
            default:
                return Layout.Alignment.ALIGN_NORMAL;
        }
    }

    /** Draws text in a family's typeface, falling back to a synthetic bold or slant. */
    static final class FontSpan extends MetricAffectingSpan {
        private final FontFamily family;
        private final boolean bold;
        private final boolean italic;

        FontSpan(FontFamily family, boolean bold, boolean italic) {
            this.family = family;
            this.bold = bold;
            this.italic = italic;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        private void apply(Paint paint) {
            Typeface typeface = null;
            if (family != null) {
                if (bold && italic) {
                    typeface = family.getBoldItalicTypeface();
                } else if (bold) {
                    typeface = family.getBoldTypeface();
                } else if (italic) {
                    typeface = family.getItalicTypeface();
                }
                if (typeface == null) {
                    typeface = family.getDefaultTypeface();
                } else {
                    paint.setTypeface(typeface);
                    return;
                }
            }
            if (typeface == null) {
                typeface = paint.getTypeface();
            }
            int wanted = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
            Typeface styled = Typeface.create(typeface, wanted);
            int missing = wanted & ~styled.getStyle();
            if ((missing & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((missing & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(styled);
        }
    }
}
