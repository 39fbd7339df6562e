/*
 * Holds shared Kotlin reflection Name and FqName constants, most built with Name.special and two
 * with Name.identifier, plus two name checks. orNoName swaps a null or special name for the
 * NO_NAME_IN_PSI identifier, and isRegularName accepts only non-empty, non-special names. The
 * private constructor leaves INSTANCE as the single object, which is what gives access to
 * isRegularName, the only non-static method.
 */
package com.ralvovio;

import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Predefined special and synthetic names.
 */
public final class SpecialNames {

    public static final SpecialNames INSTANCE = new SpecialNames();

    private SpecialNames() {

    }

    /**
     * Example: null or ROOT_PACKAGE yields NO_NAME_IN_PSI, while COMPANION comes back unchanged.
     */
    public static final Name orNoName(Name name) {
        return name == null || name.isSpecial() ? NO_NAME_IN_PSI : name;
    }

    /**
     * Calls asString directly, so a null name throws NullPointerException.
     */
    public final boolean isRegularName(Name name) {
        return name.asString().length() > 0 && !name.isSpecial();
    }

    public static final Name NO_NAME = Name.special("<no name provided>");

    public static final Name ROOT_PACKAGE = Name.special("<root package>");

    public static final Name COMPANION = Name.identifier("Companion");

    public static final Name NO_NAME_IN_PSI = Name.identifier("no_name_in_PSI_3d19d79d_1ba9_4cd0_b7f5_b46aa3cd5d40");


    public static final Name ANONYMOUS = Name.special("<anonymous>");

    public static final FqName ANONYMOUS_FQ_NAME = FqName.topLevel(Name.special("<anonymous>"));

    public static final Name UNARY = Name.special("<unary>");

    public static final Name THIS = Name.special("<this>");

    public static final Name INIT = Name.special("<init>");

    public static final Name ITERATOR = Name.special("<iterator>");

    public static final Name DESTRUCT = Name.special("<destruct>");

    public static final Name LOCAL = Name.special("<local>");

    public static final Name UNUSED_VAR = Name.special("<unused var>");

    public static final Name SET_PARAMETER = Name.special("<set-?>");

    public static final Name ARRAY = Name.special("<array>");

    public static final Name RECEIVER = Name.special("<receiver>");

    public static final Name GET_ENTRIES = Name.special("<get-entries>");
}
