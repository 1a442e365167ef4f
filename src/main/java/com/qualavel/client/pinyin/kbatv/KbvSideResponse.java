/*
 * The server reply; getKbAvInfo passes data on, and null data triggers onFail.
 */
package com.qualavel.client.pinyin.kbatv;

import common.support.model.BaseResponse;

import java.util.List;

public class KbvSideResponse extends BaseResponse {

    public List<KbvSideInfo> data;

}
