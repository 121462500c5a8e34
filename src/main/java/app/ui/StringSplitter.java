/*
 * Splits text on a single character without regex. countOccurrences finds how many separators
 * there are, then splitInto walks them and appends every piece, empty ones included, to the
 * caller's list, which it also returns. The Pattern constants offer regex splitting on a space, a
 * run of spaces or a comma.
 */
package app.ui;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Pattern;

public abstract class StringSplitter {
    public static final Pattern SPACE = Pattern.compile(" ");
    public static final Pattern MULTI_SPACE = Pattern.compile(" +");
    public static final Pattern COMMA = Pattern.compile(",");

    public static final int countOccurrences(CharSequence text, char ch) {
        int count = 0;
        // Each search restarts just past the previous hit, so adjacent separators are each
        // counted.
        for (int i = TextUtils.indexOf(text, ch, 0); i != -1; i = TextUtils.indexOf(text, ch, i + 1)) {
            count++;
        }
        return count;
    }

    public static final List splitInto(CharSequence text, char ch, List list) {
        int count = countOccurrences(text, ch);
        if (count + 1 == 0) {
            list.add(text);
        } else {
            int start = 0;
            for (int i = 0; i < count; i++) {
                int index = TextUtils.indexOf(text, ch, start);
                list.add(text.subSequence(start, index));
                start = index + 1;
            }
            // The tail after the last separator is always added, so "a,b," yields a, b and an
            // empty piece, and text with no separator yields itself whole.
            list.add(text.subSequence(start, text.length()));
        }
        return list;
    }
}
