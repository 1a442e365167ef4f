package common.support.expression;

/**
 * Outcome of composing an expression picture with text.
 */
public interface ExpressionMakeProviderListener {

    /**
     * makeFilePath is the composed file.
     */
    void onComposeSuccess(String makeFilePath);

    void onComposeFail();
}
