/*
 * Parses dotted version text into an int array and orders versions numerically, section by
 * section.
 */
package com.zenbefen.android.model.additional;

import org.apache.commons.lang3.StringUtils;

public class Version implements Comparable<Version> {

    public final int[] numbers;

    /**
     * Everything from the first hyphen on is dropped and non-numeric sections become 0, so
     * 2.1-beta gives [2, 1] and 1.x gives [1, 0].
     */
    public Version(String version) {
        final String[] fullVersion = version.split("\\-");
        final String[] sections = fullVersion[0].split("\\.");
        this.numbers = new int[sections.length];
        for (int i = 0; i < sections.length; i++) {
            try {
                this.numbers[i] = Integer.parseInt(sections[i]);
            } catch (NumberFormatException ignore) {
                this.numbers[i] = 0;
            }
        }
    }

    @Override
    public String toString() {
        return "Version{" + StringUtils.join(numbers, '.') + '}';
    }

    @Override
    public int compareTo(Version other) {
        // Missing trailing sections count as 0, so 1.2 equals 1.2.0, and 1.10 is greater than 1.9.
        final int diff = Math.max(this.numbers.length, other.numbers.length);
        for (int i = 0; i < diff; i++) {
            final int thisNumber = i < this.numbers.length ? this.numbers[i] : 0;
            final int otherNumber = i < other.numbers.length ? other.numbers[i] : 0;
            if (thisNumber != otherNumber) {
                return thisNumber < otherNumber ? -1 : 1;
            }
        }
        return 0;
    }

}
