/*
 * Plain holder for the config server's JSON reply for one application, profile and label.
 * ConfigMapperService.getObjectFromJson fills it from the response body, and callers read it back
 * through the getters; it adds no checks or defaults of its own.
 */
package net.brileno.config.bean;

import java.util.List;

/**
 * The config server's answer for one application, profile and label.
 */
public class ConfigDetails {

    private String name;
    /**
     * A lone JSON string maps here as a one-element array, as the tests show for "dev".
     */
    private String[] profiles;
    private String label;
    private String version;
    private String state;
    /**
     * Keeps the order of the reply's propertySources array; in the tests the profile-specific file
     * comes first.
     */
    private List<PropertySource> propertySources;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getProfiles() {
        return profiles;
    }

    public void setProfiles(String[] profiles) {
        this.profiles = profiles;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<PropertySource> getPropertySources() {
        return propertySources;
    }

    public void setPropertySources(List<PropertySource> propertySources) {
        this.propertySources = propertySources;
    }
}
