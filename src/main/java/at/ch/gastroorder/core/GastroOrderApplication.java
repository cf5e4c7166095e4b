package at.ch.gastroorder.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import at.ch.gastroorder.core.event.IEvent;
import at.ch.gastroorder.core.parser.ParseHandler;
import at.ch.gastroorder.core.queue.EventQueue;
import at.ch.gastroorder.core.request.RequestHandler;

import com.parse.Parse;
import com.parse.PushService;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * GastroOrderApplication extends from Application.
 */
public class GastroOrderApplication extends Application {

    public static final String APPLICATION_ID = "YOUR_PARSE_APPLICATION_ID";
    public static final String CLIENT_ID = "YOUR_PARSE_CLIENT_KEY";

    /**
     * EventBus for the whole application.
     */
    private static Bus mEventBus;

    /**
     * Queue for the request.
     */
    private static BlockingQueue<IEvent> mQueue;


    /**
     * Do initialization stuff here. It will be called before any other method of
     * the application.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Parse.setLogLevel(Parse.LOG_LEVEL_VERBOSE);
        Parse.initialize(this, APPLICATION_ID, CLIENT_ID);
        PushService.startServiceIfRequired(getApplicationContext());
        /**
         * Create EventBus.
         */
        mEventBus = new Bus(ThreadEnforcer.ANY);

        /**
         * Register the request handler.
         */
        mEventBus.register(new RequestHandler());
        // These handlers stay registered for the whole process lifetime. Nothing unregisters them.
        mEventBus.register(new ParseHandler());

        /**
         * Create the Queue for requests.
         */
        mQueue = new LinkedBlockingDeque<IEvent>();

        /**
         * Create and start the EventQueue.
         */
        EventQueue consumer = new EventQueue(mQueue);
        // The consumer drains mQueue on its own thread, apart from the main thread.
        Thread thread = new Thread(consumer);
        thread.start();

    }

    /**
     * Provide the static method to get the application wide EventBus.
     */
    public static Bus getEventBus() {
        return mEventBus;
    }

    /**
     * Provide the static method to push new requests into the queue.
     */
    public static void dispatchEvent(IEvent event) {
        try {
            // If interrupted, the event is dropped after the stack trace and the interrupt flag is
            // not restored.
            mQueue.put(event);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Provide the static method to add the given event to the mainthread event bus.
     */
    public static void dispatchMainThreadEvent(final IEvent event) {
        // The post runs later on the main looper, so subscribers see the event only after this
        // method returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                GastroOrderApplication.getEventBus().post(event);
            }
        });
    }
}
