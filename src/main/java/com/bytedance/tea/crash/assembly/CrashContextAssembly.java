/*
 * Routes crash data to an assembler chosen by crash type, which enriches and returns it. init
 * builds the single instance from an Android Context and creates the AppConfig2 and SessionInfo
 * that every assembler shares. getInstance throws until init has run. Assemblers are built on
 * first use and cached in a map for later calls.
 */
package com.bytedance.tea.crash.assembly;

import android.content.Context;

import com.bytedance.tea.crash.CrashType;
import com.bytedance.tea.crash.model.CrashData;

import java.util.HashMap;
import java.util.Map;

public class CrashContextAssembly {
    private Context context;

    private AppConfig2 appConfig;
    private SessionInfo sessionInfo;

    private Map<CrashType, CrashContext> assemblers = new HashMap<>();

    private static volatile CrashContextAssembly instance;

    private CrashContextAssembly(Context context) {
        this.context = context;
        appConfig = new AppConfig2(this.context);
        sessionInfo = new SessionInfo(this.context);
    }

    /**
     * Returns the cached assembler, or builds one for JAVA, ANR or CUSTOM_JAVA. Any other type
     * leaves it null, which is not cached, so assemble returns the data unchanged.
     */
    private CrashContext getAssembler(CrashType crashType) {
        CrashContext assembler = assemblers.get(crashType);
        if (assembler != null) {
            return assembler;
        }

        switch (crashType) {
            case JAVA:
                assembler = new JavaCrashContext(context, appConfig, sessionInfo);
                break;
            case ANR:
                assembler = new AnrCrashContext(context, appConfig, sessionInfo);
                break;
            case CUSTOM_JAVA:
                assembler = new CustomJavaCrashContext(context, appConfig, sessionInfo);
                break;
        }

        if (assembler != null) {
            assemblers.put(crashType, assembler);
        }

        return assembler;
    }

    public static CrashContextAssembly getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("CrashContextAssembly not init");
        }

        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new CrashContextAssembly(context);
        }
    }

    /**
     * A null crash type or a type with no assembler returns the input object as is.
     */
    public CrashData assemble(CrashType crashType, CrashData data) {
        if (crashType == null) {
            return data;
        }

        CrashContext assembler = getAssembler(crashType);
        if (assembler != null) {
            data = assembler.assemble(data);
        }

        return data;
    }
}
