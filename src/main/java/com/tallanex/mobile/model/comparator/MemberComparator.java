/*
 * Each step tests one rank value against both arguments and returns as soon as either matches, so
 * earlier checks win; equal typeSort values return 0 before any rank test.
 */
package com.tallanex.mobile.model.comparator;

import com.tallanex.mobile.model.MembersModel;

import java.util.Comparator;

/**
 * 成员排序比较器，按 typeSort 依次排序：3、4、1、5、2，其余相等
 */
public class MemberComparator implements Comparator<MembersModel> {

    @Override
    public int compare(MembersModel o1, MembersModel o2) {
        if (o1.typeSort == o2.typeSort) {
            return 0;
        }

        // Example: typeSort 5 against 1 passes the 3 and 4 tests, then o2 matches 1, so the result
        // is 1 and the member with 1 sorts first.
        if (o1.typeSort == 3) {
            return -1;
        } else if (o2.typeSort == 3) {
            return 1;
        }

        if (o1.typeSort == 4) {
            return -1;
        } else if (o2.typeSort == 4) {
            return 1;
        }

        if (o1.typeSort == 1) {
            return -1;
        } else if (o2.typeSort == 1) {
            return 1;
        } else if (o1.typeSort == 1 && o2.typeSort == 1) {
            return 0;
        }

        if (o1.typeSort == 5) {
            return -1;
        } else if (o2.typeSort == 5) {
            return 1;
        }

        if (o1.typeSort == 2) {
            return -1;
        } else if (o2.typeSort == 2) {
            return 1;
        } else {
            return 0;
        }
    }
}
