/*
 * Watches the system clipboard and keeps recent text clips in a map keyed by a rising counter,
 * saved in preferences as a JSON list with the newest first. init reloads that list, puts the
 * current clip in front when it differs from the first entry, renumbers it so the newest entry has
 * the highest key, and registers for clipboard changes. Each new, non-empty clip is stored under
 * the counter. A counted change also saves the list after a short delay and offers the text to
 * registered listeners on the main thread.
 */
package com.qualavel.client.pinyin.widiget.popwindows.chipboard

import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.ClipboardManager.OnPrimaryClipChangedListener
import android.content.Context
import android.text.TextUtils
import common.support.base.BaseApp
import common.support.net.JsonUtil
import common.support.utils.SPUtils
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ClipboardCacheManager : OnPrimaryClipChangedListener {
    private val mClipboardManager: ClipboardManager?
    private var preClipString: String? = null
    /**
     * Time of the last change that advanced index; changes closer than 100 ms to it share its key.
     */
    private var time = System.currentTimeMillis()
    private var index: Long = 0
    /**
     * Keys are counter values at capture time, so a larger key means a newer clip.
     */
    private val cacheMap = ConcurrentHashMap<Long, String>()
    /**
     * Sorted by id, so listeners are offered new text in ascending id order.
     */
    private val listenerArray = TreeMap<Int, OnClipboardChangeListener>()
    fun init() {
        // Reloading first lets the counter continue from the persisted entries.
        resetCache()
        listenerArray.clear()
        try {
            // Removing first keeps the manager from being registered twice when init runs again.
            mClipboardManager?.removePrimaryClipChangedListener(this)
            mClipboardManager?.addPrimaryClipChangedListener(this)
        } catch (ignored: Exception) {
        }
    }

    override fun onPrimaryClipChanged() {
        val content = clipText
        StringBuilder().append(content)
        if (TextUtils.isEmpty(content) || preClipString == content) {
            return
        }
        try {
            // Changes within 100 ms of the last counted one keep the same key, so the newer text
            // overwrites that entry and no save or listener call follows. For example, two copies
            // 50 ms apart leave one entry.
            if (System.currentTimeMillis() - time > 100) {
                index++
                time = System.currentTimeMillis()
                // This call comes before the text is put in the map below; the coroutine waits 300
                // ms before it reads the map.
                saveCache()
            }
            preClipString = content
            cacheMap[index] = content.toString()
            // Every key ten or more below the current one is dropped. For example, at index 11 key 1
            // goes and keys 2..11 remain.
            if (cacheMap.size > 10) {
                cacheMap.keys.removeAll { it <= index - 10 }
            }
        } catch (ignored: Exception) {
        }
    }

    private fun saveCache() {
        // Captured so the delayed coroutine looks up this change's entry even if index has moved
        // on by then.
        val key = index
        while (true) {
            try {
                GlobalScope.launch {
                    delay(300)
                    // Newest entries carry the highest index, so they come first
                    val list = cacheMap.toSortedMap(kotlin.Comparator<Long> { o1, o2 ->
                        o2.compareTo(o1)
                    }).values.toList()

                    SPUtils.put(BaseApp.getContext(), "chipboard_cache", JsonUtil.jsonFromObject(list))

                    // Listeners run on the main thread; the first one that returns true stops the
                    // rest.
                    launch (Dispatchers.Main) {
                        if (cacheMap.isEmpty()) {
                            return@launch
                        }
                        // The key counted for this change holds its text.
                        val latest = cacheMap[key] ?: return@launch
                        for (listener in listenerArray.values) {
                            if (listener.onChipboardDataListener(latest)) {
                                break
                            }
                        }
                    }
                }
                return
            } catch (ignored: Exception) {
            }
        }
    }

    val clipText: String?
        get() {
            var content: CharSequence? = null
            // Only the first item of a plain-text or HTML clip is read; any other clip, or any
            // exception, gives null.
            if (hasPrimaryClip()) {
                if (mClipboardManager != null) {
                    try {
                        val clipData = mClipboardManager.primaryClip
                        val clipDescription = mClipboardManager.primaryClipDescription
                        if (clipData != null && clipData.itemCount > 0 && clipDescription != null && (clipDescription.hasMimeType(
                                ClipDescription.MIMETYPE_TEXT_PLAIN
                            ) || clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML))
                        ) {
                            val clipItem = clipData.getItemAt(0)
                            if (clipItem != null) {
                                content = clipItem.text
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }
            return content?.toString()
        }

    private fun resetCache() {
        val cacheList: MutableList<String> = ArrayList()
        try {
            val cache = SPUtils.get(BaseApp.getContext(), "chipboard_cache", "").toString()
            if (!TextUtils.isEmpty(cache)) {
                cacheList.addAll(JsonUtil.objectFromJson(cache, ArrayList::class.java).map {
                    it.toString()
                })
            }
        } catch (ignored: Exception) {
        } finally {
            // With no persisted entries the current clip is not added, so an empty cache stays
            // empty.
            if (cacheList.isNotEmpty()) {
                val clip: String? = clipText
                if (clip != null && cacheList[0] != clip) {
                    cacheList.add(0, clip)
                }
            }
            // Runs even when loading fails, so an unreadable stored value is replaced by the list
            // built so far.
            updateCache(cacheList)
        }
    }

    private fun hasPrimaryClip(): Boolean {
        return if (mClipboardManager != null) {
            mClipboardManager.hasPrimaryClip()
        } else {
            false
        }
    }

    fun addOnChipboardChangeListener(id: Int, listener: OnClipboardChangeListener) {
        listenerArray[id] = listener
    }

    fun removeOnChipboardChangeListener(id: Int) {
        listenerArray.remove(id)
    }

    interface OnClipboardChangeListener {
        fun onChipboardDataListener(data: String): Boolean
    }

    init {
        mClipboardManager =
            BaseApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    }

    fun updateCache(cacheList: List<String>) {
        // Keys count down from the list size: [c, b, a] becomes c=3, b=2, a=1. index is then set
        // to 3, so the next counted clip gets 4. An empty list leaves index at 0.
        index = cacheList.size.toLong()
        cacheMap.clear()
        for (data in cacheList) {
            cacheMap[index] = data
            index--
        }
        index = cacheMap.size.toLong()

        SPUtils.put(BaseApp.getContext(), "chipboard_cache", JsonUtil.jsonFromObject(cacheList))
    }
}
