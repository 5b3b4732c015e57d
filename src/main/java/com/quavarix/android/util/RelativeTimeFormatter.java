/*
 * Turns a date into PrettyTime's unrounded English relative phrase, then shortens each unit word
 * with a regex built from unitPatterns and the unitAbbreviations lookup.
 */
package com.quavarix.android.util;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ocpsoft.prettytime.PrettyTime;

public final class RelativeTimeFormatter {

    /**
     * Each key must equal the exact text the regex matches, in singular and plural and with its
     * leading space; a match that has no key is left unchanged.
     */
    static Map<String, String> unitAbbreviations = new HashMap<String, String>();
    static {
        unitAbbreviations.put(" minutes", "m");
        unitAbbreviations.put(" minute", "m");
        unitAbbreviations.put(" hours", "h");
        unitAbbreviations.put(" hour", "h");
        unitAbbreviations.put("moments ago", "now");
        unitAbbreviations.put(" days", "d");
        unitAbbreviations.put(" day", "d");
        unitAbbreviations.put(" months", "mo");
        unitAbbreviations.put(" month", "mo");
        unitAbbreviations.put(" years", "y");
        unitAbbreviations.put(" year", "y");
        unitAbbreviations.put(" weeks", "w");
        unitAbbreviations.put(" week", "w");
    }

    /**
     * Each alternative allows an optional plural "s", and the greedy "?" takes the "s" whenever it
     * is present, so the plural key is used.
     */
    static List<String> unitPatterns = Arrays.asList(
    " minutes?",
    " hours?",
    "moments ago",
    " days?",
    " months?",
    " years?",
    " weeks?");
    
    private static Pattern unitPattern =
            Pattern.compile(PatternUtils.anyOf(unitPatterns));
    
    /**
     * The locale is fixed to English so PrettyTime's words match the keys above.
     */
    static PrettyTime prettyTime = new PrettyTime(new Locale("en"));
    
    // Shortens the unit words in PrettyTime's output, e.g. " hours" becomes "h".
    public static String formatRelativeTime(final Date pubDate) {
        String result = "";
        // A null date gives an empty string.
        if (pubDate == null) {
            return result;
        }
        
        String formattedDate = prettyTime.formatUnrounded(pubDate);
        
        Matcher matcher = unitPattern.matcher(formattedDate);
        StringBuffer sb = new StringBuffer(formattedDate.length());
        // Example: "3 hours ago" matches " hours", which is replaced by "h" to give "3h ago", and
        // "moments ago" becomes "now".
        while(matcher.find()) {
            String group = matcher.group();
            String replacement = unitAbbreviations.get(group);
            // A skipped match is not lost: the next appendReplacement or appendTail copies it
            // along with the surrounding text.
            if (replacement != null) {
               matcher.appendReplacement(sb, replacement);
            }
        }
        matcher.appendTail(sb);
        result = sb.toString();
        return result;
    }
}
