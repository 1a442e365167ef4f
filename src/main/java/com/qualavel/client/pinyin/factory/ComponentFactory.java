/*
 * Hands out the service objects the input method uses from a single instance, which is created
 * when getInstance first touches the nested holder class. Each call to getGoldService or
 * getExpressionService builds a new object. The toolbar and ad services are picked by whether
 * ConvertApp reports a fast app.
 */
package com.qualavel.client.pinyin.factory;

import com.qualavel.client.pinyin.express.ExpressionServiceImp;
import com.qualavel.client.pinyin.express.ExpressionServiceInterface;
import com.qualavel.client.pinyin.gold.GoldServiceImp;
import com.qualavel.client.pinyin.gold.GoldServiceInterface;
import com.qualavel.client.pinyin.toolbar.QmimePureToolBarServiceImp;
import com.qualavel.client.pinyin.toolbar.QmimeToolBarServiceImp;
import com.qualavel.client.pinyin.toolbar.QmimeToolBarServiceInterface;

import common.ConvertApp;
import common.biz.ServiceManager;
import common.biz.service.AdBussinessService;
import common.biz.service.FastAppAdService;

public class ComponentFactory {

    public static ComponentFactory getInstance() {
        return ComponentFactory.Inner.INSTANCE;
    }

    private ComponentFactory() {

    }

    static class Inner {
        private static final ComponentFactory INSTANCE = new ComponentFactory();

        private Inner() {
        }
    }

    public GoldServiceInterface getGoldService() {
        return new GoldServiceImp();
    }

    public ExpressionServiceInterface getExpressionService() {
        return new ExpressionServiceImp();
    }

    public QmimeToolBarServiceInterface getToolBarService() {
        // A fast app gets the pure toolbar and any other build gets the regular one, with a new
        // instance on every call.
        return !ConvertApp.isFastApp() ? new QmimeToolBarServiceImp() : new QmimePureToolBarServiceImp();
    }

    public AdBussinessService getAdBusinessService() {
        // The ad service comes from ServiceManager, looked up under FastAppAdService in a fast app
        // and under AdBussinessService otherwise.
        return ConvertApp.isFastApp() ?
                ServiceManager.getService(FastAppAdService.class)
                : ServiceManager.getService(AdBussinessService.class);
    }
}
