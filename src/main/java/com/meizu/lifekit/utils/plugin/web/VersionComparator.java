/*
 * Compares dot-separated numeric version strings and returns 1, -1 or 0. Equal strings give 0
 * without parsing. Otherwise parts are compared as integers, and when the part counts differ and
 * the shared parts match, the longer version counts as greater. A null left throws
 * NullPointerException at equals, and a null right throws at split.
 */
package com.meizu.lifekit.utils.plugin.web;

public class VersionComparator {

    public static int compareVersions(String left, String right) {
        int result = 0;
        if (!left.equals(right)) {
            String[] leftParts = left.split("\\.");
            String[] rightParts = right.split("\\.");
            if (leftParts.length == rightParts.length) {
                // Same number of parts: compare each part in turn
                for (int i = 0; i < leftParts.length && result == 0; i++) {
                    // 1.10 against 1.9 gives 1, since 10 > 9 numerically; a non-numeric part makes
                    // parseInt throw NumberFormatException.
                    result = Integer.compare(Integer.parseInt(leftParts[i]), Integer.parseInt(rightParts[i]));
                }
            } else {
                for (int i = 0;; i++) {
                    // 1.2.1 against 1.2 ends here with 1, and 1.0 against 1 also gives 1, because
                    // the shared parts are equal and the left version has more parts.
                    if (i >= leftParts.length || i >= rightParts.length) {
                        if (leftParts.length > rightParts.length) {
                            result = 1;
                        } else {
                            result = -1;
                        }
                        break;
                    } else {
                        int leftVal = Integer.parseInt(leftParts[i]);
                        int rightVal = Integer.parseInt(rightParts[i]);
                        if (leftVal > rightVal) {
                            result = 1;
                            break;
                        } else if (leftVal < rightVal) {
                            result = -1;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }
}
