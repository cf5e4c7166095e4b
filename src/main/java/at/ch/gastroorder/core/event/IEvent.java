/*
 * Common contract for dispatched events: each one names itself through getEventName.
 */
package at.ch.gastroorder.core.event;

public interface IEvent {

    String getEventName();
}
