/*
 * Stand-in for the config server that the library calls: the real Spring Cloud Config Server,
 * started here with the native profile to serve the sample files in src/main/resources/repo.
 */
package net.brileno.config.stub;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.config.server.EnableConfigServer;

@SpringBootApplication
@EnableConfigServer
public class ConfigServerApplication {

    public static void main(String[] args) {
        SpringApplication.run(ConfigServerApplication.class, args);
    }
}
