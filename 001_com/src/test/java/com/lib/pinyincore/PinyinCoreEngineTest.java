package com.lib.pinyincore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The JNI stand-in of libPinyinCore (stubs/native/PinyinCore), driven through PinyinCore's own native
 * declarations. PinyinCore's static block loads the library with ReLinker and BaseApp.getContext(),
 * and the class is not in the build yet (BaseApp, JavaCloudClientAgent), so the test compiles
 * PinyinCore.java with System.load in that block and the agent typed as Object, and calls the natives
 * by reflection.
 */
public class PinyinCoreEngineTest {
    private static Class<?> core;
    private static Path tmp;

    @BeforeClass
    public static void load() throws Exception {
        tmp = Files.createTempDirectory("pinyincore-test");
        Path lib = null;
        for (String dir : System.getProperty("java.library.path").split(File.pathSeparator)) {
            Path p = Paths.get(dir, System.mapLibraryName("PinyinCore"));
            if (Files.exists(p)) lib = p;
        }
        // a copy, so that another class loader of this JVM may still load the library itself
        lib = Files.copy(lib, tmp.resolve(lib.getFileName()));
        Path src = Paths.get(System.getProperty("basedir", "."), "001_com/src/main/java/com/lib/pinyincore/PinyinCore.java");
        String text = new String(Files.readAllBytes(src), StandardCharsets.UTF_8)
                .replaceAll("import (com\\.getkeepsafe|common\\.support)[^;]*;", "")
                .replaceFirst("static\\s*\\{[^}]*\\}", Matcher.quoteReplacement("static { System.load(\"" + lib + "\"); }"))
                .replace("JavaCloudClientAgent", "Object");
        Path java = Files.createDirectories(tmp.resolve("com/lib/pinyincore")).resolve("PinyinCore.java");
        Files.write(java, text.getBytes(StandardCharsets.UTF_8));
        String cp = Paths.get(JavaCandidateData.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-proc:none", "-encoding", "UTF-8", "-cp", cp, "-d", tmp.toString(), java.toString()));
        ClassLoader loader = new URLClassLoader(new URL[]{tmp.toUri().toURL()}, PinyinCoreEngineTest.class.getClassLoader()) {
            @Override
            protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.equals("com.lib.pinyincore.PinyinCore")) return super.loadClass(name, resolve);
                Class<?> c = findLoadedClass(name);
                return c != null ? c : findClass(name);
            }
        };
        core = Class.forName("com.lib.pinyincore.PinyinCore", true, loader);
        assertTrue((Boolean) call("CoreInit3", null, 0, true, 0, "", "test"));
    }

    @AfterClass
    public static void clean() throws Exception {
        Path dict = Paths.get((String) call("CoreGetDictDownloadFolder"));
        call("CoreUnInit");
        for (Path root : new Path[]{dict, tmp}) {
            try (Stream<Path> s = Files.walk(root)) {
                s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    @Before
    public void reset() throws Exception {
        call("CoreSwitchKeyboardMode", 0);
        call("CoreReset");
    }

    private static Object call(String name, Object... args) throws Exception {
        for (Method m : core.getMethods()) {
            if (m.getName().equals(name)) return m.invoke(null, args);
        }
        throw new NoSuchMethodException(name);
    }

    private static void type(String keys) throws Exception {
        for (char c : keys.toCharArray()) assertTrue((Boolean) call("CoreProcessKey", (int) c, 0, 0));
    }

    private static List<String> texts() throws Exception {
        List<String> list = new ArrayList<>();
        JavaCandidateData[] a = (JavaCandidateData[]) call("CoreGetCandidateArray", 0, 40);
        if (a != null) for (JavaCandidateData d : a) list.add(d.m_text);
        return list;
    }

    private static String compose() throws Exception {
        return (String) call("CoreGetComposeString");
    }

    @Test
    public void nihaoGivesNihaoFirstAndSelectingItFinishes() throws Exception {
        type("nihao");
        assertEquals("你好", texts().get(0));
        assertEquals("ni'hao", compose());
        call("CoreSelectCandidate", 0);
        assertTrue((Boolean) call("CoreCanSendInputResult"));
        assertEquals("你好", call("CoreGetInputResultAndMakeRecommendCandidates", ""));
        assertEquals("", call("CoreGetInputString"));
        assertTrue(texts().contains("吗"));
    }

    @Test
    public void partialSelectLeavesTheRestComposing() throws Exception {
        type("nihao");
        int zi = (Integer) call("CoreGetZiCandidateBeginIndex");
        assertEquals("你", texts().get(zi));
        call("CoreSelectCandidate", zi);
        assertFalse((Boolean) call("CoreCanSendInputResult"));
        assertEquals("你hao", compose());
        assertEquals("好", texts().get(0));
        call("CoreSelectCandidate", 0);
        assertTrue((Boolean) call("CoreCanSendInputResult"));
        assertEquals("你好", call("CoreGetInputResult"));
    }

    @Test
    public void backspace() throws Exception {
        type("nihao");
        call("CoreProcessKey", 8, 0, 0);
        assertEquals("niha", call("CoreGetInputString"));
        assertEquals("你好", texts().get(0));
        call("CoreSelectCandidate", call("CoreGetZiCandidateBeginIndex"));
        assertEquals("你ha", compose());
        call("CoreProcessKey", 8, 0, 0);
        call("CoreProcessKey", 8, 0, 0);
        assertEquals("ni", compose());
        call("CoreProcessKey", 8, 0, 0);
        call("CoreProcessKey", 8, 0, 0);
        assertEquals("", call("CoreGetInputString"));
        assertEquals(0, call("CoreGetCandidateCount"));
    }

    @Test
    public void t9Digits() throws Exception {
        call("CoreSwitchKeyboardMode", 1);
        type("64426");
        assertEquals("你好", texts().get(0));
        assertEquals("ni'hao", compose());
        List<String> syllables = Arrays.asList((String[]) call("CoreGetPinyinArray"));
        assertTrue(syllables.containsAll(Arrays.asList("ni", "mi", "m", "n", "o")));
        call("CoreSelectPinyin", syllables.indexOf("mi"));
        assertEquals("mi'", compose().substring(0, 3));
        assertEquals(2, ((JavaPinyinRange) call("CoreGetSelectedPinyinRange")).m_length);
        assertEquals("米", texts().get(0));
    }

    @Test
    public void savedUserWordRanksFirst() throws Exception {
        type("women");
        assertEquals("我们", texts().get(0));
        call("CoreReset");
        call("CoreSaveUserWord", "wo'men", "我门");
        type("women");
        assertEquals(Arrays.asList("我门", "我们"), texts().subList(0, 2));
        call("CoreSaveDict");
        call("CoreUnInit");
        assertTrue((Boolean) call("CoreInit3", null, 0, true, 0, "", "test"));
        type("women");
        assertEquals("我门", texts().get(0));
    }
}
