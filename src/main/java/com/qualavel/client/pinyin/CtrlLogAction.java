package com.qualavel.client.pinyin;

/**
 * Control actions written to the input log (LogInputUtil).
 */
public enum CtrlLogAction {
    /** Delete cleared the whole pending input. */
    DELETE_ALL,
    /** Delete removed a pinyin letter. */
    DELETE_PINYIN,
    /** Enter committed the pending letters. */
    ENTER_INPUT,
    /** Enter started a new line. */
    ENTER_LINE,
    /** The more-candidates panel closed. */
    TURN_CLOSE_PAGE,
    /** The more-candidates panel opened. */
    TURN_OPEN_PAGE
}
