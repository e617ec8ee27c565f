/*
 * Command-line demo that passes up to six arguments to ConfigMapperService.getConfigDetails and
 * prints the name, profiles, label and each property source. On any ConfigServerConnectorException
 * it prints the error code and message, then exits with status 1.
 */
package net.brileno.config.example;

import java.util.Arrays;

import net.brileno.config.bean.ConfigDetails;
import net.brileno.config.bean.PropertySource;
import net.brileno.config.exception.ConfigServerConnectorException;
import net.brileno.config.service.ConfigMapperService;

/**
 * Example: prints the config that getConfigDetails maps. Arguments: configServerURL appID
 * environment [appConfigRepoRef [configApiKey [basicAuthHeaderHash]]].
 */
public class ConfigExample {

    public static void main(String[] args) {
        // Pads the arguments to six with nulls, so omitted optional arguments reach
        // getConfigDetails as null; any beyond six are dropped.
        String[] in = Arrays.copyOf(args, 6);
        try {
            ConfigDetails details = new ConfigMapperService().getConfigDetails(in[0], in[1], in[2], in[3], in[4], in[5]);
            System.out.println("name: " + details.getName());
            System.out.println("profiles: " + String.join(",", details.getProfiles()));
            System.out.println("label: " + details.getLabel());
            for (PropertySource source : details.getPropertySources()) {
                System.out.println(source.getName() + ": " + source.getSource());
            }
        } catch (ConfigServerConnectorException e) {
            System.out.println("error " + e.getErrorCode() + ": " + e.getMessage());
            System.exit(1);
        }
    }
}
