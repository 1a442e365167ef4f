/*
 * Hosts a web page through a WebProxy from the jsbridge library instead of the parent's
 * buildWebCore route, and reuses the parent's JavaScript-facing methods. afterCreate binds the
 * views and can inflate a stub that shows a local loading page in a second WebView. It then calls
 * initWebView, registerJsInterface, registerNativeMethod and showWebPage, in that order. The
 * WebViewClientProxy set in initWebView hides both loading UIs when a page finishes or fails, and
 * replaces a failed page with a bundled error page.
 */
package common.support.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewStub;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jk.jsbridgecore.proxy.WebProxy;
import com.jk.jsbridgecore.proxy.WebViewClientProxy;

import common.support.R;
import common.support.utils.MemoryUtil;

public class BaseWebBridgeFragment extends BaseWebFragment {
    protected WebProxy webProxy;
    /**
     * Asset URL loaded into the secondary loading WebView; it is used only when isShowWebLoad
     * returns true, and subclasses can override it to show a different page.
     */
    protected String getLoadingWebResource(){
        return "file:///android_asset/html/loading.html";
    }
    @Override
    protected int getLayoutId() {
        return R.layout.layout_bridge_common_web;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // These views are bound again here because this override does not call super.afterCreate,
        // so the layout from getLayoutId must contain every one of these ids.
        mWebView = mRootView.findViewById(R.id.contentWeb);
        ivGoBackto = mRootView.findViewById(R.id.ivBack);
        actionBar = mRootView.findViewById(R.id.titleBar);
        tvTitle = mRootView.findViewById(R.id.tvTitleSubject);
        tvRight = mRootView.findViewById(R.id.tvRightLs);
        loadingView = mRootView.findViewById(R.id.layout_loading);
        actionBar.setVisibility(hasTitleBar() ? View.VISIBLE : View.GONE);
        // The stub is inflated only when a subclass opts in; otherwise loadWebView stays null, and
        // the error handlers and closeLoadingView check that field before touching webLoadStub.
        if(isShowWebLoad()){
            webLoadStub = mRootView.findViewById(R.id.webloadStub);
            ConstraintLayout rootView = (ConstraintLayout) webLoadStub.inflate();
            loadWebView = rootView.findViewById(R.id.loadWebView);
            loadWebView.loadUrl(getLoadingWebResource());
            webLoadStub.setVisibility(View.VISIBLE);
        }
        // Order matters: initWebView creates webProxy, and registerNativeMethod passes it on, so
        // calling registration first would hand over a null proxy.
        initWebView();
        registerJsInterface();
        registerNativeMethod();
        showWebPage();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webProxy = new WebProxy();
        webProxy.initWebView(mWebView);
        webProxy.setWebViewClient(new WebViewClientProxy(mWebView){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onCustomPageFinishd(WebView view, String url) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failed subresources such as images or iframe content are ignored so one broken
                // asset does not replace the whole page; a null request is handled like a
                // main-frame failure.
                if (request != null && !request.isForMainFrame()) {
                    return;
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                // A non-null loadWebView means the stub was inflated, so webLoadStub is set here;
                // the loading WebView is hidden and then released.
                if(loadWebView != null){
                    webLoadStub.setVisibility(View.GONE);
                    MemoryUtil.clearLoadWebView(loadWebView);
                }
                view.loadUrl("file:///android_asset/html/error.html");
                trackLoadError(String.valueOf(error.getErrorCode()), error.getDescription().toString());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if(loadWebView != null){
                    webLoadStub.setVisibility(View.GONE);
                    MemoryUtil.clearLoadWebView(loadWebView);
                }
                //出错的html
                view.loadUrl("file:///android_asset/html/error.html");
                trackLoadError(String.valueOf(errorCode), description);
                // This older callback also forwards to the proxy's own handling after the error
                // page is queued; the request-based overload above does not.
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if(loadWebView != null){
                    webLoadStub.setVisibility(View.GONE);
                    MemoryUtil.clearLoadWebView(loadWebView);
                }
                view.loadUrl("file:///android_asset/html/error.html");
                // SSL failures report the primary error code with a fixed description, and the
                // handler is passed on to the proxy superclass.
                trackLoadError(String.valueOf(error.getPrimaryError()), "ssl error");
                super.onReceivedSslError(view, handler, error);
            }


        });
    }

    /**
     * Left empty because initWebView does the WebView set-up; the overridden afterCreate never
     * calls this hook.
     */
    @Override
    public void buildWebCore() {
    }

    /**
     * Registration needs the hosting activity and the proxy created in initWebView.
     */
    @Override
    protected void registerNativeMethod() {
        //注册原生方法
        JsRegisterMethodManager.registerMethod(getActivity(),webProxy);
    }

    @Override
    protected boolean hasTitleBar() {
        // Title bar hidden by default; afterCreate reads this to set the action bar's visibility.
        return false;
    }

    /**
     * Hook for subclasses; runs after initWebView and before registerNativeMethod.
     */
    public void registerJsInterface() {

    }

    /**
     * Hook for subclasses to start loading content; it is the last step of afterCreate.
     */
    public void showWebPage() {

    }

    /**
     * Off by default, so no loading stub or second WebView is created unless a subclass returns
     * true.
     */
    protected boolean isShowWebLoad(){
       return false;
    }
}
