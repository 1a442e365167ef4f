/*
 * Captures the full List<Task> type, which Gson reads from this subclass's generic superclass.
 */
package com.norvarel.qu.open.keepalive.strategy;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AllyStrategytasksTypeToken extends TypeToken<List<Task>>{}
