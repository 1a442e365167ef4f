package com.qualavel.client.pinyin.helper;

import android.content.Context;

import com.lib.pinyincore.JavaCellConfigInfo;
import com.lib.pinyincore.PinyinCore;
import com.qualavel.client.pinyin.dict.PersonalDict;
import com.qualavel.client.pinyin.dict.PersonalDictResponse;

import java.util.HashMap;
import java.util.List;

import common.support.kv.KVStorage;
import common.support.net.NetUtils;

/**
 * The answer to the personal ("cell") dictionary request: the engine's dictionary names and
 * versions (cikuList) go with the request; the server's list becomes the engine's cell config and
 * its dictionaries are downloaded one after the other (DictUpdateHelper), each setting the reload
 * flag. Any answer marks the day's check as done.
 */
public class PersonalDictDownloadCallback implements NetUtils.OnPostNetDataListener {
    private final List<PersonalDict> localDicts;
    private final Context context;

    public PersonalDictDownloadCallback(List<PersonalDict> localDicts, Context context) {
        this.localDicts = localDicts;
        this.context = context;
    }

    @Override
    public HashMap<String, Object> onParams(HashMap<String, Object> params) {
        params.put("cikuList", localDicts);
        return params;
    }

    @Override
    public void onSuccess(Object obj) {
        if (!(obj instanceof PersonalDictResponse)) {
            return;
        }
        KVStorage.getDefault().saveLong("PERSONAL_DICT_UPDATE_TIME", System.currentTimeMillis());
        List<PersonalDict> dicts = ((PersonalDictResponse) obj).data;
        if (dicts == null || dicts.isEmpty()) {
            return;
        }
        JavaCellConfigInfo[] infos = new JavaCellConfigInfo[dicts.size()];
        for (int i = 0; i < dicts.size(); i++) {
            infos[i] = new JavaCellConfigInfo();
            infos[i].m_dictName = dicts.get(i).cikuName;
            infos[i].m_version = String.valueOf(dicts.get(i).cikuVersion);
        }
        PinyinCore.CoreSetCellConfig(infos);
        DictUpdateHelper.downloadPersonalDicts(context, dicts, 0);
    }

    @Override
    public void onFail(int code, String errMsg, Object obj) {
    }
}
