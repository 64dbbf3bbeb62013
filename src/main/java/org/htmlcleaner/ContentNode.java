package org.htmlcleaner;

public class ContentNode extends BaseTokenImpl implements BaseToken {

    public final String content;
    public final boolean blank;

    /**
     * Null content counts as blank and skips getSafeContent.
     */
    public ContentNode(String content) {
        this.content = content;

        // blank when the escaped content holds nothing but whitespace (non-breaking spaces included)
        blank = content == null || getSafeContent(content).replace((char) 160, ' ').trim().length() == 0;
    }

    /**
     * Re-escapes text for XML. Numeric references are decoded or kept, known entities are written
     * in escaped form, and any other '&' becomes "&amp;".
     */
    private String getSafeContent(String content) {
        String s = content.toString();
        if (s == null) {
            return null;
        }
        int length = s.length();
        StringBuilder result = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            char ch = s.charAt(i);
            if (ch == '&') {
                // "&#" starts a numeric reference, and i moves past both characters to the code.
                if (i < length - 1 && s.charAt(i + 1) == '#') {
                    i += 2;
                    StringBuilder charCode = new StringBuilder();
                    i = Utils.extractCharCode(s, i, true, charCode);
                    if (charCode.length() > 0) {
                        try {
                            int code;
                            // A leading 'x' marks hexadecimal, so "&#x41" gives code 65.
                            if (charCode.substring(0, 1).equals("x")) {
                                code = Integer.parseInt(charCode.substring(1), 16);
                            } else {
                                code = Integer.parseInt(charCode.toString());
                            }
                            // toChars throws IllegalArgumentException for code points above
                            // 0x10FFFF. Both catch blocks keep the reference text with its '&'
                            // escaped.
                            char[] chars = Character.toChars(code);
                            SpecialEntity entity = SpecialEntities.INSTANCE.getSpecialEntityByUnicode(code);
                            // For code 0 only "&amp;" is written, and its digits are not copied.
                            if (chars.length == 1 && chars[0] == '\0') {
                                result.append("&amp;");
                            } else if (entity != null) {
                                result.append(entity.escapedXmlString);
                            } else if (Utils.ASCII_CHAR.matcher(new String(chars)).find()) {
                                result.append(String.valueOf(chars));
                            } else {
                                result.append("&#");
                                result.append(charCode);
                                result.append(";");
                            }
                        } catch (NumberFormatException e) {
                            result.append("&amp;#");
                            result.append(charCode);
                            result.append(";");
                        } catch (IllegalArgumentException e) {
                            result.append("&amp;#");
                            result.append(charCode);
                            result.append(";");
                        }
                    } else {
                        result.append("&amp;");
                    }
                } else {
                    // The lookup sees at most 10 characters starting at '&'. On a match, i
                    // advances by key length plus one, and with the loop increment this consumes
                    // "&amp;" whole.
                    SpecialEntity entity = SpecialEntities.INSTANCE.getSpecialEntity(s.substring(i,
                            Math.min(10, length - i) + i));
                    if (entity != null) {
                        result.append(entity.escapedXmlString);
                        i += entity.key.length() + 1;
                    } else {
                        result.append("&amp;");
                    }
                }
            } else {
                // Raw characters that have a registered special entity are written in its escaped
                // form.
                SpecialEntity entity = SpecialEntities.INSTANCE.getSpecialEntityByUnicode(ch);
                if (entity != null) {
                    result.append(entity.escapedXmlString);
                } else {
                    result.append(ch);
                }
            }
        }
        return result.toString();
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return getContent();
    }
}
