/*
 * Fetches an application's configuration from a config server and maps the JSON reply onto
 * ConfigDetails. getConfigDetails validates the inputs and builds the request URL. It adds a Basic
 * Authorization header when a hash is given, hands the URL and headers to the connector, and
 * deserializes the body. The connector field can be replaced through its setter, so another
 * connector can be injected. Validation, empty-response and mapping failures surface as
 * ConfigServerConnectorException with a code from ErrorCode.
 */
package net.brileno.config.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import net.brileno.config.bean.ConfigDetails;
import net.brileno.config.exception.ConfigServerConnectorException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigMapperService {

    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigMapperService.class);
    private static final String SLASH = "/";
    /**
     * Connector used for every request; a default instance is created with each service object.
     */
    private ConfigServerConnector configServerConnector = new ConfigServerConnector();

    private static final String UTF_KEYWORD = "UTF-8";

    // Header map variables
	private static final String AUTHORIZATION_HEADER_KEY = "Authorization";
	private static final String AUTHORIZATION_HEADER_VALUE = "Basic {0}";

	public ConfigDetails getConfigDetails(String configServerURL, String appID, String environment, 
    		String appConfigRepoRef, String configApiKey, String basicAuthHeaderHash) throws ConfigServerConnectorException{
        
        LOGGER.info("Starting to call getConfigDetails in ConfigMapperService");
        
        // Validation runs first, so no URL is built and no call is made for bad inputs.
        ConfigMapperInputValidator.validateInputs(appID, environment, appConfigRepoRef, configApiKey, basicAuthHeaderHash);
        
        LOGGER.info("ConfigDetails inputs are successfully validated");
        
        String endpoint = buildEndpoint(configServerURL, appID, environment, appConfigRepoRef, configApiKey);
        
        Map<String, String> headers = new HashMap<String, String>();
        // The Authorization header is added only when a hash was supplied; the hash fills the
        // {0} placeholder after "Basic ".
        if(StringUtils.isNotBlank(basicAuthHeaderHash)){
            headers.put(AUTHORIZATION_HEADER_KEY, MessageFormat.format(AUTHORIZATION_HEADER_VALUE, basicAuthHeaderHash));
        }
        
        String configResponse = configServerConnector.callConfigServer(endpoint, headers);
        
        ConfigDetails configDetails = null;
        // An empty body is rejected here rather than passed to Jackson, so it gets its own error
        // code.
        if(StringUtils.isEmpty(configResponse)){
            String errorMessage = "Config server sends empty object";
            LOGGER.error(errorMessage);
            throw new ConfigServerConnectorException(ErrorCode.CONFIG_SERVER_EMPTY_RESPONSE, errorMessage);
        }else{
            configDetails = getObjectFromJson(configResponse, ConfigDetails.class);
            LOGGER.info("Mapped config server response to ConfigDetails Object successfully");
        }
        return configDetails;
    }

    private String buildEndpoint(String configServerURL, String appID, String environment, String appConfigRepoRef,
			String configApiKey) {
    	String endpoint = MessageFormat.format("{0}/{1}/{2}", configServerURL, appID, environment);
        if(StringUtils.isNotBlank(appConfigRepoRef)){
            endpoint = MessageFormat.format("{0}/{1}", endpoint, appConfigRepoRef);
        }
        
        // Kept so the API key is not written to the log
        String keylessEndpoint = endpoint;
        endpoint = StringUtils.isNotBlank(configApiKey) ? MessageFormat.format("{0}/?apikey={1}", endpoint, configApiKey) : endpoint + SLASH;
        
        // The logged line always shows the masked apikey suffix, even when no key is used.
        LOGGER.info("Returning endpoint {}/?apikey=****", keylessEndpoint);
        return endpoint;
	}
    
    /**
     * Creates a fresh ObjectMapper per call, and ACCEPT_SINGLE_VALUE_AS_ARRAY lets a single JSON
     * value fill a collection-typed property. Parse errors become OBJECT_MAPPING_ERROR, and the
     * IOException cause is not attached.
     */
    public static <T> T getObjectFromJson(String jsonString, Class<T> clazz)
    {
        ObjectMapper mapper = new ObjectMapper();
        mapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
        T obj = null;
        try{
            obj = mapper.readValue(jsonString.getBytes(Charset.forName(UTF_KEYWORD)), clazz);
        }catch(IOException ioe){
            LOGGER.error("Server response couldn't map to Config Details Object");
            throw new ConfigServerConnectorException(ErrorCode.OBJECT_MAPPING_ERROR, "Server response couldn't map to Config Details Object");
        }
        return obj;
    }

    public ConfigServerConnector getConfigServerConnector() {
        return configServerConnector;
    }

    public void setConfigServerConnector(ConfigServerConnector configServerConnector) {
        this.configServerConnector = configServerConnector;
    }

}
