/*
 * Carries the raw JSON string, the Type Gson should parse it into, and the command to notify with
 * the result. ParseHandler receives it on the bus.
 */
package at.ch.gastroorder.core.parser;

import at.ch.gastroorder.core.command.ACommand;
import at.ch.gastroorder.core.event.IEvent;

import java.lang.reflect.Type;

public class ParseJsonEvent implements IEvent {

    public static final String TAG = ParseJsonEvent.class.getSimpleName();
    private Type mType;
    private String mResponse;
    private ACommand mCommand;

    public ParseJsonEvent(Type type, String data, ACommand command) {
        this.mType = type;
        this.mResponse = data;
        this.mCommand = command;
    }

    public ACommand getCommand() {
        return mCommand;
    }

    public Type getType() {
        return mType;
    }

    public String getResponse() {
        return mResponse;
    }

    /**
     * Returns the simple class name, ParseJsonEvent.
     */
    @Override
    public String getEventName() {
        return TAG;
    }
}
