/*
 * Wraps the input method's current editor connection and forwards each InputConnection call to
 * whatever connection the service reports at call time. When no connection exists, it returns
 * null, 0 or false instead. Deletions, composing text, typed characters, commits and key events
 * are first checked against expressionService. When getExpressionModel() is false they go to the
 * search text box and never reach the editor. In game apps, committed and composing text is
 * wrapped in a 16dip size span before forwarding. The InputEveryStatusMananger singleton's
 * isDeleteText and isCommitScreen flags are raised on the delete and commit paths so other code
 * can see what just happened.
 */
package com.qualavel.client.pinyin;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import com.qualavel.client.pinyin.helper.InputEveryStatusMananger;
import com.qualavel.client.pinyin.helper.InputServiceHelper;

/**
 * Null-connection fallbacks are uniform: methods returning text or a Handler give null,
 * getCursorCapsMode gives 0, every boolean method gives false, and closeConnection does nothing.
 */
public class WrapperInputConnection implements InputConnection {

    /**
     * No connection is cached. Every method asks this service again, so the wrapper follows editor
     * switches without being rebuilt.
     */
    private PinyinIME inputMethodService;

    public WrapperInputConnection(PinyinIME inputMethodService) {
        this.inputMethodService = inputMethodService;
    }

    /**
     * Plain pass-through. The arguments are the character count and flags of the underlying call,
     * handed on unchanged.
     */
    @Override
    public CharSequence getTextBeforeCursor(int i, int i1) {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.getTextBeforeCursor(i, i1);
        }
        return null;
    }

    @Override
    public CharSequence getTextAfterCursor(int i, int i1) {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.getTextAfterCursor(i, i1);
        }
        return null;
    }

    @Override
    public CharSequence getSelectedText(int i) {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.getSelectedText(i);
        }
        return null;
    }

    /**
     * Zero means no caps mode applies, which is the same answer an editor gives when nothing
     * should be capitalised.
     */
    @Override
    public int getCursorCapsMode(int i) {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.getCursorCapsMode(i);
        }
        return 0;
    }

    @Override
    public ExtractedText getExtractedText(ExtractedTextRequest extractedTextRequest, int i) {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.getExtractedText(extractedTextRequest, i);
        }
        return null;
    }

    /**
     * When getExpressionModel() is false, a delete removes text from the search box and returns
     * false without touching the editor. Only deletes that do reach the editor raise isDeleteText,
     * and the flag is set before the forward even if the connection turns out to be null.
     */
    @Override
    public boolean deleteSurroundingText(int i, int i1) {
        if(!inputMethodService.expressionService.getExpressionModel()){//不是表情模式
            inputMethodService.expressionService.deleteSearchEditeText();
            return false;
        }
        InputEveryStatusMananger.getInstance().isDeleteText = true;
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.deleteSurroundingText(i, i1);
        }
        return false;
    }

    /**
     * Same search-box gating as deleteSurroundingText, but isDeleteText is left untouched.
     * Deletions made through this method are therefore not reported to whoever reads that flag.
     */
    public boolean deleteVoiceText(int beforeLength, int afterLength) {
        if(!inputMethodService.expressionService.getExpressionModel()){//不是表情模式
            inputMethodService.expressionService.deleteSearchEditeText();
            return false;
        }

        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.deleteSurroundingText(beforeLength, afterLength);
        }
        return false;
    }

    /**
     * Not gated by the expression model and sets no flag. A code-point delete always goes straight
     * to the editor even while the search box is active.
     */
    @Override
    public boolean deleteSurroundingTextInCodePoints(int i, int i1) {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.deleteSurroundingTextInCodePoints(i, i1);
        }
        return false;
    }

    /**
     * While getExpressionModel() is false, composing text is dropped and false is returned. Unlike
     * commitText, nothing is routed to the search box.
     */
    @Override
    public boolean setComposingText(CharSequence charSequence, int i) {
        if (!inputMethodService.expressionService.getExpressionModel()) {
            return false;
        }
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            // In game apps the whole composing string gets an AbsoluteSizeSpan of 16 with dip
            // units. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from spreading to text later typed at
            // either edge.
            if (InputServiceHelper.isInGameApp(inputMethodService,inputMethodService.getCurrentInputEditorInfo())){
                SpannableString spannableString = new SpannableString(charSequence);
                spannableString.setSpan(new AbsoluteSizeSpan(16,true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return inputConnection.setComposingText(spannableString, i);
            }
            return inputConnection.setComposingText(charSequence, i);
        }
        return false;
    }

    @Override
    public boolean setComposingRegion(int i, int i1) {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.setComposingRegion(i, i1);
        }
        return false;
    }

    @Override
    public boolean finishComposingText() {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.finishComposingText();
        }
        return false;
    }

    /**
     * Newline and other characters take different search paths. A newline triggers onActionSearch
     * only while getExpressionModel() is false and otherwise falls through to the editor. Any
     * other character is offered to editSearchTextIfSearchModel, and a true result means the
     * search box consumed it.
     */
    public void sendKeyChar(char charCode) {
        if (charCode == '\n') {
            if (!inputMethodService.expressionService.getExpressionModel()) {
                inputMethodService.expressionService.onActionSearch();
                return;
            }
        } else if(inputMethodService.expressionService.editSearchTextIfSearchModel(String.valueOf(charCode))){
            return;
        }
        // Set only after the search paths have declined the character, so characters typed into
        // the search box never mark a commit.
        InputEveryStatusMananger.getInstance().isCommitScreen = true;

        // In game apps every non-newline character is committed as a one-character 16dip spanned
        // string, with cursor position 1 placing the cursor after it. A newline always goes
        // through the service's own sendKeyChar, even in game apps.
        if(charCode != '\n' && InputServiceHelper.isInGameApp(inputMethodService, inputMethodService.getCurrentInputEditorInfo())){
            InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
            if (inputConnection != null) {
                String keyStr=String.valueOf(charCode);
                SpannableString spannableString = new SpannableString(keyStr);
                spannableString.setSpan(new AbsoluteSizeSpan(16,true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                inputConnection.commitText(spannableString,1);
            }
        }else {
            inputMethodService.sendKeyChar(charCode);
        }
    }

    /**
     * The pre-input string is cleared and isCommitScreen is raised before any checks. Both happen
     * even when the text is empty, consumed by the search box, or the commit throws.
     */
    @Override
    public boolean commitText(CharSequence charSequence, int i) {
        InputEveryStatusMananger.getInstance().clearPreInputStr();
        InputEveryStatusMananger.getInstance().isCommitScreen = true;
        try {
            // Null or empty text skips everything and returns false.
            if (!TextUtils.isEmpty(charSequence) && charSequence != null) {
                // A true result means the search box took the text. False is then returned
                // although the text was used.
                if(inputMethodService.expressionService.editSearchTextIfSearchModel(charSequence.toString())){
                    return false;
                }
                InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
                if (inputConnection != null) {
                    // Same 16dip span treatment as setComposingText, so composed and committed
                    // text in game apps match in size.
                    if(InputServiceHelper.isInGameApp(inputMethodService,inputMethodService.getCurrentInputEditorInfo())){
                        SpannableString spannableString = new SpannableString(charSequence);
                        spannableString.setSpan(new AbsoluteSizeSpan(16,true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return inputConnection.commitText(spannableString, i);
                    }
                    return inputConnection.commitText(charSequence, i);
                }
            }
        }catch (Exception e){

        }
        // Reached for empty text, a missing connection, or any exception from the block above,
        // which is swallowed.
        return false;
    }

    @Override
    public boolean commitCompletion(CompletionInfo completionInfo) {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.commitCompletion(completionInfo);
        }
        return false;
    }

    @Override
    public boolean commitCorrection(CorrectionInfo correctionInfo) {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.commitCorrection(correctionInfo);
        }
        return false;
    }

    @Override
    public boolean setSelection(int i, int i1) {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.setSelection(i, i1);
        }
        return false;
    }

    @Override
    public boolean performEditorAction(int i) {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.performEditorAction(i);
        }
        return false;
    }

    @Override
    public boolean performContextMenuAction(int i) {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.performContextMenuAction(i);
        }
        return false;
    }

    @Override
    public boolean beginBatchEdit() {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.beginBatchEdit();
        }
        return false;
    }

    @Override
    public boolean endBatchEdit() {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.endBatchEdit();
        }
        return false;
    }

    /**
     * Only ACTION_UP events are inspected, and ACTION_DOWN events are forwarded unchanged. While
     * getExpressionModel() is false, DEL or BACK up deletes from the search box and ENTER up runs
     * onActionSearch. Either way false is returned and the up event never reaches the editor. With
     * the model true, a DEL up raises isDeleteText and is then forwarded, and BACK and ENTER pass
     * through.
     */
    @Override
    public boolean sendKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL || keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK){
                if(!inputMethodService.expressionService.getExpressionModel()){
                    inputMethodService.expressionService.deleteSearchEditeText();
                    return false;
                }
            }
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                    !inputMethodService.expressionService.getExpressionModel()){
                inputMethodService.expressionService.onActionSearch();
                return false;
            }
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                InputEveryStatusMananger.getInstance().isDeleteText = true;//点击删除键后为true
            }
        }
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.sendKeyEvent(keyEvent);
        }
        return false;
    }

    @Override
    public boolean clearMetaKeyStates(int i) {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.clearMetaKeyStates(i);
        }
        return false;
    }

    @Override
    public boolean reportFullscreenMode(boolean b) {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.reportFullscreenMode(b);
        }
        return false;
    }

    @Override
    public boolean performPrivateCommand(String s, Bundle bundle) {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.performPrivateCommand(s, bundle);
        }
        return false;
    }

    @Override
    public boolean requestCursorUpdates(int i) {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.requestCursorUpdates(i);
        }
        return false;
    }

    /**
     * Null when no editor is attached. Callers posting to the returned Handler must check for
     * that.
     */
    @Override
    public Handler getHandler() {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.getHandler();
        }
        return null;
    }

    /**
     * Closes the service's current connection, not anything owned by this wrapper. Later calls
     * will use whatever connection the service reports next.
     */
    @Override
    public void closeConnection() {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            inputConnection.closeConnection();
        }
    }

    /**
     * Rich content such as images is forwarded as is. It is not gated by the expression model and
     * not resized for game apps.
     */
    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        InputConnection inputConnection = inputMethodService.getCurrentInputConnection();
        if (inputConnection != null) {
            return inputConnection.commitContent(inputContentInfo, i, bundle);
        }
        return false;
    }
}
