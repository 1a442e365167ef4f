package common.support.base.dialog;

/**
 * Tells which of a confirmation dialog's three buttons was pressed.
 */
public interface IStandardDialogAction {
    void clickConfirm();

    void clickCancel();

    void clickClose();
}
