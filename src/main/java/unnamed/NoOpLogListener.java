/*
 * A stateless ironSource LogListener whose onLog discards every message, shared through INSTANCE
 * because the private constructor blocks other instances.
 */
package unnamed;

import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;

public final class NoOpLogListener implements LogListener {

    public static final NoOpLogListener INSTANCE = new NoOpLogListener();

    private NoOpLogListener() {

    }

    @Override
    public final void onLog(
            IronSourceLogger.IronSourceTag tag,
            String message,
            int logLevel
    ) {

    }

}
