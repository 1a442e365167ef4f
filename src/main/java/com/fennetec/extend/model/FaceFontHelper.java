/*
 * Loads two symbol catalogues once per process in a lazily created singleton whose constructor
 * parses both: face fonts from facefont.plist and emoji from emoji.plist in the app assets. Each
 * plist is an array of dictionaries, each with a "type" name and a "punctuations" array whose
 * entries carry a "name" label. Each type becomes a map key to its FaceFontItem list and a
 * BottomEmotionItem tab with the same text, both in file order. The getters return the live
 * collections, so changes made by one caller are seen by every later caller.
 */
package com.fennetec.extend.model;

import android.content.res.AssetManager;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;
import com.fennetec.extend.model.bean.BottomEmotionItem;
import com.fennetec.extend.model.bean.FaceFontItem;

import common.support.base.BaseApp;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class FaceFontHelper {

    private static final String TAG = "FaceFontHelper";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads; the first call pays for parsing both files.
     */
    private static volatile FaceFontHelper faceFontHelper;
    /**
     * LinkedHashMap keeps keys in plist order, so the nth key lines up with the nth tab in the
     * matching bottom list. A repeated type breaks this: put replaces the list, but a second tab
     * is still added.
     */
    private LinkedHashMap<String, LinkedList<FaceFontItem>> faceFontSymbolMap = new LinkedHashMap<>();
    private LinkedList<BottomEmotionItem> faceFontBottomList = new LinkedList<>();

    private LinkedHashMap<String, LinkedList<FaceFontItem>> emojiSmbolMap = new LinkedHashMap<>();
    private LinkedList<BottomEmotionItem> emojiBottomList = new LinkedList<>();

    private FaceFontHelper() {
        loadFaceFontSymbolRes();
        loadEmojiSymbleRes();
    }

    public static FaceFontHelper getInstance() {
        if (faceFontHelper == null) {
            synchronized (FaceFontHelper.class) {
                if (faceFontHelper == null) {
                    faceFontHelper = new FaceFontHelper();
                }
            }
        }
        return faceFontHelper;
    }

    private void loadEmojiSymbleRes() {
        try {
            AssetManager assetManager = BaseApp.getContext().getAssets();

            // The stream is closed in the finally block even when parsing throws.
            InputStream is = assetManager.open("emoji.plist");

            NSArray emojiRoot;
            try {
                // The root must be an array and every entry a dictionary with the expected keys. A
                // wrong shape throws ClassCastException or NullPointerException, which the catch
                // below does not list, so it escapes the constructor and getInstance.
                emojiRoot = (NSArray)PropertyListParser.parse(is);
            } finally {
                is.close();
            }

            for (int i = 0; i < emojiRoot.count(); i++) {
                NSDictionary nsDictionary = (NSDictionary)emojiRoot.objectAtIndex(i);
                String type = nsDictionary.objectForKey("type").toJavaObject().toString();
                // Entries whose type equals the literal "组合" are left out of both the map and the
                // tab list, so there can be fewer emoji tabs than plist entries.
                if (!"组合".equals(type)) {
                    NSArray emojiList = (NSArray)nsDictionary.objectForKey("punctuations");
                    LinkedList<FaceFontItem> emojiItemList = new LinkedList<>();
                    for (int j = 0; j < emojiList.count(); j++) {
                        NSDictionary nsDictionary1 = (NSDictionary)emojiList.objectAtIndex(j);
                        String emoji = nsDictionary1.objectForKey("name").toJavaObject().toString();
                        FaceFontItem faceFontItem = new FaceFontItem();
                        faceFontItem.setLabel(emoji);
                        faceFontItem.type = FaceFontItem.TYPE_EMOJI;
                        emojiItemList.add(faceFontItem);
                    }
                    emojiSmbolMap.put(type, emojiItemList);
                    BottomEmotionItem bottomEmotionItem = new BottomEmotionItem();
                    bottomEmotionItem.setText(type);
                    emojiBottomList.add(bottomEmotionItem);
                }
            }

        } catch (IOException | PropertyListFormatException | ParseException | ParserConfigurationException | SAXException e) {
            // A listed exception ends loading with nothing rethrown. Types read before it stay in
            // the map and tab list, and later ones are absent; an empty result means the file
            // could not be opened or parsed.
            new StringBuilder(TAG).append(e.getMessage());
        }
    }

    private void loadFaceFontSymbolRes() {
        try {
            AssetManager assetManager = BaseApp.getContext().getAssets();

            InputStream is = assetManager.open("facefont.plist");

            NSArray bottomRoot;
            try {
                bottomRoot = (NSArray)PropertyListParser.parse(is);
            } finally {
                is.close();
            }

            for (int i = 0; i < bottomRoot.count(); i++) {

                NSDictionary nsDictionary = (NSDictionary)bottomRoot.objectAtIndex(i);
                String text = nsDictionary.objectForKey("type").toJavaObject().toString();
                NSArray nsArray = (NSArray)nsDictionary.objectForKey("punctuations");
                LinkedList<FaceFontItem> faceFontItems = new LinkedList<>();
                for (int j = 0; j < nsArray.count(); j++) {
                    NSDictionary nsDictionaryIn = (NSDictionary)nsArray.objectAtIndex(j);
                    String emoji = nsDictionaryIn.objectForKey("name").toJavaObject().toString();
                    FaceFontItem faceFontItem = new FaceFontItem();
                    faceFontItem.setLabel(emoji);
                    faceFontItem.type = FaceFontItem.TYPE_FACE_FONT;
                    faceFontItems.add(faceFontItem);
                }
                faceFontSymbolMap.put(text, faceFontItems);
                BottomEmotionItem bottomEmotionItem = new BottomEmotionItem();
                bottomEmotionItem.setText(text);
                faceFontBottomList.add(bottomEmotionItem);

            }

        } catch (IOException | PropertyListFormatException | ParseException | ParserConfigurationException |
                SAXException e) {
            new StringBuilder(TAG).append(e.getMessage());
        }
    }

    public LinkedList<BottomEmotionItem> getFaceFontBottomList() {
        return faceFontBottomList;
    }


    public LinkedHashMap<String, LinkedList<FaceFontItem>> getFaceFontSymbolMap() {
        return faceFontSymbolMap;
    }


    public LinkedList<BottomEmotionItem> getEmojiBottomList() {
        return emojiBottomList;
    }

    /**
     * FaceFontDetailAdapter.setNewData may insert an empty item into a list taken from this map,
     * which changes the cached category for every later reader.
     */
    public LinkedHashMap<String, LinkedList<FaceFontItem>> getEmojiSymbolMap() {
        return emojiSmbolMap;
    }
}
