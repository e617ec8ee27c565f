/*
 * String codes carried by ConfigServerConnectorException: 1xxxx for input validation, 2xxxx for
 * server call failures and 3xxxx for response mapping. The private constructor blocks
 * instantiation.
 */
package net.brileno.config.service;

public final class ErrorCode {

	public static final String EMPTY_APP_ID = "10000";
	public static final String EMPTY_ENVIRONMENT = "10100";
	public static final String NON_ALPHANUMERIC_APP_ID = "10200";
	public static final String NON_ALPHANUMERIC_ENVIRONMENT = "10300";
	public static final String NON_ALPHANUMERIC_APP_CONFIG_REPO_REF = "10400";
	public static final String EMPTY_CONFIG_API_KEY = "10500";
	public static final String CONFIG_SEVER_RESPONSE_ERROR = "20000";
	public static final String CONFIG_SERVER_EMPTY_RESPONSE = "20100";
	public static final String OBJECT_MAPPING_ERROR = "30000";

	private ErrorCode() {}
}
