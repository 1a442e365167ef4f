/*
 * Holds the parsed ad response: a list of items, each with an image, a type, a link, an item id
 * and cached content, which the manager copies into expression entries.
 */
package com.qualavel.client.pinyin.taobao;

import common.support.model.BaseResponse;

import java.util.List;

public class TaobaoAdBean extends BaseResponse {

    /**
     * Null or empty when no items come back; the manager then only drains its queue.
     */
    public List<Taobao> data;

    public static class Taobao {

        public Taobao() {}

        public Taobao(String img, long type, String link, String itemId, String cacheContent) {
            this.img = img;
            this.type = type;
            this.link = link;
            this.itemId = itemId;
            this.cacheContent = cacheContent;
        }

        public String img;
        public long type;
        public String link;
        public String itemId;
        public String cacheContent;

    }
}
