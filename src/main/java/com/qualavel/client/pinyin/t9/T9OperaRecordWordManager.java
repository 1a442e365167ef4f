/*
 * Keeps one shared list of T9Words records in the order they were added and uses it as a stack.
 * Records are appended, and the newest one is popped, while clearing empties the list. Queries by
 * wordType copy out the matching records. The builder method joins each matching record's
 * chooseChinese for operation_chinese, or its choosePingYin for any other type.
 */
package com.qualavel.client.pinyin.t9;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide stack of partial choices made while composing, kept in the order they were made.
 */
public class T9OperaRecordWordManager {
    private List<T9Words> t9WordsOperationList;

    private static volatile T9OperaRecordWordManager t9OperaRecordWordManager;

    private T9OperaRecordWordManager() {
        t9WordsOperationList = new ArrayList<>();
    }

    /**
     * Double-checked creation; the volatile field ensures other threads see a fully constructed
     * instance.
     */
    public static T9OperaRecordWordManager getInstance() {
        if (t9OperaRecordWordManager == null) {
            synchronized (T9OperaRecordWordManager.class) {
                if (t9OperaRecordWordManager == null) {
                    t9OperaRecordWordManager = new T9OperaRecordWordManager();
                }
            }
        }
        return t9OperaRecordWordManager;
    }

    /**
     * 新增一个操作记录
     */
    public void addOperaRecordWord(T9Words operationRecord) {
        t9WordsOperationList.add(operationRecord);
    }

    /**
     * 清空所有操作记录列表
     */
    public void clearAllOperaRecordWord() {
        t9WordsOperationList.clear();
    }

    /**
     * 删除并返回最后一个操作记录
     */
    public T9Words getOperaRecordWord() {
        // Removing the last index makes this last-in, first-out. On an empty list it returns null
        // instead of throwing.
        if (t9WordsOperationList.size() > 0) {
            int index = t9WordsOperationList.size() -1 ;
            T9Words t9OperaRecordWord = t9WordsOperationList.get(index);
            t9WordsOperationList.remove(index);
            return t9OperaRecordWord;
        } else {
            return null;
        }
    }

    /**
     * 返回操作记录集合
     */
    public List<T9Words> getT9WordsOperationList() {
        // Returns the live list, so changes by the caller change the manager's records.
        return t9WordsOperationList;
    }

    /**
     * 返回指定类型的操作记录集合
     */
    public List<T9Words> getT9WordsOperationList(int wordType) {
        // An empty list yields null, not an empty list, so callers must check for null. A
        // non-empty list with no matching type yields an empty list.
        if (t9WordsOperationList.size() > 0) {
            List<T9Words> operationRecordList = new ArrayList<>();
            for (T9Words t9Words : t9WordsOperationList) {
                if (t9Words.wordType == wordType) {
                    operationRecordList.add(t9Words);
                }
            }
            return operationRecordList;
        } else {
            return null;
        }
    }

    /**
     * 返回当前已确认汉字/拼音
     */
    public StringBuilder getT9WordsOperationStringBuilder(int wordType) {
        List<T9Words> operationRecordList = getT9WordsOperationList(wordType);
        StringBuilder stringBuilder = new StringBuilder();
        // Both the null case and the no-match case leave the builder empty, so callers can append
        // to it directly.
        if (operationRecordList != null && operationRecordList.size() > 0) {
            for (T9Words t9Words : operationRecordList) {
                String word = null;
                // The type is tested once per record but depends only on the argument. Example:
                // Chinese records "ab" then "cd" give "abcd".
                if (wordType == OperationType.operation_chinese) {
                    word = t9Words.chooseChinese;
                } else {
                    word = t9Words.choosePingYin;
                }
                stringBuilder.append(word);
            }
        }
        // A new builder is made on each call, so appending to it never changes the stored records.
        return stringBuilder;
    }
}
