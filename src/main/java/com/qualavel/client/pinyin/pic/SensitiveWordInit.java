/*
 * Builds a character trie for sensitive-word matching from a list of RubbishBean entries.
 * initKeyWord trims each name into a set, which removes duplicates, then addSensitiveWordToHashMap
 * replaces sensitiveWordMap with a fresh trie. In that trie, each character maps to a nested
 * HashMap, and the "isEnd" key holds "1" where a word finishes. KeyWord is a serializable bean
 * holding c and n strings.
 */
package com.qualavel.client.pinyin.pic;

import common.support.share.bean.RubbishBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SensitiveWordInit {

    public HashMap sensitiveWordMap;

    /**
     *
     * 描述：初始化词库
     */
    public Map initKeyWord(List<RubbishBean> list) {
        // Any exception, for example from a null getN, is printed and swallowed; the method then
        // returns whatever sensitiveWordMap already held, possibly null.
        try {
            //读取敏感词库
            Set<String> keyWordSet = new HashSet<>();
            for (RubbishBean line : list) {
                keyWordSet.add(line.getN().trim());
            }
            //将敏感词库加入到HashMap中
            addSensitiveWordToHashMap(keyWordSet);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sensitiveWordMap;
    }

        /**
         * 描述：封装敏感词库
         */
        @SuppressWarnings({"rawtypes", "unchecked"})
        private void addSensitiveWordToHashMap(Set<String> keyWordSet) {
            // Sized by word count to limit rehashing at the root level.
            sensitiveWordMap = new HashMap(keyWordSet.size());     //初始化敏感词容器，减少扩容操作
            String key = null;
            Map nowMap = null;
            Map<String, String> newWorMap = null;
            //迭代keyWordSet
            Iterator<String> iterator = keyWordSet.iterator();
            while (iterator.hasNext()) {
                key = iterator.next();    //关键字
                nowMap = sensitiveWordMap;
                // For "abc" then "ab", the root becomes {a:{isEnd:0, b:{isEnd:1, c:{isEnd:1}}}},
                // and the result does not depend on set order. An empty word adds nothing.
                for (int i = 0; i < key.length(); i++) {
                    //转换成char型
                    char keyChar = key.charAt(i);
                    //获取
                    Object wordMap = nowMap.get(keyChar);

                    //如果存在该key，直接赋值，用于下一个循环获取
                    if (wordMap != null) {
                        // Character keys and the String key "isEnd" cannot collide, so one map can
                        // hold both child nodes and the end flag.
                        nowMap = (Map) wordMap;
                    } else {
                        //不存在则，则构建一个map，同时将isEnd设置为0，因为他不是最后一个
                        newWorMap = new HashMap<String, String>(2);
                        newWorMap.put("isEnd", "0");     //不是最后一个
                        nowMap.put(keyChar, newWorMap);
                        nowMap = newWorMap;
                    }

                    // An existing node is also marked as an end, and nothing later resets "1" back
                    // to "0".
                    if (i == key.length() - 1) {
                        nowMap.put("isEnd", "1");    //最后一个
                    }
                }

                new StringBuilder("查看词库数据:").append(sensitiveWordMap) ;
            }
        }

        /**
         * 描述：关键次实体类
         */
        public static class KeyWord implements Serializable {
            private String c;
            private String n;

            public String getN() {
                return n;
            }

            public void setN(String n) {
                this.n = n;
            }

            public String getC() {
                return c;
            }

            public void setC(String c) {
                this.c = c;
            }
        }
    }
