/*
 * Static helpers that each wrap one short operation used by ad and networking libraries: string
 * joins through StringBuilder or +, log calls that build their message first, small integer
 * arithmetic, and calls into library types. The helpers keep no state and none calls another.
 * Helpers that take a StringBuilder append to the caller's builder in place, so that builder keeps
 * the added text after the call.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.sdk.c.b;
import com.applovin.sdk.AppLovinAd;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzazk;
import com.google.protobuf.BinaryWriter;
import com.inmobi.media.fn;
import com.inmobi.media.gk;
import com.ironsource.adapters.inmobi.InMobiAdapter;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.sdk.utils.Logger;

import cz.msebera.android.httpclient.impl.auth.NTLMEngineImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonHelper {

    public static int rotateSum(int a, int b, int c, int bits) {
        // The sum wraps on int overflow before rotintlft sees it; for example Integer.MAX_VALUE +
        // 1 + 0 arrives as Integer.MIN_VALUE.
        return NTLMEngineImpl.rotintlft(a + b + c, bits);
    }

    /**
     * capacity only presizes the builder, so the text is the same for any non-negative value; a
     * negative one throws NegativeArraySizeException, and a null string appends as "null".
     */
    public static String concatFour(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity)
                .append(first)
                .append(second)
                .append(third)
                .append(fourth)
                .toString();
    }

    public static String concatTwo(int capacity, String a, String b) {
        return new StringBuilder(capacity).append(a).append(b).toString();
    }

    public static String concatThree(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    /**
     * number is appended in decimal; for example ("id", 7) gives "id7".
     */
    public static String concatToBuilderString(int capacity, String prefix, int number) {
        return new StringBuilder(capacity).append(prefix).append(number).toString();
    }

    public static String buildStringWithInts(int capacity, String first, int number1, String second, int number2) {
        return new StringBuilder(capacity).append(first).append(number1).append(second).append(number2).toString();
    }

    /**
     * Passes message and cause to zzazk.zzc, then returns a RemoteException that carries neither;
     * the caller must throw it.
     */
    public static RemoteException createRemoteException(String message, Throwable cause) {
        zzazk.zzc(message, cause);
        return new RemoteException();
    }

    /**
     * Gives the same epoch milliseconds as System.currentTimeMillis, read through a fresh Date.
     */
    public static long currentTimeMillis() { return new Date().getTime(); }

    /**
     * The binder is read before the parcel is recycled; after this call the caller must not use
     * parcel again.
     */
    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * Replaces any list already stored under key with a new empty one, so callers add to the
     * returned list.
     */
    public static ArrayList putNewList(Map map, Object key) {
        ArrayList list = new ArrayList();
        map.put(key, list);
        return list;
    }

    public static Object invokeCharAt(CharSequence str, int index, Function1 transform) {
        // The char is boxed to a Character before transform runs; an index outside 0 to length-1
        // throws IndexOutOfBoundsException.
        return transform.invoke(str.charAt(index));
    }

    public static b createTimedEvent(TimeUnit timeUnit, long value, String tag) {
        // value is converted to milliseconds first, for example (SECONDS, 2) passes 2000; toMillis
        // saturates at Long.MAX_VALUE instead of overflowing.
        return b.a(tag, timeUnit.toMillis(value));
    }

    public static String concatQuint(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static String concatQuad(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concatTriple(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Returns a mutable HashMap holding one entry, so callers may add more entries.
     */
    public static HashMap createSingletonMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * If key is already present, the LinkedHashMap keeps its original place in iteration order
     * while the value is replaced.
     */
    public static ArrayList putNewListLinked(LinkedHashMap map, Object key) {
        ArrayList list = new ArrayList();
        map.put(key, list);
        return list;
    }

    public static String concatPair(String a, String b) {
        return a + b;
    }

    public static String concatStringLong(String str, long value) {
        return str + value;
    }

    public static String concatStringIntString(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }

    public static String concatStringInt(String prefix, int number) {
        return prefix + number;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static void appendProviderName(InMobiAdapter adapter, StringBuilder builder, String suffix) {
        // Appends in place and returns nothing; the caller reads the text from builder afterwards.
        builder.append(adapter.getProviderName()).append(suffix);
    }

    /**
     * optString yields "" when the key is missing, so a missing key adds nothing after text.
     */
    public static void appendProviderAndOptString(
            InMobiAdapter adapter, StringBuilder builder, String text, JSONObject json, String key
    ) {
        builder
                .append(adapter.getProviderName())
                .append(text)
                .append(json.optString(key));
    }

    public static StringBuilder newBuilderWithInt(String prefix, int number, String suffix) {
        return new StringBuilder().append(prefix).append(number).append(suffix);
    }

    public static void appendTwoAndLogVerbose(
            StringBuilder builder, String first, String second, IronLog logger
    ) {
        builder.append(first).append(second);
        // The log line holds the whole builder, including any text it held before this call.
        logger.verbose(builder.toString());
    }

    public static StringBuilder newBuilderConcatTriple(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder newBuilderConcatPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static void appendFragmentAndLog(StringBuilder builder, Fragment fragment, String tag) {
        Log.d(tag, builder.append(fragment).toString());
    }

    public static void appendFourStrings(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }

    public static void appendCharSeparated(StringBuilder builder, String str, char sep, String suffix) {
        builder.append(str).append(sep).append(suffix);
    }

    /**
     * Returns the full builder text, not just the part appended here.
     */
    public static String appendIntAndString(StringBuilder builder, int value, String str) {
        builder.append(value).append(str);
        return builder.toString();
    }

    public static void appendAndLogVerbose(StringBuilder builder, String str, IronLog logger) {
        builder.append(str);
        logger.verbose(builder.toString());
    }

    public static String appendExceptionLabel(RecyclerView view, StringBuilder builder) {
        builder.append(view.exceptionLabel());
        return builder.toString();
    }

    public static String appendAdIdNumber(AppLovinAd ad, StringBuilder builder) {
        builder.append(ad.getAdIdNumber());
        return builder.toString();
    }

    public static String appendFourToString(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a)
                .append(b)
                .append(c)
                .append(d);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String a, String b) {
        builder.append(a)
                .append(b);
        return builder.toString();
    }

    public static void reportException(Exception e, fn reporter) {
        // The exception is wrapped in gk and handed to reporter.a; the JSONException overload
        // below does the same.
        reporter.a(new gk(e));
    }

    public static void reportJsonException(JSONException e, fn reporter) {
        reporter.a(new gk(e));
    }

    public static void logVerbose(String prefix, String suffix, IronLog logger) {
        logger.verbose(prefix + suffix);
    }

    public static void logDebug(String prefix, String suffix, String tag) {
        Log.d(tag, prefix + suffix);
    }

    public static void logError(String prefix, String suffix, String tag) {
        Log.e(tag, prefix + suffix);
    }

    public static void logIronSourceInfo(String prefix, String suffix, String extra, String tag) {
        Logger.i(tag, prefix + suffix + extra);
    }

    public static int hashCodeScaled(String str, int offset, int scale) {
        // Overflow wraps silently; for example, a hash of 10 with offset 2 and scale 3 gives 36.
        return (str.hashCode() + offset) * scale;
    }

    public static int scaleAndOffset(int size, int scale, int divisor, int offset) {
        // Multiplies before dividing: size 5, scale 3, divisor 2, offset 1 gives 1 + 15/2 = 8.
        // Division truncates, and a divisor of 0 throws ArithmeticException.
        return offset + (size * scale / divisor);
    }

    public static int lengthPlusInt(String str, int offset) {
        // String.valueOf turns null into "null", so a null str counts as length 4.
        return String.valueOf(str).length() + offset;
    }

    // Writes the byte count since startPos, then the field tag.
    public static void writeLengthPrefix(BinaryWriter writer, int startPos, int tag, int wireType) {
        // startPos must be the getTotalBytesWritten value taken before the field's contents were
        // written, or the count is wrong.
        writer.j(writer.getTotalBytesWritten() - startPos);
        writer.writeTag(tag, wireType);
    }

    public static StringBuilder newBuilderWith(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * Returns the builder rather than a String, so the caller can keep appending.
     */
    public static StringBuilder newBuilderAppendFour(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity)
                .append(a)
                .append(b)
                .append(c)
                .append(d);
    }
}
