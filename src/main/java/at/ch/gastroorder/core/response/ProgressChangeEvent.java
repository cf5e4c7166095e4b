/*
 * Carries one progress sample of an HTTP transfer, the bytes handled so far and the total, as an
 * event for the application event bus; ResponseHandler builds one on each progress callback, and
 * the event name is the class's simple name.
 */
package at.ch.gastroorder.core.response;

import at.ch.gastroorder.core.event.IEvent;

public class ProgressChangeEvent implements IEvent {

    // #########
    // Constants
    // #########

    public static final String TAG = ProgressChangeEvent.class.getSimpleName();

    // ##########
    // Attributes
    // ##########

    private int mBytesWritten;
    private int mTotalBytes;

    // ############
    // Constructors
    // ############

    public ProgressChangeEvent(int bytesWritten, int totalBytes) {
        mBytesWritten = bytesWritten;
        mTotalBytes = totalBytes;
    }

    // ##############
    // Public methods
    // ##############

    public int getBytesWritten() {
        return mBytesWritten;
    }

    public int getTotalBytes() {
        return mTotalBytes;
    }

    @Override
    public String getEventName() {
        // The name is the same for every instance, so listeners can tell progress events apart
        // only by type, not by transfer.
        return TAG;
    }
}
