/*
 * Serves as the shared base for IPublicJs bridges, so a concrete bridge extends it and needs no
 * stub for calls it ignores.
 */
package com.brinotia.jb.hybrids.js;

/**
 * Every bridge method is an empty no-op, so subclasses override only the calls they handle.
 */
public abstract class JsBaseBridge implements IPublicJs {
    @Override
    public void closeMe() {

    }

    /**
     * Query-style calls such as this and isLogin return void, so an override must deliver its
     * answer by some route other than the return value.
     */
    @Override
    public void getHeaders() {
    }

    @Override
    public void OpenAPP(String url) {
    }

    @Override
    public void uploadGpEvent(String category, String action, String label) {
    }

    @Override
    public void reportEventWithAction(String action) {
    }

    @Override
    public void reportTackEvent(String Category, String params, String FromPage, String PageType) {
    }

    @Override
    public void reloadPage() {

    }

    @Override
    public void isLogin() {
    }

    @Override
    public void invokeJsRequestApi(String method, String path, String param, String objectKey) {
    }
}
