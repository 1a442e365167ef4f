/*
 * Bridges keyboard events to the static IMDecoderService decoder through a lazily created
 * singleton. handleKey, requestSyllable and requestChooseStr each drive the decoder once, by key
 * input, syllable pick or candidate pick. updateCand then copies the decoder's composing text, up
 * to 100 candidates and, when the think type is 1, up to 10 syllables into a fresh InputCandidate
 * returned to the caller. initEngine only maps an engine name to the currentEngine string that
 * getCurrentEngine reads back, and never touches the decoder. Decoder state lives in
 * IMDecoderService, so successive calls build on each other's input.
 */
package com.qualavel.client.pinyin.dwsdk;

import android.content.Context;

import com.lib.pinyincore.JavaCandidateData;
import com.symerex.hw.IMDecoderService;

import java.util.ArrayList;
import java.util.List;

/**
 *   ime输入 sdk
 */
public class DuoWenInputSdk {
    private static final String TAG = DuoWenInputSdk.class.getSimpleName();
    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile DuoWenInputSdk wenInputSdk = null;
    public static DuoWenInputSdk getInstance() {
        if (wenInputSdk == null) {
            synchronized (DuoWenInputSdk.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (wenInputSdk == null) {
                    wenInputSdk = new DuoWenInputSdk();
                }
            }
        }
        return wenInputSdk;
    }

    public boolean initEngine(Context context, String engineName) {
        boolean initSucc = false;
        //设置引擎开关
        /*引擎类型：
         0  全拼
         1  27键
         2  英文
         3  手寄
         4  手写
         5  五笔*/
        int engineType = -1;
        // A null engineName throws NullPointerException here, as for any switch on a String; an
        // unknown name falls through to -1.
        switch (engineName)
        {
            case "PY26_ENGINETYPE":
                engineType = 0;
                break;
            case "PY9_ENGINETYPE":
                engineType = 1;
                break;
            case "EN_ENGINETYPE":
                engineType = 2;
                break;
            case "SK_ENGINETYPE":
                engineType = 3;
                break;
            case "HW_ENGINETYPE":
                engineType = 4;
                break;
            case "WB_ENGINETYPE":
                engineType = 5;
                break;
            default:
                engineType = -1;
                break;
        }
        // Only types 0 to 5 set currentEngine and return true; for -1 the previous engine stays
        // current and false is returned, e.g. "XX" after "PY9_ENGINETYPE" leaves "PY9_ENGINETYPE".
        switch (engineType)
        {
            case 0:
                initSucc = true;
                currentEngine = "PY26_ENGINETYPE";
                break;
            case 1:
                initSucc = true;
                currentEngine = "PY9_ENGINETYPE";
                break;
            case 2:
                initSucc = true;
                currentEngine = "EN_ENGINETYPE";
                break;
            case 3:
                initSucc = true;
                currentEngine = "SK_ENGINETYPE";
                break;
            case 4:
                initSucc = true;
                currentEngine = "HW_ENGINETYPE";
                break;
            case 5:
                initSucc = true;
                currentEngine = "WB_ENGINETYPE";
                break;
            default:
                break;
        }

        return initSucc;
    }

    //返回目前切到的引擎
    public String getCurrentEngine() {
        // Null until initEngine has succeeded at least once.
        return currentEngine;
    }


    private String currentEngine;




    public void reset() {

    }


    public void init(Context context) {

    }


    public void requestPinyinStr(String str) {

    }

    public void requestThinksStr(String str) {

    }
    public void requestCommingListStr(String list) {

    }
    public void requestRefreshSyllableStr(String str) {

    }
    public void commitChooseStr(String choose, String str) {

    }
    public void release() {

    }

