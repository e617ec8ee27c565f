/*
 * Rejects bad config-lookup inputs before any request is built, throwing an exception tagged with
 * the code of the first check that fails. Blank checks run before character checks, so a blank app
 * ID reports the empty code rather than the character code. The repo ref is optional and is
 * checked only when present.
 */
package net.brileno.config.service;

import java.util.regex.Pattern;

import net.brileno.config.exception.ConfigServerConnectorException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ConfigMapperInputValidator {

    private final static Logger LOGGER = LoggerFactory.getLogger(ConfigMapperInputValidator.class);

    static void validateInputs(String appID, String environment, String appConfigRepoRef, String configApiKey,
			String basicAuthHeaderHash) throws ConfigServerConnectorException {
		
    	LOGGER.info("Starting to call validateInputs in ConfigMapperInputValidator");
    	
		if(StringUtils.isBlank(appID)){
			LOGGER.error("App ID Should Not be Empty[{}]", appID);
			throw new ConfigServerConnectorException(ErrorCode.EMPTY_APP_ID, "App ID Should Not be Empty");
		}
		
		if(StringUtils.isBlank(environment)){
			LOGGER.error("Environment Should Not be Empty[{}]", environment);
			throw new ConfigServerConnectorException(ErrorCode.EMPTY_ENVIRONMENT, "Environment Should Not be Empty");
		}
		
		// Either credential is enough; the call fails only when both are blank.
		if(StringUtils.isBlank(configApiKey) && StringUtils.isBlank(basicAuthHeaderHash)){
			LOGGER.error("Config API Key OR Basic Auth Header Hash should be present[{}, {}]", configApiKey, basicAuthHeaderHash);
			throw new ConfigServerConnectorException(ErrorCode.EMPTY_CONFIG_API_KEY, "Config API Key OR Basic Auth Header Hash should be present");
		}
		
		if(hasInvalidCharacters(appID)){
			LOGGER.error("App ID Should be Alphanumeric[{}]", appID);
			throw new ConfigServerConnectorException(ErrorCode.NON_ALPHANUMERIC_APP_ID, "App ID Should be Alphanumeric");
		}
		
		if(hasInvalidCharacters(environment)){
			LOGGER.error("Environment Should be Alphanumeric[{}]", environment);
			throw new ConfigServerConnectorException(ErrorCode.NON_ALPHANUMERIC_ENVIRONMENT, "Environment Should be Alphanumeric");
		}
		
		// Without the blank guard, a null ref would reach matcher, which throws
		// NullPointerException.
		if(StringUtils.isNotBlank(appConfigRepoRef) && hasInvalidCharacters(appConfigRepoRef)){
			LOGGER.error("App Config Repo Ref Should be Alphanumeric[{}]", appConfigRepoRef);
			throw new ConfigServerConnectorException(ErrorCode.NON_ALPHANUMERIC_APP_CONFIG_REPO_REF, "App Config Repo Ref Should be Alphanumeric");
		}
	}

	/**
	 * Returns true if any character falls outside ASCII letters, digits and hyphen. For example,
	 * "dev-1" passes and "dev_1" fails on the underscore. An empty string yields false.
	 */
	static boolean hasInvalidCharacters(String inputText) {
		Pattern p = Pattern.compile("[^a-zA-Z0-9-]");
		return p.matcher(inputText).find();
	}
}
