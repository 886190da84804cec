/*
 * Builds a statistics event by chaining put calls on the instance that create returns. Fields keep
 * their insertion order, so create("click").put("a","1").put("b","2") prints as action=click {a=1,
 * b=2}.
 */
package cn.brivovia.library.stat.event;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A statistics event: its action and the fields put on it.
 */
public class StatEvent {
    public final String action;
    public final Map<String, String> fields = new LinkedHashMap<>();

    private StatEvent(String action) {
        this.action = action;
    }

    public static StatEvent create(String action) {
        return new StatEvent(action);
    }

    public StatEvent put(String key, String value) {
        // A repeated key replaces its value but keeps its first position.
        this.fields.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "action=" + this.action + " " + this.fields;
    }
}
