/*
 * Performs one HTTP GET against a given URL with optional request headers and returns the body as
 * a single string. A non-200 status, a malformed URL or an I/O error is logged and rethrown as
 * ConfigServerConnectorException with the response-error code.
 */
package net.brileno.config.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import net.brileno.config.exception.ConfigServerConnectorException;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigServerConnector {

    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigServerConnector.class);

    public String callConfigServer(String endPoint, Map<String, String> headers) throws ConfigServerConnectorException{
    	// Stays empty if the body has no lines.
    	String response = "";
    	try {
    		LOGGER.info("Starting to call configServer");
    		URL url = new URL(endPoint);
    		
    		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("GET");
            
            if(MapUtils.isEmpty(headers)){
            	LOGGER.warn("No headers are present");
            }else{
            	for (Map.Entry<String, String> header: headers.entrySet()) {
            		conn.addRequestProperty(header.getKey(), header.getValue());
            	}
            }

            // getResponseCode sends the request, so the headers must be added before it. The
            // exception thrown here is unchecked, so it passes the IOException catches below
            // unchanged.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            	LOGGER.error("Got unexpected response [{}] - [{}] from config server", conn.getResponseCode(), conn.getResponseMessage());
            	conn.disconnect();
            	throw new ConfigServerConnectorException(ErrorCode.CONFIG_SEVER_RESPONSE_ERROR, "Found Unexpected state from config server. ");
            }

            LOGGER.info("Successfully got result from config server");
            
            // Lines are joined without separators, so line breaks in the body are dropped; for
            // example, "{\n}" becomes "{}". The reader uses the platform default charset.
            try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
            	String output;
            	while ((output = br.readLine()) != null) {
            		response = response + output;
            	}
            }
            conn.disconnect(); 

        } catch (MalformedURLException e) {
        	LOGGER.error("MalformedURLException found when trying to call config server", e);
        	throw new ConfigServerConnectorException(ErrorCode.CONFIG_SEVER_RESPONSE_ERROR, "MalformedURLException found when trying to call config server");
        } catch (IOException e) {
        	LOGGER.error("IOException found when trying to call config server", e);
        	throw new ConfigServerConnectorException(ErrorCode.CONFIG_SEVER_RESPONSE_ERROR, "IOException found when trying to call config server");
        } 
    	return response;
    }
}
