/*
 * Builds a fixed set of hyphen-separated string keys in static initializers. The outer class holds
 * a root prefix, each nested class derives its own group prefix from that root, and each key is
 * that group prefix joined with a suffix. Nothing is computed per call: each field gets its value
 * when its class is first initialized, in textual order, so a prefix must stay declared above the
 * keys that read it.
 */
package com.igexin.push.dimension;

import app.view.common.base.StringBuilderUtils;


/**
 * Holds only static data and is declared final. Reading a field of either nested class first
 * initializes that class, and its prefix initializer in turn reads the root prefix here.
 */
public final class DimensionKeys {
    /**
     * This field is not final, so it is not a compile-time constant. Each group prefix copies its
     * value once, when that group's class is initialized. A later assignment to it does not change
     * any prefix or key already built.
     */
    static String dimPrefix = "dim-2-";

    // Each key is the group prefix followed by its own suffix.
    public static final class PrimaryKeys {
        /**
         * Moving this line below any key in this class would make that key's initializer read
         * prefix while it is still null.
         */
        static String prefix = StringBuilderUtils.concat(new StringBuilder(), DimensionKeys.dimPrefix, "1-");
        /**
         * Following the joining rule above, the group prefix is "dim-2-1-", so this key is
         * "dim-2-1-1-1".
         */
        static String key11 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "1-1");
        static String key12 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "1-2");
        static String key13 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "1-3");
        static String key14 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "1-4");
        static String key21 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "2-1");
        static String key22 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "2-2");
        static String key23 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "2-3");
        static String key24 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "2-4");
        static String key31 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "3-1");
        static String key41 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "4-1");
        static String key51 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "5-1");
        static String key61 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "6-1");
        static String key62 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "6-2");
        static String key63 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "6-3");
        static String key64 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "6-4");
        static String key71 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "7-1");
        static String key81 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "8-1");
        static String key91 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "9-1");
        /**
         * Field names drop the separators, so the suffix is the only reliable reading. This key is
         * "dim-2-1-10-1", and key111 below is "11-1", not "1-11".
         */
        static String key101 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "10-1");
        static String key111 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "11-1");
        static String key121 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "12-1");
        static String key131 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "13-1");
        static String key141 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "14-1");
        static String key151 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "15-1");
        static String key161 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "16-1");
        static String key162 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "16-2");
        static String key171 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "17-1");
        static String key172 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "17-2");
        static String key173 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "17-3");
        static String key174 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "17-4");
        static String key181 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "18-1");
        static String key182 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "18-2");
        static String key183 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "18-3");
        static String key184 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "18-4");
        static String key191 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "19-1");
        static String key201 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "20-1");
        static String key211 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "21-1");
        static String key212 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "21-2");
        static String key213 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "21-3");
        static String key214 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "21-4");
        /**
         * This is the last key in this group. Its suffix "22-1" gives "dim-2-1-22-1".
         */
        static String key221 = StringBuilderUtils.concat(new StringBuilder(), PrimaryKeys.prefix, "22-1");
    }

    /**
     * Reuses the suffix pattern under a different group prefix. Keys with matching field names in
     * the two classes therefore never collide.
     */
    public static final class SecondaryKeys {
        /**
         * This group prefix is "dim-2-2-". It also depends on the textual order rule noted for
         * PrimaryKeys.
         */
        static String prefix = StringBuilderUtils.concat(new StringBuilder(), DimensionKeys.dimPrefix, "2-");
        /**
         * This key is "dim-2-2-1-1". It differs from PrimaryKeys.key11 only in the group segment.
         */
        static String key11 = StringBuilderUtils.concat(new StringBuilder(), SecondaryKeys.prefix, "1-1");
        static String key21 = StringBuilderUtils.concat(new StringBuilder(), SecondaryKeys.prefix, "2-1");
        static String key31 = StringBuilderUtils.concat(new StringBuilder(), SecondaryKeys.prefix, "3-1");
    }
}
