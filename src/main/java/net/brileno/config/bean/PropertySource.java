/*
 * One entry of ConfigDetails.propertySources: the name of a property file and its key-value pairs,
 * read straight from the server's JSON.
 */
package net.brileno.config.bean;

import java.util.Map;

/**
 * One named source of properties in a ConfigDetails, such as one properties file.
 */
public class PropertySource {

    private String name;
    private Map<String, Object> source;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, Object> getSource() {
        return source;
    }

    public void setSource(Map<String, Object> source) {
        this.source = source;
    }
}
