package com.ralvovio;

/**
 * Predefined special and synthetic names.
 */
public final class SpecialNames {

    public static final SpecialNames INSTANCE = new SpecialNames();

    private SpecialNames() {

    }

    public static final SymbolName orNoName(SymbolName wg2) {
        // Null and special names both map to one ordinary identifier, so callers always get a name
        // usable as a plain identifier.
        return wg2 == null || wg2.isSpecial() ? NO_NAME_IN_PSI : wg2;
    }

    public final boolean isRegularName(SymbolName name) {
        // Throws on null; an empty or special name is not regular.
        return name.asString().length() > 0 && !name.isSpecial();
    }

    public static final SymbolName NO_NAME = SymbolName.special("<no name provided>");

    public static final SymbolName ROOT_PACKAGE = SymbolName.special("<root package>");

    public static final SymbolName COMPANION = SymbolName.identifier("Companion");

    /**
     * An identifier rather than special so it passes where only ordinary names are accepted; the
     * long suffix keeps it from clashing with user names.
     */
    public static final SymbolName NO_NAME_IN_PSI = SymbolName.identifier("no_name_in_PSI_3d19d79d_1ba9_4cd0_b7f5_b46aa3cd5d40");


    public static final SymbolName ANONYMOUS = SymbolName.special("<anonymous>");

    /**
     * Builds a new "<anonymous>" name instead of reusing ANONYMOUS, so it holds only if names
     * compare by value.
     */
    public static final QualifiedName ANONYMOUS_FQ_NAME = QualifiedName.Companion.topLevel(SymbolName.special("<anonymous>"));

    public static final SymbolName UNARY = SymbolName.special("<unary>");

    public static final SymbolName THIS = SymbolName.special("<this>");

    public static final SymbolName INIT = SymbolName.special("<init>");

    public static final SymbolName ITERATOR = SymbolName.special("<iterator>");

    public static final SymbolName DESTRUCT = SymbolName.special("<destruct>");

    public static final SymbolName LOCAL = SymbolName.special("<local>");

    public static final SymbolName UNUSED_VAR = SymbolName.special("<unused var>");

    public static final SymbolName SET_PARAMETER = SymbolName.special("<set-?>");

    public static final SymbolName ARRAY = SymbolName.special("<array>");

    public static final SymbolName RECEIVER = SymbolName.special("<receiver>");

    public static final SymbolName GET_ENTRIES = SymbolName.special("<get-entries>");
}
