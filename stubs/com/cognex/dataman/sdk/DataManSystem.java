/* Stand-in for the Cognex cmbSDK (not served by any registry): the reader's command channel keeps each "SET NAME VALUE". */
package com.cognex.dataman.sdk;

import java.util.HashMap;
import java.util.Map;

public class DataManSystem {
    final Map<String, String> settings = new HashMap<>();

    public void sendCommand(String command) {
        String[] parts = command.trim().split("\\s+", 3);
        if (parts.length == 3 && parts[0].equalsIgnoreCase("SET")) settings.put(parts[1].toUpperCase(), parts[2]);
    }

    public String getSetting(String name) { return settings.get(name); }
}
