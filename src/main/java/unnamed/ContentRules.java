/*
 * Blocks requests per WebView by regular expression. setContentRules replaces a view's pattern
 * list or removes it for null, and blocks answers true when any pattern matches part of the url.
 * The WeakHashMap lets a view's rules go once the view is unreachable.
 */
package unnamed;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

/** Per-view content rules: URL patterns whose requests are blocked. */
public final class ContentRules {
    public static final WeakHashMap<WebView, List<Pattern>> rules = new WeakHashMap<>();

    private ContentRules() {}

    /** rules is a list of regular expressions (null clears them); a bad pattern throws. */
    public static Boolean setContentRules(WebView view, Object list) {
        if (list == null) {
            rules.remove(view);
            return Boolean.TRUE;
        }
        // All patterns compile before put, so one bad expression throws and leaves the old rules
        // in place.
        ArrayList<Pattern> patterns = new ArrayList<>();
        for (Object rule : (List<?>) list) {
            patterns.add(Pattern.compile((String) rule));
        }
        rules.put(view, patterns);
        return Boolean.TRUE;
    }

    public static boolean blocks(WebView view, String url) {
        List<Pattern> patterns = rules.get(view);
        if (patterns != null) {
            for (Pattern pattern : patterns) {
                // find matches any substring: the pattern "ads" blocks "a/ads/b" although it does
                // not match the whole url.
                if (pattern.matcher(url).find()) {
                    return true;
                }
            }
        }
        return false;
    }
}
