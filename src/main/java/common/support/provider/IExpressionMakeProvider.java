package common.support.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The expression module's service for pages that make expressions: keeps a downloaded expression
 * picture among the user's local expressions. Found through the router.
 */
public interface IExpressionMakeProvider extends IProvider {

    void saveLocalExpression(Context context, long downloadId, String shortUrl, String localPath);
}
