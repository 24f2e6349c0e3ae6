/*
 * Checks CommonHelper's static helpers and NoOpLogListener only by what they leave behind:
 * returned strings and numbers, lines ShadowLog records under each tag, and objects put into maps,
 * builders and writers. The log helper gives the newest message for a tag, or null when there is
 * none, so each log assertion sees only the latest line.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.protobuf.BinaryWriter;
import com.inmobi.media.fn;
import com.ironsource.adapters.inmobi.InMobiAdapter;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CommonHelperTest {

    private static String log(String tag) {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        return items.isEmpty() ? null : items.get(items.size() - 1).msg;
    }

    @Test
    public void stringAndBuilderHelpersJoinTheirParts() {
        // The leading int differs between calls, from 0 to 8, and no expected result depends on
        // it.
        assertEquals("abcd", CommonHelper.concatFour(1, "a", "b", "c", "d"));
        assertEquals("ab", CommonHelper.concatTwo(8, "a", "b"));
        assertEquals("abc", CommonHelper.concatThree(8, "a", "b", "c"));
        assertEquals("x7", CommonHelper.concatToBuilderString(8, "x", 7));
        assertEquals("w=3,h=4", CommonHelper.buildStringWithInts(8, "w=", 3, ",h=", 4));
        assertEquals("abcde", CommonHelper.concatQuint("a", "b", "c", "d", "e"));
        // null parts come out as the text null, the way StringBuilder appends them, rather than
        // being skipped.
        assertEquals("nullbcd", CommonHelper.concatQuad(null, "b", "c", "d"));
        assertEquals("abnull", CommonHelper.concatTriple("a", "b", null));
        assertEquals("anull", CommonHelper.concatPair("a", null));
        assertEquals("t9000000000", CommonHelper.concatStringLong("t", 9000000000L));
        assertEquals("a1b", CommonHelper.concatStringIntString("a", 1, "b"));
        assertEquals("a2", CommonHelper.concatStringInt("a", 2));
        assertEquals("a3b", CommonHelper.newBuilderWithInt("a", 3, "b").toString());
        assertEquals("abc", CommonHelper.newBuilderConcatTriple("a", "b", "c").toString());
        assertEquals("ab", CommonHelper.newBuilderConcatPair("a", "b").toString());
        assertEquals("a", CommonHelper.newBuilderWith("a").toString());
        assertEquals("abcnull", CommonHelper.newBuilderAppendFour(0, "a", "b", "c", null).toString());

        // One builder passes through the next five helpers in turn, so each expected string
        // contains every earlier append; appendCharSeparated puts its char between its two
        // strings.
        StringBuilder builder = new StringBuilder("s:");
        CommonHelper.appendFourStrings(builder, "a", "b", "c", "d");
        CommonHelper.appendCharSeparated(builder, "k", '=', "v");
        assertEquals("s:abcdk=v5!", CommonHelper.appendIntAndString(builder, 5, "!"));
        assertEquals("s:abcdk=v5!wxyz", CommonHelper.appendFourToString(builder, "w", "x", "y", "z"));
        assertEquals("s:abcdk=v5!wxyz12", CommonHelper.appendTwoStrings(builder, "1", "2"));
    }

    @Test
    public void logHelpersWriteToTheirLogs() {
        // Message parts come first and the tag last, and the parts are joined with nothing between
        // them: de plus bug logs debug.
        CommonHelper.logDebug("de", "bug", "TagD");
        CommonHelper.logError("er", "ror", "TagE");
        CommonHelper.logIronSourceInfo("in", "f", "o", "TagI");
        CommonHelper.logVerbose("ver", "bose", IronLog.API);
        assertEquals("debug", log("TagD"));
        assertEquals("error", log("TagE"));
        assertEquals("info", log("TagI"));
        assertEquals("verbose", log("API"));

        StringBuilder builder = new StringBuilder("a");
        // These helpers append to the builder before logging it, so the second call logs the whole
        // abcd, not just d.
        CommonHelper.appendTwoAndLogVerbose(builder, "b", "c", IronLog.INTERNAL);
        assertEquals("abc", log("INTERNAL"));
        CommonHelper.appendAndLogVerbose(builder, "d", IronLog.INTERNAL);
        assertEquals("abcd", log("INTERNAL"));
        CommonHelper.appendFragmentAndLog(new StringBuilder("f:"), new Fragment(), "TagF");
        assertTrue(log("TagF").startsWith("f:Fragment{"));
    }

    @Test
    public void numberHelpersWrapAndTruncate() {
        assertEquals(96, CommonHelper.rotateSum(1, 2, 3, 4));
        // Integer.MAX_VALUE as the first input still yields 1 with no exception, so int overflow
        // must not throw.
        assertEquals(1, CommonHelper.rotateSum(Integer.MAX_VALUE, 1, 0, 1));
        assertEquals(200, CommonHelper.hashCodeScaled("a", 3, 2));
        // 10 * 3 / 4 + 1 is 8.5 in exact terms and 8 in int arithmetic; a zero third argument
        // throws ArithmeticException, as int division by zero does.
        assertEquals(8, CommonHelper.scaleAndOffset(10, 3, 4, 1));
        assertThrows(ArithmeticException.class, () -> CommonHelper.scaleAndOffset(10, 3, 0, 1));
        // null counts as the four letters of null, so 4 + 1 gives 5.
        assertEquals(5, CommonHelper.lengthPlusInt(null, 1));
    }

    @Test
    public void collectionHelpersPutFreshLists() {
        Map<Object, Object> map = new HashMap<>();
        map.put("k", new ArrayList<>(List.of("old")));
        // The returned list is the one now in the map: the old list under k is replaced by a fresh
        // empty one, so only new is left.
        ArrayList list = CommonHelper.putNewList(map, "k");
        list.add("new");
        assertEquals(List.of("new"), map.get("k"));
        LinkedHashMap linked = new LinkedHashMap();
        assertSame(CommonHelper.putNewListLinked(linked, "k"), linked.get("k"));

        assertEquals("v", CommonHelper.createSingletonMap(null, "v").get(null));
        assertEquals(Character.valueOf('b'), CommonHelper.invokeCharAt("abc", 1, c -> c));
        // charAt on index 3 of abc is out of range; String's StringIndexOutOfBoundsException is a
        // subclass of the expected type.
        assertThrows(IndexOutOfBoundsException.class, () -> CommonHelper.invokeCharAt("abc", 3, c -> c));
    }

    @Test
    public void sdkHelpersReportAndWriteThroughTheirSdks() throws Exception {
        IllegalStateException cause = new IllegalStateException("cause");
        // The message and cause go only to the Ads log, while the returned RemoteException carries
        // neither.
        RemoteException remote = CommonHelper.createRemoteException("failed", cause);
        assertNull(remote.getMessage());
        assertNull(remote.getCause());
        assertEquals("failed", log("Ads"));
        assertSame(cause, ShadowLog.getLogsForTag("Ads").get(0).throwable);

        // Both report helpers log their exception under InMobi, in call order.
        CommonHelper.reportException(cause, new fn());
        JSONException json = new JSONException("bad");
        CommonHelper.reportJsonException(json, new fn());
        assertSame(cause, ShadowLog.getLogsForTag("InMobi").get(0).throwable);
        assertSame(json, ShadowLog.getLogsForTag("InMobi").get(1).throwable);

        IObjectWrapper wrapper = ObjectWrapper.wrap("object");
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(wrapper.asBinder());
        // Rewinds the parcel so the helper reads the binder just written; it must hand back the
        // very same wrapper object.
        parcel.setDataPosition(0);
        assertSame(wrapper, CommonHelper.readObjectWrapper(parcel));

        // 5 seconds converts to 5000 ms; Long.MAX_VALUE days overflows, and TimeUnit.toMillis then
        // saturates at Long.MAX_VALUE instead of wrapping.
        CommonHelper.createTimedEvent(TimeUnit.SECONDS, 5, "load");
        assertEquals("load=5000", log("AppLovinSdk"));
        CommonHelper.createTimedEvent(TimeUnit.DAYS, Long.MAX_VALUE, "load");
        assertEquals("load=" + Long.MAX_VALUE, log("AppLovinSdk"));

        BinaryWriter writer = new BinaryWriter();
        for (int i = 0; i < 20; i++) {
            writer.j(i);
        }
        CommonHelper.writeLengthPrefix(writer, 12, 1, 2);
        assertEquals(22, writer.getTotalBytesWritten());

        StringBuilder builder = new StringBuilder();
        CommonHelper.appendProviderName(new InMobiAdapter(), builder, ";");
        // optString gives an empty string for the missing key b in {"a":1}, so the second helper
        // appends only InMobi and the colon.
        CommonHelper.appendProviderAndOptString(new InMobiAdapter(), builder, ":", new JSONObject("{\"a\":1}"), "b");
        assertEquals("InMobi;InMobi:", builder.toString());
        assertEquals("InMobi;InMobi:42", CommonHelper.appendAdIdNumber(() -> 42L, builder));
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        // The expected text is built from the view's own exceptionLabel, so the helper must append
        // exactly that after #.
        assertEquals("#" + view.exceptionLabel(), CommonHelper.appendExceptionLabel(view, new StringBuilder("#")));
        assertTrue(CommonHelper.concatFragment("<", new Fragment(), ">").matches("<Fragment\\{.*>"));
        long before = System.currentTimeMillis();
        assertTrue(CommonHelper.currentTimeMillis() >= before);
    }

    @Test
    public void noOpLogListenerDropsEveryMessage() {
        LogListener listener = NoOpLogListener.INSTANCE;
        // Comparing ShadowLog's size before and after shows that onLog records nothing.
        int logged = ShadowLog.getLogs().size();
        listener.onLog(IronSourceLogger.IronSourceTag.API, "message", 3);
        assertEquals(logged, ShadowLog.getLogs().size());
    }
}
