package com.quavarix.android.util;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

public final class PatternUtils {

    private PatternUtils() {
    }

    /**
     * A regular expression group that matches any one of the given expressions.
     */
    public static String anyOf(List<String> patterns) {
        // Patterns go in unescaped; an empty list gives "()", which matches the empty string.
        return "(" + StringUtils.join(patterns, "|") + ")";
    }
}
