package com.meizu.lifekit.utils.plugin.web;

public class VersionComparator {

    public static int compareVersions(String left, String right) {
        int result = 0;
        if (!left.equals(right)) {
            String[] leftParts = left.split("\\.");
            String[] rightParts = right.split("\\.");
            if (leftParts.length == rightParts.length) {
                // Same number of parts: compare the digits joined together
                int majorLeft = Integer.parseInt(left.replace(".", ""));
                int majorRight = Integer.parseInt(right.replace(".", ""));
                result = Integer.compare(majorLeft, majorRight);
            } else {
                for (int i = 0;; i++) {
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
