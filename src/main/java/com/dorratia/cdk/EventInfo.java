/*
 * Holds one event's name and value; only toString exposes them, for logging.
 */
package com.dorratia.cdk;

/**
 * 自定义事件，只用于日志上报。
 */
public class EventInfo {
    private String eventName;
    private String eventValue;

    public EventInfo(String eventName, String eventValue) {
        this.eventName = eventName;
        this.eventValue = eventValue;
    }

    @Override
    public String toString() {
        return "EventInfo{eventName=" + eventName + ", eventValue=" + eventValue + "}";
    }
}
