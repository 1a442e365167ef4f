package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;

/**
 * The keyboard area's rules: cloud requests are read only through the engine's cipher and need
 * their counter; T9 digits convert like pinyin; personal dictionaries go only to a caller that
 * is behind, and a cikuList that is no list is refused; unknown archives are 404.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardApiTest {
    private static String base;

    @BeforeClass
    public static void start() {
        base = LocalServer.start();
    }

    private static String call(String path, String token, byte[] body, int[] status) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (token != null) {
            c.setRequestProperty("Auth-Token", token);
            c.setRequestProperty("Content-Type", "application/json");
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        status[0] = c.getResponseCode();
        InputStream in = status[0] < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    private static JsonObject cloud(String path, String form) throws Exception {
        byte[] body = Base64.getEncoder().encode(KeyboardApi.cipher(form.getBytes(StandardCharsets.UTF_8)));
        String answer = call(path, null, body, new int[1]);
        byte[] json = KeyboardApi.cipher(Base64.getDecoder().decode(answer));
        return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void cloudConvertsPinyinAndT9AndRefusesUnreadableRequests() throws Exception {
        JsonObject pinyin = cloud("/dict/cloudconvert", "input=womenquchifan&type=26&requestCounter=7").getAsJsonObject("data");
        assertEquals("我们去吃饭", pinyin.get("hz").getAsString());
        assertEquals("7", pinyin.get("counter").getAsString());
        JsonObject t9 = cloud("/dict/cloudconvert", "input=9663678244326&type=9&requestCounter=8").getAsJsonObject("data");
        assertEquals("我们去吃饭", t9.get("hz").getAsString());
        assertEquals("", cloud("/dict/cloudconvert", "input=zzz&requestCounter=9").getAsJsonObject("data").get("hz").getAsString());
        assertEquals(400, cloud("/dict/cloudconvert", "input=womenquchifan").get("code").getAsInt());
        String plain = call("/dict/cloudconvert", null, "input=womenquchifan&requestCounter=1".getBytes(StandardCharsets.UTF_8), new int[1]);
        byte[] json = KeyboardApi.cipher(Base64.getMimeDecoder().decode(plain));
        assertEquals(400, JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject().get("code").getAsInt());
    }

    @Test
    public void cloudPredictsWhatFollowsTheTextOrACandidate() throws Exception {
        JsonObject data = cloud("/dict/cloudpredict", "input=%E8%AF%B4%E4%BD%A0%E5%A5%BD&cands=%E6%88%91%E4%BB%AC&requestCounter=5").getAsJsonObject("data");
        assertEquals(5, data.get("requestCounter").getAsLong());
        assertEquals("你好", data.getAsJsonArray("predict").get(0).getAsJsonObject().get("cond").getAsString());
        assertEquals("我们", data.getAsJsonArray("predict").get(1).getAsJsonObject().get("cond").getAsString());
    }

    @Test
    public void personalDictionariesOnlyForACallerBehind() throws Exception {
        String token = LocalServer.state().newUser(true).token;
        int[] status = new int[1];
        JsonObject behind = JsonParser.parseString(call("/ciku/getPersonalized", token,
                "{\"cikuList\":[{\"cikuName\":\"networds\",\"cikuVersion\":1}]}".getBytes(StandardCharsets.UTF_8), status)).getAsJsonObject();
        assertEquals("networds", behind.getAsJsonArray("data").get(0).getAsJsonObject().get("cikuName").getAsString());
        JsonObject current = JsonParser.parseString(call("/ciku/getPersonalized", token,
                "{\"cikuList\":[{\"cikuName\":\"networds\",\"cikuVersion\":2}]}".getBytes(StandardCharsets.UTF_8), status)).getAsJsonObject();
        assertEquals(0, current.getAsJsonArray("data").size());
        JsonObject bad = JsonParser.parseString(call("/ciku/getPersonalized", token,
                "{\"cikuList\":\"networds\"}".getBytes(StandardCharsets.UTF_8), status)).getAsJsonObject();
        assertEquals(400, bad.get("code").getAsInt());
        JsonObject noUser = JsonParser.parseString(call("/ciku/getPersonalized", null, new byte[0], status)).getAsJsonObject();
        assertEquals(401, noUser.get("code").getAsInt());
    }

    @Test
    public void unknownArchiveIs404() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/dict/files/other.dat").openConnection();
        assertEquals(404, c.getResponseCode());
        HttpURLConnection ok = (HttpURLConnection) new URL(base + "/dict/files/hot_v2.dat").openConnection();
        assertEquals(200, ok.getResponseCode());
    }
}
