package common.support.provider;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The services modules lend each other, looked up through the router by their interface (null
 * when no module of the build provides one).
 */
public class ProviderFactory {
    private static final ProviderFactory INSTANCE = new ProviderFactory();

    public static ProviderFactory getInstance() {
        return INSTANCE;
    }

    public IMainAppProvider getMainAppProvider() {
        return ARouter.getInstance().navigation(IMainAppProvider.class);
    }

    public IExpressionMakeProvider getExpressionMakeProvider() {
        return ARouter.getInstance().navigation(IExpressionMakeProvider.class);
    }
}
