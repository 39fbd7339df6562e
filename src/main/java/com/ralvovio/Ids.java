package com.ralvovio;

/**
 * View ids that the bindings look up; each is the id aapt generates in R.
 */
public abstract class Ids {
    /**
     * These are copied from R when the class loads. Because the fields are non-final, callers read
     * them at run time and the values are not inlined as constants.
     */
    public static int btnCopyCode = R.id.btnCopyCode;
    public static int btnCopyLink = R.id.btnCopyLink;
    public static int inputMoney = R.id.inputMoney;
    public static int layoutPay = R.id.layoutPay;
    public static int line1 = R.id.line1;
    public static int line2 = R.id.line2;
    public static int recycler = R.id.recycler;
    public static int recyclerBack = R.id.recyclerBack;
    public static int recyclerPayType = R.id.recyclerPayType;
    public static int text = R.id.text;
    public static int text2 = R.id.text2;
    public static int textBalance = R.id.textBalance;
    public static int textCode = R.id.textCode;
    public static int toolbar = R.id.toolbar;
}