    /**
     * keyCode is either one of the two decoder codes below or is passed straight to
     * IMDecoderService.keyInput. inputString is set only when the decoder allows a commit, and
     * updateCand may still overwrite it when dynThinkType is 1 and syllables exist.
     */
    public InputCandidate handleKey(int keyCode, int dynThinkType) {
        InputCandidate inputCandidate = new InputCandidate();
        switch (keyCode){
            // 9键 手写键盘模式，选中
            case KEYCODE_CHOOSE_FIRST:
                // With no candidates nothing is selected and updateCand is skipped, so the result
                // keeps a null inputString and composingString and empty lists.
                if (IMDecoderService.getCandCount() > 0){
                    IMDecoderService.selectCand(0);
                    if (IMDecoderService.allowCommit()){
                        inputCandidate.inputString = IMDecoderService.getCommitString();
                    }
                    updateCand(inputCandidate,dynThinkType);
                }
                break;
            case DECODER_DEL:
                //长按删除
                inputCandidate.inputString = IMDecoderService.getInputString();
                IMDecoderService.reset();
                updateCand(inputCandidate,dynThinkType);
                break;
            default:
                IMDecoderService.keyInput(keyCode);
                if (IMDecoderService.allowCommit()){
                    inputCandidate.inputString = IMDecoderService.getCommitString();
                }
                updateCand(inputCandidate,dynThinkType);
                //其他键处理
                break;
        }
        return inputCandidate;
    }

    private static final int KEYCODE_CHOOSE_FIRST = 133; //选中第一个候选
    private static final int DECODER_DEL = 135; //decoder 层使用的删除码


    public InputCandidate requestSyllable(int keyCode) {
        //选中音节
        IMDecoderService.selectSyllable(keyCode);
        InputCandidate inputCandidate = new InputCandidate();
        // Think type 1 forces the syllable refresh, so after a syllable pick inputString comes
        // from getInputString whenever syllables remain.
        updateCand(inputCandidate,1);
        return inputCandidate;
    }

    public InputCandidate requestChooseStr(int index, int dyncThinkType) {
        //选中候选
        IMDecoderService.selectCand(index);
        InputCandidate inputCandidate = new InputCandidate();
        if (IMDecoderService.allowCommit()){
            inputCandidate.inputString = IMDecoderService.getCommitString();
        }
        updateCand(inputCandidate,dyncThinkType);
        return inputCandidate;
    }

    /**
     * Appends to the candidate's existing lists rather than replacing them, which is why each
     * caller passes a fresh InputCandidate.
     */
    private void updateCand(InputCandidate candidate, int dyncThinkType){
        if (IMDecoderService.hasKeyInput()) {
            candidate.composingString = IMDecoderService.getComposingString(0);
        }else {
            candidate.composingString = "";
        }

        if (IMDecoderService.getCandCount() > 0){
            List<JavaCandidateData> list = candidate.dataList;
            int iSize = IMDecoderService.getCandCount();
            int siSize = 100;  //默认获取100个候选字串
            // Both bounds apply: with 250 decoder candidates the loop copies indices 0 to 99; with
            // 7 it copies all 7. Only m_text is filled in.
            for ( int iCand = 0; iCand < siSize && iCand < iSize; iCand ++ )
            {
                JavaCandidateData data = new JavaCandidateData();
                data.m_text = IMDecoderService.getCandString(iCand);
                list.add(data);
            }
        }
        //更新音节
        if (dyncThinkType == 1){
            if (IMDecoderService.getSyllableNum() > 0) {
                List<String> tempList = new ArrayList<>();
                int iSize = IMDecoderService.getSyllableNum();
                int siSize = 10; //默认获取10个音节数据
                for (int iSyllable = 0; iSyllable < siSize && iSyllable < iSize; iSyllable++) {
                    tempList.add(IMDecoderService.getSyllableString(iSyllable));
                }
                // inputString is overwritten here, replacing any commit string the caller set
                // earlier.
                candidate.syllableList.addAll(tempList);
                candidate.inputString = IMDecoderService.getInputString();
            }
        }
    }

}
