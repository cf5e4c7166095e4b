package at.ch.gastroorder.core.queue;

import at.ch.gastroorder.core.GastroOrderApplication;
import at.ch.gastroorder.core.Logger;

import java.util.concurrent.BlockingQueue;

/**
 * Consumer loop intended to run on its own thread: it drains the shared queue one element at a
 * time and posts each element to the event bus.
 */
public class EventQueue implements Runnable {
    public static final String TAG = EventQueue.class.getSimpleName();
    private final BlockingQueue mQueue;

    /**
     * Constructor. Gets the shared BlockingQueue.
     *
     * @param queue a shared BlockingQueue that holds EventObjects
     */
    public EventQueue(BlockingQueue queue) {
        mQueue = queue;
    }

    /**
     * Empty the EventQueue and send it to the OttoBus.
     */
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Logger.info(TAG, "Consuming event");
                // take() blocks until an element arrives, so the thread idles instead of spinning,
                // and each event is posted on this consumer thread.
                GastroOrderApplication.getEventBus().post(mQueue.take());
            } catch (InterruptedException e) {
                e.printStackTrace();
                // take() cleared the flag; setting it again ends the loop.
                Thread.currentThread().interrupt();
            }
        }
    }
}
