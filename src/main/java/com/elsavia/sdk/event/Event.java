/*
 * Contract for one event: whether it is valid, its params, type, category and action.
 */
package com.elsavia.sdk.event;

import java.util.Map;

public interface Event {

    boolean validate();

    Map<String, String> getParams();

    int getType();

    String getCategory();

    String getAction();
}
