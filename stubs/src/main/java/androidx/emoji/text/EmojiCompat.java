// Stand-in for androidx.emoji (not served): the emoji processor. This build ships no emoji font, so
// the system font draws the emoji and process() gives the text back as it is.
package androidx.emoji.text;

public class EmojiCompat {

    private static volatile EmojiCompat instance;

    public static EmojiCompat get() {
        if (instance == null) {
            synchronized (EmojiCompat.class) {
                if (instance == null) {
                    instance = new EmojiCompat();
                }
            }
        }
        return instance;
    }

    public CharSequence process(CharSequence charSequence) {
        return charSequence;
    }
}
